/*
 * Shows a grid of gas providers and records the one the user taps before moving on to the
 * bill-entry screen. onCreateView inflates the grid and fills it through OperatorAdapter from two
 * arrays of names and drawables that line up by index. It also clears any earlier pick in default
 * shared preferences. A tap writes the provider name and its position to those same preferences
 * and swaps UtilityGASFragmentProceed into the container, which reads both keys back.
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

public class UtilityGASFragment extends BaseFragment {

    private String TAG = "UtilitygasbillsFragment";
    View view;
    private GridView gridoperator;

    /**
     * Order matters: the stored position is later used as an index into
     * UtilityGASFragmentProceed's own copies of these arrays, so the names and images here must
     * stay in the same order as there.
     */
    private final String[] gasProviders = {"ADANIGAS", "GujaratGascompanyLimited",
            "VadodaraGasLimited",
            "SabarmatiGasLimited", "MahanagarGasLimited",
            "IndraprasthGasLimited", "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd",
            "UniqueCentralPipedGasesPvtLtd"};


    private final Integer[] gasProvidersImages = {R.drawable.adani, R.drawable.ggas,
            R.drawable.vadogas,
            R.drawable.sabarmatigas,
            R.drawable.mgas, R.drawable.igl, R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl,
            R.drawable.ucpgl,};

    /**
     * Mandatory Constructor
     */
    public UtilityGASFragment() {
    }

    /**
     * Static Fragment Loader
     */
    public static UtilityGASFragment newInstance(String text) {
        UtilityGASFragment newFragment = new UtilityGASFragment();
        Bundle args;

        args = new Bundle();
        args.putString("msg", text);
        newFragment.setArguments(args);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mobileoperator, container, false);
        ButterKnife.bind(this, view);

        gridoperator = (GridView) view.findViewById(R.id.gridoperator);
        OperatorAdapter adapter = new OperatorAdapter(getActivity(), gasProviders, gasProvidersImages);
        gridoperator.setAdapter(adapter);


        // Resetting to an empty name and -1 means that if the next screen opens without a fresh
        // tap, it fails its selection check and sends the user back here.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("operatorname", "");
        editor.putInt("operatorposition", -1);
        editor.commit();


        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Both the name and the index are saved, because the next screen needs the index
                // to pick the matching image and provider.
                String selectedMenu = gasProviders[position];

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("operatorname", selectedMenu);
                editor.putInt("operatorposition", position);
                // commit() writes synchronously, so the values are in place before the transaction
                // below shows the next screen.
                editor.commit();

                replaceFragment(new UtilityGASFragmentProceed(), R.id.container, UtilityGASFragmentProceed.class.getName());
            }
        });

        return view;

    }


    /**
     * Sets the toolbar title to the gas-bill string, shows the first tab bar and hides the second;
     * getActivity() must be a BaseNavigationActivity or the casts throw.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utilitygas));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }


    /**
     * Swaps mFragment into the container id with a slide animation and puts the change on the back
     * stack, so Back returns to the previous screen.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

}
