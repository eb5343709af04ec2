/*
 * Loads one page of VIP goods, deciding from the request JSON at construction whether it is the
 * first page. On code 1000 the reply's rows are appended to the shared list, after clearing it for
 * a first page. Any other code leaves the list as it was.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * PEOBUY: one page of VIP goods into Database.GOODS_VIP_LIST, which is refilled in place because
 * the adapter keeps it. A request without an id (a first load or a refresh) starts it anew.
 */
public class GetVipGoodsListTask extends ShopTask {
	private final boolean firstPage;

	public GetVipGoodsListTask(String message, Context context, ViewGroup parent, String json, boolean showLoading) {
		super(message, context, json);
		Map request = (Map) JsonHelper.fromJson(json);
		// The request must hold a "param" object, or the constructor throws; an id inside it marks
		// a later page.
		Object id = ((Map) request.get("param")).get("id");
		firstPage = id == null || "".equals(id);
	}

	@Override
	protected void onReply(Object data) {
		if (code != 1000) {
			return;
		}
		if (Database.GOODS_VIP_LIST == null) {
			Database.GOODS_VIP_LIST = new ArrayList<HashMap<String, String>>();
		}
		if (firstPage) {
			Database.GOODS_VIP_LIST.clear();
		}
		// Example: a first load gives five rows, and a request with an id then adds five more for
		// ten, keeping the same list object.
		Database.GOODS_VIP_LIST.addAll(rows(data));
	}

}
