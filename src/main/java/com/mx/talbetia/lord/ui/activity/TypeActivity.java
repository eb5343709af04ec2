/*
 * Shows a two-level category browser for one top-level category of Database.TYPE_LIST, picked by
 * the "position" extra. onCreate reads that index before initview, so initview can load the
 * category's children into the left list. It also fills the right list with the first child's own
 * children. Tapping a left entry refills the shared right-hand list in place and notifies its
 * adapter. A leaf left entry, or any right entry, opens CommonGoodsListActivity with its name, id
 * as "cid" and from=0.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements OnClickListener {
	private View top;
	private RelativeLayout left_return_btn;
	private TextView title_name, the_title;
	private ListView left_listView;
	private TypeAdapter adapter1, adapter2;
	/**
	 * Index into Database.TYPE_LIST taken from the "position" extra, defaulting to 0; it must be
	 * set before initview runs.
	 */
	private int postion;
	private ListView right_listView;
	/**
	 * two holds the left-list rows, the children of the chosen category; three holds the
	 * right-list rows, the children of the selected left row, and is one list object reused for
	 * the activity's whole life.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> two, three;

	private void initview() {
		top = findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		the_title = (TextView) findViewById(com.mx.store12740.R.id.the_title);
		the_title.setVisibility(View.GONE);
		title_name = (TextView) findViewById(com.mx.store12740.R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(
				com.mx.store4247.R.id.todays_recommendation_gallery));
		left_return_btn.setOnClickListener(this);

		left_listView = (ListView) findViewById(com.mx.store12740.R.id.left_listview);
		right_listView = (ListView) findViewById(com.mx.store12740.R.id.right_listview);
		three = new ArrayList<LinkedHashTreeMap<String, Object>>();
		// Can be null when the category has no "children" key; the adapter still receives it, and
		// the guard below then skips filling the right list.
		two = Database.TYPE_LIST.get(postion).get("children");
		adapter1 = new TypeAdapter(two,1);
		left_listView.setAdapter(adapter1);
		// Preselects the first left entry: if two.get(0) has 3 children, they are copied into
		// three at indices 0, 1 and 2.
		if (two != null && !two.isEmpty() && two.get(0).get("children") != null
				&& ((ArrayList<Object>) two.get(0).get("children")).size() != 0) {

			for (int i = 0; i < ((ArrayList<Object>) two.get(0).get("children"))
					.size(); i++) {
				((ArrayList) three).add(i,
						((ArrayList<Object>) two.get(0).get("children"))
								.get(i));
			}
			// On this first pass adapter2 is still null, so the right adapter is created here and
			// bound to three.
			if (adapter2 == null) {
				adapter2 = new TypeAdapter(three,2);
				right_listView.setAdapter(adapter2);
			} else {
				adapter2.notifyDataSetChanged();
			}
		}

		left_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the tapped index to adapter1 through setbiaoshi, then redraws the left
				// list.
				adapter1.setbiaoshi(position);
				adapter1.notifyDataSetChanged();
				ArrayList<LinkedHashTreeMap<String, Object>> list = (ArrayList<LinkedHashTreeMap<String, Object>>) two.get(position)
						.get("children");
				// Empties and refills the same three list adapter2 was built with, so a notify is
				// enough to show the new rows.
				three.removeAll(three);
				// The null test means a left entry without "children" leaves three empty.
				for (int i = 0; list != null && i < list.size(); i++) {
					three.add(i, list.get(i));
				}
				if (adapter2 == null) {
					adapter2 = new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);
				} else {
					adapter2.notifyDataSetChanged();
				}
				// An entry with no children has nothing to show on the right, so its own goods
				// list opens at once.
				if(list == null || list.size()==0){
					Intent intent = new Intent(TypeActivity.this,
							CommonGoodsListActivity.class);
					intent.putExtra("name", two.get(position)
							.get("name").toString());
					intent.putExtra("from", 0);
					intent.putExtra("cid", two.get(position).get("id").toString());
					startActivity(intent);
				}
			}
		});

		right_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each right row opens the goods list for that subcategory, keyed by its "id".
				Intent intent = new Intent(TypeActivity.this,
						CommonGoodsListActivity.class);
				intent.putExtra("name", three.get(position)
						.get("name").toString());
				intent.putExtra("from", 0);
				intent.putExtra("cid", three.get(position).get("id").toString());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button plays a 0.75 zoom animation and then closes the activity.
		case R.string.yixin_client_inavailable:
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75f);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.type_layout);
		postion=getIntent().getIntExtra("position", 0);
		initview();
	}

}
