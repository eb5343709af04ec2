/*
 * Drives TypeActivity over a two-level category tree in Database.TYPE_LIST: the intent's position
 * picks one entry, whose children fill the left list, and the selected left category's children
 * fill the right list. Clicking a leaf, or a category with no children, must start
 * CommonGoodsListActivity for that category.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store12740.R;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.activity.CommonGoodsListActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.TypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {
    private TypeActivity activity;

    private HashMap<String, ArrayList<LinkedHashTreeMap<String, Object>>> entry(String children) {
        HashMap<String, ArrayList<LinkedHashTreeMap<String, Object>>> entry = new HashMap<>();
        entry.put("children", (ArrayList<LinkedHashTreeMap<String, Object>>) JsonHelper.fromJson(children));
        return entry;
    }

    /**
     * Idles first so the adapter has laid out its rows; getChildAt returns a visible row, so
     * position must be a row on screen.
     */
    private String name(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /**
     * Consumes the intent the last click started; the default of -1 makes a missing from extra
     * fail the check, and cid must arrive as a string although the JSON id is a number.
     */
    private void assertOpens(String name, String cid) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(0, intent.getIntExtra("from", -1));
        assertEquals(cid, intent.getStringExtra("cid"));
    }

    @Test
    public void browsesTwoLevelsAndOpensGoodsLists() {
        // TYPE_LIST is static, so each run builds a new list rather than adding to another test's.
        Database.TYPE_LIST = new ArrayList<>();
        // Entry 0 is only filler, so opening with position 1 proves the activity indexes TYPE_LIST
        // by that extra.
        Database.TYPE_LIST.add(entry("[{\"name\":\"Food\",\"id\":1,\"children\":[]}]"));
        Database.TYPE_LIST.add(entry("[{\"name\":\"Kitchen\",\"id\":20,\"children\":["
                + "{\"name\":\"Pots\",\"id\":21},{\"name\":\"Knives\",\"id\":22}]},"
                + "{\"name\":\"Garden\",\"id\":30,\"children\":[{\"name\":\"Seeds\",\"id\":31}]},"
                + "{\"name\":\"Gift cards\",\"id\":40,\"children\":[]},{\"name\":\"Tickets\",\"id\":50}]"));
        activity = Robolectric.buildActivity(TypeActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        // The cast fails the test if this view's background is not a ColorDrawable.
        assertEquals(HomeActivity.TITLE_COLOR, ((ColorDrawable) activity.findViewById(
                com.mx.store4247.R.string.website).getBackground()).getColor());
        ListView left = (ListView) activity.findViewById(R.id.left_listview);
        ListView right = (ListView) activity.findViewById(R.id.right_listview);
        // At start the first left category, Kitchen, is selected, so the right list shows its two
        // children in JSON order.
        assertEquals(4, left.getCount());
        assertEquals("Kitchen", name(left, 0));
        assertEquals(2, right.getCount());
        assertEquals("Knives", name(right, 1));

        // Clicking Garden at position 1 swaps the right list to its single child and colours that
        // row little_red_color, while Kitchen's row loses it.
        left.performItemClick(left.getChildAt(1), 1, 1);
        assertEquals(1, right.getCount());
        assertEquals("Seeds", name(right, 0));
        int red = activity.getResources().getColor(com.mx.store4247.R.color.little_red_color);
        assertEquals(red, ((TextView) left.getChildAt(1)).getCurrentTextColor());
        assertTrue(red != ((TextView) left.getChildAt(0)).getCurrentTextColor());

        right.performItemClick(right.getChildAt(0), 0, 0);
        assertOpens("Seeds", "31");
        // Gift cards has an empty children array and Tickets no children key at all; both must
        // open a goods list straight from the left list.
        left.performItemClick(left.getChildAt(2), 2, 2);
        assertEquals(0, right.getCount());
        assertOpens("Gift cards", "40");
        left.performItemClick(left.getChildAt(3), 3, 3);
        assertOpens("Tickets", "50");

        activity.findViewById(com.mx.store4247.R.string.yixin_client_inavailable).performClick();
        assertTrue(activity.isFinishing());
    }
}
