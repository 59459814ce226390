/*
 * Binds two parallel arrays, names and image resource ids, to rows inflated from a layout the
 * caller chooses. That layout must hold text_grid and image_grid, and the drop-down list reuses
 * the same row.
 */
package com.cyvotra.RechargeSP.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotra.RechargeSP.recharge.R;

/**
 * Shows a name and an image in each row of the given layout, in the drop-down too.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    private final int resource;
    private final String[] names;
    private final Integer[] images;

    public CustomAdapter(Context context, int resource, String[] names, Integer[] images) {
        super(context, resource, names);
        this.resource = resource;
        this.names = names;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row or else inflates one without attaching it. The row count comes
        // from names, so images must be at least as long, or this throws for the extra positions.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) row.findViewById(R.id.text_grid)).setText(names[position]);
        ((ImageView) row.findViewById(R.id.image_grid)).setImageResource(images[position]);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
