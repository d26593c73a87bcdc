/*
 * Builds the dashboard screen in code: a ListView of the dashboard items' titles, in the
 * structure's content background colour, with the structure's name as the screen title. A tap
 * hands the tapped item's DoAction to ActionManager. Each resume registers this screen there, so
 * the screens those actions open start from it.
 */
package com.evvevia.industries24h;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvevia.industries24h.actions.ActionManager;

import it.zenvetra.datamodel24h.ListItem;

import java.util.ArrayList;

/**
 * The dashboard: its items' titles; a tap runs the item's action.
 */
public class DashboardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getService().getData().getStructure().getName());
        ArrayList<ListItem> items = getService().getData().getDashboard().getItems();
        // Titles are added in the same order as items, so a list position in the click listener
        // also indexes items.
        ArrayList<String> titles = new ArrayList<>();
        for (ListItem item : items)
            titles.add(item.getTitle());
        ListView list = new ListView(this);
        list.setBackgroundColor(getGrafixProperties().getContentBackgroundColor());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) ->
                ActionManager.getInstance(this).execute(items.get(position).getDoAction()));
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not once, so the dashboard becomes the registered activity again
        // when the user comes back to it from another screen.
        ActionManager.getInstance(this).registerActivity(this);
    }
}
