/*
 * Collects landline bill details for the operator chosen on the list screen, builds a text command
 * starting with "BP" and sends it to a web service in the background, then shows the server's
 * reply. onCreateView prepares a progress dialog and calls methodLANDLINE. That method loads the
 * login mobile and PIN into AppUtils statics and the stored operator into opsel and opselpos, or
 * returns to the list when no operator is stored. It then wires two buttons. Proceed validates the
 * fields, builds the command and URL and asks for confirmation; OK starts a Downloader that shows
 * the reply. The phonebook button opens a contact picker that fills the landline field.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;
import com.cyvotra.RechargeSP.recharge.model.ContactBean;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;
import com.cyvotra.RechargeSP.recharge.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UtilityLandlineBillFragmentProceed extends BaseFragment {
	
	private String TAG = "UtilityLandlineBillFragment";
	View view;
	/**
	 * Rebuilt on every valid Proceed press; the OK listener reads it when clicked, so it always
	 * sends the most recently built URL.
	 */
	String Utility_Url;
	/**
	 * Shown and dismissed only by Downloader; it is not cancelable, so the user cannot close it
	 * while a request runs.
	 */
	ProgressDialog progressDialog;
	/**
	 * Made visible only for the first and fifth operators.
	 */
	private LinearLayout linearstdcode;
	/**
	 * Same order as the list screen's arrays, because the stored position indexes these; position
	 * 4 gives the fifth name and image.
	 */
	static final String[] llProviders1 = {"BSNLLandline", "AirtelLandline", "IDEALANDLINE", "VODAFONELANDLINE", "MTNLLANDLINE"};
	static final String[] llProviderscode = {"BL", "AL", "IL", "VL", "ML"};
	static final Integer[] llProvidersImages = {
			R.drawable.bsnl, R.drawable.airtel, R.drawable.idea, R.drawable.vodafone, R.drawable.mtnl};
	private ImageView imageoperatorm;
	private TextView textoperatorm;
	
	public static UtilityLandlineBillFragmentProceed newInstance(String msg) {
		UtilityLandlineBillFragmentProceed fragment = new UtilityLandlineBillFragmentProceed();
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
		view = inflater.inflate(R.layout.fragment_landline, container,
				false);
		ButterKnife.bind(this, view);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);
		linearstdcode = (LinearLayout) view.findViewById(R.id.linearstdcode);
		methodLANDLINE();
		
		
		return view;
	}
	
	@Override
	public void setToolbarForFragment() {
		((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utilityland));
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
		((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
	}
	
	/**
	 * Kept as a field so the search box's watcher filters whatever list the picker currently
	 * shows; it is replaced each time the picker opens.
	 */
	private ArrayAdapter<String> adapterc;
	
	private void methodLANDLINE() {
		final EditText edtstdcode;
		final EditText llineedtmobile, llineedtstdcode, llineedtamount, llineedtcustname, llineedtmobno;
		
		
		edtstdcode = (EditText) view.findViewById(R.id.edtstdcode);
		llineedtmobile = (EditText) view.findViewById(R.id.llineedtmobile);
		llineedtstdcode = (EditText) view.findViewById(R.id.llineedtstdcode);
		llineedtamount = (EditText) view.findViewById(R.id.llineedtamount);
		llineedtcustname = (EditText) view.findViewById(R.id.llineedtcustname);
		llineedtmobno = (EditText) view.findViewById(R.id.llineedtmobno);
		Button llinebtnphbook = (Button) view.findViewById(R.id.llinebtnphbook);
		Button llinebtnproceed = (Button) view.findViewById(R.id.llinebtnproceed);
		imageoperatorm = (ImageView) view.findViewById(R.id.imageoperatorl);
		textoperatorm = (TextView) view.findViewById(R.id.textoperatorl);
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Stored in AppUtils statics, where they are shared with any code that reads them; the
		// mobile goes into the URL and the PIN into the command.
		AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs.getString("unamemobile", "");
		AppUtils.RECHARGE_REQUEST_PIN = mPrefs.getString("loginpin", "");
		opsel=mPrefs.getString("operatorname", "");
		opselpos= mPrefs.getInt("operatorposition", -1);
		// Both values must be valid; -1 and "" are the reset values the list screen writes before
		// a choice is made.
		if(opselpos >=0 && opsel.length() > 0){
			imageoperatorm.setImageResource(llProvidersImages[opselpos]);
			textoperatorm.setText(opsel);
			String check=llProviders1[opselpos];
			// Only these two operators show the STD code row; the others hide it.
			if (check.contains("BSNLLandline")) {
				linearstdcode.setVisibility(View.VISIBLE);
			} else if (check.contains("MTNLLANDLINE")) {
				linearstdcode.setVisibility(View.VISIBLE);
			} else {
				linearstdcode.setVisibility(View.GONE);
			}
		}else{
			// No operator selected: go back to the operator list
			replaceFragment(new UtilityLandlineBillFragment()
					, R.id.container, UtilityLandlineBillFragment.class.getName());
		}
		
		llinebtnphbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FetchFromContact(llineedtmobile);
				
			}
		});
		
		llinebtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				String mob = llineedtmobile.getText().toString().trim();
				String account = llineedtstdcode.getText().toString().trim();
				String amnt = llineedtamount.getText().toString().trim();
				String custnm = llineedtcustname.getText().toString().trim();
				String custmob = llineedtmobno.getText().toString().trim();
				// Reads the position loaded when the view was built.
				int optselection = opselpos;
				// Checks run in order and only the first failure is reported; for example, an
				// empty amount and an empty name give only "Invalid Amount.".
				if (mob.length() == 0) {
					Toast.makeText(
							getActivity(),
							"Invalid Landline Number.", Toast.LENGTH_LONG)
							.show();
				} else if (amnt.length() <= 0) {
					Toast.makeText(getActivity(),
							"Invalid Amount.", Toast.LENGTH_LONG)
							.show();
				} else if (custnm.length() <= 0) {
					Toast.makeText(getActivity(),
							"Invalid Customer Name.",
							Toast.LENGTH_LONG).show();
				} else if (custmob.length() != 10) {
					Toast.makeText(getActivity(),
							"Invalid Mobile No.", Toast.LENGTH_LONG)
							.show();
				} else {
					String stdCode = edtstdcode.getText().toString().trim();
					// Applies to every operator, even when the STD row is hidden; one character or
					// none is refused.
					if (stdCode.length() <= 1) {
						Toast.makeText(getActivity(),
								"Invalid STD Code.",
								Toast.LENGTH_LONG).show();
					} else {
						// Bill payment command: "BP <operator> <number>-<account>-<type>-<name>-<mobile> <amount> <pin>"
						String showconfirmstr;
						String lnlop = llProviders1[optselection];
						
						if (lnlop.contains("BSNLLandline")) {
							// return leaves onClick, so no dialog opens and the form keeps its
							// text.
							if (account.length() == 0) {
								Toast.makeText(getActivity(),
										"Invalid Account Number.",
										Toast.LENGTH_LONG).show();
								return;
							}
							// For example, STD "022", number "2345678", account "1234", name "A
							// B", mobile "9876543210" and amount "500" give "BP BSNLLandline
							// 0222345678-1234-LLI-A_B-9876543210 500 <pin>". Spaces and hyphens in
							// the name become underscores because they separate the command's fields.
							showconfirmstr =  "BP "+ lnlop+ " " + stdCode + mob + "-" + account + "-LLI-" + custnm.replace(" ", "_").replace("-", "_") + "-" + custmob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
						} else if (lnlop.contains("MTNLLANDLINE")) {
							if (account.length() == 0) {
								Toast.makeText(getActivity(),
										"Invalid Account Number.",
										Toast.LENGTH_LONG).show();
								return;
							}
							// Same layout as the first operator's command, but with "NA" in the
							// type field.
							showconfirmstr =  "BP "+ lnlop+ " " + stdCode + mob + "-" + account + "-NA-" + custnm.replace(" ", "_").replace("-", "_") + "-" + custmob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
						} else {
							// The other operators need no account number, so both the account and
							// type fields are "NA"; the number field is still stdCode followed by
							// the landline number.
							showconfirmstr = "BP "+ lnlop+ " " + stdCode + mob + "-NA-NA-" + custnm.replace(" ", "_").replace("-", "_") + "-" + custmob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
						}
						// The single-argument URLEncoder.encode uses the platform's default
						// charset and turns spaces into "+", so the command fits in one query
						// parameter.
						Utility_Url = "https://billpay.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + URLEncoder.encode(showconfirmstr) + "&source=ANDROID";
						
						Log.e(TAG, "Utility url prepared");
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("Confirm Details");
						// The dialog shows the exact command string that OK will send.
						builder.setMessage(showconfirmstr).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								System.out.println("------>Utility_Url request sent");
								Downloader downloader = new Downloader();
								// From HONEYCOMB on, plain execute runs tasks one at a time; the
								// thread pool lets a new request start even if an earlier one is
								// still running.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utility_Url);
								else
									downloader.execute(Utility_Url);
								// The form is cleared once the payment is sent, so a refused check or
								// CANCEL leaves what the user typed.
								llineedtmobile.setText("");
								edtstdcode.setText("");
								llineedtstdcode.setText("");
								llineedtamount.setText("");
								llineedtcustname.setText("");
								llineedtmobno.setText("");
							}
						}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						
						AlertDialog alert = builder.create();
						alert.show();
						
					}
				}
			}
		});
		
	}
	
	/**
	 * A new task is created for each OK press. onPreExecute and onPostExecute run on the UI
	 * thread, and doInBackground fetches the URL's response text through Download.getText.
	 */
	class Downloader extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			return Download.getText(params[0]);
		}
		
		@Override
		protected void onPostExecute(String s) {
			// Dismissed before the host check, so the spinner closes even when the screen has
			// gone.
			progressDialog.dismiss();
			System.out.println("------>recharge" + s);
			// The screen was left before the reply came: there is nothing to show it on
			if (getActivity() == null) return;
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Info");
			builder.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Log.e(TAG, "------>Utility_Url request finished");
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	
	/**
	 * Used here to return to the operator list; the back stack entry lets Back undo the swap.
	 */
	void replaceFragment(Fragment mFragment, int id, String ClassName) {
		FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.enter_from_left,
				R.anim.exit_to_right);
		mTransaction.replace(id, mFragment);
		mTransaction.addToBackStack(mFragment.toString());
		mTransaction.commit();
	}
	/**
	 * Filled again each time the picker opens; listc holds the contacts and nameListc holds the
	 * row text shown for each one.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	private String cnumberc = "";
	private String fetchednumberc = "";
	private String opsel="";
	private int opselpos =-1;
	/**
	 * Opens a full-screen dialog listing every phone number in the contacts provider, sorted by
	 * name. A tapped number reaches edt through the row listener. The returned value is cnumberc
	 * as it stands when this method returns, which is before any row can be tapped.
	 */
	public String FetchFromContact(EditText edt) {
		final Dialog contactDialog = new Dialog(getActivity());
		contactDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,
				LayoutParams.FLAG_DIM_BEHIND);
		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View addView = factory
				.inflate(R.layout.contactsearch, null);
		contactDialog.setContentView(addView);
		contactDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contactDialog.show();

		ListView lstv = (ListView) addView.findViewById(R.id.ListView01);
		listc.clear();
		nameListc.clear();
		Cursor cursor = getActivity().getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				null, null, null);
		// The query returns one row per phone number, so a contact with two numbers appears twice.
		while (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phone = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean c = new ContactBean();
			c.setName(name);
			c.setPhoneNo(phone);
			listc.add(c);
		}
		cursor.close();
		if (listc != null && listc.size() != 0)
			Collections.sort(listc, new Comparator<ContactBean>() {

				@Override
				public int compare(ContactBean arg0, ContactBean arg1) {
					// String.valueOf turns a null name into the text "null", so sorting does not
					// throw on contacts without a name.
					return String.valueOf(arg0.getName()).compareTo(String.valueOf(arg1.getName()));
				}
			});
		for (int i = 0; i < listc.size(); i++) {
			String name = listc.get(i).getName();
			String phone = listc.get(i).getPhoneNo();
			nameListc.add(name + "\n" + phone);
		}


		adapterc = new ArrayAdapter<String>(getActivity(),
				R.layout.contactrow,nameListc);
		lstv.setAdapter(adapterc);
		lstv.setTextFilterEnabled(true);
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Row text is "name\nnumber"; keep the last 10 digits of the number
				cnumberc = ((TextView) view).getText().toString();
				// Keeps "\nnumber", which is trimmed and stripped of non-digits next; "+91
				// 98765-43210" becomes "919876543210" and then its last ten digits, "9876543210".
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				contactDialog.dismiss();
				// Numbers of ten digits or fewer are kept whole.
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(
							fetchednumberc.length() - 10,
							fetchednumberc.length());
				}
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				// Cleared so the next pick starts empty.
				fetchednumberc = "";
			}
		});
		EditText txtsearch = (EditText) addView
				.findViewById(R.id.EditText01);
		txtsearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {
			}
			
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
			                          int arg3) {
				// ArrayAdapter's filter matches rows whose text, or any word in it, starts with
				// the typed text, ignoring case.
				adapterc.getFilter().filter(cs);
			}
		});
		return cnumberc;

	}

	/**
	 * Removes every character that is not a digit; "(022) 234-5678" becomes "0222345678", and
	 * input with no digits gives "".
	 */
	public String SplRemoverInt(String name) {
		return name.replaceAll("[^\\d]", "");
	}
	
}
