/*
 * Sets up the toolbar of the current screen and keeps it as a static singleton that other code
 * reaches through get. init replaces the instance for each screen. The constructor colours the
 * toolbar from the structure's graphic properties, installs it as the support action bar and sets
 * the structure name as title. setMenuEnable locks or unlocks the drawer and shows the home button
 * to match.
 */
package com.evvevia.industries24h.pager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.R;

import it.zenvetra.datamodel24h.Structure;

/**
 * The toolbar of the screen in front, in the structure's colours, with the app name as title.
 */
public class ActionBar24h {

    /**
     * Holds only the last screen passed to init; get returns null until init has run once.
     */
    private static ActionBar24h instance;
    private final AppCompatActivity activity;
    private final Toolbar toolbar;
    private boolean sideMenuEnabled;

    private ActionBar24h(AppCompatActivity activity, boolean showTitle) {
        this.activity = activity;
        Structure structure = MainApplication.getService().getData().getStructure();
        // init must run after the activity has set a layout containing R.id.toolbar, or this is
        // null.
        toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(structure.getGrafixProperties().getTopActionBarColor());
        toolbar.setTitleTextColor(structure.getGrafixProperties().getTopActionBarTextColor());
        toolbar.setSubtitleTextColor(structure.getGrafixProperties().getTopActionBarTextColor());
        // Must precede getSupportActionBar, which returns the toolbar's action bar only once it is
        // installed.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
        // Without a name, the toolbar keeps whatever title it had.
        if (structure.getName() != null)
            toolbar.setTitle(structure.getName());
    }

    public static void init(AppCompatActivity activity, boolean showTitle) {
        instance = new ActionBar24h(activity, showTitle);
    }

    public static ActionBar24h get() {
        return instance;
    }

    public void setActionBarSubtitle(String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    /**
     * With the side menu on, the drawer opens from the toolbar's home button; off, it stays closed.
     */
    public void setMenuEnable(boolean enable, DrawerLayout drawerLayout) {
        sideMenuEnabled = enable;
        // LOCK_MODE_LOCKED_CLOSED also stops the swipe gesture from opening the drawer.
        drawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Last value passed to setMenuEnable; false before any call.
     */
    public boolean isSideMenuEnabled() {
        return sideMenuEnabled;
    }
}
