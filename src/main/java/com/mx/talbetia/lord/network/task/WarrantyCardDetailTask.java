/*
 * Keeps the warranty cards from a code-1000 reply in its public field, for the caller to read in
 * onSucceed.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

/**
 * UFIXS: the signed-in user's warranty cards, with their m_log rows, for code 1000.
 */
public class WarrantyCardDetailTask extends ShopTask {
	/**
	 * Stays null for any other code. When data is not a list the cast fails and the callback gets
	 * onFailed.
	 */
	public ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD;

	public WarrantyCardDetailTask(String message, Context context, ViewGroup parent, String json) {
		super(message, context, json);
	}

	@Override
	protected void onReply(Object data) {
		if (code == 1000) {
			WARRANTY_CARD = (ArrayList<LinkedHashTreeMap<String, Object>>) data;
		}
	}
}
