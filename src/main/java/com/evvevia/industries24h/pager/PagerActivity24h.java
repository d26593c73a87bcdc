/*
 * Hosts the main pager screen: a side drawer of menu items, each mapped to a list of tabs shown by
 * a PagerTabsFragment, plus banner, interstitial and rewarded ads and a right-hand action menu.
 * onCreate locks orientation and, when GDPR is enabled, waits for a consent info update before run
 * builds ads, analytics and drawer views. run then either starts a PagerCacheManager load or
 * restores the data that onSaveInstanceState stored. Load results arrive through the
 * pagerDataLoaded callbacks, which fill mAppTabs and call initView; initView simulates a drawer
 * click that reaches loadPagerTabsFragment, either at once or after the drawer closes.
 * ActionManager drives the activity through the executor methods, most of which forward to the
 * current PagerTabsFragment, while the flags automatic and waitDrawer and the waiting ids are
 * shared by the drawer listener, the drawer toggle and the reload paths.
 */
package com.evvevia.industries24h.pager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.evvevia.industries24h.BaseActivity;
import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.R;
import com.evvevia.industries24h.actions.ActionManager;
import com.evvevia.industries24h.ads.AdMobConsentsObtainedListener;
import com.evvevia.industries24h.ads.AdMobRequester;
import com.evvevia.industries24h.ads.Advertising24h;
import com.evvevia.industries24h.ads.Advertising24hI;
import com.evvevia.industries24h.adv.AdvController;
import com.evvevia.industries24h.dialogs.BaseDialogFragment24h;
import com.evvevia.industries24h.dialogs.EnableAndOrderDF24h;
import com.evvevia.industries24h.dialogs.language.ChangeLanguageDF;
import com.evvevia.industries24h.menu.Menu24h;
import com.evvevia.industries24h.pager.rss.RssNewsCacheAllTask;
import com.evvevia.industries24h.rates.RateController;
import com.evvevia.industries24h.utils24h.App24hUtils;
import com.evvevia.industries24h.utils24h.Share24hUtils;

import it.app24h.analytics.AnalyticsTracker;
import it.zenvetra.datamodel24h.AdvOverlays;
import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.DoAction;
import it.zenvetra.datamodel24h.ListItem;
import it.zenvetra.datamodel24h.RightMenuItem;
import it.zenvetra.datamodel24h.SideMenu;
import it.zenvetra.datamodel24h.SideMenuItem;
import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.datamodel24h.form.FFieldResume;
import it.zenvetra.datamodel24h.form.FieldUtils;
import it.zenvetra.datamodel24h.form.SignActivity;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;
import it.zenvetra.memory.CachePrimary;
import it.zenvetra.service24h.ServiceInterface;
import it.zenvetra.smartisutilities.DisplayUtils;
import it.zenvetra.smartisutilities.LogUtils;
import it.zenvetra.smartisutilities.EvveviaUtils;
import it.zenvetra.smartisutilities.StorageUtils;
import it.zenvetra.ui24h.dialog.ProgressFragment24h;
import it.zenvetra.ui24h.drawer.MenuAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as PagerCacheManager's callback for load results, as ActionManager's executor for app
 * actions, and as the ads host that decides when banners, interstitials and consent requests
 * happen.
 */
public class PagerActivity24h extends BaseActivity implements PagerCacheManager.Callback, ActionManager.ActionExecutor, AdsI, AdMobRequester {

    /**
     * Preference key; when it reads true, pagerDataLoaded does not start RssNewsCacheAllTask.
     */
    public static final String ALL_CACHE_EXECUTED = "ALL_CACHE_EXECUTED";
    public static final String ARGS_ID_PAGER = "ARGS_ID_PAGER";
    public static final String ARGS_URL_APP_TABS = "ARGS_URL_APP_TABS";
    public static final String ARGS_URL_SIDE_MENU = "ARGS_URL_SIDE_MENU";
    public static final String ARGS_ID_MENU_ITEM = "ARGS_ID_MENU_ITEM";
    public static final String ARGS_ID_TAB_ITEM = "ARGS_ID_TAB_ITEM";
    public static final String ARGS_LAST_UPDATE_ON_SERVER = "ARGS_LAST_UPDATE_ON_SERVER";
    /**
     * Name given to every second-level fragment transaction, so onBackPressed can pop all of them
     * in one call with POP_BACK_STACK_INCLUSIVE.
     */
    private static final String SECOND_LEVEL_BACK_STACK = "SECOND_LEVEL_BACK_STACK";
    /**
     * Used as both the total time and the tick interval of refreshDrawTimer, so a refresh spinner
     * left running is cleared after 10000 ms.
     */
    public static final int MILLS_REFRESH_COUNT_DOWN_TIMER = 10000;

    private static final Long ONE_HOUR = 3600000L;
    private static final String GUIDE_NO_ADS_SHOWN = "GUIDE_NO_ADS_SHOWN_2";
    private static final String TAG = "PagerActivity24h";
    /**
     * Id of the side menu item whose tabs are shown; set by loadPagerTabsFragment, kept across
     * recreation through the Bundle, and used to pick right menu items and the tab reorder dialog.
     */
    private int currentSideMenuItemId;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private PagerTabsFragment pagerTabsFragment;
    private String mIdPager;

    private String urlAppTabs;
    private String urlSideMenu;
    /**
     * Maps each side menu item id to its visible tabs; filled by the pagerDataLoaded callbacks and
     * read by loadPagerTabsFragment. Entries are only replaced per id, or the whole map is swapped
     * for the restored cache map.
     */
    private HashMap<Integer, ArrayList<AppTab>> mAppTabs = new HashMap<Integer, ArrayList<AppTab>>();
    private Menu24h menu24h;
    /**
     * Last right-hand menu items; kept so a menu created after they arrive still gets them, and
     * written into PagerCache on save.
     */
    private ArrayList<RightMenuItem> mCurrentRightMenuItems;
    private SideMenu pagerSideMenu;
    /**
     * Set by refreshStructure and refreshPager; initView's delayed runnable calls onActionFinished
     * on it once and then clears it.
     */
    private ActionManager.ActionCallback pagerActionCallback;

    /**
     * True until the first drawer click is handled. While true, a click loads its item even if the
     * service has no pager data; refreshStructure and refreshPager set it back to true so their
     * automatic click gets through.
     */
    private boolean automatic = true;
    /**
     * When true, the next drawer click is swallowed and the flag cleared; the wait dialog sets it
     * just before performing its own click.
     */
    private boolean waitDrawer = false;
    /**
     * Side menu item picked while the drawer was open; onDrawerClosed loads it and then clears it.
     */
    private Integer waitingSideMenuItemId;
    /**
     * Tab to open in the next PagerTabsFragment; taken from the intent by initView and cleared by
     * loadPagerTabsFragment after one use.
     */
    private String waitingTabId;


    /**
     * Static, so shared by every instance: refreshPager sets it true, and pagerDataLoaded or
     * appIrreversibleError clears it.
     */
    public static boolean loadingPagerInProgress = true;


    private Structure structure;
    /**
     * Tab last reported by refreshAdsView or handleTabChange; showDisableTabDialog sends this
     * tab's id to the service.
     */
    private AppTab currentTab;

    private Advertising24hI advertising24hI;

    /**
     * Dialog opened by openCostumDialog that is currently showing; each dismiss listener sets it
     * back to null.
     */
    private BaseDialogFragment24h mCurrentBaseDialogFragment24h;

    /**
     * Preference key; run passes its stored value to Advertising24h and then saves true, so
     * launches after one that reached run read true.
     */
    public static String BANNER_ENABLED_AFTER_FIRST_RUN = "BANNER_ENABLED_AFTER_FIRST_RUN";
    /**
     * Set only when GDPR is enabled; hasConsents and askForConsents both treat null as consent not
     * being needed.
     */
    private ConsentInformation consentInformation;

    public FieldUtils.SignatureListener getSignatureListener() {
        return signatureListener;
    }

    public void setSignatureListener(FieldUtils.SignatureListener signatureListener) {
        this.signatureListener = signatureListener;
    }

    /**
     * Set through setSignatureListener; onActivityResult passes it the signature id on a
     * successful capture result.
     */
    FieldUtils.SignatureListener signatureListener;

    /**
     * Launches the pager with its ids and URLs as extras and a fade transition. urlCells is stored
     * under ARGS_URL_APP_TABS; when idMenuItem and idTabItem are not null, they pick the side menu
     * item and tab that initView opens first.
     */
    public static void start(Activity activity, String idPager, String urlSideMenu, String urlCells, String idMenuItem, String idTabItem, Long lastUpdateOnServer) {
        Intent intent = new Intent(activity, PagerActivity24h.class);
        intent.putExtra(ARGS_ID_PAGER, idPager);
        intent.putExtra(ARGS_URL_APP_TABS, urlCells);
        intent.putExtra(ARGS_URL_SIDE_MENU, urlSideMenu);
        intent.putExtra(ARGS_ID_MENU_ITEM, idMenuItem);
        intent.putExtra(ARGS_ID_TAB_ITEM, idTabItem);
        intent.putExtra(ARGS_LAST_UPDATE_ON_SERVER, lastUpdateOnServer);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is locked before setup; allowOrientation(true) releases it once data is
        // loaded or restored, or the load fails.
        DisplayUtils.lockOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_tabs_activity);

        structure = MainApplication.getService().getData().getStructure();
        // With GDPR on, run waits for the consent info update; updateConsentsStatus calls its
        // listener on both success and error, so run still executes when the update fails.
        if (structure.isGdprEnabled()) {
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            updateConsentsStatus(() -> run(savedInstanceState));
        } else {
            run(savedInstanceState);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu rootMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, rootMenu);
        // Menu24h wraps the inflated menu; items that reached updateMenu before the menu existed
        // are applied now.
        menu24h = new Menu24h(this, rootMenu);
        if (mCurrentRightMenuItems != null) {
            menu24h.updateMenu(mCurrentRightMenuItems);
        }
        return super.onCreateOptionsMenu(rootMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Menu24h resolves the selected item to its configured action; the superclass still
        // receives the event afterwards.
        menu24h.executeItemAction(this, menuItem);
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Stores the items first, so onCreateOptionsMenu can apply them if the menu does not exist
     * yet.
     */
    public void updateMenu(ArrayList<RightMenuItem> menuItems) {
        mCurrentRightMenuItems = menuItems;
        if (menu24h != null) {
            menu24h.updateMenu(menuItems);
        }
    }

    public String getUrlAppTabs() {
        return urlAppTabs;
    }

    @Override
    public void hideAdView() {
        // The null check covers calls made before run has created the ads helper, such as while
        // the consent info update is pending.
        if (advertising24hI != null) {
            advertising24hI.hideBanner();
        }
    }

    @Override
    public void refreshAdsView(boolean showAds, AppTab appTab) {
        this.currentTab = appTab;
        // A true showAds goes through handleTabChange, which still hides the banner for tab types
        // that take no ads.
        if (showAds) {
            handleTabChange(appTab, false);
        } else {
            hideAdView();
        }
    }

    @Override
    public void handleTabChange(AppTab appTab, boolean forceNoAds) {
        // forceNoAds, a null tab or a tab without a type hides the banner and leaves currentTab
        // unchanged. Otherwise the type decides: for example, a GALLERY tab shows the banner, a
        // VIDEO tab hides it, and any type not listed leaves it as it is.
        if (forceNoAds || appTab == null || appTab.getType()==null) {
            hideAdView();
            return;
        }
        this.currentTab = appTab;
        switch (appTab.getType()) {

            case LIST:
            case STANDING:
            case FIXTURES:
            case PLAYERS:
            case GALLERY:
                advertising24hI.showBanner();

                break;
            case WEBVIEW:
            case VIDEO:
            case FORM:
            case UNKNOW:
                hideAdView();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleInterstitial(Structure.AdsSdk type) {
        // CachePrimary decides from the current service state whether an interstitial is due now.
        if (CachePrimary.getInstance().mustBeShownInterstitial(this, MainApplication.getService())) {
            advertising24hI.showInterstitial();
        }
    }

    @Override
    public void askForConsents(AdMobConsentsObtainedListener adMobConsentsObtainedListener) {
        // Requests a fresh consent info update and shows the consent form if the platform says one
        // is required. The listener is told on success, on an info update error and when GDPR is
        // off; a form load or show error is only logged, and the listener is not called.
        if (consentInformation != null) {
            ConsentRequestParameters requestParameters = new ConsentRequestParameters.Builder().build();
            consentInformation.requestConsentInfoUpdate(
                    this,
                    requestParameters,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                } else {
                                    adMobConsentsObtainedListener.obtained();
                                }
                            }),
                    requestConsentError -> adMobConsentsObtainedListener.obtained());
        } else {
            adMobConsentsObtainedListener.obtained();
        }
    }

    /**
     * Builds the screen once consent info is settled. Ads, analytics, ActionBar24h and
     * ActionManager registration come first, then the intent extras and drawer views, then either
     * a fresh load or a restore from the saved PagerCache.
     */
    private void run(Bundle savedInstanceState) {
        findViewById(R.id.footerContainer).setBackgroundColor(structure.getGrafixProperties().getTopActionBarColor());

        // Advertising24h gets the flag stored by earlier launches, which is read before this
        // launch saves true.
        advertising24hI = new Advertising24h(this, structure, StorageUtils.getFromAppPreferences(this, Boolean.class, BANNER_ENABLED_AFTER_FIRST_RUN), this);
        StorageUtils.saveInAppPreferences(this, Boolean.class, true, BANNER_ENABLED_AFTER_FIRST_RUN);

        // The banner container is set up only when the AdMob flag equals 1; the helper object
        // exists in both cases, so the lifecycle calls still reach it.
        if (structure.getAdMobEnabled() == 1) {
            advertising24hI.init(findViewById(R.id.bannerContainer));
        }

        // Without a tracking id, the tracker is disabled instead of activated.
        if (structure.hasGoogleAnalyticsTrackId()) {
            AnalyticsTracker.activate(this);
            AnalyticsTracker.setScreenName("PagerActivity24h", structure.getTag());
            AnalyticsTracker.trackAction("openApp", "", "init");
        } else {
            AnalyticsTracker.setEnabled(false);
        }

        ActionBar24h.init(this, true);

        ActionManager.getInstance(this).registerActivity(this);

        findViewById(R.id.pager_root_view).setBackgroundColor(getGrafixProperties().getContentBackgroundColor());
        mIdPager = getIntent().getStringExtra(ARGS_ID_PAGER);
        urlAppTabs = getIntent().getStringExtra(ARGS_URL_APP_TABS);
        urlSideMenu = getIntent().getStringExtra(ARGS_URL_SIDE_MENU);
        // A missing extra gives 0L.
        Long lastUpdateOnServerOnObjects = getIntent().getLongExtra(ARGS_LAST_UPDATE_ON_SERVER, 0L);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        // Every drawer click, whether from the user or simulated by initView or the wait dialog,
        // goes through onDrawerItemClickListener.
        mDrawerList.setOnItemClickListener(onDrawerItemClickListener);
        mDrawerList.setCacheColorHint(0);
        mDrawerList.setBackgroundColor(getGrafixProperties().getSlideMenuBackgroundColor());

        if (savedInstanceState == null) {

            // Fresh start: a timed progress dialog is shown, which onPagerLoaded dismisses, and
            // PagerCacheManager reports back through this activity's callback methods.
            ProgressFragment24h.startTimingLoading(getSupportFragmentManager(), 15000);
            showProgress(true);


            String defaultMenuItem = getIntent().getStringExtra(ARGS_ID_MENU_ITEM);
            PagerCacheManager loadManager = new PagerCacheManager(mIdPager, urlAppTabs, urlSideMenu, defaultMenuItem, lastUpdateOnServerOnObjects);
            loadManager.execute(this);
        } else {
            // Recreation: when the keys are absent, the flags default to automatic on and
            // waitDrawer off.
            automatic = savedInstanceState.getInt("automatic", 1) == 1;
            waitDrawer = savedInstanceState.getInt("waitDrawer", 0) == 1;
            currentSideMenuItemId = savedInstanceState.getInt("currentSideMenuItemSavedInstance");

            // The PagerCache written by onSaveInstanceState is read and then overwritten with
            // null, so a later recreation without a fresh save finds nothing.
            PagerCache cache = StorageUtils.getFromAppData(this, PagerCache.class, "pagerCache");
            if (cache != null) {
                pagerSideMenu = cache.pagerSideMenu;
                mAppTabs = cache.appTabs;
                mCurrentRightMenuItems = cache.currentRightMenuItems;
                try {
                    StorageUtils.saveInAppData(MainApplication.getApplication(), PagerCache.class, null, "pagerCache");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The fragment manager restores the fragment itself and the tag set in
            // loadPagerTabsFragment finds it again. initView with true skips the automatic drawer
            // click, so the restored fragment is not replaced.
            pagerTabsFragment = (PagerTabsFragment) getSupportFragmentManager().findFragmentByTag("PagerTabsFragment");
            initView(pagerSideMenu, true);
            allowOrientation(true);
        }

        // The rate prompt is considered only on a fresh start, never on recreation.
        if (savedInstanceState == null) {
            RateController.showRateTheAppIfNeeded(this);
        }

        AdvOverlays overlays = CacheLongTerm.get(this).getAdvOverlays();
        // Only the first overlay in the list is passed to the frequency-based display.
        if (overlays.hasAdvOverlays()) {
            AdvController.showOverlayFrequencyBased(this, 0, overlays.getAdvOverlay().get(0));
        }

    }

    /**
     * Debug action: after confirmation, asks the service to re-enable every tab and resets the app
     * on success; on error, the progress is hidden and a generic error dialog is shown.
     */
    private void showResetAppDialog(View v) {
        EvveviaUtils.showMessageChoiceDialog(this, getString(R.string.debug_warning_title_reset_app), getString(R.string.debug_warning_message_reset_app),
                (dialog, which) -> {
                    dialog.dismiss();
                    showProgress(true);
                    MainApplication.getService().enableAllTabs(new ServiceInterface.ServiceCallback() {
                        @Override
                        public void onSuccess() {
                            App24hUtils.resetApp(PagerActivity24h.this);
                        }

                        @Override
                        public void onError(Exception e) {
                            showProgress(false);
                            EvveviaUtils.showMessageDialog(PagerActivity24h.this, getString(R.string.error), getString(R.string.generic_error));
                        }
                    });
                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * Debug action: after confirmation, disables the tab held in currentTab through the service,
     * so refreshAdsView or handleTabChange must have reported a tab first.
     */
    private void showDisableTabDialog(View v) {
        EvveviaUtils.showMessageChoiceDialog(this, getString(R.string.warning), getString(R.string.debug_warning_message_disable_tab),
                (arg0, arg1) -> {
                    arg0.dismiss();
                    showProgress(true);
                    MainApplication.getService().disableTab(currentTab.getId(), new ServiceInterface.ServiceCallback() {
                        @Override
                        public void onSuccess() {
                            showProgress(false);
                            EvveviaUtils.showMessageDialog(PagerActivity24h.this, getString(R.string.success), getString(R.string.debug_confirmation_message_disable_tab));
                        }

                        @Override
                        public void onError(Exception e) {
                            showProgress(false);
                            EvveviaUtils.showMessageDialog(PagerActivity24h.this, getString(R.string.error), getString(R.string.generic_error));
                        }
                    });

                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * Debug action: after confirmation, forces a service cache refresh and restarts the app on
     * success; on error, a generic error dialog is shown.
     */
    private void showForceRefreshDialog(View v) {
        EvveviaUtils.showMessageChoiceDialog(this, getString(R.string.warning), getString(R.string.debug_warning_message_force_refresh), (dialog, which) -> {
            dialog.dismiss();
            showProgress(true);
            MainApplication.getService().forceCacheRefresh(new ServiceInterface.ServiceCallback() {
                @Override
                public void onSuccess() {
                    App24hUtils.restartApp(PagerActivity24h.this);
                }

                @Override
                public void onError(Exception e) {
                    showProgress(false);
                    EvveviaUtils.showMessageDialog(PagerActivity24h.this, getString(R.string.error), getString(R.string.generic_error));
                }
            });
        }, (dialog, which) -> {
                    dialog.dismiss();
                }
        );
    }

    private void resetAppDirect(View v) {
        App24hUtils.resetApp(this);
    }

    /**
     * Debug action: asks the service how many tabs are still to process and shows the count after
     * the message text and a colon.
     */
    private void showTabsToProcess(View v) {
        showProgress(true);
        MainApplication.getService().getTabsToProcess(new ServiceInterface.ServiceCallbackRet<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                showProgress(false);
                EvveviaUtils.showMessageDialog(PagerActivity24h.this, getString(R.string.success), getString(R.string.debug_tabs_to_process_message) + ": " + data);
            }

            @Override
            public void onError(Exception e) {
                showProgress(false);
                EvveviaUtils.showMessageDialog(PagerActivity24h.this, getString(R.string.error), getString(R.string.generic_error));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Pager data goes to app storage under "pagerCache", which run reads back; only the
            // side menu id and the flags go into the Bundle.
            StorageUtils.saveInAppData(this, PagerCache.class, new PagerCache(mAppTabs, pagerSideMenu, mCurrentRightMenuItems), "pagerCache");
        } catch (IOException e) {
            e.printStackTrace();
        }
        outState.putInt("currentSideMenuItemSavedInstance", currentSideMenuItemId);
        outState.putInt("automatic", automatic ? 1 : 0);
        outState.putSerializable("waitDrawer", waitDrawer ? 1 : 0);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void pagerDataLoaded(SideMenu rootMenu, AppTabs root) {
        allowOrientation(true);
        PagerActivity24h.loadingPagerInProgress = false;
        try {
            pagerSideMenu = rootMenu;
            putHashAppTabs(pagerSideMenu, root);
            // Only a visible item with the current id and non-null right items changes the menu.
            for (SideMenuItem menuItem : pagerSideMenu.getVisibleSideMenuItems())
                if (menuItem.getId().equals(currentSideMenuItemId))
                    if (menuItem.getRightMenuItems() != null)
                        updateMenu(menuItem.getRightMenuItems());

            if (!StorageUtils.getFromAppPreferences(this, Boolean.class, ALL_CACHE_EXECUTED, false))
                new RssNewsCacheAllTask(root).start();
            if (pagerTabsFragment != null)
                pagerTabsFragment.updatedAll(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each visible side menu item, copies the tabs that the AppTabs root reports as visible
     * for it. For example, items 1 and 2 with tabs [a, b] and [c] give {1=[a, b], 2=[c]}; ids
     * already in the map are overwritten.
     */
    private void putHashAppTabs(SideMenu rootMenu, AppTabs root) throws Exception {
        for (SideMenuItem menuItem : rootMenu.getVisibleSideMenuItems()) {
            ArrayList<AppTab> visibleTabs = new ArrayList<AppTab>();
            for (AppTab tab : root.getVisibleTabs(menuItem.getId())) {
                visibleTabs.add(tab);
            }
            mAppTabs.put(menuItem.getId(), visibleTabs);
        }
    }

    @Override
    public void pagerDataLoaded(SideMenu rootMenu, AppTabs root, String sideMenuItemId) {
        try {
            LogUtils.log("PagerActivity24h", "pagerDataLoaded for sideMenuItemId " + sideMenuItemId);
            ArrayList<AppTab> visibleTabs = root.getVisibleTabs(Integer.valueOf(sideMenuItemId));
            mAppTabs.put(Integer.valueOf(sideMenuItemId), visibleTabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerSideMenu = rootMenu;
        initView(rootMenu, false);
    }

    private String getSideMenuTitleFormatted(SideMenuItem sideMenuItem) {
        // For example, "Latest news" gives "LATEST_NEWS"; a null item or title gives "".
        return (sideMenuItem != null && sideMenuItem.getTitle() != null) ? (sideMenuItem.getTitle().replace(" ", "_").toUpperCase()) : "";
    }

    private final AdapterView.OnItemClickListener onDrawerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Consumes exactly one click after the wait dialog has set the flag.
            if (waitDrawer) {
                waitDrawer = false;
                return;
            }
            // After the first handled click, a click is refused while the service has no pager
            // data: a wait dialog is shown and the drawer closed. The dialog's OK sets waitDrawer
            // and performs a click on item 0, which the check above swallows, so nothing loads.
            if (!automatic && !MainApplication.getService().getData().hasPagerData(mIdPager)) {
                EvveviaUtils.showMessageDialog(PagerActivity24h.this,
                        getResources().getString(R.string.wait_for_drawer_title),
                        getResources().getString(R.string.wait_for_drawer_message),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                waitDrawer = true;
                                mDrawerList.performItemClick(mDrawerList.getAdapter().getView(0, null, null), 0, mDrawerList.getAdapter().getItemId(0));
                            }
                        });

                if (mDrawerLayout.isDrawerOpen(mDrawerList))
                    mDrawerLayout.closeDrawer(mDrawerList);

                return;
            }
            // From here on, clicks need loaded pager data, as checked above.
            automatic = false;

            // retrieve the menu item
            SideMenuItem sideMenuItem = (SideMenuItem) parent.getItemAtPosition(position);
            ActionBar24h.get().setActionBarSubtitle(sideMenuItem.getTitle());

            if (sideMenuItem.getRightMenuItems() != null) {
                updateMenu(sideMenuItem.getRightMenuItems());
            }

            // With the drawer open, loading is deferred to onDrawerClosed through
            // waitingSideMenuItemId; with it closed, the tabs load immediately.
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
                waitingSideMenuItemId = sideMenuItem.getId();
            } else {
                LogUtils.log("PagerActivity24h", "Launch loadPagerTabsFragment from onDrawerItemClickListener");
                loadPagerTabsFragment(sideMenuItem.getId());
                waitingTabId = null;
            }

            // The event label is the formatted title; the value is the title at the same position
            // in the service's side menu, so the adapter and that list must share their order.
            AnalyticsTracker.trackAction("openMenu", getSideMenuTitleFormatted(sideMenuItem), MainApplication.getService().getData().getSideMenu(mIdPager).getVisibleSideMenuItems().get(position).getTitle());

            AnalyticsTracker.setScreenName("PagerActivity24h", sideMenuItem == null ? "HOME" : sideMenuItem.getTitle());

        }
    };

    @Override
    public void onBackPressed() {

        // Back order: pop all second-level fragments if there are any; otherwise let the tabs
        // fragment consume the press; otherwise open the drawer if it is closed and the side menu
        // is enabled; otherwise default back handling.
        if (pagerTabsFragment != null)
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(SECOND_LEVEL_BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {

                if (!pagerTabsFragment.onBackPressed()) {
                    if (!mDrawerLayout.isDrawerOpen(mDrawerList) && ActionBar24h.get().isSideMenuEnabled()) {
                        mDrawerLayout.openDrawer(mDrawerList);
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        else {
            super.onBackPressed();

        }
    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With GDPR on, the menu can be prepared before run has set the drawer views.
        if (mDrawerLayout != null)
            mDrawerLayout.isDrawerOpen(mDrawerList);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns at once for a null menu. Fills the drawer with the visible items and, on the next
     * global layout, creates the drawer toggle. Unless isOrientationChanged is true, it then
     * clicks the item named by ARGS_ID_MENU_ITEM, or the first item, which loads its tabs.
     */
    public void initView(SideMenu rootMenu, final boolean isOrientationChanged) {
        if (rootMenu == null)
            return;

        // The drawer is enabled only with more than one item, counting all items and not just the
        // visible ones; with exactly one titled item, that title becomes the subtitle.
        if (rootMenu.getSideMenuItems().size() > 1) {
            ActionBar24h.get().setMenuEnable(true, mDrawerLayout);
        } else {
            ActionBar24h.get().setMenuEnable(false, mDrawerLayout);
            if (rootMenu.getSideMenuItems().size() == 1 && rootMenu.getSideMenuItems().get(0).getTitle() != null) {
                ActionBar24h.get().setActionBarSubtitle(rootMenu.getSideMenuItems().get(0).getTitle());
            }
        }

        final MenuAdapter menuAdapter = new MenuAdapter(this, rootMenu.getVisibleSideMenuItems(), structure.getGrafixProperties(), getResources().getDimension(R.dimen.app_text_size));
        mDrawerList.setAdapter(menuAdapter);
        final ViewTreeObserver vto = mDrawerLayout.getViewTreeObserver();
        // Deferred to the next global layout; the listener removes itself first, so its body runs
        // once per initView call.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                mDrawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Create a new ActionBarDrawerToggle

                mDrawerToggle = new ActionBarDrawerToggle(PagerActivity24h.this, /* host Activity */
                        mDrawerLayout, /* DrawerLayout object */
                        ActionBar24h.get().getToolbar(), R.string.drawer_open, /* "open drawer"
                                                                 * description for accessibility */
                        R.string.drawer_close /* "close drawer" description for accessibility */
                ) {
                    @Override
                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);
                        // Redraws the options menu, then loads any item chosen while the drawer
                        // was open.
                        invalidateOptionsMenu();
                        if (waitingSideMenuItemId != null) {
                            LogUtils.log("PagerActivity24h", "Launch loadPagerTabsFragment from onDrawerClosed");
                            loadPagerTabsFragment(waitingSideMenuItemId);
                            waitingSideMenuItemId = null;
                        }

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        invalidateOptionsMenu();
                    }
                };
                // Set the drawer toggle as the DrawerListener
                mDrawerLayout.setDrawerListener(mDrawerToggle);
                if (!isOrientationChanged) {
                    int position = 0;
                    // The extra must parse as an integer. For example, with item ids 10, 20 and 30
                    // and the extra "20", the loop picks position 1, while an unmatched id leaves
                    // position 0. The extra is then removed, so later initView calls without a new
                    // extra fall back to the first item.
                    if (getIntent().hasExtra(ARGS_ID_MENU_ITEM) && getIntent().getStringExtra(ARGS_ID_MENU_ITEM) != null) {
                        String menuItemId = getIntent().getStringExtra(ARGS_ID_MENU_ITEM);
                        for (int i = 0; i < menuAdapter.getCount(); i++) {
                            if (menuAdapter.getItem(i).getId().equals(Integer.valueOf(menuItemId))) {
                                position = i;
                                break;
                            }
                        }

                        getIntent().removeExtra(ARGS_ID_MENU_ITEM);
                    }

                    if (getIntent().hasExtra(ARGS_ID_TAB_ITEM) && getIntent().getStringExtra(ARGS_ID_TAB_ITEM) != null) {
                        // The tab id is handed over through waitingTabId, which the load started
                        // by the click below passes to the new PagerTabsFragment.
                        waitingTabId = getIntent().getStringExtra(ARGS_ID_TAB_ITEM);
                        getIntent().removeExtra(ARGS_ID_TAB_ITEM);
                    }

                    LogUtils.log("PagerActivity24h", "drawer performItemClick");
                    // Goes through onDrawerItemClickListener like a user click, so the automatic
                    // and waitDrawer rules apply.
                    mDrawerList.performItemClick(mDrawerList.getAdapter().getView(position, null, null), position, mDrawerList.getAdapter().getItemId(position));

                }

                // 2000 ms after the layout, the callback stored by refreshStructure or
                // refreshPager is told the action finished, then cleared so it fires only once.
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pagerActionCallback != null) {
                                pagerActionCallback.onActionFinished();
                                pagerActionCallback = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            }

        });

    }

    /**
     * Replaces pager_content with a new PagerTabsFragment for the item's tabs, which are null if
     * the map has no entry for the id. waitingTabId is consumed here; currentSideMenuItemId is
     * recorded only after the commit is issued, so an exception leaves it unchanged.
     */
    public void loadPagerTabsFragment(int currentSideMenuItemId) {
        try {

            ArrayList<AppTab> visibleTabs = mAppTabs.get(currentSideMenuItemId);
            pagerTabsFragment = PagerTabsFragment.newInstance(mIdPager, currentSideMenuItemId, visibleTabs, waitingTabId);
            if (visibleTabs != null)
                LogUtils.log("PagerActivity24h", "Load side menu item " + currentSideMenuItemId + " with " + visibleTabs.size() + "tabs");
            else
                LogUtils.log("PagerActivity24h", "Load side menu item " + currentSideMenuItemId + " but visibleTabs is null!");

            waitingTabId = null;
            // The tag is what run uses to find this fragment after recreation.
            getSupportFragmentManager().beginTransaction().replace(R.id.pager_content, pagerTabsFragment, "PagerTabsFragment").commit();
            this.currentSideMenuItemId = currentSideMenuItemId;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Load failure: unlocks orientation, clears the loading flag and passes null to the fragment's
     * updatedAll.
     */
    @Override
    public void appIrreversibleError() {
        allowOrientation(true);
        PagerActivity24h.loadingPagerInProgress = false;
        if (pagerTabsFragment != null)
            pagerTabsFragment.updatedAll(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // advertising24hI stays null until run executes, and with GDPR on, run can come after
        // these lifecycle calls.
        if (advertising24hI != null) {
            advertising24hI.onResume();
        }
        // Re-registers this activity as ActionManager's executor on every resume.
        ActionManager.getInstance(this).setActionExecutor(this);
    }

    @Override
    protected void onPause() {
        if (advertising24hI != null) {
            advertising24hI.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        if (advertising24hI != null) {
            advertising24hI.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (advertising24hI != null) {
            advertising24hI.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (advertising24hI != null) {
            advertising24hI.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void openCostumDialog(DoAction.CustomDialogType customDialogType) {
        // Tab reordering opens only when the current side menu item has at least one orderable
        // tab, menu reordering only when the side menu is enabled, and the language dialog always.
        // Each dialog's dismiss listener clears mCurrentBaseDialogFragment24h.
        switch (customDialogType) {
            case TABSREORDER:
                try {
                    if (getService().getData().getAppTabs(mIdPager).getOrdinableMenuTabsList(currentSideMenuItemId).size() > 0) {
                        mCurrentBaseDialogFragment24h = EnableAndOrderDF24h.newInstance(false, mIdPager, currentSideMenuItemId);
                        mCurrentBaseDialogFragment24h.setOnDismissListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCurrentBaseDialogFragment24h = null;
                            }
                        });
                        mCurrentBaseDialogFragment24h.show(getSupportFragmentManager(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MENUREORDER:
                if (getService().getData().isSideMenuEnabled(mIdPager)) {
                    mCurrentBaseDialogFragment24h = EnableAndOrderDF24h.newInstance(true, mIdPager, currentSideMenuItemId);
                    mCurrentBaseDialogFragment24h.setOnDismissListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentBaseDialogFragment24h = null;
                        }
                    });
                    mCurrentBaseDialogFragment24h.show(getSupportFragmentManager(), "");
                }

                break;
            case CHANGELANG:
                try {
                    mCurrentBaseDialogFragment24h = ChangeLanguageDF.newInstance();
                    mCurrentBaseDialogFragment24h.setOnDismissListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentBaseDialogFragment24h = null;
                        }
                    });
                    mCurrentBaseDialogFragment24h.show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onNextStep() {
        // These executor calls forward to the current PagerTabsFragment without a null check, so
        // they rely on loadPagerTabsFragment having run.
        pagerTabsFragment.onNextStep();

    }

    @Override
    public void onPrevStep() {
        pagerTabsFragment.onPrevStep();

    }

    @Override
    public void setFormValueFields(String idForm, ArrayList<FFieldResume> formFields) {
        pagerTabsFragment.setFormValueFields(idForm, formFields);
    }

    @Override
    public void closeView() {
        pagerTabsFragment.closeView();

    }

    @Override
    public void openTab(int idTab) {
        pagerTabsFragment.openTab(idTab);

    }

    @Override
    public void refreshTabContent() {
        pagerTabsFragment.refreshTabContent();
    }

    @Override
    public void refreshTabStructure(Integer sideMenuId, String tabId, ActionManager.ActionCallback callback) {
        pagerTabsFragment.refreshTabStructure(sideMenuId, tabId, callback);
    }

    @Override
    public void refreshAll() {
        pagerTabsFragment.refreshAll();
    }

    @Override
    public void refreshAnimation(boolean active) {
        // Shows or hides the spinner on the refresh menu item.
        drawRefresh(active);
    }

    @Override
    public void refreshStructure(ActionManager.ActionCallback callback) {
        // Reloads the pager data without a preferred menu item. Resetting automatic and waitDrawer
        // lets initView's automatic click through; the callback is completed by initView's delayed
        // runnable once a load reaches initView.
        this.pagerActionCallback = callback;
        automatic = true;
        waitDrawer = false;
        PagerCacheManager loadManager = new PagerCacheManager(mIdPager, urlAppTabs, urlSideMenu, null);
        loadManager.execute(this);

    }

    @Override
    public void onRemoveAds() {
        // Turns ads off by setting the AdMob flag to 0 and writing the structure back to the
        // service, then tells the tabs fragment.
        structure.setAdMobEnabled(0);
        MainApplication.getService().getData().setStructure(structure);
        if (pagerTabsFragment != null) {
            pagerTabsFragment.onRemoveAds();
        }
    }

    @Override
    public void refreshPager(String idMenuItem, String idTabItem, ActionManager.ActionCallback callback) {
        // Orientation stays locked until pagerDataLoaded or appIrreversibleError calls
        // allowOrientation. The ids go into the intent because initView reads the requested menu
        // and tab from there.
        DisplayUtils.lockOrientation(this);
        PagerCacheManager.resetPagerCache(this, mIdPager);
        getIntent().putExtra(ARGS_ID_MENU_ITEM, idMenuItem);
        getIntent().putExtra(ARGS_ID_TAB_ITEM, idTabItem);

        this.pagerActionCallback = callback;
        // Set true again here; pagerDataLoaded or appIrreversibleError clears it.
        PagerActivity24h.loadingPagerInProgress = true;
        automatic = true;
        waitDrawer = false;
        PagerCacheManager loadManager = new PagerCacheManager(mIdPager, urlAppTabs, urlSideMenu, idMenuItem);
        loadManager.execute(this);
    }


    @Override
    public void onPagerLoaded() {
        ProgressFragment24h.dismissDialog(getSupportFragmentManager());
    }

    @Override
    public void launchActionView(String url) {
        EvveviaUtils.launchActionView(this, url);
    }

    @Override
    public void doLogout() {
    }

    /**
     * Polls from a background thread, up to five times one second apart, until the refresh menu
     * item exists, then updates it on the UI thread. Turning on sets a progress action view tinted
     * with the action bar text color and restarts refreshDrawTimer; turning off removes the view
     * and cancels the timer. If the item never appears, nothing changes.
     */
    public void drawRefresh(final boolean refresh) {
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                // the refresh menu item might not be available immediately
                int count = 0;
                while ((menu24h == null || menu24h.getMenuRefresh() == null) && count < 5) {
                    try {
                        Thread.sleep(1000);
                        count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (menu24h != null) {
                            if (menu24h.getMenuRefresh() != null) {
                                if (refresh) {
                                    MenuItemCompat.setActionView(menu24h.getMenuRefresh(), R.layout.indeterminate_progress_action);
                                    ProgressBar pb = findViewById(R.id.menuIndeterminateProgress);
                                    EvveviaUtils.colorProgress(pb, structure.getGrafixProperties().getTopActionBarTextColor());
                                    // Cancelling and restarting gives each refresh call a full
                                    // 10000 ms before the timer turns the spinner off.
                                    if (refreshDrawTimer != null) {
                                        refreshDrawTimer.cancel();
                                        refreshDrawTimer.start();
                                    }
                                } else {
                                    MenuItemCompat.setActionView(menu24h.getMenuRefresh(), null);
                                    if (refreshDrawTimer != null)
                                        refreshDrawTimer.cancel();
                                }
                            }
                        }

                    }
                });


            }
        });
        th.start();
    }

    /**
     * Created with the activity; onFinish turns the spinner off unless a call already cancelled
     * the timer.
     */
    private final CountDownTimer refreshDrawTimer = new CountDownTimer(MILLS_REFRESH_COUNT_DOWN_TIMER, MILLS_REFRESH_COUNT_DOWN_TIMER) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            drawRefresh(false);
        }

    };


    /**
     * Requests focus on the tabs fragment's root view only when both the fragment and its view
     * exist.
     */
    public void getFocus() {
        if (pagerTabsFragment != null)
            if (pagerTabsFragment.getView() != null)
                pagerTabsFragment.getView().requestFocus();

    }

    public void shareByDevice(ListItem gridRowItem) {
        Share24hUtils.shareWithIntent(this, gridRowItem, getService());
    }

    /**
     * Opens the PDF through an online viewer page: the PDF address is encoded into the viewer's
     * query string and the intent is typed as HTML.
     */
    @Override
    public void launchPdf(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + Uri.encode(url)), "text/html");
        startActivity(intent);
    }

    @Override
    public void readCode(String formatString, String ref) {
        super.readCodeBase(formatString, ref);
    }

    @Override
    public void takePicture(String postiIdentifierPhoto, String fileIdentifier) {
        super.takePictureBase(postiIdentifierPhoto, fileIdentifier);
    }


    /**
     * Adds the fragment over pager_second_level with fades; all such entries share
     * SECOND_LEVEL_BACK_STACK, so one back press removes them together.
     */
    public void addFragmentSecondLevel(Fragment fragment) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
        tran.add(R.id.pager_second_level, fragment).addToBackStack(SECOND_LEVEL_BACK_STACK).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 265: signature capture request
        if (requestCode == 265 && resultCode == RESULT_OK) {
            // Only a successful result with a listener set updates the signature, using the id
            // extra that SignActivity returns.
            if (signatureListener != null)
                signatureListener.updateSignature(data.getStringExtra(SignActivity.EXTRA_ID));
        }
    }

    @Override
    public boolean hasConsents() {
        // GDPR off always counts as consented. With GDPR on, a missing ConsentInformation also
        // counts; otherwise the status must be OBTAINED.
        if (structure.isGdprEnabled()) {
            return consentInformation == null || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED;
        } else {
            return true;
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {

        // Shows the reward button in the action bar colors. A click shows the rewarded ad; once
        // the reward is earned, ads are disabled for the session, the button is hidden and a toast
        // is shown.
        Button remove = findViewById(R.id.showReward);
        remove.setTextColor(MainApplication.getService().getData().getStructure().getGrafixProperties().getTopActionBarTextColor());
        remove.setBackgroundColor(MainApplication.getService().getData().getStructure().getGrafixProperties().getTopActionBarColor());
        remove.setVisibility(View.VISIBLE);
        findViewById(R.id.showReward).setOnClickListener(v -> ad.show(PagerActivity24h.this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.d(TAG, rewardItem.toString());
                advertising24hI.disableAdsSession();
                findViewById(R.id.showReward).setVisibility(View.GONE);
                Toast.makeText(PagerActivity24h.this, getString(R.string.ads_disabled), Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void updateConsentsStatus(ConsentsStatusListener consentsStatusListener) {
        // Fetches ConsentInformation again and requests an update; the listener runs on success
        // and on error alike. With a null consentInformation, nothing happens and the listener is
        // not called, which onCreate avoids by setting it first.
        if (consentInformation != null) {
            ConsentRequestParameters requestParameters = new ConsentRequestParameters.Builder().build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(this, requestParameters, consentsStatusListener::infoObtained, requestConsentError -> consentsStatusListener.infoObtained());
        }
    }

    @Override
    public void closePager() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSavedInstance() {
    }

    @Override
    public void restoreInstance() {
    }

    /**
     * Used by updateConsentsStatus to resume the caller once the consent info update finishes.
     */
    interface ConsentsStatusListener {
        void infoObtained();
    }
}
