/*
 * Shows a paged list of goods fetched with a PEOBUY request, either as a single-column list or as
 * a grid. Both views share one adapter over the static Database.GOODS_VIP_LIST. onCreateView
 * resets that list and the adapter, inflates the page and a footer, wires the views through
 * InitVipGoodsPager, then asks for the first page. Pulling down on either view reloads from the
 * start, and stopping a scroll on the last row asks for the next page after the id of the last
 * loaded item. The start flag allows one request in flight at a time, and has_goods stops paging
 * after an empty or failed reply.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.SingleDoubleGoodsAdapter;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.GetVipGoodsListTask;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ServiceDialog;
import com.mx.store4247.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentPurchase extends Fragment implements View.OnClickListener{
	private RelativeLayout left_return_btn;	//左侧返回键布局
	private TextView the_title;	//标题栏标题
	private RelativeLayout right_single_double_row;	//右侧单双排按钮布局
	private TextView single_double_row;	//右侧单双排按钮
	private TextView title_name;
	/**
	 * False means the list is shown and true means the grid; onClick flips it.
	 */
	private boolean single_double = false;	//单双排开关
	private View view_purchase;	//最后的view
	private NewPullToRefreshView list_PullToRefreshView;	//商品列表刷新视图
	private ListView purchase_listview;	//商品列表
	private NewPullToRefreshView mGrid_PullToRefreshView;	//单双排商品显示视图
	private GridView mGridView;	//单双排商品显示
	private View view_loading_more;	//加载更多视图
	private LinearLayout loading_lay;	//加载更多动画
	private TextView noGoods;	//暂无数据
	/**
	 * Set to true before every request and cleared in both callbacks, so scroll and pull events
	 * arriving during a request are ignored.
	 */
	private boolean start = false;	//是否正在请求数据
	/**
	 * Cleared when a reply code is not 1000 or the request fails, and set again on code 1000;
	 * while false, scrolling to the bottom loads nothing, but a pull refresh still runs.
	 */
	private boolean has_goods = true;
	/**
	 * Built once, on the first successful reply, and set on both views, so switching views only
	 * changes its show type.
	 */
	private SingleDoubleGoodsAdapter SDGoodsAdapter;
	private Context context;
	
	/**
	 * The index is stored in the arguments, but this class never reads it back.
	 */
	public static FragmentPurchase newInstance(int index) {
		FragmentPurchase newsFragment = new FragmentPurchase();
		Bundle bundle = new Bundle();		
		bundle.putInt("index", index);
		newsFragment.setArguments(bundle);		
		return newsFragment;
	}
	
	/**
	 * 初始化自定义购物界面控件
	 */
	private void InitVipGoodsPager() {
		loading_lay = (LinearLayout) view_loading_more.findViewById(R.string.call_service_failure);
		noGoods = (TextView) view_loading_more.findViewById(R.string.order_dialog_message);
		
		left_return_btn = (RelativeLayout) view_purchase.findViewById(cn.sharesdk.R.string.yixin_client_inavailable); // 左侧返回按钮
		left_return_btn.setVisibility(View.GONE);
		
		the_title = (TextView) view_purchase.findViewById(com.mx.store12740.R.id.the_title);
		the_title.setVisibility(View.GONE);
		
		title_name = (TextView) view_purchase.findViewById(com.mx.store12740.R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.id.my_progress_text));
		
		right_single_double_row = (RelativeLayout) view_purchase.findViewById(com.mx.store12740.R.id.right_single_double_row); // 右侧单双排切换按钮
		right_single_double_row.setVisibility(View.VISIBLE);
		single_double_row = (TextView) view_purchase.findViewById(com.mx.store12740.R.id.single_double_row); // 右侧单双排切换按钮
		
		list_PullToRefreshView = (NewPullToRefreshView) view_purchase.findViewById(R.string.ios_version); // 普通列表刷新视图
		purchase_listview = (ListView) view_purchase.findViewById(R.string.download_application); // 普通列表
		
		mGrid_PullToRefreshView = (NewPullToRefreshView) view_purchase.findViewById(R.string.the_return); // 双排Grid视图
		mGridView = (GridView) view_purchase.findViewById(R.string.the_share); // 双排Grid视图
		
		// The footer is added here, before any adapter is set, because on older Android versions a
		// ListView rejects footers added after setAdapter.
		purchase_listview.addFooterView(view_loading_more);
		purchase_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						// A next page is requested only when the list exists and is not empty, no
						// request is running, paging has not stopped, and the last item has a
						// non-empty id; for example, if the last of ten items has id "57", the
						// call sends id "57" with action "DOWN".
						if (Database.GOODS_VIP_LIST != null) {
							if (has_goods && !start) {
								if (Database.GOODS_VIP_LIST.size() != 0) {
									if (Database.GOODS_VIP_LIST.get(Database.GOODS_VIP_LIST.size() - 1).get("id") != null && !Database.GOODS_VIP_LIST.get(Database.GOODS_VIP_LIST.size() - 1).get("id").equals("")) {	//第一次没有编号,所以要第二次的时候判断
										// Setting the flag before the call keeps a second idle
										// event at the bottom from sending a duplicate request.
										start = true;
										loading_lay.setVisibility(View.VISIBLE);
										getVipGoodsList(Database.GOODS_VIP_LIST.get(Database.GOODS_VIP_LIST.size() - 1).get("id"), Constant.UID, "DOWN", null, null, false);
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
		// The grid follows the same next-page rule as the list, so either view can page while the
		// other is hidden.
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (Database.GOODS_VIP_LIST != null) {
							if (has_goods && !start) {
								if (Database.GOODS_VIP_LIST.size() != 0) {
									if (Database.GOODS_VIP_LIST.get(Database.GOODS_VIP_LIST.size() - 1).get("id") != null && !Database.GOODS_VIP_LIST.get(Database.GOODS_VIP_LIST.size() - 1).get("id").equals("")) {	//第一次没有编号,所以要第二次的时候判断
										start = true;
										loading_lay.setVisibility(View.VISIBLE);
										getVipGoodsList(Database.GOODS_VIP_LIST.get(Database.GOODS_VIP_LIST.size() - 1).get("id"), Constant.UID, "DOWN", null, null, false);
									}
								}
							}
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}
	
	/**
	 * 获取Vip会员商品列表
	 */
	public void getVipGoodsList(String id, String uid, String action, String message, ViewGroup parent, boolean showLoading) {
		// The JSON sent has the form {"request":"PEOBUY","param":{"id":..,"uid":..,"action":..}};
		// an empty id and action ask for the first page.
		Map param = new HashMap();	//传输的参数集合
		param.put("id", id);	//id号,继续加载时付值
		param.put("uid", uid);
		param.put("action", action);
		Map request = new HashMap();	//internet请求
		request.put("request", "PEOBUY");
		request.put("param", param);
		String json = JsonHelper.toJson(request);
		final GetVipGoodsListTask getVipListTask = new GetVipGoodsListTask(message, context, parent, json, showLoading);
		getVipListTask.execute(new TaskCallback() {
			@Override
			public void onSucceed() {
				// Both headers are completed whichever view started the refresh, because a request
				// from one view also ends any pull pending on the other.
				list_PullToRefreshView.onHeaderRefreshComplete();	//普通视图头部刷新完成
				mGrid_PullToRefreshView.onHeaderRefreshComplete();	//Grid视图头部刷新完成
				start = false;
				// 当请求成功的时候
				if (getVipListTask.code == 1000) {
					has_goods = true;
					noGoods.setVisibility(View.GONE);
					// The first success binds one adapter over Database.GOODS_VIP_LIST to both
					// views; later replies only refresh that adapter.
					if (SDGoodsAdapter == null) {
						SDGoodsAdapter = new SingleDoubleGoodsAdapter(context, Database.GOODS_VIP_LIST);
						purchase_listview.setAdapter(SDGoodsAdapter);
						mGridView.setAdapter(SDGoodsAdapter);
					}else {
						SDGoodsAdapter.notifyDataSetChanged();
					}
				}else {
					has_goods = false;
					noGoods.setVisibility(View.VISIBLE);
				}
				loading_lay.setVisibility(View.GONE);
			}
			@Override
			public void onFailed() {
				// Failure also stops scroll paging and shows the empty-data text until a later
				// request returns code 1000.
				Toast.makeText(context, getResources().getString(R.id.gd_webView), Toast.LENGTH_SHORT).show();
				list_PullToRefreshView.onHeaderRefreshComplete();	//普通视图头部刷新完成
				mGrid_PullToRefreshView.onHeaderRefreshComplete();	//Grid视图头部刷新完成
				loading_lay.setVisibility(View.GONE);
				noGoods.setVisibility(View.VISIBLE);
				has_goods = false;
				start = false;
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is needed by getVipGoodsList and the adapter, so onAttach must run before
		// onCreateView, as the fragment lifecycle ensures.
		context = getActivity();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 单双排切换按钮
		case com.mx.store12740.R.id.right_single_double_row:
			ServiceDialog.ButtonClickZoomInAnimation(right_single_double_row, 0.85f);
			// True selects show type 2 and the grid, false selects show type 1 and the list; the
			// views are switched only once an adapter exists.
			if (!single_double) {
				single_double = true;
				single_double_row.setBackgroundResource(R.drawable.single_pic);
				if (SDGoodsAdapter != null) {
					SDGoodsAdapter.setShowType(2);
					list_PullToRefreshView.setVisibility(View.GONE);
					mGrid_PullToRefreshView.setVisibility(View.VISIBLE);
				}
			} else {
				single_double = false;
				single_double_row.setBackgroundResource(R.drawable.double_row_pic);
				if (SDGoodsAdapter != null) {
					SDGoodsAdapter.setShowType(1);
					list_PullToRefreshView.setVisibility(View.VISIBLE);
					mGrid_PullToRefreshView.setVisibility(View.GONE);
				}
			}
			if (SDGoodsAdapter != null) {
				SDGoodsAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every new view starts from an empty list and a null adapter, so the adapter is rebuilt
		// and bound to the freshly inflated views.
		Database.GOODS_VIP_LIST = null;	//清空商品列表
		SDGoodsAdapter = null;	//清空ListView适配器
		view_purchase = inflater.inflate(R.layout.home_purchase_lay, null);	//购买页面
		view_loading_more = inflater.inflate(R.layout.loading_lay, null);	//加载更多页面
		
		InitVipGoodsPager();	//初始化自定义购物界面控件
		// The first load passes the whole page as the task's parent together with a message
		// string, and sets showLoading to false.
		getVipGoodsList("", Constant.UID, "", getResources().getString(R.id.search_clean_word), (ViewGroup) view_purchase, false);
		
		list_PullToRefreshView.setOnHeaderRefreshListener(new NewPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(NewPullToRefreshView view) {
				// If a request is already running, nothing new starts; the running request's
				// callback still completes this header.
				if (!start) {
					start = true;
					getVipGoodsList("", Constant.UID, "", "", null, true);
				}
			}
		});
		
		mGrid_PullToRefreshView.setOnHeaderRefreshListener(new NewPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(NewPullToRefreshView view) {
				if (!start) {
					start = true;
					getVipGoodsList("", Constant.UID, "", "", null, true);
				}
			}
		});
		
		// 右侧切换单双排按钮监听
		right_single_double_row.setOnClickListener(this);
		
		return view_purchase;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
