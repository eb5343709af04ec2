/*
 * ShopTask calls exactly one of these per request, and a readable reply with any code counts as
 * success.
 */
package com.mx.talbetia.lord.interfaces;

/**
 * Told on the main thread how a request to the shop server ended.
 */
public interface TaskCallback {
	void onSucceed();

	void onFailed();
}
