/*
 * Serializable list of ListItem rows, empty at first. getItems returns the list itself, so callers
 * change it in place.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;
import java.util.ArrayList;

public class Dashboard implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<ListItem> items = new ArrayList<>();

    public ArrayList<ListItem> getItems() {
        return items;
    }
}
