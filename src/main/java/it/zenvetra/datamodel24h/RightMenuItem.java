/*
 * Serializable value holding an action-bar item's title and its DoAction, exposed through getters
 * only; nothing in this class sets either field.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;

/**
 * An action-bar item of a side-menu item.
 */
public class RightMenuItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private DoAction doAction;

    public String getTitle() {
        return title;
    }

    public DoAction getDoAction() {
        return doAction;
    }
}
