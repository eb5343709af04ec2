/*
 * Watches touches above its first child, which must be an AbsListView. A press records where it
 * started and whether the list was at the top. A later downward move past the touch slop takes the
 * gesture from the list, and the release measures the drag in dp to decide on a refresh.
 * refreshing stays set from the listener call until the host calls onHeaderRefreshComplete, so
 * pulls in between do nothing.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a list or grid. A downward drag begun while it shows its first row at the top, and
 * released past a small distance, asks the listener to refresh once, until
 * onHeaderRefreshComplete.
 */
public class NewPullToRefreshView extends LinearLayout {
	private static final int REFRESH_DISTANCE_DP = 60;
	private final int touchSlop;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private float downY;
	private boolean pulling;
	private boolean refreshing;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	private boolean atTop() {
		AbsListView list = (AbsListView) getChildAt(0);
		View first = list.getChildAt(0);
		// An empty list counts as at the top. Otherwise the first visible row must be position 0,
		// with its top not above the list's top padding.
		return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = atTop();
		}
		// Only moves can pass this test, so a press or a tap still reaches the list. Once it
		// returns true, the rest of the gesture comes to onTouchEvent.
		return pulling && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			// Converting to dp keeps the threshold the same across densities: 380 pixels at
			// density 2 is 190 dp, past the 60 needed.
			float distance = (event.getY() - downY) / getResources().getDisplayMetrics().density;
			if (pulling && !refreshing && distance > REFRESH_DISTANCE_DP && onHeaderRefreshListener != null) {
				refreshing = true;
				onHeaderRefreshListener.onHeaderRefresh(this);
			}
			pulling = false;
		}
		// Returning true keeps the gesture's events coming here until the release.
		return true;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}
}
