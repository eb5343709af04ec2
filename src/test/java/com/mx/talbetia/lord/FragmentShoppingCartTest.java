/*
 * Drives the cart tab of HomeActivity against the test shop server. It covers rows, check boxes
 * and select-all with their totals, edit mode with deletes, the empty states and the way to
 * checkout. start puts a token into USER_MAP, builds the activity and taps the cart tab; every
 * view lookup then goes through the cart fragment at index 1. The first token's cart has three
 * rows: two goods at dprice 12.50, one at price 45.50, and three jifen goods at balance 40 and
 * price 5. That gives 6 goods, ¥85.50 and 120.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store12740.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.MyCheckOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class FragmentShoppingCartTest extends ShopServerTest {
    private HomeActivity activity;
    private View cart;
    private ListView rows;

    /** Starts the app with that token signed in, shows the cart tab and waits for the cart. */
    private void open(String token) throws InterruptedException {
        start(token);
        // The wait ends when either the list gets an adapter or the empty notice shows, so open
        // also serves carts that load nothing.
        await(() -> rows.getAdapter() != null || view(R.id.shopcar_noshoping).getVisibility() == View.VISIBLE);
    }

    private void start(String token) {
        if (token != null) {
            // A null token leaves USER_MAP as it is; the empty-cart test clears it first to run
            // with no token at all.
            Database.USER_MAP.put("token", token);
        }
        activity = Robolectric.setupActivity(HomeActivity.class);
        activity.findViewById(R.id.home_tab_cart).performClick();
        cart = ((ViewGroup) activity.findViewById(R.id.home_content)).getChildAt(1);
        rows = (ListView) cart.findViewById(R.id.shop_car_listview);
    }

    private View view(int id) {
        return cart.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper is idled before the tap so the list has laid out its children. It is idled again
     * afterwards so the recount has run before the totals are read.
     */
    private void tap(int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text is checked only for a shown total, so null may be passed for a hidden one.
     */
    private void assertTotals(String count, int priceShown, String price, int balanceShown, String balance) {
        assertEquals(count, text(R.id.shopcar_buy_num));
        assertEquals(priceShown, view(R.id.shopcar_price_title).getVisibility());
        assertEquals(balanceShown, view(R.id.shopcar_integral_title).getVisibility());
        if (priceShown == View.VISIBLE) {
            assertEquals(price, text(R.id.shopcar_sum_price));
        }
        if (balanceShown == View.VISIBLE) {
            assertEquals(balance, text(R.id.shopcar_sum_integral));
        }
    }

    @Test
    public void signedInCartShowsAllRowsSelectedWithTotals() throws Exception {
        open("t-alice");
        // Every row starts selected, including the one at position 2.
        assertEquals(3, rows.getCount());
        assertTrue(((CheckBox) view(R.id.shopcar_select_all)).isChecked());
        assertTotals("(6)", View.VISIBLE, "¥85.50", View.VISIBLE, "120");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(com.mx.store4247.R.id.shop_car_item_check)).isChecked());
    }

    @Test
    public void emptyCartWithoutRowsTokenOrServer() throws Exception {
        // The second token's cart has no rows: the notice shows, the bottom bar hides and the
        // shared list is empty rather than null.
        open("t-bob");
        assertEquals(View.VISIBLE, view(R.id.shopcar_noshoping).getVisibility());
        assertEquals(View.GONE, view(R.id.shopcar_bottom_lay).getVisibility());
        assertEquals(0, Database.SHOPCAR_LIST.size());

        // With USER_MAP cleared there is no token, and the test expects SHOPCAR_LIST to be null.
        Database.USER_MAP.clear();
        open(null);
        assertEquals(View.VISIBLE, view(R.id.shopcar_noshoping).getVisibility());
        assertNull(Database.SHOPCAR_LIST);

        // With the server stopped, the same notice shows in place of the list.
        server.stop();
        open("t-alice");
        assertEquals(View.VISIBLE, view(R.id.shopcar_noshoping).getVisibility());
        assertEquals(View.GONE, view(R.id.shop_car_listview).getVisibility());
    }

    @Test
    public void rowChecksAndSelectAllKeepTotalsInStep() throws Exception {
        // A phone account is stored under the key the app reads, so the cart's goods count is
        // saved under that account.
        RuntimeEnvironment.getApplication().getSharedPreferences("store_settings", 0).edit()
                .putString("phone_account", "13800000000").commit();
        open("t-alice");
        int check = com.mx.store4247.R.id.shop_car_item_check;
        tap(0, check);
        assertFalse(((CheckBox) view(R.id.shopcar_select_all)).isChecked());
        // Unchecking row 0 removes its two goods at 12.50: 6 - 2 = 4 goods and 85.50 - 25.00 =
        // 60.50. Row 2's balance stays at 120.
        assertTotals("(4)", View.VISIBLE, "¥60.50", View.VISIBLE, "120");
        // jifen 0 without dprice: price x count, no balance.
        tap(2, check);
        // Only row 1 is left: one good at 45.50 and no balance total.
        assertTotals("(1)", View.VISIBLE, "¥45.50", View.GONE, null);
        // jifen 0 with dprice: dprice x count.
        tap(0, check);
        tap(1, check);
        // Only row 0 is checked: 2 x 12.50 = 25.00.
        assertTotals("(2)", View.VISIBLE, "¥25.00", View.GONE, null);
        // jifen 1: balance x count to the balance total, price x count to the cash total.
        tap(0, check);
        tap(2, check);
        // Only row 2 is checked: 3 x 5.00 = 15.00 cash and 3 x 40 = 120 balance.
        assertTotals("(3)", View.VISIBLE, "¥15.00", View.VISIBLE, "120");

        // From a partial selection, select-all checks every row again; a second click clears all
        // rows and hides both totals.
        click(R.id.shopcar_select_all);
        assertTotals("(6)", View.VISIBLE, "¥85.50", View.VISIBLE, "120");
        click(R.id.shopcar_select_all);
        assertTotals("(0)", View.GONE, null, View.GONE, null);
        // The count stored under the phone account is 6, the full cart, even though nothing is
        // checked now.
        assertEquals(6, PreferenceHelper.getMyPreference().getSetting().getInt("13800000000", -1));
    }

    @Test
    public void editAndSelectAllWaitForTheCartToLoad() throws Exception {
        // Requests are held in a list instead of running, so the edit and select-all clicks happen
        // before the cart has loaded.
        ArrayList<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        start("t-alice");
        click(R.id.editor_btn);
        click(R.id.shopcar_select_all);
        // Running the held requests loads the cart. The early clicks left no mark: the button
        // still reads "Edit" and every row is selected.
        requests.forEach(Runnable::run);
        await(() -> rows.getAdapter() != null);
        assertEquals("Edit", text(R.id.editor_btn_text));
        assertTotals("(6)", View.VISIBLE, "¥85.50", View.VISIBLE, "120");
    }

    @Test
    public void editModeDeletesRowsAndRestoresTheSelection() throws Exception {
        open("t-alice");
        // Edit mode renames the button to "Done" and hides the bottom bar with the totals.
        click(R.id.editor_btn);
        assertEquals("Done", text(R.id.editor_btn_text));
        assertEquals(View.GONE, view(R.id.shopcar_bottom_lay).getVisibility());
        int delete = com.mx.store4247.R.id.shop_car_item_delete;
        // Deleting row 0 removes its two goods and shifts the other rows up; their check boxes
        // stay hidden in edit mode.
        tap(0, delete);
        assertEquals(2, rows.getCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(com.mx.store4247.R.id.shop_car_item_check).getVisibility());

        // Leaving edit mode keeps the remaining rows selected: 4 goods, 85.50 - 25.00 = 60.50, and
        // the 120 balance.
        click(R.id.editor_btn);
        assertEquals("Edit", text(R.id.editor_btn_text));
        assertEquals(View.VISIBLE, view(R.id.shopcar_bottom_lay).getVisibility());
        assertTotals("(4)", View.VISIBLE, "¥60.50", View.VISIBLE, "120");

        click(R.id.editor_btn);
        // The last row is deleted first and then the one left at position 0, so each index exists
        // when tapped. The emptied cart shows the notice.
        tap(1, delete);
        tap(0, delete);
        assertEquals(View.VISIBLE, view(R.id.shopcar_noshoping).getVisibility());
    }

    @Test
    public void buyNeedsASelectionAndOpensCheckout() throws Exception {
        open("t-alice");
        // The cart opens fully selected, so this first click clears the selection and buying is
        // refused with a toast.
        click(R.id.shopcar_select_all);
        click(R.id.shopcar_buy);
        assertEquals("Please select goods first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.shopcar_select_all);
        click(R.id.shopcar_buy);
        // Checkout gets the whole cart's figures: 85.5 cash, 120 balance and 6 goods as
        // sum_integral, with from set to "2".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCheckOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("from"));
        assertEquals(85.5f, intent.getFloatExtra("sum", 0), 0.001f);
        assertEquals(120, intent.getIntExtra("sum_balance", 0));
        assertEquals(6, intent.getIntExtra("sum_integral", 0));
    }

    @Test
    public void goShoppingShowsTheGoods() throws Exception {
        open("t-bob");
        View goods = ((ViewGroup) activity.findViewById(R.id.home_content)).getChildAt(0);
        // The goods fragment is hidden while the cart shows; go_shopping hides the cart and shows
        // the goods.
        assertEquals(View.GONE, goods.getVisibility());
        click(R.id.go_shopping);
        assertEquals(View.GONE, cart.getVisibility());
        assertEquals(View.VISIBLE, goods.getVisibility());
    }
}
