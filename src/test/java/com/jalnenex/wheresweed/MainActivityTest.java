package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDefaultTilesAndDrawerAndATileOpensItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.home_grid);
        assertEquals(5, grid.getChildCount());
        assertEquals("Dispensaries", text(grid, 0, R.id.home_grid_box_text));
        assertEquals("Map", text(grid, 4, R.id.home_grid_box_text));
        ListView drawer = activity.findViewById(R.id.side_drawer);
        assertEquals(7, drawer.getAdapter().getCount());
        assertEquals("Find", text(drawer, 0, R.id.side_drawer_row_text));
        assertEquals("Deliveries", text(drawer, 2, R.id.side_drawer_row_text));
        assertEquals("More", text(drawer, 4, R.id.side_drawer_row_text));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.app.baseUrl + "/deliveries.php?type=Android", shadowOf(activity.webView).getLastLoadedUrl());
    }

    static String text(android.view.ViewGroup list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
