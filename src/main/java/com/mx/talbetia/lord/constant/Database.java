package com.mx.talbetia.lord.constant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lists and maps that the screens share.
 */
public class Database {
	/** VIP goods rows, filled page by page by GetVipGoodsListTask. */
	public static ArrayList<HashMap<String, String>> GOODS_VIP_LIST;
	/** The signed-in user's cart rows, filled by GetShopCarGoodsListTask. */
	public static ArrayList<HashMap<String, String>> SHOPCAR_LIST;
	/** Cart row position -> whether its box is checked. */
	public static HashMap<String, Boolean> isCheckedMap;
	/** Cart row position -> the same position, for each selected row. */
	public static HashMap<String, String> isCheckedMapID;
	/** The signed-in user; "token" is set by sign-in. */
	public static HashMap<String, String> USER_MAP;
	/** The category tree: each top entry's "children" are the entries that TypeActivity lists. */
	public static ArrayList<HashMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>> TYPE_LIST;
}
