/*
 * Serializable set of colour ints and font names, exposed through getters only. The colours go
 * straight to Android setters, for example MenuAdapter's row text colour.
 */
package it.zenvetra.smartisgrafix;

import java.io.Serializable;

/**
 * The app's colours, as ARGB ints in the JSON, and the names of its asset fonts.
 */
public class GrafixProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Packed ARGB. A value absent from the data stays 0, which Android draws as fully transparent.
     */
    private int topActionBarColor;
    private int topActionBarTextColor;
    private int contentBackgroundColor;
    private int slideMenuBackgroundColor;
    private String fontNormalName;
    private String fontBoldName;

    public int getTopActionBarColor() {
        return topActionBarColor;
    }

    public int getTopActionBarTextColor() {
        return topActionBarTextColor;
    }

    public int getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    public int getSlideMenuBackgroundColor() {
        return slideMenuBackgroundColor;
    }

    public String getFontNormalName() {
        return fontNormalName;
    }

    public String getFontBoldName() {
        return fontBoldName;
    }
}
