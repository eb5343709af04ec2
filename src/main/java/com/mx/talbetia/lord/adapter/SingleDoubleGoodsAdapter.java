/*
 * Binds each goods row's "name" and "price" into one of two layouts chosen by showType: 2 gives
 * the double item, and any other value gives the single one. The caller changes the type through
 * setShowType. The tag set on each inflated view lets getView tell whether a recycled view fits
 * the current type.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.store4247.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * VIP goods for both the list (show type 1) and the two-column grid (show type 2).
 */
public class SingleDoubleGoodsAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<HashMap<String, String>> list;
	/**
	 * Starts at 1, the single layout. setShowType does not redraw, so a new type shows when the
	 * host next asks for views.
	 */
	private int showType = 1;

	public SingleDoubleGoodsAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it was made for the current show type.
		if (convertView == null || !Integer.valueOf(showType).equals(convertView.getTag())) {
			convertView = inflater.inflate(showType == 2 ? R.layout.goods_double_item : R.layout.goods_single_item, parent, false);
			// The tag is the boxed show type, matched by equals against Integer.valueOf above, so
			// a view made for the list is never reused in the grid.
			convertView.setTag(showType);
		}
		((TextView) convertView.findViewById(R.id.goods_name)).setText(list.get(position).get("name"));
		((TextView) convertView.findViewById(R.id.goods_price)).setText(list.get(position).get("price"));
		return convertView;
	}
}
