/*
 * Shows a grid of DTH providers, each with a name and an image. Tapping a provider saves its name
 * and grid position to the default SharedPreferences and swaps DthFragmentProceed into the
 * container. Every time the view is created, the saved choice is first reset to an empty name and
 * position -1. setToolbarForFragment sets the title and tab visibility on the host, which must be
 * a BaseNavigationActivity.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;
import com.cyvotra.RechargeSP.recharge.adapter.OperatorAdapter;

public class DthFragment extends BaseFragment {

    /**
     * Parallel to dthProvidersImages: index i in each array describes the same provider. Both
     * arrays have six entries, and a grid position is used directly as an index into this array.
     */
    private final String[] dthProviders = {"AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect" };
    static final Integer[] dthProvidersImages = {
           R.drawable.airteldth, R.drawable.reliancebigtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.videocond2h, R.drawable.sundirect};
    private GridView gridoperator;


    public static DthFragment newInstance(String text) {

        DthFragment fragment = new DthFragment();
        Bundle args = new Bundle();
        args.putString("msg", text);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mobileoperator, container, false);
        // Binds any annotated views; gridoperator is still looked up by hand on the next lines.
        ButterKnife.bind(this, view);

        // Get GridView object from xml
        gridoperator = (GridView) view.findViewById(R.id.gridoperator);
        OperatorAdapter adapter = new OperatorAdapter(getActivity(), dthProviders,dthProvidersImages);

        gridoperator.setAdapter(adapter);
        // Resets the stored choice on each view creation; commit writes synchronously, so the
        // reset is done before the user can tap anything.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("operatorname", "");
        editor.putInt("operatorposition", -1);
        editor.commit();
        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Position is the grid index, which matches dthProviders because the adapter was
                // built from the same array.
                String selectedMenu = dthProviders[position];

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("operatorname", selectedMenu);
                editor.putInt("operatorposition", position);
                editor.commit();

                replaceFragment(new DthFragmentProceed(), R.id.container, DthFragmentProceed.class.getName());

            }
        });
        return view;
    }

    /**
     * Casts the host activity on every call, so it throws a ClassCastException if the host is not
     * a BaseNavigationActivity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.rechargedth));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
    /**
     * Replaces whatever is in container id with mFragment and adds the change to the back stack,
     * so Back returns to this grid. The back-stack entry is named by mFragment.toString(), not by
     * tag.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

}
