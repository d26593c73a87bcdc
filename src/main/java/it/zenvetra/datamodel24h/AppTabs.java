package it.zenvetra.datamodel24h;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every tab of a pager, in the order the user keeps; each names the side-menu item it belongs to.
 */
public class AppTabs implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<AppTab> tabs = new ArrayList<>();

    public ArrayList<AppTab> getTabs() {
        return tabs;
    }

    public ArrayList<AppTab> getVisibleTabs(Integer sideMenuItemId) {
        ArrayList<AppTab> visible = new ArrayList<>();
        for (AppTab tab : getOrdinableMenuTabsList(sideMenuItemId))
            if (!tab.isHidden())
                visible.add(tab);
        return visible;
    }

    /**
     * All the tabs of a side-menu item, hidden ones too, so that they can be turned on again.
     */
    public ArrayList<AppTab> getOrdinableMenuTabsList(Integer sideMenuItemId) {
        ArrayList<AppTab> menuTabs = new ArrayList<>();
        for (AppTab tab : tabs)
            if (tab.getSideMenuItemId() != null && tab.getSideMenuItemId().equals(sideMenuItemId))
                menuTabs.add(tab);
        return menuTabs;
    }

    public void setMenuTabs(Integer sideMenuItemId, List<AppTab> ordered) {
        tabs.removeAll(getOrdinableMenuTabsList(sideMenuItemId));
        tabs.addAll(ordered);
    }
}
