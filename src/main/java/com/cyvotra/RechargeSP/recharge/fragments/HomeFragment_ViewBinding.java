/*
 * Connects HomeFragment's view fields to the views of its layout and disconnects them again. The
 * constructor looks up seven views by id in the given root and writes them straight into the
 * fragment's fields; unbind sets the same seven fields to null. A view that is missing or of
 * another type makes the lookup throw, with the quoted field name in its message.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvotra.RechargeSP.recharge.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.tv_rs = Utils.findRequiredViewAsType(source, R.id.tv_rs, "field 'tv_rs'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
        target.gridHome1 = Utils.findRequiredViewAsType(source, R.id.grid_home1, "field 'gridHome1'", GridView.class);
        target.gridHome2 = Utils.findRequiredViewAsType(source, R.id.grid_home2, "field 'gridHome2'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target is cleared first, so a second unbind throws here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.news = null;
        target.username = null;
        target.tv_rs = null;
        target.progressBar = null;
        target.gridHome = null;
        target.gridHome1 = null;
        target.gridHome2 = null;
    }
}
