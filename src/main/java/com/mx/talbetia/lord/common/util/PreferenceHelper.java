/*
 * Holds one SharedPreferences file, "store_settings", behind a static instance that init replaces
 * on every call. getMyPreference returns null until some init has run.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences, set up by BaseActivity.
 */
public class PreferenceHelper {
	private static PreferenceHelper myPreference;
	private final SharedPreferences setting;

	private PreferenceHelper(Context context) {
		setting = context.getSharedPreferences("store_settings", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// The application context is stored so the instance does not keep an activity alive.
		myPreference = new PreferenceHelper(context.getApplicationContext());
	}

	public static PreferenceHelper getMyPreference() {
		return myPreference;
	}

	public SharedPreferences getSetting() {
		return setting;
	}

	/**
	 * Each call makes a new editor; its changes persist only when the caller commits or applies
	 * it.
	 */
	public SharedPreferences.Editor getEditor() {
		return setting.edit();
	}
}
