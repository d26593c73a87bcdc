/*
 * Swaps the static default typefaces of android.graphics.Typeface, through reflection, for fonts
 * loaded from the app's assets. setDefaultFont points DEFAULT and SANS_SERIF at the normal font
 * and DEFAULT_BOLD at the bold one, each through its own replaceFont call, so a failure on one
 * field does not stop the others.
 */
package com.evvevia.industries24h;

import android.content.Context;
import android.graphics.Typeface;

import it.zenvetra.smartisutilities.LogUtils;

import java.lang.reflect.Field;

/**
 * Replaces the app's default typefaces with fonts from assets/fonts.
 */
public class AppFont {

    public static void setDefaultFont(Context context, String normalName, String boldName) {
        replaceFont(context, "DEFAULT", normalName);
        replaceFont(context, "SANS_SERIF", normalName);
        replaceFont(context, "DEFAULT_BOLD", boldName);
    }

    private static void replaceFont(Context context, String staticTypefaceField, String fontName) {
        if (fontName == null)
            return;
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceField);
            field.setAccessible(true);
            // The fields are static, so the target object is null; a missing asset or field throws
            // before this line and leaves the field as it was.
            field.set(null, typeface);
        } catch (Exception e) {
            LogUtils.log("AppFont", "Font " + fontName + " not set: " + e);
        }
    }
}
