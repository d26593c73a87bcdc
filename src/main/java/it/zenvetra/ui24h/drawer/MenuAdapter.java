/*
 * Adapts a list of side-menu items to drawer rows, each a TextView sized and coloured from the
 * constructor's values.
 */
package it.zenvetra.ui24h.drawer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.zenvetra.datamodel24h.SideMenuItem;
import it.zenvetra.smartisgrafix.GrafixProperties;

import java.util.List;

/**
 * The drawer's rows: one title per side-menu item.
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<SideMenuItem> items;
    private final GrafixProperties grafixProperties;
    /**
     * In pixels. Also used as the row padding on every side.
     */
    private final float textSize;

    public MenuAdapter(Context context, List<SideMenuItem> items, GrafixProperties grafixProperties, float textSize) {
        this.context = context;
        this.items = items;
        this.grafixProperties = grafixProperties;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SideMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unboxes the Integer id, so an item with a null id throws NullPointerException here.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView and builds one otherwise. Every
        // property is set again each time, so a reused row keeps nothing from its previous item.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) textSize;
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Rows take the action-bar text colour: 0xFFFFFFFF gives white text.
        row.setTextColor(grafixProperties.getTopActionBarTextColor());
        row.setText(getItem(position).getTitle());
        return row;
    }
}
