/*
 * Bundles a pager's tab lists keyed by Integer, its side menu and the current right-menu items
 * into one Serializable object.
 */
package com.evvevia.industries24h.pager;

import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.RightMenuItem;
import it.zenvetra.datamodel24h.SideMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pager's state kept across a configuration change.
 */
public class PagerCache implements Serializable {

    /**
     * Fixed, so serialized data stays readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Package-private so the pager classes read the fields directly; Java serialization needs
     * every object held here to be serializable too.
     */
    HashMap<Integer, ArrayList<AppTab>> appTabs;
    SideMenu pagerSideMenu;
    ArrayList<RightMenuItem> currentRightMenuItems;

    public PagerCache(HashMap<Integer, ArrayList<AppTab>> appTabs, SideMenu pagerSideMenu, ArrayList<RightMenuItem> currentRightMenuItems) {
        this.appTabs = appTabs;
        this.pagerSideMenu = pagerSideMenu;
        this.currentRightMenuItems = currentRightMenuItems;
    }
}
