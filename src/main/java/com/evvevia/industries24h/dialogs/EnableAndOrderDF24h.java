/*
 * Edits which of a pager's side-menu items, or which tabs of one side-menu item, are visible and
 * in what order. newInstance packs the choice into fragment arguments. onCreateDialog reads the
 * pager's side menu and tabs from the long-term cache into a local list, shown as rows of a
 * checkbox and an up button. OK writes the new order back to the cache and hands both structures
 * to the hosting PagerActivity24h.
 */
package com.evvevia.industries24h.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.evvevia.industries24h.MainApplication;
import com.evvevia.industries24h.R;
import com.evvevia.industries24h.pager.PagerActivity24h;

import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.AppTabs;
import it.zenvetra.datamodel24h.SideMenu;
import it.zenvetra.datamodel24h.SideMenuItem;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns a pager's tabs (of one side-menu item) or its side-menu items on and off and reorders
 * them; saved on OK, then the pager shows the new visible set.
 */
public class EnableAndOrderDF24h extends BaseDialogFragment24h {

    private static final String ARGS_IS_SIDE_MENU = "ARGS_IS_SIDE_MENU";
    private static final String ARGS_ID_PAGER = "ARGS_ID_PAGER";
    private static final String ARGS_SIDE_MENU_ITEM_ID = "ARGS_SIDE_MENU_ITEM_ID";

    /**
     * Arguments rather than fields, so the dialog rebuilds with the same choice after the system
     * recreates it; sideMenuItemId is used only when isSideMenu is false.
     */
    public static EnableAndOrderDF24h newInstance(boolean isSideMenu, String idPager, int sideMenuItemId) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_IS_SIDE_MENU, isSideMenu);
        args.putString(ARGS_ID_PAGER, idPager);
        args.putInt(ARGS_SIDE_MENU_ITEM_ID, sideMenuItemId);
        EnableAndOrderDF24h dialog = new EnableAndOrderDF24h();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isSideMenu = requireArguments().getBoolean(ARGS_IS_SIDE_MENU);
        String idPager = requireArguments().getString(ARGS_ID_PAGER);
        int sideMenuItemId = requireArguments().getInt(ARGS_SIDE_MENU_ITEM_ID);
        CacheLongTerm data = MainApplication.getService().getData();
        SideMenu sideMenu = data.getSideMenu(idPager);
        AppTabs appTabs = data.getAppTabs(idPager);
        // A new list holding either the side-menu items or the orderable tabs of sideMenuItemId;
        // moving rows changes only this list until OK stores it.
        ArrayList<Object> items = new ArrayList<>(isSideMenu ? sideMenu.getSideMenuItems() : appTabs.getOrdinableMenuTabsList(sideMenuItemId));

        ListView list = new ListView(requireContext());
        // Resource 0 is never inflated because getView builds every row itself.
        list.setAdapter(new ArrayAdapter<Object>(requireContext(), 0, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                Object item = items.get(position);
                // Each call makes fresh views instead of reusing convertView, so no listener from
                // an earlier row stays attached.
                CheckBox enabled = new CheckBox(getContext());
                enabled.setText(item instanceof AppTab ? ((AppTab) item).getTitle() : ((SideMenuItem) item).getTitle());
                // Checked means visible. The state is set before the listener is attached, so
                // drawing the row does not write back to the item.
                enabled.setChecked(!(item instanceof AppTab ? ((AppTab) item).isHidden() : ((SideMenuItem) item).isHidden()));
                enabled.setOnCheckedChangeListener((button, checked) -> {
                    if (item instanceof AppTab)
                        ((AppTab) item).setHidden(!checked);
                    else
                        ((SideMenuItem) item).setHidden(!checked);
                });
                Button up = new Button(getContext());
                up.setText(R.string.move_up);
                // The first row has nothing above it. For any other row, a tap swaps it with the
                // row above, e.g. A, B, C with up on C gives A, C, B.
                up.setEnabled(position > 0);
                up.setOnClickListener(v -> {
                    Collections.swap(items, position, position - 1);
                    // Redraws all rows, so each up button captures its new position and the new
                    // first row's button is disabled.
                    notifyDataSetChanged();
                });
                LinearLayout row = new LinearLayout(getContext());
                // Width 0 with weight 1 lets the checkbox take all the width the button leaves.
                row.addView(enabled, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(up);
                return row;
            }
        });

        return new AlertDialog.Builder(requireContext())
                .setTitle(isSideMenu ? R.string.menu_reorder : R.string.tabs_reorder)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The host must be PagerActivity24h; any other activity throws
                    // ClassCastException here.
                    PagerActivity24h pager = (PagerActivity24h) requireActivity();
                    if (isSideMenu) {
                        // In this branch the list holds only SideMenuItem objects, so the casts
                        // hold; the new order replaces the menu's items and is stored under
                        // idPager.
                        ArrayList<SideMenuItem> ordered = new ArrayList<>();
                        for (Object item : items)
                            ordered.add((SideMenuItem) item);
                        sideMenu.setSideMenuItems(ordered);
                        data.setSideMenu(idPager, sideMenu);
                        pager.initView(sideMenu, true);
                    } else {
                        ArrayList<AppTab> ordered = new ArrayList<>();
                        for (Object item : items)
                            ordered.add((AppTab) item);
                        // The new order is set for sideMenuItemId only and stored under idPager.
                        appTabs.setMenuTabs(sideMenuItemId, ordered);
                        data.setAppTabs(idPager, appTabs);
                    }
                    // Called in both branches so the pager applies the saved visibility and order.
                    pager.pagerDataLoaded(sideMenu, appTabs);
                }).create();
    }
}
