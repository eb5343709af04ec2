/*
 * Runs WarrantyCardActivity against the ShopServer: open puts a token in Database.USER_MAP, builds
 * the activity and waits for the request to settle. The tests then check the rendered card rows,
 * the no-card fallback for an empty reply or an unreachable server, the repair log that expands
 * and folds, and the close control.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store12740.R;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.activity.WarrantyCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WarrantyCardActivityTest extends ShopServerTest {
    private WarrantyCardActivity activity;
    private ListView cards;

    private void open(String token) throws InterruptedException {
        Database.USER_MAP.put("token", token);
        activity = Robolectric.buildActivity(WarrantyCardActivity.class,
                new Intent().putExtra("from", "myactivity")).setup().get();
        cards = (ListView) activity.findViewById(R.id.result_bxk_listview);
        // Either outcome ends the wait, so an empty or failed reply returns at once instead of
        // running into the ten-second timeout.
        await(() -> cards.getAdapter() != null || activity.findViewById(R.id.no_warranty_card).getVisibility() == View.VISIBLE);
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private int icon(View card) {
        // Compares by the resource id that Robolectric records the ImageView's drawable was
        // created from, since two loads of one resource are distinct objects.
        return shadowOf(((ImageView) card.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheUsersCards() throws Exception {
        open("t-alice");
        assertEquals(2, cards.getCount());
        View card = cards.getChildAt(0);
        assertEquals("Rice cooker", text(card, R.id.product_name));
        assertEquals("RC-2201-0042", text(card, R.id.product_labeling));
        assertEquals("2026-03-02", text(card, R.id.starting_time));
        // The tab between number and unit is part of the expected text.
        assertEquals("12\tmonths", text(card, R.id.warranty_time));
        assertEquals("Two-year motor cover", text(card, R.id.product_description));
        assertEquals(com.mx.store4247.R.drawable.offline, icon(card));
        assertEquals("6\tmonths", text(cards.getChildAt(1), R.id.warranty_time));
        assertEquals(com.mx.store4247.R.drawable.online, icon(cards.getChildAt(1)));
    }

    @Test
    public void noCardsOrNoServerShowTheNoCardButton() throws Exception {
        open("t-bob");
        // t-bob's request yields no cards, so the list must stay GONE and only the no-card view
        // shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_warranty_card).getVisibility());
        assertEquals(View.GONE, cards.getVisibility());

        // With the server stopped the request cannot connect, and the same fallback view must show
        // along with a toast.
        server.stop();
        open("t-alice");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_warranty_card).getVisibility());
        assertEquals("Could not reach the shop", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordTitleExpandsTheRepairLogAndHideFoldsIt() throws Exception {
        open("t-alice");
        View card = cards.getChildAt(0);
        LinearLayout log = (LinearLayout) card.findViewById(R.id.have_record);
        // Two clicks in a row must leave the log open, so the title only expands it and folding is
        // left to but_hidden.
        card.findViewById(R.id.warranty_record).performClick();
        card.findViewById(R.id.warranty_record).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.warranty_record_lay).getVisibility());
        assertEquals(2, log.getChildCount());
        assertEquals("2026-09-30", text(log.getChildAt(1), R.id.record_warranty_time));
        assertEquals("Heating plate cleaned", text(log.getChildAt(1), R.id.record_warranty_describe));

        // After folding, the title text must read Repair record.
        card.findViewById(R.id.but_hidden).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.warranty_record_lay).getVisibility());
        assertEquals("Repair record", text(card, R.id.warranty_record));

        // The second card has no repairs, so its log gets a single placeholder row instead of
        // records.
        View empty = cards.getChildAt(1);
        empty.findViewById(R.id.warranty_record).performClick();
        LinearLayout none = (LinearLayout) empty.findViewById(R.id.have_record);
        assertEquals(1, none.getChildCount());
        assertEquals("No repair record", text(none.getChildAt(0), R.id.no_record_warranty));
    }

    @Test
    public void backButtonClosesTheScreen() throws Exception {
        open("t-bob");
        // Closing must work even when only the no-card view is showing, as for t-bob.
        activity.findViewById(com.mx.store4247.R.string.yixin_client_inavailable).performClick();
        assertTrue(activity.isFinishing());
    }
}
