/*
 * Shows a grid of bill providers, each as a name with an image, and remembers the one the user
 * picks. Each time the view is created, the stored selection in the default SharedPreferences is
 * reset. A tap stores the provider's name and grid position there, then replaces the container
 * with UtilityElectricityBillFragmentProceed on the back stack. setToolbarForFragment adjusts the
 * title and tab rows of the hosting BaseNavigationActivity.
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

public class UtilityElectricityBillFragment extends BaseFragment {

    View view;
    private GridView gridoperator;
    private String TAG = "UtilitybillsFragment";

    /**
     * Parallel to eleProvidersImages; both hold 52 entries, and index i of one pairs with index i
     * of the other in the adapter. A provider added or removed here must change at the same index
     * there, and the click handler also indexes this array by grid position.
     */
    private final String[] eleProviders1 = {"PaschimGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited",
            "UttarGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited",
            "TorrentPower",
            "MSEDCLimited","CalcuttaElectricitySupplyLtd",
            "DamanandDiuElectricityDepartment",
            "JaipurandAjmerViyutVitranNigam",
            "KotaElectricityDistributionLtd",
            "MadhyaPradeshPaschimKshetraVidyutVitaranLtd",
            "RajasthanVidyutVitranNigamLimited",
            "INDIAPOWERCORPORATION-WESTBENGAL",
            "WestBengalStateElectricity",
            "AssamPowerDistributionCompanyLtd",
            "AssamPowerDistributionCompanyLtd-NONRAPDR",
            "BangaloreElectricitySupplyCompany",
            "BharatpurElectricityServicesLtd",
            "BikanerElectricitySupplyLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "BSESRajdhani",
            "BSESYamuna",
            "ChhattisgarhStateElectricityBoard",
            "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited",
            "IndiaPowerCorporationLimited",
            "JamshedpurUtilitiesandServicesCompanyLimited",
            "JodhpurVidyutVitranNigamLtd",
            "JharkhandBijliVitranNigamLimited",
            "MeghalayaPowerDistributionCorporationLtd",
            "MUZAFFARPURVIDYUTVITRANLIMITED",
            "NorthDelhiPowerLimited",
            "NorthBiharPowerDistributionCompanyLtd",
            "NoidaPowerCompanyLimited",
            "MUNICIPALCORPORATIONOFGURUGRAM",
            "PunjabStatePowerCorporationLtd",
            "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur",
            "SouthernPowerDistrofAndhraPradesh",
            "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard",
            "TPAjmerDistributionLtd",
            "TataPower",
            "UttarHaryanaBijliVitranNigam",
            "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd",
            "UttarPradeshPowerCorpLtd-RURAL",
            "UITBhiwadi",
            "UttarakhandJalSansthan",
            "DelhiJalBoard"};
    /**
     * Some drawables appear at several indexes, so several providers can share one image.
     */
    private final Integer[] eleProvidersImages = {R.drawable.pgvcl,R.drawable.mgvcl,R.drawable.ugvcl,R.drawable.dgvcl,
            R.drawable.torrentpower,R.drawable.msedc,R.drawable.cesce,R.drawable.ddl,R.drawable.jvvnl,
            R.drawable.cesce,R.drawable.mppachim,R.drawable.rajele,R.drawable.indiapower,R.drawable.wbsedcl,R.drawable.apdcl,
            R.drawable.apdcl,R.drawable.bescom,R.drawable.cesce,R.drawable.cesce,R.drawable.bestele,R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna,R.drawable.cpgcl,R.drawable.dhbvn,R.drawable.dnhpdcl,R.drawable.apepdcl,
            R.drawable.gescom,R.drawable.indiapower,R.drawable.jusco,R.drawable.jovvnl,R.drawable.jbvnl,R.drawable.mepdcl,
            R.drawable.northbihar,R.drawable.ndpl,R.drawable.northbihar,R.drawable.npcl,R.drawable.mcg,
            R.drawable.pspcl,R.drawable.southbihar,R.drawable.sndl,R.drawable.andhraele,R.drawable.tsecl,
            R.drawable.tneb,R.drawable.tpadl,R.drawable.tatapower,R.drawable.uhbvn,R.drawable.upcl,R.drawable.uppcl,
            R.drawable.uppcl,R.drawable.uitbhiwandi,R.drawable.uttjal,R.drawable.djb};

    /**
     * Stores the text under "msg" in the arguments; nothing in this class reads it back.
     */
    public static UtilityElectricityBillFragment newInstance(String text) {

        UtilityElectricityBillFragment f = new UtilityElectricityBillFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mobileoperator, container, false);
        ButterKnife.bind(this,view);
        gridoperator=(GridView) view.findViewById(R.id.gridoperator);
        // The adapter is built from the same name array the click handler indexes, which is why a
        // grid position is also an array index.
        OperatorAdapter adapter = new OperatorAdapter(getActivity(), eleProviders1,eleProvidersImages);
        gridoperator.setAdapter(adapter);

        // Resets the stored choice to "" and -1 (positions start at 0, so -1 means none).
        // Returning from the back stack recreates this view, which clears the earlier pick before
        // a new one is made.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("operatorname", "");
        editor.putInt("operatorposition", -1);
        // commit writes synchronously, so the reset is on disk before any tap can overwrite it.
        editor.commit();


        gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                String menuName = eleProviders1[position];
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("operatorname", menuName);
                editor.putInt("operatorposition", position);
                // Saved before the next fragment is created, so the stored name and position are
                // in place when it is shown.
                editor.commit();

                // Replaces the container with the next screen; because of the back-stack entry,
                // Back returns to this grid.
                replaceFragment(new UtilityElectricityBillFragmentProceed(), R.id.container, UtilityElectricityBillFragmentProceed.class.getName());
            }
        });

        return view;
    }

    /**
     * Needs an attached activity for getSupportFragmentManager. The custom animations apply to
     * this replace, and addToBackStack names the entry with the fragment's toString().
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment only works inside that activity.
     * It shows the utility title, makes the first tab row visible and hides the second.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utilityele));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
