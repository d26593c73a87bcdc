/*
 * Keeps the action bar's added items in step with the current right-menu items and dispatches taps
 * on them. Added items get ids from 1000 up in list order. This lets updateMenu remove the
 * previous set by count, and lets executeItemAction turn an id back into a list index. The refresh
 * item of the inflated menu is handled separately.
 */
package com.evvevia.industries24h.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.evvevia.industries24h.R;
import com.evvevia.industries24h.actions.ActionManager;

import it.zenvetra.datamodel24h.DoAction;
import it.zenvetra.datamodel24h.RightMenuItem;

import java.util.ArrayList;

/**
 * The action bar's items: the refresh item of main_menu, then one item per right-menu item.
 */
public class Menu24h {

    /**
     * Base id of the added items; item i gets FIRST_ITEM_ID + i.
     */
    private static final int FIRST_ITEM_ID = 1000;
    private final Activity activity;
    private final Menu menu;
    private final ArrayList<RightMenuItem> rightMenuItems = new ArrayList<>();

    public Menu24h(Activity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public void updateMenu(ArrayList<RightMenuItem> menuItems) {
        // Uses the old count before clearing, e.g. three earlier items remove ids 1000, 1001 and
        // 1002; removing an absent id does nothing.
        for (int i = 0; i < rightMenuItems.size(); i++)
            menu.removeItem(FIRST_ITEM_ID + i);
        rightMenuItems.clear();
        rightMenuItems.addAll(menuItems);
        // The order argument i keeps the items in list order.
        for (int i = 0; i < rightMenuItems.size(); i++)
            menu.add(Menu.NONE, FIRST_ITEM_ID + i, i, rightMenuItems.get(i).getTitle())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * The refresh item reloads the pager; a right-menu item runs its action.
     */
    public void executeItemAction(Activity activity, MenuItem menuItem) {
        // E.g. id 1002 gives index 2; ids below 1000 give negative indexes and are ignored below.
        int index = menuItem.getItemId() - FIRST_ITEM_ID;
        // The refresh id is tested first, so it reloads the pager through a REFRESHPAGER action
        // even if it fell inside the added range.
        if (menuItem.getItemId() == R.id.menu_refresh)
            ActionManager.getInstance(activity).execute(new DoAction(DoAction.ActionType.REFRESHPAGER));
        else if (index >= 0 && index < rightMenuItems.size())
            ActionManager.getInstance(activity).execute(rightMenuItems.get(index).getDoAction());
    }

    public MenuItem getMenuRefresh() {
        // Null when the inflated menu has no refresh item.
        return menu.findItem(R.id.menu_refresh);
    }
}
