/*
 * Shows each category entry's "name" as a TextView and colours it by level. In level 1 the entry
 * at biaoshi gets red text on a clear background, while the other entries sit on light grey. In
 * level 2 every entry is dark text on a clear background. setbiaoshi only stores the index; the
 * mark moves when the rows are redrawn.
 */
package com.mx.talbetia.lord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store4247.R;

import java.util.ArrayList;

/**
 * Category entries by "name": level 1 is the left list, which marks the entry setbiaoshi names,
 * level 2 the right list.
 */
public class TypeAdapter extends BaseAdapter {
	private final ArrayList<LinkedHashTreeMap<String, Object>> list;
	private final int level;
	/**
	 * Defaults to 0, so the first level-1 entry is marked until setbiaoshi is called.
	 */
	private int biaoshi = 0;

	public TypeAdapter(ArrayList<LinkedHashTreeMap<String, Object>> list, int level) {
		this.list = list;
		this.level = level;
	}

	public void setbiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before the categories arrive.
		return list == null ? 0 : list.size();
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
		// The root of type_item must be a TextView, because both the recycled view and the
		// inflated view are cast to one.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_item, parent, false);
		}
		// A missing "name" shows as the text "null", through String.valueOf.
		view.setText(String.valueOf(list.get(position).get("name")));
		boolean marked = level == 1 && position == biaoshi;
		view.setBackgroundColor(level == 1 && !marked ? 0xffeeeeee : 0x00000000);
		view.setTextColor(marked ? parent.getResources().getColor(R.color.little_red_color) : 0xff333333);
		return view;
	}
}
