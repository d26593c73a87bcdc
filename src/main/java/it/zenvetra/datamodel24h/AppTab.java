package it.zenvetra.datamodel24h;

import java.io.Serializable;

/**
 * A tab of a side-menu item: LIST tabs show the RSS feed at url, the others show url itself.
 */
public class AppTab implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer sideMenuItemId;
    private String title;
    private TabType type;
    private String url;
    private boolean hidden;

    public Integer getId() {
        return id;
    }

    public Integer getSideMenuItemId() {
        return sideMenuItemId;
    }

    public String getTitle() {
        return title;
    }

    public TabType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public enum TabType {
        LIST, STANDING, FIXTURES, PLAYERS, GALLERY, WEBVIEW, VIDEO, FORM, UNKNOW
    }
}
