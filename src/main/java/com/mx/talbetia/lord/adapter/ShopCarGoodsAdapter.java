/*
 * Shows one cart row per map in the given list. getView binds the name, the count and a price
 * chosen from the row, and wires the check box and the delete button. remove keeps the
 * position-keyed maps in line with the rows after one leaves. The list and but_List are the
 * caller's own objects, so a removal shrinks the caller's list, and edit mode follows whatever
 * but_List holds when a row is next drawn.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mx.store4247.R;
import com.mx.talbetia.lord.constant.Database;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cart rows. Each check box is bound to its row position in Database.isCheckedMap and
 * isCheckedMapID; in edit mode (but_List holds "but_List") a delete button stands in its place.
 * Every change sends the handler message 0, which recomputes the totals.
 */
public class ShopCarGoodsAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<HashMap<String, String>> list;
	private final ArrayList<String> but_List;
	private final Handler handler;

	public ShopCarGoodsAdapter(Context context, ArrayList<HashMap<String, String>> list, ArrayList<String> but_List, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.but_List = but_List;
		this.handler = handler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_car_item, parent, false);
		}
		HashMap<String, String> row = list.get(position);
		// The key is only the row's position, so the maps no longer match the goods once rows
		// move; remove re-keys them for that reason.
		final String key = String.valueOf(position);
		((TextView) convertView.findViewById(R.id.shop_car_item_name)).setText(row.get("name"));
		((TextView) convertView.findViewById(R.id.shop_car_item_count)).setText("x" + row.get("count"));
		String price;
		// The price is chosen in this order: jifen equal to 1 shows balance, then a present
		// non-zero dprice, then price. jifen must be present and numeric, since Float.parseFloat
		// throws on null or bad text.
		if (Float.parseFloat(row.get("jifen")) == 1) {
			price = row.get("balance");
		} else if (row.get("dprice") != null && Float.parseFloat(row.get("dprice")) != 0) {
			price = row.get("dprice");
		} else {
			price = row.get("price");
		}
		((TextView) convertView.findViewById(R.id.shop_car_item_price)).setText(price);

		boolean editing = but_List.contains("but_List");
		CheckBox check = (CheckBox) convertView.findViewById(R.id.shop_car_item_check);
		check.setVisibility(editing ? View.GONE : View.VISIBLE);
		// A recycled view still carries the listener of the row it last showed. Clearing it before
		// setChecked stops that old key's state from being written and a needless recount from
		// being sent.
		check.setOnCheckedChangeListener(null);
		// A position with no entry in isCheckedMap shows as unchecked.
		check.setChecked(Boolean.TRUE.equals(Database.isCheckedMap.get(key)));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Database.isCheckedMap.put(key, isChecked);
				if (isChecked) {
					Database.isCheckedMapID.put(key, key);
				} else {
					Database.isCheckedMapID.remove(key);
				}
				handler.sendEmptyMessage(0);
			}
		});

		Button delete = (Button) convertView.findViewById(R.id.shop_car_item_delete);
		delete.setVisibility(editing ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured when this row was drawn; every removal redraws the
				// rows, so later taps get fresh positions.
				remove(position);
			}
		});
		return convertView;
	}

	/** Removes a row and keys both maps by the rows' new positions. */
	private void remove(int position) {
		// The check states are copied by their old positions first, because the maps are cleared
		// below and their keys would then point at the wrong rows. Example: checks true, false,
		// true with row 1 removed become keys "0" and "1", both true, and only those two go back
		// into isCheckedMapID.
		ArrayList<Boolean> checks = new ArrayList<Boolean>();
		for (int i = 0; i < list.size(); i++) {
			checks.add(Boolean.TRUE.equals(Database.isCheckedMap.get(String.valueOf(i))));
		}
		list.remove(position);
		checks.remove(position);
		Database.isCheckedMap.clear();
		Database.isCheckedMapID.clear();
		for (int i = 0; i < list.size(); i++) {
			Database.isCheckedMap.put(String.valueOf(i), checks.get(i));
			if (checks.get(i)) {
				Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
			}
		}
		// Redraws the rows so each gets its new position key and delete position; message 0 then
		// asks for the totals again.
		notifyDataSetChanged();
		handler.sendEmptyMessage(0);
	}
}
