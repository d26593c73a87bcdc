/*
 * Builds in code a ViewPager with a PagerTabStrip for one side-menu item's tabs, and its
 * TabsAdapter creates pages lazily. createPage makes a WebView or a two-line ListView. load then
 * fills that page either from a url resolved against server_url, or from RSS items that are cached
 * or downloaded on a worker thread. The pages SparseArray maps positions to the views the pager
 * holds now, and back handling and the refresh methods work on those views. updatedAll and
 * showTabs rebuild the adapter and keep the selected tab by id. The host activity must be an AdsI,
 * and also a PagerActivity24h for list clicks and refreshTabStructure, or the casts fail.
 */
package com.evvevia.industries24h.pager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.R;
import com.evvevia.industries24h.actions.ActionManager;
import com.evvevia.industries24h.pager.rss.RssNewsCacheAllTask;

import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.ListItem;
import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.datamodel24h.form.FFieldResume;
import it.zenvetra.smartisutilities.LogUtils;

import java.net.URI;
import java.util.ArrayList;

/**
 * The tabs of one side-menu item: LIST tabs show their RSS items, the others their url in a
 * WebView.
 */
public class PagerTabsFragment extends Fragment {

    /**
     * The tab id is removed once onCreateView has used it, so a view created again later opens on
     * the first tab.
     */
    private static final String ARGS_SIDE_MENU_ITEM_ID = "ARGS_SIDE_MENU_ITEM_ID";
    private static final String ARGS_TABS = "ARGS_TABS";
    private static final String ARGS_TAB_ID = "ARGS_TAB_ID";

    private int sideMenuItemId;
    /**
     * Null shows generic_error and an empty list shows no_tabs. onCreateView reads the list from
     * the arguments only while this is null, so a list set by updatedAll outlives the view.
     */
    private ArrayList<AppTab> tabs;
    private ViewPager viewPager;
    private TextView messageView;
    private final SparseArray<View> pages = new SparseArray<>();
    /**
     * Feed items downloaded on a worker thread come back through this handler, because list
     * adapters must be changed on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PagerTabsFragment newInstance(String idPager, int sideMenuItemId, ArrayList<AppTab> tabs, String tabId) {
        Bundle args = new Bundle();
        args.putInt(ARGS_SIDE_MENU_ITEM_ID, sideMenuItemId);
        args.putSerializable(ARGS_TABS, tabs);
        args.putString(ARGS_TAB_ID, tabId);
        PagerTabsFragment fragment = new PagerTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sideMenuItemId = requireArguments().getInt(ARGS_SIDE_MENU_ITEM_ID);
        if (tabs == null)
            tabs = (ArrayList<AppTab>) requireArguments().getSerializable(ARGS_TABS);
        FrameLayout root = new FrameLayout(requireContext());
        viewPager = new ViewPager(requireContext());
        viewPager.setId(R.id.pager_tabs);
        // Added as a pager child with top gravity, the strip is laid out above the pages and shows
        // the titles from getPageTitle.
        PagerTabStrip tabStrip = new PagerTabStrip(requireContext());
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stripParams.gravity = Gravity.TOP;
        viewPager.addView(tabStrip, stripParams);
        // Each page change refreshes the ad view for the tab now shown and passes the structure's
        // interstitial setting to the activity.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AdsI ads = (AdsI) requireActivity();
                ads.refreshAdsView(adsEnabled(), tabs.get(position));
                ads.handleInterstitial(structure().getAdsInterstitial());
            }
        });
        messageView = new TextView(requireContext());
        messageView.setGravity(Gravity.CENTER);
        root.addView(viewPager);
        root.addView(messageView);
        showTabs(requireArguments().getString(ARGS_TAB_ID));
        requireArguments().remove(ARGS_TAB_ID);
        return root;
    }

    private static Structure structure() {
        return MainApplication.getService().getData().getStructure();
    }

    /**
     * True only for an ad flag of exactly 1; null or any other value turns ads off.
     */
    private static boolean adsEnabled() {
        Integer adMobEnabled = structure().getAdMobEnabled();
        return adMobEnabled != null && adMobEnabled == 1;
    }

    /**
     * Shows the tabs from the one with tabId (else the first), or a message when there are none.
     */
    private void showTabs(String tabId) {
        pages.clear();
        boolean hasTabs = tabs != null && !tabs.isEmpty();
        messageView.setText(hasTabs ? "" : getString(tabs == null ? R.string.generic_error : R.string.no_tabs));
        messageView.setVisibility(hasTabs ? View.GONE : View.VISIBLE);
        // A new adapter is set even when there are no tabs, so the pager drops its old pages and
        // asks getCount again.
        viewPager.setAdapter(new TabsAdapter());
        if (!hasTabs)
            return;
        // The last tab whose id text equals tabId wins, else position 0. With ids 4, 7, 9, a tabId
        // of 7 opens position 1, while null or 12 opens position 0.
        int position = 0;
        for (int i = 0; i < tabs.size(); i++)
            if (String.valueOf(tabs.get(i).getId()).equals(tabId))
                position = i;
        // Right after setAdapter the current item is already 0, and onPageSelected fires only when
        // the item changes, so the ads are refreshed here directly.
        viewPager.setCurrentItem(position, false);
        ((AdsI) requireActivity()).refreshAdsView(adsEnabled(), tabs.get(position));
    }

    private AppTab currentTab() {
        return tabs == null || tabs.isEmpty() ? null : tabs.get(viewPager.getCurrentItem());
    }

    /**
     * New pager data: shows this side-menu item's visible tabs again; null means no data will come.
     */
    public void updatedAll(AppTabs root) {
        // The selected tab is read before the list changes so that showTabs can select it again by
        // id. Before the view exists, the new list is only stored for onCreateView.
        AppTab current = viewPager != null ? currentTab() : null;
        // Without a root, an empty list turns into null and shows the error instead of no_tabs; a
        // non-empty list is kept as it is.
        if (root != null)
            tabs = root.getVisibleTabs(sideMenuItemId);
        else if (tabs != null && tabs.isEmpty())
            tabs = null;
        if (viewPager != null)
            showTabs(current != null ? String.valueOf(current.getId()) : null);
    }

    /**
     * Returns true when the back press went back in the current WebView's history. A list page, a
     * missing page or a WebView with no history gives false, leaving back handling to the caller.
     */
    public boolean onBackPressed() {
        View page = viewPager != null ? pages.get(viewPager.getCurrentItem()) : null;
        if (page instanceof WebView && ((WebView) page).canGoBack()) {
            ((WebView) page).goBack();
            return true;
        }
        return false;
    }

    /**
     * ViewPager clamps the item to 0..count-1, so stepping past the last tab here, or before the
     * first in onPrevStep, stays on the same page.
     */
    public void onNextStep() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void onPrevStep() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * Form values only concern FORM tabs, which show their page in a WebView here.
     */
    public void setFormValueFields(String idForm, ArrayList<FFieldResume> formFields) {
        LogUtils.log("PagerTabsFragment", "Form " + idForm + ": " + formFields.size() + " fields");
    }

    public void closeView() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * With repeated ids the last match ends up selected; no match leaves the page unchanged.
     */
    public void openTab(int idTab) {
        for (int i = 0; tabs != null && i < tabs.size(); i++)
            if (tabs.get(i).getId() == idTab)
                viewPager.setCurrentItem(i);
    }

    /**
     * With download set, a WebView loads its url again and a list fetches its feed even when one
     * is cached.
     */
    public void refreshTabContent() {
        AppTab tab = currentTab();
        if (tab != null)
            load(pages.get(viewPager.getCurrentItem()), tab, true);
    }

    /**
     * Reloads the pager's data and comes back to the given side-menu item and tab (by default
     * this one's).
     */
    public void refreshTabStructure(Integer sideMenuId, String tabId, ActionManager.ActionCallback callback) {
        // On side-menu item 3 with tab 7 shown, the arguments (null, null) call refreshPager("3",
        // "7", callback). With no tabs, the tab id passed on is null.
        AppTab tab = currentTab();
        ((PagerActivity24h) requireActivity()).refreshPager(String.valueOf(sideMenuId != null ? sideMenuId : sideMenuItemId),
                tabId != null ? tabId : tab != null ? String.valueOf(tab.getId()) : null, callback);
    }

    /**
     * Only the pages held now are reloaded. The rest load later from the cache, which download
     * refreshes through setRss.
     */
    public void refreshAll() {
        for (int i = 0; i < pages.size(); i++)
            load(pages.valueAt(i), tabs.get(pages.keyAt(i)), true);
    }

    public void onRemoveAds() {
        ((AdsI) requireActivity()).hideAdView();
    }

    /**
     * URI rules apply here. A relative path is joined to the server url's base, and a url with its
     * own scheme comes back unchanged. A string with illegal characters makes URI throw
     * IllegalArgumentException.
     */
    private String absoluteUrl(String url) {
        return URI.create(getString(R.string.server_url)).resolve(url).toString();
    }

    /**
     * Any type but LIST, a null type included, gets a WebView. The WebViewClient keeps followed
     * links inside the view rather than handing them to a browser.
     */
    private View createPage(AppTab tab) {
        if (tab.getType() != AppTab.TabType.LIST) {
            WebView webView = new WebView(requireContext());
            webView.setWebViewClient(new WebViewClient());
            return webView;
        }
        ListView list = new ListView(requireContext());
        // getView overrides the base binding, which would put the item's toString into text1, and
        // instead puts the title in text1 and the description in text2.
        list.setAdapter(new ArrayAdapter<ListItem>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDescription());
                return row;
            }
        });
        // A tap opens the item's link, resolved like tab urls, in a second-level WebPageFragment.
        list.setOnItemClickListener((parent, view, position, id) -> ((PagerActivity24h) requireActivity())
                .addFragmentSecondLevel(WebPageFragment.newInstance(absoluteUrl(((ListItem) parent.getItemAtPosition(position)).getLink()))));
        // Returning true marks the long press as handled, so no tap fires as well.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            ((PagerActivity24h) requireActivity()).shareByDevice((ListItem) parent.getItemAtPosition(position));
            return true;
        });
        return list;
    }

    /**
     * A WebView loads the tab's url; a list shows the cached feed, or downloads it when there is
     * none or download is set.
     */
    @SuppressWarnings("unchecked")
    private void load(View page, AppTab tab, boolean download) {
        if (page instanceof WebView) {
            ((WebView) page).loadUrl(absoluteUrl(tab.getUrl()));
            return;
        }
        ArrayAdapter<ListItem> adapter = (ArrayAdapter<ListItem>) ((ListView) page).getAdapter();
        ArrayList<ListItem> cached = MainApplication.getService().getData().getRss(tab.getId());
        // A cached list, even an empty one, is shown as it is unless download is set.
        if (cached != null && !download) {
            adapter.clear();
            adapter.addAll(cached);
            return;
        }
        // Each call starts a new thread, and download also replaces the cache. On failure only a
        // log line is written and the list keeps the rows it had.
        new Thread(() -> {
            try {
                ArrayList<ListItem> items = RssNewsCacheAllTask.download(tab);
                mainHandler.post(() -> {
                    adapter.clear();
                    adapter.addAll(items);
                });
            } catch (Exception e) {
                LogUtils.log("PagerTabsFragment", "Feed of tab " + tab.getId() + " not loaded: " + e);
            }
        }).start();
    }

    private class TabsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page starts from the cache without forcing a download. The view itself is the
            // key, which isViewFromObject matches by identity.
            View page = createPage(tabs.get(position));
            load(page, tabs.get(position), false);
            pages.put(position, page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
            pages.remove(position);
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
            return view == page;
        }
    }

    /**
     * A second-level page: the url in a WebView over the tabs.
     */
    public static class WebPageFragment extends Fragment {

        private static final String ARGS_URL = "ARGS_URL";

        static WebPageFragment newInstance(String url) {
            Bundle args = new Bundle();
            args.putString(ARGS_URL, url);
            WebPageFragment fragment = new WebPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebView webView = new WebView(requireContext());
            webView.setWebViewClient(new WebViewClient());
            // This runs each time the view is created, so coming back from the back stack starts
            // again at this url rather than at the page the user had reached.
            webView.loadUrl(requireArguments().getString(ARGS_URL));
            return webView;
        }
    }
}
