/*
 * Every screen's onCreate runs PreferenceHelper.init after the framework's own setup, so
 * subclasses must call super.onCreate before reading preferences.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mx.talbetia.lord.common.util.PreferenceHelper;

/**
 * The activity that every screen extends; it sets up the app's preferences.
 */
public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceHelper.init(this);
	}
}
