/*
 * Walks the app under Robolectric from its launch activity through each screen it opens, and
 * prints what each screen shows to standard output. start builds the first activity and then
 * loops. In each pass settle lets looper tasks and background work run, and print dumps the action
 * bar, dashboard list, drawer, tabs, open dialogs and latest toast. The next started intent then
 * becomes the next activity; on the dashboard, when nothing was started, it is the intent that a
 * tap on its first pager item starts. The walk ends when no intent with a component remains, and
 * the last window can then be drawn into a PNG. texts and text turn adapter rows and views into
 * strings.
 */
package com.evvevia.industries24h;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import it.zenvetra.datamodel24h.DoAction;
import it.zenvetra.datamodel24h.ListItem;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (see README): starts the app from its launcher under Robolectric,
 * follows every screen it opens and prints what each shows. -Dharness.screenshot=FILE.png saves
 * the last screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    @Test
    public void start() throws Exception {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views exist and are laid out before anything is printed or drawn.
        Activity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        while (true) {
            settle();
            print(activity);
            // The application shadow records activities started from any activity, and this call
            // removes the one it returns, so each intent is followed once; null means nothing new
            // was started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // When the dashboard has started nothing itself, the harness taps for it; on any other
            // screen a missing intent ends the walk.
            if (next == null && activity instanceof DashboardActivity)
                next = tapFirstPagerItem((DashboardActivity) activity);
            // An intent without an explicit component, such as an implicit view intent, cannot be
            // built into an activity class here, so the walk stops on the current screen.
            if (next == null || next.getComponent() == null)
                break;
            // The class name is loaded by reflection and must be an Activity subclass, or
            // asSubclass throws; passing the intent gives the new activity its extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The empty default means a screenshot is written only when the system property is set.
        String screenshot = System.getProperty("harness.screenshot", "");
        if (!screenshot.isEmpty()) {
            View root = activity.getWindow().getDecorView().getRootView();
            // The bitmap takes the decor view's laid-out size; createBitmap throws if either side
            // is zero, which happens when the window was never measured.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode on the class makes this draw real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                // PNG is lossless, so the quality value of 100 is ignored by the compressor.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + screenshot);
        }
    }

    /** Taps the dashboard's first item that opens a pager, as a user would. */
    private static Intent tapFirstPagerItem(DashboardActivity dashboard) {
        // Index i is used both in the service data and as the list position, so the two orders
        // must match.
        ArrayList<ListItem> items = dashboard.getService().getData().getDashboard().getItems();
        // The first child of the content root is cast to an AdapterView; if the dashboard layout
        // were different, this line would throw ClassCastException.
        AdapterView<?> list = (AdapterView<?>) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getDoAction().getType() == DoAction.ActionType.OPENPAGER) {
                System.out.println("tap: " + items.get(i).getTitle());
                // A null view with position and id both i runs the list's item-click listener, and
                // the intent it starts is read back at once.
                list.performItemClick(null, i, i);
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        return null;
    }

    /** Lets the background loads answer and the main thread run what they post. */
    private static void settle() throws InterruptedException {
        // Forty rounds advance the main looper 4 seconds in simulated time and take about 2
        // seconds of real time. Each sleep gives background threads time to post results, which
        // the next idleFor then runs.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        // Only AppCompat activities have a support action bar; for any other activity no title
        // line is printed.
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null)
            System.out.println("title: " + bar.getTitle() + (bar.getSubtitle() != null ? " / " + bar.getSubtitle() : ""));
        View content = activity.findViewById(android.R.id.content);
        if (activity instanceof DashboardActivity)
            System.out.println("items: " + texts(((AdapterView<?>) ((ViewGroup) content).getChildAt(0)).getAdapter()));
        // findViewById returns null when the layout has no drawer, so the drawer line is printed
        // only for screens that have R.id.left_drawer.
        View drawer = activity.findViewById(R.id.left_drawer);
        if (drawer != null)
            System.out.println("drawer items: " + texts(((AdapterView<?>) drawer).getAdapter()));
        ViewPager tabs = activity.findViewById(R.id.pager_tabs);
        if (tabs != null && tabs.getAdapter() != null) {
            StringBuilder titles = new StringBuilder();
            // The current tab is wrapped in brackets. With titles A and B and current item 1, the
            // loop builds "A [B] ", and trim prints "A [B]".
            for (int i = 0; i < tabs.getAdapter().getCount(); i++)
                titles.append(i == tabs.getCurrentItem() ? "[" : "").append(tabs.getAdapter().getPageTitle(i))
                        .append(i == tabs.getCurrentItem() ? "]" : "").append(' ');
            System.out.println("tabs: " + titles.toString().trim());
        }
        // The shown-dialog record is filtered by isShowing, so only dialogs still open are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                System.out.println("dialog: " + text(dialog.findViewById(R.id.alertTitle)) + " - " + text(dialog.findViewById(android.R.id.message)));
        // The latest toast is never reset during the walk, so once a toast has appeared, its text
        // is printed again for every later screen.
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("message: " + ShadowToast.getTextOfLatestToast());
    }

    private static String texts(Adapter adapter) {
        StringBuilder texts = new StringBuilder();
        // A null adapter gives an empty string. getView is called with no convertView and no
        // parent, so every row is inflated fresh.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            texts.append(i > 0 ? ", " : "").append(text(adapter.getView(i, null, null)));
        return texts.toString();
    }

    private static String text(View view) {
        // A row whose root is not a TextView, such as a layout that wraps one, prints as empty.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
