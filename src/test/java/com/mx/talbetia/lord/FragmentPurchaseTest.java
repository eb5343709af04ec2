/*
 * Drives the VIP goods tab of HomeActivity against the test shop server from ShopServerTest. It
 * checks the first page, paging on scroll, the failure notice, pull-to-refresh and the list/grid
 * switch. The server's goods come in pages of five, five and two, so the shared list grows 5, 10,
 * 12.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store4247.R;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FragmentPurchaseTest extends ShopServerTest {
    private HomeActivity activity;
    private ListView list;
    private GridView grid;
    private View notice;

    private void open() throws InterruptedException {
        activity = Robolectric.setupActivity(HomeActivity.class);
        list = (ListView) activity.findViewById(R.string.download_application);
        grid = (GridView) activity.findViewById(R.string.the_share);
        notice = activity.findViewById(R.string.order_dialog_message);
        // Either outcome ends the wait, so every test begins after the first request has ended,
        // and the stopped-server test can open the same way.
        await(() -> list.getAdapter() != null || notice.getVisibility() == View.VISIBLE);
    }

    private String name(AbsListView view, int position) {
        // Builds a fresh row view through the adapter instead of reading the list's children, so
        // rows off screen can be checked too.
        return ((TextView) view.getAdapter().getView(position, null, view).findViewById(R.id.goods_name)).getText().toString();
    }

    /** Scrolls to the end and lets the view come to rest, as a person's fling does. */
    private void scrollToEnd(AbsListView view) {
        // Selecting the last position and idling the main looper lays out the list's end before
        // the scroll listener hears the idle state.
        view.setSelection(view.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(view).getOnScrollListener().onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void drag(View view, float fromY, float toY) {
        // All four events share the down time t. The middle move lies halfway, so a drag from 20
        // to 400 first moves 190 pixels.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void openShowsTheFirstPage() throws Exception {
        open();
        assertEquals(5, Database.GOODS_VIP_LIST.size());
        // Five goods give six list positions, one more than the rows.
        assertEquals(6, list.getCount());
        assertEquals("Tea set", name(list, 0));
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void stoppedServerShowsToastAndNotice() throws Exception {
        server.stop();
        open();
        // With the server stopped, the first request fails and shows both the toast and the
        // notice.
        assertEquals("Could not reach the shop", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The switch button still works with no goods: the list's container stays visible here,
        // while the button image changes to single_pic.
        activity.findViewById(com.mx.store12740.R.id.right_single_double_row).performClick();
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        assertEquals(R.drawable.single_pic,
                shadowOf(activity.findViewById(com.mx.store12740.R.id.single_double_row).getBackground()).getCreatedFromResId());
    }

    @Test
    public void scrollingToTheEndPagesOnUntilNoneAreLeft() throws Exception {
        open();
        scrollToEnd(list);
        // The first scroll adds a second page of five, whose first good sits at position 5.
        await(() -> Database.GOODS_VIP_LIST.size() == 10);
        assertEquals("Headphones", name(list, 5));
        scrollToEnd(list);
        // The third page brings only two goods, for twelve.
        await(() -> Database.GOODS_VIP_LIST.size() == 12);
        scrollToEnd(list);
        // A scroll with nothing left shows the notice and leaves the list at twelve.
        await(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(12, Database.GOODS_VIP_LIST.size());
        // After the last page, a further scroll must not show the loading view again.
        View loading = activity.findViewById(R.string.call_service_failure);
        scrollToEnd(list);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        open();
        scrollToEnd(list);
        await(() -> Database.GOODS_VIP_LIST.size() == 10);
        // Back at the top, the list shows position 0, which the drag needs in order to count as a
        // pull.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = activity.findViewById(R.string.ios_version);
        // The 380-pixel drag reloads from the first page, so the list falls back from ten goods to
        // five and starts again with "Tea set".
        drag(pull, 20, 400);
        await(() -> Database.GOODS_VIP_LIST.size() == 5);
        assertEquals("Tea set", name(list, 0));
    }

    @Test
    public void rightButtonSwitchesListAndGrid() throws Exception {
        open();
        View button = activity.findViewById(com.mx.store12740.R.id.right_single_double_row);
        View image = activity.findViewById(com.mx.store12740.R.id.single_double_row);
        // The first click shows the grid's container in place of the list's and sets single_pic on
        // the button image. The second click reverses both and restores double_row_pic.
        button.performClick();
        assertEquals(View.GONE, ((View) list.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) grid.getParent()).getVisibility());
        assertEquals(R.drawable.single_pic, shadowOf(image.getBackground()).getCreatedFromResId());
        // Idling lays out the grid before it is scrolled. The grid reaches ten with the second
        // page, with no extra position like the list's.
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(grid);
        await(() -> grid.getCount() == 10);
        button.performClick();
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        assertEquals(R.drawable.double_row_pic, shadowOf(image.getBackground()).getCreatedFromResId());
    }
}
