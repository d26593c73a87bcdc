/*
 * Lets the user choose among the languages the structure lists, and keeps the choice in app
 * preferences under LANGUAGE. applyLanguage sets the default Locale and the given context's
 * resource configuration. MainApplication calls it at start with the stored code, and the dialog
 * calls it on a pick, after which the current activity is recreated to reload its strings.
 */
package com.evvevia.industries24h.dialogs.language;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.R;
import com.evvevia.industries24h.dialogs.BaseDialogFragment24h;

import it.zenvetra.datamodel24h.Language;
import it.zenvetra.smartisutilities.StorageUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks one of the structure's languages; the choice is kept and applied to the app.
 */
public class ChangeLanguageDF extends BaseDialogFragment24h {

    /**
     * Preference key shared with MainApplication, which reads the stored code under it at start.
     */
    public static final String LANGUAGE = "LANGUAGE";

    public static ChangeLanguageDF newInstance() {
        return new ChangeLanguageDF();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Language> languages = MainApplication.getService().getData().getStructure().getLanguages();
        String current = Locale.getDefault().getLanguage();
        String[] names = new String[languages.size()];
        // Stays -1 when no listed code matches the current language, so no row is preselected;
        // with duplicate codes the last match wins.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.get(i).getName();
            if (languages.get(i).getCode().equals(current))
                checked = i;
        }
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.change_language)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    String code = languages.get(which).getCode();
                    StorageUtils.saveInAppPreferences(requireContext(), String.class, code, LANGUAGE);
                    // The application context is updated so screens created later also use the new
                    // locale; recreate then rebuilds this activity with it.
                    applyLanguage(requireContext().getApplicationContext(), code);
                    dismiss();
                    requireActivity().recreate();
                }).create();
    }

    public static void applyLanguage(Context context, String code) {
        // A null code changes nothing.
        if (code == null)
            return;
        Locale locale = new Locale(code);
        // Also sets the default Locale, which onCreateDialog reads to mark the current language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
