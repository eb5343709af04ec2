/*
 * Replaces the shared cart list according to the reply code, with a new list object each time
 * rather than refilling the old one.
 */
package com.mx.talbetia.lord.network.task.shoppingCarTask;

import android.content.Context;
import android.view.ViewGroup;

import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.network.task.ShopTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UCL: the signed-in user's cart rows into Database.SHOPCAR_LIST; an empty list for 1001.
 */
public class GetShopCarGoodsListTask extends ShopTask {
	public GetShopCarGoodsListTask(String message, Context context, ViewGroup parent, String json) {
		super(message, context, json);
	}

	@Override
	protected void onReply(Object data) {
		if (code == 1000) {
			// Code 1000 needs data to be a list of row objects. Codes other than 1000 and 1001
			// leave SHOPCAR_LIST unchanged, possibly null.
			Database.SHOPCAR_LIST = rows(data);
		} else if (code == 1001) {
			Database.SHOPCAR_LIST = new ArrayList<HashMap<String, String>>();
		}
	}
}
