/*
 * Drives Robolectric activities the way a user would, then reads back titles, tabs and dialogs for
 * assertions. Each action that starts background loading is followed by settle, which alternates
 * advancing the paused main looper with short real sleeps so work on other threads can post its
 * results back. openPager goes through tapDashboardItem, so it depends on the dashboard's item
 * list and on the intent the dashboard starts.
 */
package com.evvevia.industries24h;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evvevia.industries24h.pager.PagerActivity24h;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: opens screens the way the app does and reads what they show.
 */
public class Screens {

    /** Runs the main thread until the background loads have answered. */
    public static void settle() {
        // 30 rounds of 100 ms looper time and 20 ms real time give 3 s of simulated time and at
        // least 0.6 s of wall time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives other threads time to finish and post to the main looper
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** Draws the screen, which steps its animations (such as the drawer's), and settles. */
    public static void drawFrames(Activity activity) {
        settle();
        // A 1x1 bitmap is enough, because only the draw pass matters and not the pixels.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Opens the dashboard and taps its item at position, as a user does. */
    public static Intent tapDashboardItem(int position) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Expects a ListView as the first child of the content view; any other view fails the
        // cast.
        ListView items = (ListView) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        // Passes no view and uses the position as the id as well.
        items.performItemClick(null, position, position);
        // The intent the tap started, or null if it started nothing.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Opens the pager of the dashboard's first item. */
    public static ActivityController<PagerActivity24h> openPager() {
        // Starts the pager with the same intent the dashboard launched, so the pager gets the
        // extras the app gives it.
        ActivityController<PagerActivity24h> pager = Robolectric.buildActivity(PagerActivity24h.class, tapDashboardItem(0)).setup();
        settle();
        return pager;
    }

    public static void tapDrawerItem(PagerActivity24h pager, int position) {
        ListView drawer = pager.findViewById(R.id.left_drawer);
        // Passes a freshly built row and the adapter's own id for that position, as the drawer's
        // click listener receives them.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, drawer.getAdapter().getItemId(position));
        settle();
    }

    /** The titles of the dialogs on screen. */
    public static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.alertTitle);
            // Shown dialogs stay in the shadow's list after they are dismissed, so isShowing
            // filters them out. Dialogs with an empty title, such as the progress spinner, are
            // skipped.
            if (dialog.isShowing() && title != null && title.getText().length() > 0)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    public static CharSequence subtitle(PagerActivity24h pager) {
        return pager.getSupportActionBar().getSubtitle();
    }

    public static String tabs(PagerActivity24h pager) {
        ViewPager tabs = pager.findViewById(R.id.pager_tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++)
            titles.append(i > 0 ? "," : "").append(tabs.getAdapter().getPageTitle(i));
        return titles.toString();
    }

    /** Selects the action-bar item of that title, as a tap on it does. */
    public static void clickMenu(PagerActivity24h pager, String title) {
        Toolbar toolbar = pager.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            // contentEquals compares text regardless of CharSequence type, so a styled title still
            // matches.
            if (title.contentEquals(item.getTitle())) {
                // Calls the handler directly rather than tapping, so an item in the overflow is
                // reached too.
                pager.onOptionsItemSelected(item);
                return;
            }
        }
        // Throws so that a test cannot pass when the item is absent.
        throw new AssertionError("No menu item " + title);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first, checking each parent before its children, and returns the first
        // match or null.
        if (type.isInstance(root))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

}
