/*
 * Fetches a pager's side menu and tabs on a new background thread. The long-term cache is used
 * when it holds the pager and is not older than lastUpdateOnServer; otherwise both are downloaded
 * and stored first. Whatever the cache then holds is posted to the main thread. There the Callback
 * gets either appIrreversibleError, or the two pagerDataLoaded calls followed by onPagerLoaded.
 * resetPagerCache clears a pager's stored data.
 */
package com.evvevia.industries24h.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvevia.industries24h.MainApplication;

import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.SideMenu;
import it.zenvetra.datamodel24h.SideMenuItem;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;
import it.zenvetra.service24h.retrofit.service.RetrofitService;
import it.zenvetra.service24h.retrofit.service.ServiceException;
import it.zenvetra.smartisutilities.LogUtils;

import java.util.ArrayList;

/**
 * Loads a pager's side menu and tabs, from the cache while it is as new as lastUpdateOnServer,
 * else from the backend (the cache stays the fallback), on a background thread; answers on the
 * main thread.
 */
public class PagerCacheManager {

    private final String idPager;
    private final String urlAppTabs;
    private final String urlSideMenu;
    private final String defaultMenuItem;
    /**
     * Server timestamp compared with the cached pager time; null means any cached data is
     * accepted.
     */
    private final Long lastUpdateOnServer;

    public PagerCacheManager(String idPager, String urlAppTabs, String urlSideMenu, String defaultMenuItem) {
        // Without a server time, the cache is used whenever it holds the pager.
        this(idPager, urlAppTabs, urlSideMenu, defaultMenuItem, null);
    }

    public PagerCacheManager(String idPager, String urlAppTabs, String urlSideMenu, String defaultMenuItem, Long lastUpdateOnServer) {
        this.idPager = idPager;
        this.urlAppTabs = urlAppTabs;
        this.urlSideMenu = urlSideMenu;
        this.defaultMenuItem = defaultMenuItem;
        this.lastUpdateOnServer = lastUpdateOnServer;
    }

    public void execute(Callback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread calls
        // execute.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            CacheLongTerm data = MainApplication.getService().getData();
            Long pagerTime = data.getPagerTime(idPager);
            // Downloads only if the pager is missing, or if both times are known and the server's
            // is newer: server 200 against cache 150 downloads, against cache 250 uses the cache.
            boolean cacheUpToDate = data.hasPagerData(idPager)
                    && (lastUpdateOnServer == null || pagerTime == null || lastUpdateOnServer <= pagerTime);
            if (!cacheUpToDate) {
                try {
                    RetrofitService retrofitService = MainApplication.getApplication().getRetrofitService();
                    // Both downloads finish before setPagerData is called, so if either throws,
                    // setPagerData is not reached.
                    data.setPagerData(idPager, retrofitService.getSideMenu(urlSideMenu), retrofitService.getAppTabs(urlAppTabs));
                } catch (ServiceException e) {
                    // A failed download is only logged; the code below falls back to whatever the
                    // cache already holds.
                    LogUtils.log("PagerCacheManager", "Pager " + idPager + " not downloaded: " + e);
                }
            }
            // Read on the background thread and handed to the main thread as effectively final
            // locals.
            SideMenu sideMenu = data.getSideMenu(idPager);
            AppTabs appTabs = data.getAppTabs(idPager);
            mainHandler.post(() -> {
                // Both parts are required; with either missing, even after a download attempt,
                // only appIrreversibleError is called.
                if (sideMenu == null || appTabs == null) {
                    callback.appIrreversibleError();
                    return;
                }
                ArrayList<SideMenuItem> visibleItems = sideMenu.getVisibleSideMenuItems();
                String firstMenuItem = defaultMenuItem;
                // An explicit defaultMenuItem wins; otherwise the first visible item's id is used,
                // and with no visible items it stays null.
                if (firstMenuItem == null && !visibleItems.isEmpty())
                    firstMenuItem = String.valueOf(visibleItems.get(0).getId());
                // Both overloads are called in this order, then onPagerLoaded; only the
                // three-argument call carries the chosen side-menu item id.
                callback.pagerDataLoaded(sideMenu, appTabs, firstMenuItem);
                callback.pagerDataLoaded(sideMenu, appTabs);
                callback.onPagerLoaded();
            });
        }).start();
    }

    public static void resetPagerCache(Context context, String idPager) {
        // Resolves the cache through the given context, unlike execute, which uses the service's
        // data.
        CacheLongTerm.get(context).resetPagerData(idPager);
    }

    public interface Callback {
        void pagerDataLoaded(SideMenu rootMenu, AppTabs root);

        void pagerDataLoaded(SideMenu rootMenu, AppTabs root, String sideMenuItemId);

        void appIrreversibleError();

        void onPagerLoaded();
    }
}
