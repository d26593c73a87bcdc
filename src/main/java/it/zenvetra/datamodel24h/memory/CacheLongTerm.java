/*
 * Persists the app's data through StorageUtils. Objects (structure, dashboard, overlays, per-pager
 * side menus and tabs, per-tab RSS lists) go to serialized files named by a key, and counters and
 * times go to preferences. Each instance keeps only the application context, so every read goes to
 * storage, and the object getters other than getAdvOverlays return null when nothing is stored.
 * Per-pager data is keyed by the pager id appended to a prefix, and getPagerIds strips that prefix
 * from file names to list the pagers. Passing null to a setter erases the stored entry.
 */
package it.zenvetra.datamodel24h.memory;

import android.content.Context;

import it.zenvetra.datamodel24h.AdvOverlays;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.Dashboard;
import it.zenvetra.datamodel24h.ListItem;
import it.zenvetra.datamodel24h.SideMenu;
import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.smartisutilities.StorageUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app's persisted data: structure, dashboard, overlays, each pager's side menu and tabs, the
 * cached RSS items, and the startup counters.
 */
public class CacheLongTerm {

    /**
     * File names of the stored objects. The names ending in an underscore are prefixes completed
     * by a pager or tab id: sideMenu_ with pager id 7 gives the file sideMenu_7.
     */
    private static final String STRUCTURE = "structure";
    private static final String DASHBOARD = "dashboard";
    private static final String ADV_OVERLAYS = "advOverlays";
    private static final String SIDE_MENU = "sideMenu_";
    /**
     * Also read by getPagerIds, where a file named appTabs_7 lists pager 7. A pager therefore
     * counts as present only while its tabs are stored.
     */
    public static final String APP_TABS = "appTabs_";
    private static final String PAGER_TIME = "pagerTime_";
    private static final String RSS = "rss_";
    /**
     * From here on the names are preference keys, not file names.
     */
    private static final String NUM_APP_STARTED = "numAppStarted";
    private static final String LAST_UPDATE_CACHE_TIME = "lastUpdateCacheTime";
    private static final String LAST_VERSION_CODE = "lastVersionCode";
    private static final String CHECK_CACHE = "checkCache";

    private final Context context;

    /**
     * Keeps the application context, so a cache obtained from an activity does not hold on to that
     * activity.
     */
    private CacheLongTerm(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Holds no data of its own: every read and write goes to storage.
     */
    public static CacheLongTerm get(Context context) {
        return new CacheLongTerm(context);
    }

    /**
     * Returns null when the file is missing or cannot be read as type, because
     * StorageUtils.getFromAppData catches those errors.
     */
    private <T extends Serializable> T read(Class<T> type, String name) {
        return StorageUtils.getFromAppData(context, type, name);
    }

    /**
     * A failed write is only printed, and the caller is not told.
     */
    private <T extends Serializable> void save(Class<T> type, T value, String name) {
        try {
            StorageUtils.saveInAppData(context, type, value, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Structure getStructure() {
        return read(Structure.class, STRUCTURE);
    }

    public void setStructure(Structure structure) {
        save(Structure.class, structure, STRUCTURE);
    }

    public Dashboard getDashboard() {
        return read(Dashboard.class, DASHBOARD);
    }

    public void setDashboard(Dashboard dashboard) {
        save(Dashboard.class, dashboard, DASHBOARD);
    }

    /**
     * Never null: no stored overlays read as an empty AdvOverlays.
     */
    public AdvOverlays getAdvOverlays() {
        AdvOverlays overlays = read(AdvOverlays.class, ADV_OVERLAYS);
        return overlays != null ? overlays : new AdvOverlays();
    }

    public void setAdvOverlays(AdvOverlays advOverlays) {
        save(AdvOverlays.class, advOverlays, ADV_OVERLAYS);
    }

    /**
     * True only when both the structure and the dashboard read back; overlays are not required.
     */
    public boolean appCacheBuilt() {
        return getStructure() != null && getDashboard() != null;
    }

    public SideMenu getSideMenu(String idPager) {
        return read(SideMenu.class, SIDE_MENU + idPager);
    }

    public AppTabs getAppTabs(String idPager) {
        return read(AppTabs.class, APP_TABS + idPager);
    }

    public void setSideMenu(String idPager, SideMenu sideMenu) {
        save(SideMenu.class, sideMenu, SIDE_MENU + idPager);
    }

    public void setAppTabs(String idPager, AppTabs appTabs) {
        save(AppTabs.class, appTabs, APP_TABS + idPager);
    }

    /**
     * Stores freshly downloaded pager data and the time it was stored.
     */
    public void setPagerData(String idPager, SideMenu sideMenu, AppTabs appTabs) {
        // The time is saved even if a write above failed, because save catches the error.
        setSideMenu(idPager, sideMenu);
        setAppTabs(idPager, appTabs);
        StorageUtils.saveInAppPreferences(context, Long.class, System.currentTimeMillis(), PAGER_TIME + idPager);
    }

    public Long getPagerTime(String idPager) {
        return StorageUtils.getFromAppPreferences(context, Long.class, PAGER_TIME + idPager);
    }

    /**
     * Deletes both files but leaves the pager time in preferences, so getPagerTime still returns
     * the old time. The pager also drops out of getPagerIds once its tabs file is gone.
     */
    public void resetPagerData(String idPager) {
        setSideMenu(idPager, null);
        setAppTabs(idPager, null);
    }

    /**
     * Either file missing counts as no data.
     */
    public boolean hasPagerData(String idPager) {
        return getSideMenu(idPager) != null && getAppTabs(idPager) != null;
    }

    /**
     * The side menu shows as a drawer only with more than one item.
     */
    public boolean isSideMenuEnabled(String idPager) {
        SideMenu sideMenu = getSideMenu(idPager);
        // One item gives false and two give true. Hidden items are counted too.
        return sideMenu != null && sideMenu.getSideMenuItems().size() > 1;
    }

    /**
     * The ids of the pagers whose tabs are stored.
     */
    public ArrayList<String> getPagerIds() {
        ArrayList<String> ids = new ArrayList<>();
        // list() returns null when the folder cannot be read, hence the check below. An empty
        // folder gives an empty list.
        String[] names = context.getFilesDir().list();
        if (names != null)
            for (String name : names)
                if (name.startsWith(APP_TABS))
                    ids.add(name.substring(APP_TABS.length()));
        return ids;
    }

    /**
     * The raw ArrayList is cast without a check, so a stored list with other element types only
     * fails when its items are used.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ListItem> getRss(Integer idTab) {
        return read(ArrayList.class, RSS + idTab);
    }

    public void setRss(Integer idTab, ArrayList<ListItem> items) {
        save(ArrayList.class, items, RSS + idTab);
    }

    public int getNumAppStarted() {
        // Defaults to 0 when the key is missing, so the first incrementNumAppStarted stores 1.
        return StorageUtils.getFromAppPreferences(context, Integer.class, NUM_APP_STARTED, 0);
    }

    public void incrementNumAppStarted() {
        StorageUtils.saveInAppPreferences(context, Integer.class, getNumAppStarted() + 1, NUM_APP_STARTED);
    }

    public void updateLastUpdateCacheTime() {
        StorageUtils.saveInAppPreferences(context, Long.class, System.currentTimeMillis(), LAST_UPDATE_CACHE_TIME);
    }

    public Long getLastVersionCode() {
        return StorageUtils.getFromAppPreferences(context, Long.class, LAST_VERSION_CODE);
    }

    public void setLastVersionCode(Long versionCode) {
        StorageUtils.saveInAppPreferences(context, Long.class, versionCode, LAST_VERSION_CODE);
    }

    /**
     * Null when no server time is stored, for example after Service24h.forceCacheRefresh passes
     * null and so removes the key.
     */
    public Long getCheckCache() {
        return StorageUtils.getFromAppPreferences(context, Long.class, CHECK_CACHE);
    }

    /**
     * A null argument removes the key.
     */
    public void setCheckCache(Long serverLastUpdate) {
        StorageUtils.saveInAppPreferences(context, Long.class, serverLastUpdate, CHECK_CACHE);
    }
}
