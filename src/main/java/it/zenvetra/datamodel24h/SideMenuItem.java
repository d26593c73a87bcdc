/*
 * Serializable side-menu entry with an id, a title, its action-bar items and a hidden flag; the
 * flag is the only field with a setter.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;
import java.util.ArrayList;

public class SideMenuItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
    private String title;
    private ArrayList<RightMenuItem> rightMenuItems;
    private boolean hidden;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<RightMenuItem> getRightMenuItems() {
        return rightMenuItems;
    }

    /**
     * SideMenu.getVisibleSideMenuItems leaves out every item for which this is true.
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
