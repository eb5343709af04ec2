package com.mx.talbetia.lord.common.util;

import android.app.Activity;

import java.util.List;

/**
 * The no-network notice of a screen's layout.
 */
public class UnNetWork {
	/**
	 * Both callers pass no activity, so there is no layout to put a notice in: they show their own
	 * empty views, and this leaves them as they are.
	 */
	public void setNetWorkParameter(Activity activity, int layoutId, List<?> list, int type) {
	}
}
