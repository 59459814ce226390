/*
 * Shows the grid of mobile operators that starts a recharge. onCreateView fills a GridView from
 * two parallel arrays of names and icons and clears any stored choice in the default
 * SharedPreferences. A tap stores the chosen name and its position under operatorname and
 * operatorposition, then swaps in MobileFragmentProceed, which reads those two keys back. The
 * order of both arrays matters, because the stored position is later used as an index into a copy
 * of the icon array.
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

public class MobileFragment extends BaseFragment {
    private GridView gridoperator;

    /**
     * Icon for the entry of mobileProviderArray at the same index. Two adjacent entries share one
     * icon, so both arrays keep the same length (nine) and stay aligned.
     */
    private final Integer[] mobileProviderArrayImages = {
            R.drawable.vodafone,
            R.drawable.airtel,
            R.drawable.idea,
            R.drawable.docomo,
            R.drawable.bsnl,
            R.drawable.bsnl,
            R.drawable.telenor,
            R.drawable.reliancejio,
            R.drawable.mtnl
    };

    private final String[] mobileProviderArray = {
            "VODAFONE",
            "AIRTEL",
            "IDEA",
            "DOCOMO",
            "BSNL",
            "BSNL Special",
            "TELENOR",
            "RELIANCEJIO",
            "MTNL"
    };
    public static MobileFragment newInstance(String text) {
        MobileFragment f = new MobileFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mobileoperator, container, false);
        ButterKnife.bind(this, v);

        gridoperator = (GridView) v.findViewById(R.id.gridoperator);

        OperatorAdapter op_adp = new OperatorAdapter(getActivity(), mobileProviderArray, mobileProviderArrayImages);
        gridoperator.setAdapter(op_adp);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Resetting to an empty name and -1 each time the grid is built means
        // MobileFragmentProceed sees no choice unless a tap below writes one, and in that case it
        // sends the user back here.
        editor.putString("operatorname", "");
        editor.putInt("operatorposition", -1);
        editor.commit();

        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is the tapped grid cell, which matches the index in mobileProviderArray
                // because the adapter was built from this same array.
                String opsel = mobileProviderArray[position];

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("operatorname", opsel);
                editor.putInt("operatorposition", position);
                editor.commit();


                // The choice is committed before the transaction, so the next fragment's
                // onCreateView finds it.
                replaceFragment(new MobileFragmentProceed(), R.id.container, MobileFragmentProceed.class.getName());
            }
        });

        return v;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.recharge));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Replaces whatever is in the container with mFragment, sliding it in from the left, and adds
     * the step to the back stack under the fragment's toString(), so Back returns to this screen.
     */
    void replaceFragment(Fragment mFragment, int container, String TAG) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(container, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }
}
