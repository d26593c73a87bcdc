/*
 * Checks where the launch activity sends the user, depending on what the Backend rule serves. With
 * two dashboard items it opens the dashboard, with a single item it opens that item's pager
 * directly, and with nothing served it shows an error dialog.
 */
package com.evvevia.industries24h;

import static com.evvevia.industries24h.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evvevia.industries24h.pager.PagerActivity24h;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * The activity goes through its full lifecycle and then settles, so the startup loading has
     * answered before any assertion runs.
     */
    private static StartupActivity launch() {
        StartupActivity launcher = Robolectric.buildActivity(StartupActivity.class).setup().get();
        settle();
        return launcher;
    }

    @Test
    public void twoDashboardItemsOpenTheDashboard() throws Exception {
        backend.start();
        StartupActivity launcher = launch();
        assertEquals(DashboardActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The launcher must also close itself after handing over to the dashboard.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aSingleDashboardItemOpensItsPagerStraightAway() throws Exception {
        // The edit removes the second dashboard item before the server starts. The pager intent
        // must then carry the remaining item's pager id and side-menu file as extras.
        backend.edit("dashboard.json", json -> json.getAsJsonArray("items").remove(1)).start();
        Intent pager = shadowOf(launch()).getNextStartedActivity();
        assertEquals(PagerActivity24h.class.getName(), pager.getComponent().getClassName());
        assertEquals("news", pager.getStringExtra(PagerActivity24h.ARGS_ID_PAGER));
        assertEquals("sidemenu_news.json", pager.getStringExtra(PagerActivity24h.ARGS_URL_SIDE_MENU));
    }

    @Test
    public void noServerAndNoCacheShowTheErrorMessage() {
        StartupActivity launcher = launch();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(launcher.getString(R.string.generic_error), message.getText().toString());
    }
}
