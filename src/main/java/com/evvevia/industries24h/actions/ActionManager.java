/*
 * Single dispatcher for DoAction objects. It keeps the registered activity and an optional
 * ActionExecutor of the screen in front. execute first handles the three actions that need only
 * the activity (a URL prefers the executor), then sends every other type to the executor, or logs
 * it when none is set. While an action runs, the executor's loading animation is on. A callback
 * turns the animation off either at once or, for the refresh types, from the executor.
 */
package com.evvevia.industries24h.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvevia.industries24h.DashboardActivity;
import com.evvevia.industries24h.pager.PagerActivity24h;

import it.zenvetra.datamodel24h.DoAction;
import it.zenvetra.datamodel24h.form.FFieldResume;
import it.zenvetra.smartisutilities.EvveviaUtils;
import it.zenvetra.smartisutilities.LogUtils;

import java.util.ArrayList;

/**
 * Runs the app's actions: screens open from the registered activity, the rest goes to the action
 * executor of the screen in front.
 */
public class ActionManager {

    private static final String TAG = "ActionManager";
    /**
     * Lazily created singleton shared by every screen; the context argument is not stored.
     */
    private static ActionManager instance;
    /**
     * Last activity passed to registerActivity; the open-screen actions start from it, so it must
     * be set before they run.
     */
    private Activity activity;
    private ActionExecutor actionExecutor;

    public static synchronized ActionManager getInstance(Context context) {
        if (instance == null)
            instance = new ActionManager();
        return instance;
    }

    /**
     * The activity in front; an executor that belongs to another activity is dropped.
     */
    public void registerActivity(Activity activity) {
        this.activity = activity;
        // Reference comparison: the executor is kept only when it is this same activity object.
        // Any other executor, even one set a moment ago, is cleared, so setActionExecutor must
        // follow registerActivity.
        if (actionExecutor != activity)
            actionExecutor = null;
    }

    public void setActionExecutor(ActionExecutor actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public void execute(DoAction action) {
        DoAction.Params params = action.getParams();
        // Read once into a local, so the callback ends the animation on the executor that started
        // it, even if another screen sets its own executor before the action finishes.
        ActionExecutor executor = actionExecutor;
        // The animation runs only when there is an executor to show it and the action does not ask
        // for no progress; the callback checks the same flag, so off is sent only after on.
        boolean progress = executor != null && !params.forceNoProgress;
        if (progress)
            executor.refreshAnimation(true);
        // Ends an action once; for REFRESHPAGER, REFRESHSTRUCTURE and REFRESHTABSTRUCTURE it is
        // handed to the executor, which decides when it runs.
        ActionCallback callback = () -> {
            if (progress)
                executor.refreshAnimation(false);
        };
        switch (action.getType()) {
            case OPENDASHBOARD:
                activity.startActivity(new Intent(activity, DashboardActivity.class));
                callback.onActionFinished();
                return;
            case OPENPAGER:
                PagerActivity24h.start(activity, params.idPager, params.urlSideMenu, params.urlAppTabs,
                        params.idMenuItem, params.idTabItem, params.lastUpdateOnServer);
                callback.onActionFinished();
                return;
            case OPENURL:
                // A URL goes through the screen's executor when there is one, otherwise straight
                // from the registered activity.
                if (executor != null)
                    executor.launchActionView(params.url);
                else
                    EvveviaUtils.launchActionView(activity, params.url);
                callback.onActionFinished();
                return;
            default:
                break;
        }
        // Every remaining type needs a screen. Without an executor the action is only logged, and
        // since no animation was started there is nothing to stop.
        if (executor == null) {
            LogUtils.log(TAG, "No screen runs " + action.getType());
            return;
        }
        switch (action.getType()) {
            case OPENPDF:
                executor.launchPdf(params.url);
                break;
            case OPENTAB:
                executor.openTab(params.idTab);
                break;
            case NEXTSTEP:
                executor.onNextStep();
                break;
            case PREVSTEP:
                executor.onPrevStep();
                break;
            case CLOSEVIEW:
                executor.closeView();
                break;
            case CUSTOMDIALOG:
                executor.openCostumDialog(params.customDialog);
                break;
            case REFRESHTAB:
                executor.refreshTabContent();
                break;
            case REFRESHALL:
                executor.refreshAll();
                break;
            case REMOVEADS:
                executor.onRemoveAds();
                break;
            case READCODE:
                executor.readCode(params.format, params.ref);
                break;
            case TAKEPICTURE:
                executor.takePicture(params.photoId, params.fileId);
                break;
            case REFRESHPAGER:
                executor.refreshPager(params.idMenuItem, params.idTabItem, callback);
                // return, not break: the callback now belongs to the executor, and calling it here
                // would stop the animation before the refresh ends.
                return;
            case REFRESHSTRUCTURE:
                executor.refreshStructure(callback);
                return;
            case REFRESHTABSTRUCTURE:
                // idMenuItem arrives as a String and is parsed, e.g. "12" becomes 12; null stays
                // null, and a non-numeric value throws NumberFormatException.
                executor.refreshTabStructure(params.idMenuItem != null ? Integer.valueOf(params.idMenuItem) : null, params.idTabItem, callback);
                return;
            default:
                break;
        }
        // Reached by the types the executor completes in one call, and by types neither switch
        // names, which only get the animation turned off.
        callback.onActionFinished();
    }

    /**
     * Signals the end of an action; execute uses it only to stop the loading animation.
     */
    public interface ActionCallback {
        void onActionFinished();
    }

    /**
     * What a screen does for the actions that act on it.
     */
    public interface ActionExecutor {
        void openCostumDialog(DoAction.CustomDialogType customDialogType);

        void onNextStep();

        void onPrevStep();

        void setFormValueFields(String idForm, ArrayList<FFieldResume> formFields);

        void closeView();

        void openTab(int idTab);

        void refreshTabContent();

        void refreshTabStructure(Integer sideMenuId, String tabId, ActionCallback callback);

        void refreshAll();

        void refreshAnimation(boolean active);

        void refreshStructure(ActionCallback callback);

        void onRemoveAds();

        void refreshPager(String idMenuItem, String idTabItem, ActionCallback callback);

        void launchActionView(String url);

        void doLogout();

        void launchPdf(String url);

        void readCode(String formatString, String ref);

        void takePicture(String postiIdentifierPhoto, String fileIdentifier);

        void closePager();

        void onError();

        void onSavedInstance();

        void restoreInstance();
    }
}
