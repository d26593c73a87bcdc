/*
 * Serializable list of AdvOverlay entries, each with a title, a message, a nullable frequency and
 * a DoAction, read through getters only.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvOverlays implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Starts empty, and the getter returns this same list, so changes made through it show here.
     */
    private ArrayList<AdvOverlay> advOverlay = new ArrayList<>();

    /**
     * False when the list is null or empty, so callers can check before iterating getAdvOverlay.
     */
    public boolean hasAdvOverlays() {
        return advOverlay != null && !advOverlay.isEmpty();
    }

    public ArrayList<AdvOverlay> getAdvOverlay() {
        return advOverlay;
    }

    /**
     * Shown on every frequency-th app start; its action runs when the user opens it.
     */
    public static class AdvOverlay implements Serializable {

        private static final long serialVersionUID = 1L;
        private String title;
        private String message;
        private Integer frequency;
        private DoAction doAction;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public Integer getFrequency() {
            return frequency;
        }

        public DoAction getDoAction() {
            return doAction;
        }
    }
}
