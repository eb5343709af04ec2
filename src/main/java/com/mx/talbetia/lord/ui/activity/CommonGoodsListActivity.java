package com.mx.talbetia.lord.ui.activity;

/**
 * The goods of one category, opened with extras name, from and cid.
 */
public class CommonGoodsListActivity extends BaseActivity {
}
