/*
 * Shows a grid of five landline operators and records which one the user picks, for the payment
 * form screen to read. Each time the view is built, the stored choice is reset in the default
 * SharedPreferences. A tap stores the operator's name and grid position under the keys
 * "operatorname" and "operatorposition", then swaps the container to
 * UtilityLandlineBillFragmentProceed, which reads those two keys. The keys must be written before
 * the swap so the next screen sees the new choice.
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

public class UtilityLandlineBillFragment extends BaseFragment {
	private String TAG = "UtilityLandlineBillFragment";
	View view;
	private GridView gridoperator;
	/**
	 * Parallel to llProvidersImages: grid position i shows name i with image i. The payment form
	 * keeps its own copies in the same order and indexes them with the stored position, so the
	 * order must match there too.
	 */
	private final String[] llProviders1 = {"BSNLLandline", "AirtelLandline", "IDEALANDLINE", "VODAFONELANDLINE", "MTNLLANDLINE"};
	private final Integer[] llProvidersImages = {
			R.drawable.bsnl, R.drawable.airtel, R.drawable.idea, R.drawable.vodafone, R.drawable.mtnl};
	
	/**
	 * Stores msg in the arguments under "msg"; nothing in this class reads it back.
	 */
	public static UtilityLandlineBillFragment newInstance(String msg) {
		UtilityLandlineBillFragment fragment = new UtilityLandlineBillFragment();
		Bundle args = new Bundle();
		args.putString("msg", msg);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_mobileoperator, container,
				false);
		ButterKnife.bind(this, view);
		gridoperator = (GridView) view.findViewById(R.id.gridoperator);
		OperatorAdapter adapter = new OperatorAdapter(getActivity(), llProviders1, llProvidersImages);
		gridoperator.setAdapter(adapter);
		
		// Clear any previously selected operator
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// "" and -1 are the values the payment form treats as no selection, so reaching it without
		// a fresh tap sends the user back here.
		editor.putString("operatorname", "");
		editor.putInt("operatorposition", -1);
		editor.commit();
		gridoperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			                        long id) {
				
				// position indexes the same array the adapter was built from; tapping the third
				// cell gives position 2 and the third name.
				String selectedMenu = llProviders1[position];
				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("operatorname", selectedMenu);
				editor.putInt("operatorposition", position);
				// commit writes synchronously, so the choice is saved before the next fragment
				// reads it in its onCreateView.
				editor.commit();
				replaceFragment(new UtilityLandlineBillFragmentProceed()
						, R.id.container, UtilityLandlineBillFragmentProceed.class.getName());
			}
		});
		return view;
	}
	
	/**
	 * Casts the host to BaseNavigationActivity, so this fragment only works inside that activity;
	 * shows the first tab bar and hides the second.
	 */
	@Override
	public void setToolbarForFragment() {
		((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utilityland));
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
		((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
	}
	
	/**
	 * Adds the swap to the back stack, so Back returns to the previous screen; ClassName is not
	 * read.
	 */
	void replaceFragment(Fragment mFragment, int id, String ClassName) {
		FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.enter_from_left,
				R.anim.exit_to_right);
		mTransaction.replace(id, mFragment);
		mTransaction.addToBackStack(mFragment.toString());
		mTransaction.commit();
	}
}
