/*
 * Exercises the pager screen's toolbar actions, dialogs and ad behaviour against the Backend rule.
 * setUp appends six right-menu entries, each with a different doAction type, to the first
 * side-menu item, so clickMenu can reach them by title. Most tests start the backend, store the
 * startup data and open the pager through the Screens helpers. They then drive menus, dialogs,
 * tabs or activity results, and check views, cached data, started intents or log lines. secondRun
 * also saves a preference before opening, which the banner and reward tests rely on.
 */
package com.evvevia.industries24h.pager;

import static com.evvevia.industries24h.Screens.clickMenu;
import static com.evvevia.industries24h.Screens.dialogTitles;
import static com.evvevia.industries24h.Screens.find;
import static com.evvevia.industries24h.Screens.openPager;
import static com.evvevia.industries24h.Screens.settle;
import static com.evvevia.industries24h.Screens.tabs;
import static com.evvevia.industries24h.Screens.tapDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.evvevia.industries24h.Backend;
import com.evvevia.industries24h.BaseActivity;
import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.R;
import com.evvevia.industries24h.dialogs.language.ChangeLanguageDF;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import it.zenvetra.datamodel24h.memory.CacheLongTerm;
import it.zenvetra.smartisutilities.StorageUtils;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PagerActionsTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Each test is a new process for the ads stand-in too.
        ReflectionHelpers.setStaticField(MobileAds.class, "status", null);
        // JsonParser reads these entries leniently, which allows unquoted keys and single quotes,
        // and adds them in order after the items the file already has.
        backend.edit("sidemenu_news.json", json -> {
            JsonArray items = json.getAsJsonArray("sideMenuItems").get(0).getAsJsonObject().getAsJsonArray("rightMenuItems");
            for (String item : new String[]{"{title:'Prev', doAction:{type:'PREVSTEP'}}",
                    "{title:'About tab', doAction:{type:'OPENTAB', params:{idTab:12}}}",
                    "{title:'Website', doAction:{type:'OPENURL', params:{url:'https://www.example.org/'}}}",
                    "{title:'Guide', doAction:{type:'OPENPDF', params:{url:'https://www.example.org/guide.pdf'}}}",
                    "{title:'Scan', doAction:{type:'READCODE', params:{format:'QR_CODE', ref:'r1'}}}",
                    "{title:'Photo', doAction:{type:'TAKEPICTURE', params:{photoId:'p1', fileId:'f1'}}}"})
                items.add(JsonParser.parseString(item));
        });
    }

    /**
     * Saves true under BANNER_ENABLED_AFTER_FIRST_RUN after the startup data is stored, then opens
     * the pager, so the tests expect a visible banner from the start.
     */
    private PagerActivity24h secondRun() throws Exception {
        backend.start().storeStartupData();
        StorageUtils.saveInAppPreferences(MainApplication.getApplication(), Boolean.class, true, PagerActivity24h.BANNER_ENABLED_AFTER_FIRST_RUN);
        return openPager().get();
    }

    /**
     * Settling first lets a dialog shown from posted work exist before getLatestDialog is read.
     * The cast fails if the latest dialog is not an AppCompat AlertDialog.
     */
    private static AlertDialog dialog() {
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refreshPagerAndRefreshStructureStopTheSpinnerWhenDone() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        // The same check runs for both toolbar actions; Reload is tried after switching to the
        // second drawer item.
        for (String refresh : new String[]{"Refresh", "Reload"}) {
            if (refresh.equals("Reload"))
                tapDrawerItem(pager, 1);
            clickMenu(pager, refresh);
            // The 300 ms real sleep lets the background load begin, and idle() runs what it
            // posted. The progress view must be present mid-load, and the later settle must remove
            // it.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(refresh, pager.findViewById(R.id.menuIndeterminateProgress));
            settle();
            assertNull(refresh, pager.findViewById(R.id.menuIndeterminateProgress));
        }
        assertEquals("Headlines,About", tabs(pager));
    }

    @Test
    public void stepsAndOpenTabMoveBetweenTabs() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        ViewPager tabs = pager.findViewById(R.id.pager_tabs);
        // Next and Prev move the ViewPager one tab at a time. OPENTAB with idTab 12 is expected to
        // select index 1.
        clickMenu(pager, "Next");
        assertEquals(1, tabs.getCurrentItem());
        clickMenu(pager, "Prev");
        assertEquals(0, tabs.getCurrentItem());
        clickMenu(pager, "About tab");
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void tabsAndMenuReorderKeepTheChoiceAndShowTheVisibleSet() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        clickMenu(pager, "Tabs");
        AlertDialog dialog = dialog();
        ListView rows = find(dialog.getWindow().getDecorView(), ListView.class);
        ((ViewGroup) rows.getAdapter().getView(1, null, rows)).getChildAt(1).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("About,Headlines", tabs(pager));

        clickMenu(pager, "Tabs");
        dialog = dialog();
        rows = find(dialog.getWindow().getDecorView(), ListView.class);
        // Row 0 is now About, so unchecking it leaves only Headlines. The long-term cache must
        // then also hold one visible tab for the news pager.
        find(rows.getAdapter().getView(0, null, rows), CheckBox.class).setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Headlines", tabs(pager));
        assertEquals(1, CacheLongTerm.get(pager).getAppTabs("news").getVisibleTabs(1).size());

        clickMenu(pager, "Menu");
        dialog = dialog();
        rows = find(dialog.getWindow().getDecorView(), ListView.class);
        // In the Menu dialog, unchecking row 1 hides one of the two drawer entries.
        find(rows.getAdapter().getView(1, null, rows), CheckBox.class).setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, ((ListView) pager.findViewById(R.id.left_drawer)).getAdapter().getCount());
    }

    @Test
    public void changeLanguageAppliesThePickedLanguage() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        // The default locale is process-wide, so the finally block restores it and later tests see
        // the original language.
        Locale before = Locale.getDefault();
        try {
            clickMenu(pager, "Language");
            // Position 1 in the language list is expected to set Italian both as the default
            // locale and in the saved preference.
            dialog().getListView().performItemClick(null, 1, 1);
            settle();
            assertEquals("it", Locale.getDefault().getLanguage());
            assertEquals("it", StorageUtils.getFromAppPreferences(pager, String.class, ChangeLanguageDF.LANGUAGE));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void urlPdfCodeAndPictureLeaveWithTheirIntents() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        clickMenu(pager, "Website");
        Intent url = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://www.example.org/", url.getDataString());
        clickMenu(pager, "Guide");
        // Only the end of the data string is checked: the PDF address must appear URL-encoded as
        // the url parameter.
        assertTrue(shadowOf(pager).getNextStartedActivity().getDataString().endsWith("url=https%3A%2F%2Fwww.example.org%2Fguide.pdf"));
        clickMenu(pager, "Scan");
        // Scan and Photo are started for a result, so they sit in the for-result queue, not in
        // getNextStartedActivity.
        Intent scan = shadowOf(pager).getNextStartedActivityForResult().intent;
        assertEquals(BaseActivity.SCAN_ACTION, scan.getAction());
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"));
        clickMenu(pager, "Photo");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(pager).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void bannerShowsOnListTabsFromTheSecondRunAndInterstitialsEveryOtherTabChange() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h first = openPager().get();
        // The first open leaves the banner container empty. Opening again in the same test is
        // expected to add an AdView and show it.
        assertEquals(0, ((FrameLayout) first.findViewById(R.id.bannerContainer)).getChildCount());

        PagerActivity24h pager = openPager().get();
        FrameLayout banner = pager.findViewById(R.id.bannerContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager tabs = pager.findViewById(R.id.pager_tabs);
        // The log is cleared here so that only interstitials caused by the four tab changes below
        // are counted.
        ShadowLog.clear();
        tabs.setCurrentItem(1);
        // Tab 1 must hide the banner with INVISIBLE, which keeps its space, and tab 0 must show it
        // again.
        assertEquals("WEBVIEW tab", View.INVISIBLE, banner.getVisibility());
        tabs.setCurrentItem(0);
        assertEquals("LIST tab", View.VISIBLE, banner.getVisibility());
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        settle();
        long shown = ShadowLog.getLogsForTag("Advertising24h").stream().filter(log -> log.msg.startsWith("Interstitial Shown")).count();
        // Four tab changes must give exactly two "Interstitial Shown" entries under the
        // Advertising24h tag, that is, one every other change.
        assertEquals(2, shown);
    }

    @Test
    public void removeAdsSavesTheStructureAndKeepsTheBannerHidden() throws Exception {
        PagerActivity24h pager = secondRun();
        FrameLayout banner = pager.findViewById(R.id.bannerContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        clickMenu(pager, "Remove ads");
        // Remove ads must write adMobEnabled 0 into the cached structure, and after a tab round
        // trip the banner must not become visible again.
        assertEquals(Integer.valueOf(0), CacheLongTerm.get(pager).getStructure().getAdMobEnabled());
        ViewPager tabs = pager.findViewById(R.id.pager_tabs);
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        assertTrue(banner.getVisibility() != View.VISIBLE);
    }

    @Test
    public void withGdprTheAdsWaitForConsent() throws Exception {
        // gdprEnabled set to 1 turns the flag on. The test expects consent to be OBTAINED and a
        // banner load to be logged afterwards.
        backend.edit("structure.json", json -> json.addProperty("gdprEnabled", 1));
        PagerActivity24h pager = secondRun();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(pager).getConsentStatus());
        assertTrue(ShadowLog.getLogsForTag("Advertising24h").stream().anyMatch(log -> log.msg.startsWith("Banner Loaded")));
    }

    @Test
    public void theRewardDisablesTheAdsSession() throws Exception {
        PagerActivity24h pager = secondRun();
        Button reward = pager.findViewById(R.id.showReward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        // One click must hide both the reward button and the banner container with GONE, and show
        // the ads-disabled toast.
        reward.performClick();
        assertEquals(View.GONE, reward.getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.bannerContainer).getVisibility());
        assertEquals(pager.getString(R.string.ads_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOverlayAndTheRatePromptFollowTheAppStarts() throws Exception {
        // The first overlay's frequency is set to 2. Each pass raises the start counter, clears
        // the dialog record and opens a fresh pager. Across four consecutive counts the test
        // expects no dialog, Welcome, the rate prompt, then Welcome again.
        backend.edit("overlays.json", json -> json.getAsJsonArray("advOverlay").get(0).getAsJsonObject().addProperty("frequency", 2))
                .start().storeStartupData();
        CacheLongTerm data = CacheLongTerm.get(MainApplication.getApplication());
        String[][] expected = {{}, {"Welcome"}, {"Rate the app"}, {"Welcome"}};
        for (String[] titles : expected) {
            data.incrementNumAppStarted();
            // Resetting the dialog record means dialogTitles sees only dialogs opened by this
            // pass.
            ShadowDialog.reset();
            openPager();
            assertEquals("start " + data.getNumAppStarted(), Arrays.asList(titles), dialogTitles());
        }
    }

    @Test
    public void aSignatureResultReachesTheListener() throws Exception {
        backend.start().storeStartupData();
        PagerActivity24h pager = openPager().get();
        // A one-slot array holds the value because the lambda can only capture effectively final
        // locals.
        String[] signature = new String[1];
        pager.setSignatureListener(value -> signature[0] = value);
        // onActivityResult is called directly with request code 265, RESULT_OK and an EXTRA_ID
        // string, and the listener set above must receive that string unchanged.
        pager.onActivityResult(265, Activity.RESULT_OK, new Intent().putExtra("EXTRA_ID", "signed"));
        assertEquals("signed", signature[0]);
    }
}
