/*
 * Serializable holder of a pager's side-menu items, with a filtered view that leaves out the
 * hidden ones.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;
import java.util.ArrayList;

public class SideMenu implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<SideMenuItem> sideMenuItems = new ArrayList<>();

    public ArrayList<SideMenuItem> getSideMenuItems() {
        return sideMenuItems;
    }

    public void setSideMenuItems(ArrayList<SideMenuItem> sideMenuItems) {
        this.sideMenuItems = sideMenuItems;
    }

    /**
     * Builds a new list on each call, so changing the result leaves sideMenuItems untouched.
     * Stored order is kept: items [A hidden, B, C] give [B, C].
     */
    public ArrayList<SideMenuItem> getVisibleSideMenuItems() {
        ArrayList<SideMenuItem> visible = new ArrayList<>();
        for (SideMenuItem item : sideMenuItems)
            if (!item.isHidden())
                visible.add(item);
        return visible;
    }
}
