package com.mx.talbetia.lord.ui.activity;

/**
 * The checkout, opened with extras from, sum, sum_balance and sum_integral.
 */
public class MyCheckOrderActivity extends BaseActivity {
}
