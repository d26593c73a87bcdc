/*
 * Holds the process-wide state. On create it stores itself in a static field, applies the saved
 * language, and builds the Retrofit client for the server URL and the Service24h instance. Screens
 * read both through the getters, which need onCreate to have run.
 */
package com.evvevia.industries24h;

import android.app.Application;

import com.evvevia.industries24h.dialogs.language.ChangeLanguageDF;

import it.zenvetra.service24h.Service24h;
import it.zenvetra.service24h.ServiceInterface;
import it.zenvetra.service24h.retrofit.service.RetrofitService;
import it.zenvetra.smartisutilities.StorageUtils;

public class MainApplication extends Application {

    private static MainApplication application;
    private ServiceInterface service;
    private RetrofitService retrofitService;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Applied before any string is read, so the server URL below and later screens use the
        // saved language.
        ChangeLanguageDF.applyLanguage(this, StorageUtils.getFromAppPreferences(this, String.class, ChangeLanguageDF.LANGUAGE));
        retrofitService = new RetrofitService(getString(R.string.server_url));
        service = new Service24h(this);
    }

    public static MainApplication getApplication() {
        return application;
    }

    public static ServiceInterface getService() {
        // Throws NullPointerException if called before onCreate has set application.
        return application.service;
    }

    public RetrofitService getRetrofitService() {
        return retrofitService;
    }
}
