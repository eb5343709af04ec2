/*
 * Shows the shopping cart: on each start with a login token it resets the shared cart collections
 * in Database, requests the cart from the server, preselects every row and fills a list through
 * ShopCarGoodsAdapter. Selection lives in two static maps keyed by row index as a string,
 * isCheckedMap holding a flag and isCheckedMapID holding the indexes of selected rows, and the
 * adapter shares them. The select-all box, the edit button and the adapter change these maps and
 * send message 0 to shopCar_handler, which recomputes the totals, the select-all state and the
 * stored cart count. onCreateView must run before onStart because the views and the handler are
 * built there. The buy button passes the last totals to MyCheckOrderActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.mx.talbetia.lord.adapter.ShopCarGoodsAdapter;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.shoppingCarTask.GetShopCarGoodsListTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentShoppingCart extends Fragment implements View.OnClickListener {

    private RelativeLayout left_return_btn_cart;
    private TextView the_title_cart;
    private TextView title_name_cart;
    private RelativeLayout editor_btn;
    private TextView editor_btn_text;
    private RelativeLayout shopcar_noshoping;
    private TextView go_shopping;
    private ListView shopcar_listview;

    private RelativeLayout shopcar_bottom_lay;
    private CheckBox shopcar_select_all;
    private RelativeLayout shopcar_buy;
    private TextView shopcar_buy_num;
    private RelativeLayout shopcar_price_title;
    private TextView shopcar_sum_price_title;
    private TextView shopcar_sum_price;
    private RelativeLayout shopcar_integral_title;
    private TextView shopcar_sum_price_title2;
    private TextView shopcar_sum_integral;
    /**
     * Totals rebuilt from zero on every message 0: number is the item count of selected rows, sum
     * the cash total, sum_balance the balance total of rows whose jifen is 1, and sum_integral the
     * balance total of rows whose jifen is 0. The buy click sends the last three to checkout.
     */
    private int number;
    private float sum;
    private int sum_balance;
    private int sum_integral;
    private Context context;
    /**
     * Set through setShoppingCartClickListener. While it is null, clicking go_shopping does
     * nothing.
     */
    private ShoppingCartClickListener shoppingCartClickListener;

    private View view_shopping_cart;

    private ShopCarGoodsAdapter carGoodsAdapter;

    /**
     * Edit-mode flag shared with the adapter, which receives this same list object. It holds
     * "but_List" while editing and "no_but_List" after leaving. It starts empty, so the first
     * editor click enters edit mode.
     */
    private ArrayList<String> but_List = new ArrayList<String>();

    /**
     * Created at the end of InitShoppingCartPager and handed to the adapter when the cart loads,
     * so rows can request a recount.
     */
    private Handler shopCar_handler;

    // 金额小数显示格式
    private DecimalFormat decimalFormat = new DecimalFormat(
            "0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

    /**
     * Called from onCreateView. It resets the selection maps, finds the views, hides the back
     * button and title, shows the editor button, wires the listeners and finally builds the
     * handler. SHOPCAR_LIST is set to null here, and the listener and the edit click test for that
     * before touching rows.
     */
    @SuppressLint("HandlerLeak")
    private void InitShoppingCartPager() {
        // 界面初始化时先清空所有集合对象
        Database.SHOPCAR_LIST = null;
        Database.isCheckedMap = null;
        Database.isCheckedMapID = null;

        Database.isCheckedMap = new HashMap<String, Boolean>();
        Database.isCheckedMapID = new HashMap<String, String>();

        left_return_btn_cart = (RelativeLayout) view_shopping_cart.findViewById(R.string.yixin_client_inavailable);
        left_return_btn_cart.setVisibility(View.GONE);
        the_title_cart = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.the_title);
        the_title_cart.setVisibility(View.GONE);
        title_name_cart = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.title_name);
        title_name_cart.setVisibility(View.VISIBLE);
        title_name_cart.setText(getResources().getString(com.mx.store4247.R.id.the_integral_price_title));
        editor_btn = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store12740.R.id.editor_btn);
        editor_btn.setVisibility(View.VISIBLE);
        editor_btn_text = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.editor_btn_text);
        shopcar_noshoping = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_noshoping);
        go_shopping = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.go_shopping);
        shopcar_listview = (ListView) view_shopping_cart.findViewById(com.mx.store12740.R.id.shop_car_listview);

        shopcar_bottom_lay = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_bottom_lay);
        shopcar_select_all = (CheckBox) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_select_all);
        shopcar_buy = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_buy);
        shopcar_buy_num = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_buy_num);
        shopcar_price_title = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_price_title);
        shopcar_sum_price_title = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_sum_price_title);
        shopcar_sum_price = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_sum_price);
        shopcar_integral_title = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_integral_title);
        shopcar_sum_price_title2 = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_sum_price_title2);
        shopcar_sum_integral = (TextView) view_shopping_cart.findViewById(com.mx.store12740.R.id.shopcar_sum_integral);

        // Checked before the listener is attached, so no callback fires yet. That matters
        // because the callback uses shopCar_handler, which is only created below.
        shopcar_select_all.setChecked(true);

        go_shopping.setOnClickListener(this);
        shopcar_buy.setOnClickListener(this);
        editor_btn.setOnClickListener(this);

        shopcar_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until the cart has loaded there are no rows to select. The load sets this box.
                if (carGoodsAdapter == null || Database.SHOPCAR_LIST == null) {
                    return;
                }
                if (isChecked) {
                    // Selecting all writes true for every index 0 to size-1 and records each index
                    // in isCheckedMapID, the map that the totals and the buy button read.
                    for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                        Database.isCheckedMap.put(String.valueOf(i), true);
                        Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
                    }
                } else {
                    // Unchecking clears the rows only when none was false, which means every row
                    // was selected and the user tapped the box. When the handler turns the box off
                    // because some rows are unchecked, a false is present and nothing changes, so
                    // that partial selection survives.
                    if (Database.isCheckedMap.containsValue(false)) {
                    } else {
                        for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                            Database.isCheckedMap.put(String.valueOf(i), false);
                        }
                        Database.isCheckedMapID.clear();
                    }
                }

                // After either branch the maps already match the box, so the handler's setChecked
                // does not change its state and does not call back into this listener.
                shopCar_handler.sendEmptyMessage(0);
                carGoodsAdapter.notifyDataSetChanged();
            }
        });

        // Message 0 recomputes the select-all state and the totals. The adapter gets this handler
        // in getShopCarGoods so row toggles can send 0 too.
        shopCar_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:
                        // No row checked, which includes an empty map, leaves select-all off.
                        // Every row checked turns it on. A mix turns it off, which the listener's
                        // empty branch then ignores.
                        if (!Database.isCheckedMap.containsValue(true)) {
                            shopcar_select_all.setChecked(false);
                        } else if (!Database.isCheckedMap.containsValue(false)) {
                            shopcar_select_all.setChecked(true);
                        } else if (Database.isCheckedMap.containsValue(false)) {
                            shopcar_select_all.setChecked(false);
                        }

                        // Totals start from zero on every message, so repeated messages never add
                        // up twice.
                        sum = 0;
                        number = 0;
                        sum_balance = 0;
                        sum_integral = 0;

                        // Local count of items across all rows. It is stored in preferences below
                        // and never shown here.
                        int shopCar_num = 0;

                        if (Database.SHOPCAR_LIST != null && Database.SHOPCAR_LIST.size() != 0) {

                            float goods_price = 0;
                            int goods_balance = 0;
                            int goods_integral = 0;

                            int buy_num = 0;

                            for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                                if (Database.SHOPCAR_LIST.get(i).get("count") != null && Database.SHOPCAR_LIST.get(i).get("count").length() != 0 && !Database.SHOPCAR_LIST.get(i).get("count").equals("")) {
                                    buy_num = Integer.valueOf(Database.SHOPCAR_LIST.get(i).get("count"));
                                }

                                // shopCar_num adds up every row's count, selected or not. number
                                // adds only the selected rows.
                                shopCar_num = shopCar_num + buy_num;

                                // A row counts as selected when its index appears among
                                // isCheckedMapID's values.
                                if (Database.isCheckedMapID.containsValue(String.valueOf(i))) {
                                    // Rows with jifen 0 are cash goods. The price is dprice when
                                    // it is non-zero, otherwise price, times the count. Balance
                                    // times the count is truncated into goods_integral. Example:
                                    // dprice "12.5", balance "3.6", count 2 gives goods_price 25.0
                                    // and goods_integral 7 (7.2 truncated).
                                    if (Database.SHOPCAR_LIST.get(i).get("jifen") != null && Float.parseFloat(Database.SHOPCAR_LIST.get(i).get("jifen")) == 0) {
                                        if (Database.SHOPCAR_LIST.get(i).get("dprice") != null && Float.valueOf(Database.SHOPCAR_LIST.get(i).get("dprice")) != 0) {
                                            goods_price = Float.valueOf(Database.SHOPCAR_LIST.get(i).get("dprice")) * buy_num;
                                        } else {
                                            goods_price = Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price")) * buy_num;
                                        }
                                        if (Database.SHOPCAR_LIST.get(i).get("balance") != null && !Database.SHOPCAR_LIST.get(i).get("balance").equals("") && !Database.SHOPCAR_LIST.get(i).get("balance").equals("0")) {
                                            goods_integral = (int) (Float.valueOf(Database.SHOPCAR_LIST.get(i).get("balance")) * buy_num);
                                        } else {
                                            goods_integral = 0;
                                        }
                                        goods_balance = 0;
                                    }
                                    // Rows with jifen 1 are paid with balance. Balance times the
                                    // count is truncated into goods_balance, and price times the
                                    // count is added as cash when the price is non-zero. Example:
                                    // balance "50", price "0", count 3 gives goods_balance 150 and
                                    // goods_price 0.
                                    if (Database.SHOPCAR_LIST.get(i).get("jifen") != null && Database.SHOPCAR_LIST.get(i).get("jifen").length() != 0 && Float.parseFloat(Database.SHOPCAR_LIST.get(i).get("jifen")) == 1) {
                                        goods_balance = (int) (Float.valueOf(Database.SHOPCAR_LIST.get(i).get("balance")) * buy_num);
                                        if (Database.SHOPCAR_LIST.get(i).get("price") != null && Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price")) != 0) {
                                            goods_price = Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price")) * buy_num;
                                        } else {
                                            goods_price = 0;
                                        }
                                        goods_integral = 0;
                                    }
                                    // Adds this selected row's values to the running totals.
                                    sum = sum + goods_price;
                                    sum_balance = sum_balance + goods_balance;
                                    number = number + buy_num;
                                    sum_integral = sum_integral + goods_integral;
                                }
                            }
                        }

                        //把购物车数量存入系统中
                        String phone_account = PreferenceHelper.getMyPreference().getSetting().getString("phone_account", "");
                        // Stores the count of all rows under a key equal to the saved
                        // phone_account value, writing 0 when the cart is empty or not loaded.
                        // commit writes synchronously.
                        if (shopCar_num != 0) {
                            PreferenceHelper.getMyPreference().getEditor().putInt(phone_account, shopCar_num).commit();
                        } else {
                            PreferenceHelper.getMyPreference().getEditor().putInt(phone_account, 0).commit();
                        }
                        // Shows the selected item count in brackets, e.g. "(3)".
                        shopcar_buy_num.setText("(" + number + ")");

                        // Only sum and sum_balance decide what shows, and sum_integral is never
                        // displayed. With both at zero, both total rows are hidden and the buy
                        // button turns light gray.
                        if (sum == 0 && sum_balance == 0) {
                            shopcar_price_title.setVisibility(View.GONE);
                            shopcar_integral_title.setVisibility(View.GONE);
                            shopcar_buy.setBackgroundColor(Color.LTGRAY);
                        } else {
                            shopcar_buy.setBackgroundColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                            shopcar_sum_price_title.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                            shopcar_sum_price.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                            shopcar_sum_price_title2.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                            shopcar_sum_integral.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                            shopcar_price_title.setVisibility(View.VISIBLE);
                            shopcar_integral_title.setVisibility(View.VISIBLE);
                            // Cash only shows the price row, with the resource prefix and the sum
                            // in two decimals (25 gives "25.00"). Balance only shows the balance
                            // row as a whole number. Both non-zero show both rows.
                            if (sum != 0 && sum_balance == 0) {
                                shopcar_integral_title.setVisibility(View.GONE);
                                shopcar_sum_price.setText(getResources().getString(com.mx.store4247.R.id.no_text) + decimalFormat.format(sum));
                            } else if (sum == 0 && sum_balance != 0) {
                                shopcar_price_title.setVisibility(View.GONE);
                                shopcar_sum_integral.setText(String.valueOf(sum_balance));
                            } else {
                                shopcar_sum_price.setText(getResources().getString(com.mx.store4247.R.id.no_text) + decimalFormat.format(sum));
                                shopcar_sum_integral.setText(String.valueOf(sum_balance));
                            }
                        }

                        // An empty list switches to the empty-cart view, the same state the 1001
                        // result and a missing login produce.
                        if (Database.SHOPCAR_LIST.size() == 0) {
                            editor_btn.setVisibility(View.GONE);
                            shopcar_listview.setVisibility(View.GONE);
                            shopcar_bottom_lay.setVisibility(View.GONE);
                            shopcar_noshoping.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };

    }

    /**
     * 获取FragmentShoppingCart类的实例对象
     */
    public static FragmentShoppingCart newInstance(int index) {
        // Stores index in the arguments. Nothing in this class reads it back.
        FragmentShoppingCart fragmentShopCar = new FragmentShoppingCart();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragmentShopCar.setArguments(bundle);
        return fragmentShopCar;
    }

    /**
     * 获取购物车商品集合
     */
    public void getShopCarGoods(String url, ViewGroup viewGroup, boolean cache) {

        // Builds the body {"request":"UCL","param":{"uid":…,"token":…}} from Constant.UID and the
        // logged-in user's token.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", Constant.UID);
        paramMap.put("token", Database.USER_MAP.get("token"));

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "UCL");
        hashMap.put("param", paramMap);

        String json = JsonHelper.toJson(hashMap);

        // The task gets the fragment's root view as its ViewGroup. It is final because the
        // callback reads its result code.
        final GetShopCarGoodsListTask carGoodsListTask = new GetShopCarGoodsListTask("", context, (ViewGroup) view_shopping_cart, json);
        carGoodsListTask.execute(new TaskCallback() {

            @Override
            public void onSucceed() {
                // Code 1000 means the cart has goods. Every row is preselected before the adapter
                // is built, so the first total covers the whole cart.
                if (carGoodsListTask.code == 1000) {
                    // Shows the list and bottom bar and hides the empty-cart view before building
                    // the adapter over the shared list, maps, edit flag and handler.
                    editor_btn.setVisibility(View.VISIBLE);
                    shopcar_bottom_lay.setVisibility(View.VISIBLE);
                    shopcar_listview.setVisibility(View.VISIBLE);
                    shopcar_noshoping.setVisibility(View.GONE);
                    for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                        Database.isCheckedMap.put(String.valueOf(i), true);
                        Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
                    }
                    carGoodsAdapter = new ShopCarGoodsAdapter(context, Database.SHOPCAR_LIST, but_List, shopCar_handler);
                    shopcar_listview.setAdapter(carGoodsAdapter);
                    shopCar_handler.sendEmptyMessage(0);
                } else if (carGoodsListTask.code == 1001) {
                    // Code 1001 shows the empty-cart state and empties the shared list in place by
                    // removing all of its own elements.
                    editor_btn.setVisibility(View.GONE);
                    shopcar_bottom_lay.setVisibility(View.GONE);
                    shopcar_listview.setVisibility(View.GONE);
                    shopcar_noshoping.setVisibility(View.VISIBLE);
                    Database.SHOPCAR_LIST.removeAll(Database.SHOPCAR_LIST);
                }
            }

            @Override
            public void onFailed() {
                // Passes the cart layout id and the shared list to UnNetWork, then shows the same
                // empty-cart state as code 1001.
                new UnNetWork().setNetWorkParameter(null, com.mx.store12740.R.id.shop_car_layout, Database.SHOPCAR_LIST, 1);
                editor_btn.setVisibility(View.GONE);
                shopcar_bottom_lay.setVisibility(View.GONE);
                shopcar_listview.setVisibility(View.GONE);
                shopcar_noshoping.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity, used as the Context for the task, the adapter, the toast and the
        // checkout intent.
        context = getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mx.store12740.R.id.go_shopping:
                // Forwards the tap to the host with position 0 only when a listener is registered,
                // after a zoom-in animation.
                if (shoppingCartClickListener != null) {
                    ServiceDialog.ButtonClickZoomInAnimation(go_shopping, 0.9f);
                    shoppingCartClickListener.onShoppingCartClick(0);
                }
                break;
            case com.mx.store12740.R.id.editor_btn:
                // Until the cart has loaded there is no list to edit and no adapter to notify.
                if (carGoodsAdapter == null || Database.SHOPCAR_LIST == null) {
                    break;
                }
                // Toggles edit mode by swapping the two marker strings, so the list holds at most
                // one of them after each click.
                if (!but_List.contains("but_List")) {
                    editor_btn_text.setText(getResources().getString(com.mx.store4247.R.id.order_tracking));
                    // The bottom bar, with its totals and buy button, is hidden for as long as
                    // edit mode lasts.
                    shopcar_bottom_lay.setVisibility(View.GONE);
                    but_List.add("but_List");
                    but_List.remove("no_but_List");
                } else {
                    editor_btn_text.setText(getResources().getString(com.mx.store4247.R.id.video_webView));
                    shopcar_bottom_lay.setVisibility(View.VISIBLE);
                    but_List.add("no_but_List");
                    but_List.remove("but_List");
                    // Rows are reselected before setChecked(true). If the box is already on, no
                    // callback fires, so message 0 is sent explicitly to refresh the totals.
                    for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                        Database.isCheckedMap.put(String.valueOf(i), true);
                        Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
                    }
                    shopcar_select_all.setChecked(true);
                    shopCar_handler.sendEmptyMessage(0);
                }
                // Redraws the rows in both branches so the adapter picks up the new mode from
                // but_List.
                carGoodsAdapter.notifyDataSetChanged();
                break;
            case com.mx.store12740.R.id.shopcar_buy:
                ServiceDialog.ButtonClickZoomInAnimation(shopcar_buy, 0.9f);
                // Checkout needs at least one selected index, otherwise a toast is shown. The
                // extras carry "from" = "2", sum as a float and the two int totals, as the handler
                // last computed them.
                if (Database.isCheckedMapID == null || Database.isCheckedMapID.size() == 0) {
                    Toast.makeText(context, getResources().getString(com.mx.store4247.R.id.my_collection), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, MyCheckOrderActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("sum", sum);
                    intent.putExtra("sum_balance", sum_balance);
                    intent.putExtra("sum_integral", sum_integral);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The adapter is cleared so the null checks treat the new view
        // as unloaded until the request succeeds.
        view_shopping_cart = inflater.inflate(com.mx.store4247.R.layout.shopping_cart_layout, null);
        carGoodsAdapter = null;
        InitShoppingCartPager();
        return view_shopping_cart;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the cart reloads each time the fragment is shown. The maps are
        // recreated because their keys are row indexes, and old selections would land on the wrong
        // rows of a new list.
        if (Database.USER_MAP != null && Database.USER_MAP.get("token") != null && Database.USER_MAP.get("token").length() != 0) {
            //先清空所有集合对象
            Database.SHOPCAR_LIST = null;
            Database.isCheckedMap = null;
            Database.isCheckedMapID = null;

            Database.isCheckedMap = new HashMap<String, Boolean>();
            Database.isCheckedMapID = new HashMap<String, String>();
            //加载商品对象的方法
            getShopCarGoods("", (ViewGroup) view_shopping_cart, false);
        } else {
            // Without a token no request is made and the empty-cart state is shown.
            editor_btn.setVisibility(View.GONE);
            shopcar_bottom_lay.setVisibility(View.GONE);
            shopcar_listview.setVisibility(View.GONE);
            shopcar_noshoping.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to react when go_shopping is tapped. This class only ever passes
     * position 0.
     */
    public interface ShoppingCartClickListener {
        void onShoppingCartClick(int position);
    }

    public void setShoppingCartClickListener(ShoppingCartClickListener shoppingCartClickListener) {
        this.shoppingCartClickListener = shoppingCartClickListener;
    }

}
