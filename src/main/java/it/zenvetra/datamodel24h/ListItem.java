/*
 * Serializable row with a title, description, link and DoAction, all read through getters.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;

/**
 * One row: a dashboard item or an RSS item of a LIST tab.
 */
public class ListItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private String link;
    private DoAction doAction;

    /**
     * Leaves every field null.
     */
    public ListItem() {
    }

    /**
     * Used by the RSS parser, which passes null for any missing element; doAction stays null.
     */
    public ListItem(String title, String description, String link) {
        this.title = title;
        this.description = description;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public DoAction getDoAction() {
        return doAction;
    }
}
