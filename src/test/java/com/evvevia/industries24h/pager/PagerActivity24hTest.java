/*
 * Checks how the pager screen builds itself from the served side menu: its drawer, subtitle, tabs
 * and toolbar menu for the first or requested item. It also covers switching items from the
 * drawer, the order of back presses, recreation with the server stopped, and opening with no
 * server at all. Each test prepares the Backend rule, usually stores the startup data, and opens
 * the pager through Screens.openPager.
 */
package com.evvevia.industries24h.pager;

import static com.evvevia.industries24h.Screens.drawFrames;
import static com.evvevia.industries24h.Screens.find;
import static com.evvevia.industries24h.Screens.openPager;
import static com.evvevia.industries24h.Screens.settle;
import static com.evvevia.industries24h.Screens.subtitle;
import static com.evvevia.industries24h.Screens.tapDrawerItem;
import static com.evvevia.industries24h.Screens.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.evvevia.industries24h.Backend;
import com.evvevia.industries24h.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagerActivity24hTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void opensTheFirstItemWithItsTabsAndMenuThenAnotherFromTheDrawer() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        ListView drawer = pager.findViewById(R.id.left_drawer);
        assertEquals(2, drawer.getAdapter().getCount());
        assertEquals("Latest news", subtitle(pager));
        assertEquals("Headlines,About", tabs(pager));
        Toolbar toolbar = pager.findViewById(R.id.toolbar);
        assertEquals("refresh and the five right-menu items", 6, toolbar.getMenu().size());
        assertEquals("Tabs", toolbar.getMenu().getItem(1).getTitle().toString());

        // The second drawer item has its own tabs and only three toolbar entries, so the menu must
        // be rebuilt when the item changes.
        tapDrawerItem(pager, 1);
        assertEquals("Markets", subtitle(pager));
        assertEquals("Prices,Standing", tabs(pager));
        assertEquals(3, toolbar.getMenu().size());
    }

    @Test
    public void opensAnItemWithNoTitle() throws Exception {
        // With the second side item's title removed, the subtitle must be null rather than empty,
        // and that item's tabs must still load.
        backend.edit("sidemenu_news.json", json -> json.getAsJsonArray("sideMenuItems").get(1).getAsJsonObject()
                .remove("title")).start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        tapDrawerItem(pager, 1);
        assertNull(subtitle(pager));
        assertEquals("Prices,Standing", tabs(pager));
    }

    @Test
    public void opensTheRequestedMenuItem() throws Exception {
        // An idMenuItem of "2" in the first dashboard item's params must open the pager on Markets
        // instead of the first side item.
        backend.edit("dashboard.json", json -> json.getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonObject("doAction").getAsJsonObject("params").addProperty("idMenuItem", "2")).start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        assertEquals("Markets", subtitle(pager));
        assertEquals("Prices,Standing", tabs(pager));
    }

    @Test
    public void backPopsTheSecondLevelThenOpensTheDrawerThenLeaves() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        ViewPager tabs = pager.findViewById(R.id.pager_tabs);
        // find takes the first ListView under the ViewPager, the first tab's list. Tapping its row
        // 0 must push one back-stack entry.
        ListView news = find(tabs, ListView.class);
        assertEquals(2, news.getAdapter().getCount());
        news.performItemClick(null, 0, 0);
        settle();
        assertEquals(1, pager.getSupportFragmentManager().getBackStackEntryCount());

        pager.onBackPressed();
        settle();
        assertEquals(0, pager.getSupportFragmentManager().getBackStackEntryCount());
        DrawerLayout drawerLayout = pager.findViewById(R.id.drawer_layout);
        assertFalse(drawerLayout.isDrawerOpen(pager.findViewById(R.id.left_drawer)));

        // The second back press, with no fragment left to pop, must open the drawer without
        // finishing the activity; the check runs after drawFrames.
        pager.onBackPressed();
        drawFrames(pager);
        assertTrue(drawerLayout.isDrawerOpen(pager.findViewById(R.id.left_drawer)));
        assertFalse(pager.isFinishing());

        pager.onBackPressed();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void aRotationBringsBackTheSameItemFromThePagerCache() throws Exception {
        backend.start().storeStartupData();
        ActivityController<PagerActivity24h> controller = openPager();
        tapDrawerItem(controller.get(), 1);
        // The server is stopped before recreate, so the restored item, its drawer and its three
        // menu entries must come from cached data alone.
        backend.stop();

        controller.recreate();
        settle();
        PagerActivity24h pager = controller.get();
        assertEquals("Prices,Standing", tabs(pager));
        assertEquals(2, ((ListView) pager.findViewById(R.id.left_drawer)).getAdapter().getCount());
        assertEquals(3, ((Toolbar) pager.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void aBackendDownWithNoCacheIsAnIrreversibleError() throws Exception {
        // Only the startup data is stored and the server is never started. The loading flag must
        // still end false, no tabs fragment may be attached, and the drawer layout must remain.
        backend.storeStartupData();
        PagerActivity24h pager = openPager().get();
        assertFalse(PagerActivity24h.loadingPagerInProgress);
        assertNull(pager.getSupportFragmentManager().findFragmentByTag("PagerTabsFragment"));
        assertNotNull(pager.findViewById(R.id.drawer_layout));
    }
}
