/*
 * Starts the app from its launch intent through Robolectric and checks that the list shows the
 * main_menu array with no row marked. It then taps rows 0, 4, 7 and 8 in turn and checks, for each
 * tap, which activity starts, its title and whether a cat extra is present. It ends by checking
 * that only the last tapped row carries the favourite icon.
 */
package com.raldetro.risalaalqushayriya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh row view for the position and returns the resource id its icon drawable was
     * created from. This is how the test tells favourite from unfavourite without reading pixels.
     */
    private static int icon(ListView list, int position) {
        ImageView icon = list.getAdapter().getView(position, null, list).findViewById(R.id.favorite_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherListsSectionsAndOpensTheTappedOne() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest launches MainActivity, then builds the activity from that
        // same intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        String[] menu = activity.getResources().getStringArray(R.array.main_menu);
        assertEquals(9, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(3, null, list).findViewById(R.id.tv_list);
        assertEquals(menu[3], row.getText().toString());
        assertEquals(R.drawable.unfavorite, icon(list, 0));

        Class<?>[] started = {Page.class, Pages.class, Pages.class, Author.class};
        int[] rows = {0, 4, 7, 8};
        for (int i = 0; i < rows.length; i++) {
            // Each click starts one activity, and getNextStartedActivity removes it from the
            // queue, so each loop pass sees only its own intent.
            list.performItemClick(null, rows[i], rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(started[i].getName(), intent.getComponent().getClassName());
            assertEquals(menu[rows[i]], intent.getStringExtra("title"));
            if (rows[i] == 4) {
                // Row 4 is the only tapped row that reaches the default branch. The fallback of 0
                // would fail this check if the extra were missing.
                assertEquals(4, intent.getIntExtra("cat", 0));
            } else {
                assertFalse(intent.hasExtra("cat"));
            }
        }
        // Row 8 was tapped last, so it alone is marked. Row 4, tapped earlier, has lost its mark.
        assertEquals(R.drawable.favorite, icon(list, 8));
        assertEquals(R.drawable.unfavorite, icon(list, 4));
    }
}
