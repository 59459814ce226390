package com.cyvotra.RechargeSP.recharge.adapter;

import android.content.Context;

import com.cyvotra.RechargeSP.recharge.R;

/**
 * The operator grid: a name and an image in each cell.
 */
public class OperatorAdapter extends CustomAdapter {

    public OperatorAdapter(Context context, String[] names, Integer[] images) {
        super(context, R.layout.design_grid, names, images);
    }
}
