/*
 * Lists the current user's warranty cards. onCreate reads the "from" extra and calls initview,
 * which fetches cards only when "from" is "myactivity". The fetch posts a JSON object with request
 * "UFIXS" and param holding uid and token through WarrantyCardDetailTask. Its callback shows
 * either the list or an empty-state button, and always hands the result to UnNetWork. MyAdapter
 * renders each card with a collapsible section of its "m_log" repair records, built on first
 * expand.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class WarrantyCardActivity extends BaseActivity implements OnClickListener{
	private View top;
	private TextView title_name, the_title;
	private RelativeLayout left_return_btn;
	private ListView listView;
	private Button no_warranty_card;
	/**
	 * Null until the first successful callback, which copies detailTask.WARRANTY_CARD into it.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD = null;
	/**
	 * Created lazily in getWarrantyCardDetails and reused; it receives the result after every
	 * request, success or failure.
	 */
	private UnNetWork netWork;
	private MyAdapter adapter;
	/**
	 * The "from" extra: "myactivity" starts the fetch in initview, and "qrcode" limits MyAdapter
	 * to one row.
	 */
	private String FROM;
	private void initview() {
		top = findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		
		the_title = (TextView) findViewById(com.mx.store12740.R.id.the_title);
		the_title.setVisibility(View.VISIBLE);
		the_title.setText(getResources().getString(
				com.mx.store4247.R.id.free_shipping_line));
		
		title_name = (TextView) findViewById(com.mx.store12740.R.id.title_name);
		title_name.setVisibility(View.GONE);
	
		listView=(ListView)findViewById(com.mx.store12740.R.id.result_bxk_listview);
		no_warranty_card=(Button)findViewById(com.mx.store12740.R.id.no_warranty_card);
		if(FROM.equals("myactivity")){
			// Falls back to an empty token when USER_MAP is null or holds no non-empty "token".
			String token="";
			if(Database.USER_MAP!=null && Database.USER_MAP.get("token")!=null && Database.USER_MAP.get("token").length()!=0){
				token=Database.USER_MAP.get("token");
			}
			getWarrantyCardDetails("", Constant.UID, token,getResources().getString(com.mx.store4247.R.id.search_clean_word),null);
		}
		left_return_btn.setOnClickListener(this);
	}
	/**
	 * Builds the request body, runs the task and applies its outcome only inside the callbacks, so
	 * the list stays as it is until the task reports back.
	 */
	public void getWarrantyCardDetails(String query, String uid,
			String token, String loadhint, ViewGroup viewGroup) {
		if (netWork == null)
			netWork = new UnNetWork();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("token", token);
		HashMap<String, Object> JSON_param = new HashMap<String, Object>();
		JSON_param.put("request", "UFIXS");
		JSON_param.put("param", param);
		String JsonParam = JsonHelper.toJson(JSON_param);

		final WarrantyCardDetailTask detailTask = new WarrantyCardDetailTask(
				 "", WarrantyCardActivity.this, (ViewGroup) findViewById(com.mx.store12740.R.id.warranty_card), JsonParam);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
				WARRANTY_CARD = detailTask.WARRANTY_CARD;
				// Codes other than 1000 and 1001 leave both views as they were, though the data
				// still reaches UnNetWork below.
				if (detailTask.code == 1001) {// 没有数据
					no_warranty_card.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else if (detailTask.code == 1000) {
					no_warranty_card.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The adapter is built once with the list from the first success; later
					// successes only notify, which redraws the list object it already holds.
					if (adapter == null) {
						adapter = new MyAdapter(
								WarrantyCardActivity.this, WARRANTY_CARD,FROM);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

				}
				// Passes the container id, the current data and mode 1 to UnNetWork after every
				// success.
				netWork.setNetWorkParameter(null, com.mx.store12740.R.id.warranty_card,
						WARRANTY_CARD, 1);
			}

			@Override
			public void onFailed() {
				// On failure the empty-state button replaces the list and a short toast is shown.
				no_warranty_card.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(WarrantyCardActivity.this, getResources()
						.getString(com.mx.store4247.R.id.goods_add), Toast.LENGTH_SHORT)
						.show();
				netWork.setNetWorkParameter(null, com.mx.store12740.R.id.warranty_card,
						WARRANTY_CARD, 1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.yixin_client_inavailable:
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75f);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.warranty_card);
		FROM=(String)getIntent().getExtras().get("from");
		initview();
	}
	
	/**
	 * Binds warranty card maps to rows and owns the per-row expand and collapse of repair records.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// In "qrcode" mode a non-null list counts as one row; otherwise every card is a row,
			// and a null list gives 0. With 3 cards, "qrcode" gives 1 and "myactivity" gives 3.
			int count=0;
			if(from.equals("qrcode")){
				if(list!=null){
					count=1;
				}
			}else{
				if(list!=null){
					count=list.size();
				}
			}
			return count;
		}
		
		public MyAdapter(Context context,
				ArrayList<LinkedHashTreeMap<String, Object>> listData, String from){
			this.mInflater=LayoutInflater.from(context);
			this.list=listData;
			this.from=from;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private LayoutInflater mInflater = null;
		private ArrayList<LinkedHashTreeMap<String, Object>> list;
		private String from;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(com.mx.store4247.R.layout.warranty_card_children, null);
				holder.image_view=(ImageView)convertView.findViewById(com.mx.store12740.R.id.image_view);
				holder.product_name=(TextView)convertView.findViewById(com.mx.store12740.R.id.product_name);
				holder.product_labeling=(TextView)convertView.findViewById(com.mx.store12740.R.id.product_labeling);
				holder.starting_time=(TextView)convertView.findViewById(com.mx.store12740.R.id.starting_time);
				holder.warranty_time=(TextView)convertView.findViewById(com.mx.store12740.R.id.warranty_time);
				holder.product_description=(TextView)convertView.findViewById(com.mx.store12740.R.id.product_description);
				//保修记录
				holder.warranty_record=(TextView)convertView.findViewById(com.mx.store12740.R.id.warranty_record);
				holder.warranty_record_lay=(LinearLayout)convertView.findViewById(com.mx.store12740.R.id.warranty_record_lay);
				holder.have_record=(LinearLayout)convertView.findViewById(com.mx.store12740.R.id.have_record);
				holder.but_hidden=(Button)convertView.findViewById(com.mx.store12740.R.id.but_hidden);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			// A recycled row may still show another card's expanded section, so every bind first
			// restores the collapsed look.
			holder.warranty_record.setText(getResources().getString(
					com.mx.store4247.R.id.address_content_lay));// 默认文本
			holder.warranty_record
					.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);// 默认背景色
			holder.warranty_record.setTextColor(0xff838281);// 默认字体颜色
			holder.warranty_record_lay.setVisibility(View.GONE);// 默认保修记录隐藏
			
			//商品名称
			if (list.get(position).get("goods_name") != null) {
				holder.product_name.setText(String.valueOf(list.get(position).get("goods_name")));
			}
			//单品标签
			if (list.get(position).get("good_unique") != null) {
				holder.product_labeling.setText(String.valueOf(list.get(position).get("good_unique")));
			}
			//保修开始时间
			if (list.get(position).get("addtime") != null) {
				holder.starting_time.setText(String.valueOf(list.get(position).get("addtime")));
			}
			//保修时间
			if (list.get(position).get("warrant") != null) {
				// The value is parsed as a float and shown by its integer part: "12" becomes
				// 12.0f, then "12.0", then 12, followed by a tab and a resource string;
				// non-numeric text throws NumberFormatException.
				String warrant=String.valueOf(Float.parseFloat(String.valueOf(list.get(position).get("warrant"))));
				holder.warranty_time.setText((int)Float.parseFloat(warrant)+"\t"+getResources().getString(com.mx.store4247.R.id.integral_price_2));
			}
			//商品描述
			if (list.get(position).get("description") != null) {
				holder.product_description.setText(String.valueOf(list.get(position).get("description")));
			}
			// gid "0" shows the offline image; any other gid, or a missing one, shows the online
			// image.
			holder.image_view.setImageResource(0);//默认为0
			//线上线下
			if (list.get(position).get("gid") != null
					&& Integer.valueOf(String.valueOf(list.get(position).get("gid")))==0) {
				holder.image_view.setImageResource(com.mx.store4247.R.drawable.offline);
			}else{
				holder.image_view.setImageResource(com.mx.store4247.R.drawable.online);
			}
			
			//保修记录
			ArrayList<LinkedHashTreeMap<String, Object>> record=null;
			// record ends up null when "m_log" is missing, an empty string or an empty list, which
			// makes the expanded section show the no-record row.
			if(list.get(position).get("m_log") != null && !list.get(position)
					.get("m_log").equals("")){
				LinkedHashTreeMap<String, Object> record_list = list.get(position);
				if (record_list != null && !record_list.equals("")) {//转成数据判空
					record = (ArrayList<LinkedHashTreeMap<String, Object>>) record_list
							.get("m_log");
					if(record!=null){
						if(record.size()<=0){
							record=null;
						}
					}
				}
			}
			
			// Clearing the container lets the next expand rebuild rows for the card now bound,
			// since addGoods only inflates into an empty container.
			holder.have_record.removeAllViews();
			addGoods(record, holder.warranty_record, holder.warranty_record_lay, holder.have_record, holder.but_hidden);
			
			return convertView;
		}
		
		
		

		/**
		 * Sets fresh listeners on every bind, so they capture the current card's records and
		 * views. Tapping titleView expands the section, and hideButton collapses it.
		 */
		public void addGoods(final ArrayList<LinkedHashTreeMap<String, Object>> record,
				final TextView titleView,final LinearLayout detailLayout,final LinearLayout have_record,
				final Button hideButton) {
			titleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					titleView.setText(getResources().getString(
							com.mx.store4247.R.id.item_information_title));// 点击文本
					titleView.setBackgroundColor(0xffcccccc);// 点击背景色
					titleView.setTextColor(Color.WHITE);// 点击字体颜色
					detailLayout.setVisibility(View.VISIBLE);// 显示保修记录
					
					if (record != null && !record.equals("")) {
						// The child-count check keeps repeated taps from adding the rows twice.
						if (have_record.getChildCount() <= 0) {
							LayoutInflater mInflater = getLayoutInflater();
							// One row per record, showing its "addtime" and "info"; String.valueOf
							// prints "null" for a missing key.
							for (int i = 0; i < record.size(); i++) {
								View view = mInflater.inflate(
										com.mx.store4247.R.layout.warranty_card_record, null);
								TextView warranty_time=(TextView)view.findViewById(com.mx.store12740.R.id.record_warranty_time);
								TextView warranty_describe=(TextView)view.findViewById(com.mx.store12740.R.id.record_warranty_describe);
								warranty_time.setText(String.valueOf(record.get(i).get("addtime")));
								warranty_describe.setText(String.valueOf(record.get(i).get("info")));
								have_record.addView(view);
								
							}
						}
					} else {
						// Adds one placeholder row with a resource message in place of record
						// rows.
						if (have_record.getChildCount() <= 0) {
							LayoutInflater mInflater = getLayoutInflater();
							View view = mInflater.inflate(
									com.mx.store4247.R.layout.warranty_card_record, null);
							TextView no_record_warranty=(TextView)view.findViewById(com.mx.store12740.R.id.no_record_warranty);
							no_record_warranty.setVisibility(View.VISIBLE);
							no_record_warranty.setText(getResources().getString(
									com.mx.store4247.R.id.order_detial_listview));
							have_record.addView(view);
							
						}
					}
				}
			});
			hideButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Restores the same collapsed look getView sets; the record rows stay in
					// have_record and are only hidden.
					titleView.setText(getResources().getString(
							com.mx.store4247.R.id.address_content_lay));// 默认文本
					titleView
							.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);// 默认背景色
					titleView.setTextColor(0xff838281);
					detailLayout.setVisibility(View.GONE);// 默认隐藏
				}
			});
		}	
		
		/**
		 * Holds one row's child views, cached on the row through setTag so recycled rows skip the
		 * lookups.
		 */
		public final class ViewHolder{
			public ImageView image_view;
			//货物信息
			public TextView product_name;
			public TextView product_labeling;
			public TextView starting_time;
			public TextView warranty_time;
			public TextView product_description;
			//保修记录
			public TextView warranty_record;
			public LinearLayout warranty_record_lay;
			public LinearLayout have_record;
			public Button but_hidden;
		}
	}
	

}
