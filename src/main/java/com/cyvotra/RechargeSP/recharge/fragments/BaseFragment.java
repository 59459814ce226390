package com.cyvotra.RechargeSP.recharge.fragments;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Sets the toolbar title and shows or hides the tab bars; called each time the screen is shown.
     */
    public abstract void setToolbarForFragment();

    @Override
    public void onResume() {
        super.onResume();
        setToolbarForFragment();
    }
}
