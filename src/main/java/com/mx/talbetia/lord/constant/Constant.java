/*
 * ShopTask reads SERVER_URL each time a request runs, so a change to these mutable statics affects
 * only later requests.
 */
package com.mx.talbetia.lord.constant;

public class Constant {
	/** The store's id, sent as "uid" with every request. */
	public static String UID = "4247";
	/** The shop server that the request tasks post to; runs and tests point it at their server. */
	public static String SERVER_URL = "http://localhost:8247/";
}
