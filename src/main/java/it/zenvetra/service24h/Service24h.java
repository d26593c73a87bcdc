package it.zenvetra.service24h;

import android.content.Context;

import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;

/**
 * Acts on the app's stored data; every operation answers before it returns.
 */
public class Service24h implements ServiceInterface {

    private final Context context;

    public Service24h(Context context) {
        this.context = context;
    }

    @Override
    public CacheLongTerm getData() {
        return CacheLongTerm.get(context);
    }

    @Override
    public void enableAllTabs(ServiceCallback callback) {
        setTabsHidden(null, false);
        callback.onSuccess();
    }

    @Override
    public void disableTab(Integer idTab, ServiceCallback callback) {
        setTabsHidden(idTab, true);
        callback.onSuccess();
    }

    /**
     * Sets hidden on the tab of that id in every stored pager, or on every tab when idTab is null.
     */
    private void setTabsHidden(Integer idTab, boolean hidden) {
        CacheLongTerm data = getData();
        for (String idPager : data.getPagerIds()) {
            AppTabs appTabs = data.getAppTabs(idPager);
            for (AppTab tab : appTabs.getTabs())
                if (idTab == null || idTab.equals(tab.getId()))
                    tab.setHidden(hidden);
            data.setAppTabs(idPager, appTabs);
        }
    }

    /**
     * Forgets the server's last update time and the pagers, so the next start downloads everything.
     */
    @Override
    public void forceCacheRefresh(ServiceCallback callback) {
        CacheLongTerm data = getData();
        data.setCheckCache(null);
        for (String idPager : data.getPagerIds())
            data.resetPagerData(idPager);
        callback.onSuccess();
    }

    /**
     * Counts the LIST tabs whose feed is not cached yet.
     */
    @Override
    public void getTabsToProcess(ServiceCallbackRet<Integer> callback) {
        CacheLongTerm data = getData();
        int count = 0;
        for (String idPager : data.getPagerIds())
            for (AppTab tab : data.getAppTabs(idPager).getTabs())
                if (tab.getType() == AppTab.TabType.LIST && data.getRss(tab.getId()) == null)
                    count++;
        callback.onSuccess(count);
    }
}
