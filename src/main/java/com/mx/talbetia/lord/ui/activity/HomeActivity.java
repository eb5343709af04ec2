/*
 * Builds the two tab fragments once and adds both to one container. It switches between them by
 * showing one and hiding the other, so each keeps its state while hidden. The cart fragment gets
 * this activity as its listener, so it can switch tabs through the same method the tab buttons
 * call.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mx.store4247.R;

/**
 * The launcher: VIP goods at position 0 and the shopping cart at position 1, one tab button each.
 */
public class HomeActivity extends BaseActivity implements FragmentShoppingCart.ShoppingCartClickListener {
	/** The title-bar colour of the screens that draw their own. */
	public static int TITLE_COLOR = 0xffe53935;
	private Fragment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		FragmentShoppingCart cart = FragmentShoppingCart.newInstance(1);
		cart.setShoppingCartClickListener(this);
		fragments = new Fragment[] { FragmentPurchase.newInstance(0), cart };
		// Both fragments go into home_content in this order, so the container's children are the
		// goods at index 0 and the cart at index 1; the cart starts hidden.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.home_content, fragments[0])
				.add(R.id.home_content, fragments[1])
				.hide(fragments[1])
				.commit();
		findViewById(R.id.home_tab_goods).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShoppingCartClick(0);
			}
		});
		findViewById(R.id.home_tab_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShoppingCartClick(1);
			}
		});
	}

	/** Shows the fragment at position and hides the other. */
	@Override
	public void onShoppingCartClick(int position) {
		// position must be 0 or 1, since 1 - position names the other fragment.
		getSupportFragmentManager().beginTransaction()
				.show(fragments[position])
				.hide(fragments[1 - position])
				.commit();
	}
}
