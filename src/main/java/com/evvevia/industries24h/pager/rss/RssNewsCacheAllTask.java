/*
 * A Thread whose run downloads, in turn, the feed of each LIST tab in appTabs, including hidden
 * tabs and the tabs of every side-menu item, then sets the ALL_CACHE_EXECUTED preference. The
 * first exception ends the loop, so later tabs are skipped and the flag stays unset. The static
 * download is shared with PagerTabsFragment.load. It fetches the feed bytes, pulls title,
 * description and link out of item elements, and stores the list by tab id.
 */
package com.evvevia.industries24h.pager.rss;

import android.util.Xml;

import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.pager.PagerActivity24h;

import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.ListItem;
import it.zenvetra.smartisutilities.LogUtils;
import it.zenvetra.smartisutilities.StorageUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * Downloads the RSS feed of every LIST tab into the cache on a background thread; once all are
 * in, ALL_CACHE_EXECUTED is set.
 */
public class RssNewsCacheAllTask extends Thread {

    private final AppTabs appTabs;

    public RssNewsCacheAllTask(AppTabs appTabs) {
        this.appTabs = appTabs;
    }

    @Override
    public void run() {
        try {
            for (AppTab tab : appTabs.getTabs())
                if (tab.getType() == AppTab.TabType.LIST)
                    download(tab);
            StorageUtils.saveInAppPreferences(MainApplication.getApplication(), Boolean.class, true, PagerActivity24h.ALL_CACHE_EXECUTED);
        } catch (Exception e) {
            LogUtils.log("RssNewsCacheAllTask", "Feeds not cached: " + e);
        }
    }

    /**
     * Downloads and parses the tab's feed (its item elements' title, description, link) and
     * caches the items.
     */
    public static ArrayList<ListItem> download(AppTab tab) throws Exception {
        byte[] feed = MainApplication.getApplication().getRetrofitService().download(tab.getUrl());
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(new ByteArrayInputStream(feed), null);
        ArrayList<ListItem> items = new ArrayList<>();
        String title = null, description = null, link = null;
        boolean inItem = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // Each item start clears the fields, so a child missing from one item is null
                // rather than the previous item's value.
                if (name.equals("item")) {
                    inItem = true;
                    title = description = link = null;
                } else if (inItem && name.equals("title")) {
                    title = parser.nextText();
                } else if (inItem && name.equals("description")) {
                    description = parser.nextText();
                } else if (inItem && name.equals("link")) {
                    link = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                inItem = false;
                items.add(new ListItem(title, description, link));
            }
        }
        // The new list replaces the tab's cached one, and this runs on the calling thread.
        MainApplication.getService().getData().setRss(tab.getId(), items);
        return items;
    }
}
