/*
 * Collects a gas bill payment for the provider picked on the grid screen, confirms it with the
 * user and sends it as one request. onCreateView prepares a progress dialog and calls methodELE,
 * which reads the login mobile, the PIN and the saved provider name and index from default shared
 * preferences. It then shows the fields that provider needs, or returns to the grid when no pick
 * is stored. The proceed button checks the inputs, builds a space-separated bill message and a
 * request URL, and on confirmation runs Downloader, which fetches the reply off the main thread,
 * shows it and goes back to the grid. FetchFromContact fills the consumer field from a searchable
 * list of phone contacts.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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

public class UtilityGASFragmentProceed extends BaseFragment {

    private String TAG = "UtilitygasbillsFragment";

    View view;
    private EditText eleedtmobile, eleedtcycle, eleedtamount, eleedtunit, eleedtusername, eleedtusermobile;
    /**
     * Must list the same providers in the same order as UtilityGASFragment's arrays, because the
     * position saved there indexes both of these.
     */
    static final String[] gasProviders = {"ADANIGAS", "GujaratGascompanyLimited",
            "VadodaraGasLimited",
            "SabarmatiGasLimited", "MahanagarGasLimited",
            "IndraprasthGasLimited", "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd",
            "UniqueCentralPipedGasesPvtLtd",};

    static final Integer[] gasProvidersImages = {R.drawable.adani, R.drawable.ggas,
            R.drawable.vadogas,
            R.drawable.sabarmatigas,
            R.drawable.mgas, R.drawable.igl, R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl,
            R.drawable.ucpgl,};

    ProgressDialog progressDialog;
    private ImageView imageoperatorm;
    private TextView textoperatorm;
    /**
     * Snapshot of the form, taken on each proceed tap and read while the bill message is built.
     */
    private String opp, mob, cycleb, unitb, amnt, username, usermob;
    /**
     * Kept as a field so the confirmation dialog's OK handler sends the URL built for the dialog
     * that was just shown.
     */
    private String Utility_Url;
    private int optselection;

    /**
     * listc holds the contacts and nameListc the matching "name\nnumber" row strings; both are
     * rebuilt on every FetchFromContact call, and nameListc backs the list adapter.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private String cnumberc = "", fetchednumberc = "", opsel = "";
    private ArrayAdapter<String> adapterc;
    /**
     * -1 means no provider was chosen; methodELE loads the real value from preferences.
     */
    private int opselpos = -1;

    /**
     * Mandatory Constructor
     */
    public UtilityGASFragmentProceed() {
    }

    /**
     * Static Fragment Loader
     */
    public static UtilityGASFragmentProceed newInstance(String text) {
        UtilityGASFragmentProceed newFragment = new UtilityGASFragmentProceed();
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

        view = inflater.inflate(R.layout.fragment_electricity, container, false);
        ButterKnife.bind(this, view);
        // Logs the number left from an earlier load; methodELE refreshes it only afterwards.
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        // Created once per view and shared with Downloader, which shows it before the request and
        // dismisses it after; it is non-cancelable, so the user cannot close it while waiting.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        methodELE();

        return view;

    }


    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utilitygas));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }


    private void methodELE() {

        eleedtmobile = (EditText) view.findViewById(R.id.eleedtmobile);

        imageoperatorm = (ImageView) view.findViewById(R.id.imageoperatore);
        textoperatorm = (TextView) view.findViewById(R.id.textoperatore);

        LinearLayout linearcity = (LinearLayout) view.findViewById(R.id.linearcity);
        Spinner spinner = (Spinner) view.findViewById(R.id.elespincity);
        linearcity.setVisibility(View.GONE);

        LinearLayout linearcycle = (LinearLayout) view.findViewById(R.id.linearcycle);
        eleedtcycle = (EditText) view.findViewById(R.id.eleedtcycle);

        LinearLayout linearbillunit = (LinearLayout) view.findViewById(R.id.linearbillunit);
        eleedtunit = (EditText) view.findViewById(R.id.eleedtunit);

        eleedtamount = (EditText) view.findViewById(R.id.eleedtamount);

        eleedtusername = (EditText) view.findViewById(R.id.eleedtusername);
        eleedtusermobile = (EditText) view.findViewById(R.id.eleedtusermobile);

        Button elebtnphbook = (Button) view.findViewById(R.id.elebtnphbook);
        Button elebtnproceed = (Button) view.findViewById(R.id.elebtnproceed);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Copies the login mobile and PIN into AppUtils statics; the message and URL built on
        // proceed read them from there.
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs.getString("unamemobile", "");
        AppUtils.RECHARGE_REQUEST_PIN = mPrefs.getString("loginpin", "");
        opsel = mPrefs.getString("operatorname", "");

        opselpos = mPrefs.getInt("operatorposition", -1);
        // Needs both a non-negative index and a non-empty name; UtilityGASFragment resets these to
        // -1 and empty, so arriving here without a tap on the grid falls through to the else
        // branch.
        if (opselpos >= 0 && opsel.length() > 0) {
            imageoperatorm.setImageResource(gasProvidersImages[opselpos]);
            textoperatorm.setText(opsel);

            String opp = gasProviders[opselpos];
            eleedtmobile.setHint("Consumer No");
            // Only this one provider asks for a bill group, so only it shows the cycle row,
            // relabelled "Bill Group"; every provider hides the city and unit rows.
            if (opp.equalsIgnoreCase("MahanagarGasLimited")) {
                linearcity.setVisibility(View.GONE);
                linearcycle.setVisibility(View.VISIBLE);
                eleedtcycle.setHint("Bill Group");
                linearbillunit.setVisibility(View.GONE);
            } else {
                linearcity.setVisibility(View.GONE);
                linearcycle.setVisibility(View.GONE);
                linearbillunit.setVisibility(View.GONE);
            }
        } else {
            // No stored pick, so the user goes back to the grid; the listeners below are still
            // attached to this view.
            replaceFragment(new UtilityGASFragment(), R.id.container, UtilityGASFragment.class.getName());
        }


        elebtnphbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchFromContact(eleedtmobile);
            }
        });

        elebtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spaces and hyphens in the name become underscores because hyphens separate the
                // fields of the message and spaces separate its words.
                username = eleedtusername.getText().toString().trim().replace(" ", "_").replace("-", "_");
                usermob = eleedtusermobile.getText().toString().trim();

                mob = eleedtmobile.getText().toString().trim();
                amnt = eleedtamount.getText().toString().trim();
                // The index is copied at tap time and picks the provider name that goes into the
                // message.
                optselection = opselpos;


                // Checks run in this order and stop at the first empty field with a toast; the
                // content and format of the values are not checked here.
                if (mob.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                } else if (username.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Name.", Toast.LENGTH_LONG).show();
                } else if (usermob.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
                } else if (amnt.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {

                    String showconfirmstr;
                    opp = gasProviders[optselection];

                    if (opp.equalsIgnoreCase("MahanagarGasLimited")) {

                        cycleb = eleedtcycle.getText().toString().trim();

                        // The bill group is checked only for this provider; return leaves the
                        // listener without opening the dialog.
                        if (cycleb.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Example: consumer 12345, bill group G1, name "A B" and mobile 555 give
                        // "12345-G1-NA-A_B-555".
                        String mmsg = mob + "-" + cycleb + "-NA-" + username + "-" + usermob;
                        Log.e(TAG, "mmsg  " + mmsg);
                        showconfirmstr = "BP " + opp + " " + mmsg + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;

                    } else {
                        // Other providers fill both unused slots with NA, e.g.
                        // "12345-NA-NA-A_B-555"; with amount 100 the confirm text becomes "BP
                        // <provider> 12345-NA-NA-A_B-555 100 <pin>".
                        String mmsg = mob + "-NA-NA-" + username + "-" + usermob;
                        Log.e(TAG, "mmsg  " + mmsg);
                        showconfirmstr = "BP " + opp + " " + mmsg + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }

                    // The login mobile goes in as-is, while the whole confirm text is URL-encoded
                    // so that its spaces and the PIN travel in one query parameter.
                    Utility_Url = "https://billpay.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + URLEncoder.encode(showconfirmstr) + "&source=ANDROID";
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    // The user sees exactly the text that is sent, PIN included.
                    builder.setMessage(showconfirmstr).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Downloader downloader = new Downloader();
                                    // From API 11 on, the thread pool executor lets this task run
                                    // alongside other AsyncTasks instead of waiting in the default
                                    // serial queue.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utility_Url);
                                    else
                                        downloader.execute(Utility_Url);
                                    // Only the consumer number and amount are cleared; the
                                    // customer name and mobile stay for the next bill.
                                    eleedtmobile.setText("");
                                    eleedtamount.setText("");

                                }
                            }
                    ).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();


                }


            }
        });


    }

    /**
     * An inner class, so it can reach progressDialog, getActivity() and replaceFragment of the
     * fragment that started it.
     */
    class Downloader extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; whatever Download.getText returns for the URL becomes s in
            // onPostExecute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before the detach check so the dialog closes even when the fragment is
            // gone.
            progressDialog.dismiss();

            System.out.println("------>recharge" + s);
            // The screen was left before the reply came: there is nothing to show it on
            if (getActivity() == null) return;

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // After the reply is acknowledged, the user is sent back to the grid
                            // for a new payment.
                            replaceFragment(new UtilityGASFragment(), R.id.container, UtilityGASFragment.class.getName());

                        }
                    }
            );
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }


    public String FetchFromContact(EditText edt) {

        // Builds a full-screen dialog listing every phone number in the contacts provider,
        // filtered by a search box; tapping a row writes its digits into edt.
        final Dialog viewDialog = new Dialog(getActivity());

        viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.contactsearch, null);

        viewDialog.setContentView(dialogView);
        // Called after setContentView so the dialog fills the screen.
        viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog.show();

        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);

        // Cleared so that reopening the picker does not append a second copy of every contact.
        listc.clear();
        nameListc.clear();

        // Returns one row per phone number, so a contact with two numbers appears twice; reading
        // it needs the contacts read permission.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phone);
            listc.add(contactBean);
            nameListc.add(name + '\n' + phone);
        }

        cursor.close();

        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View item,
                                    int position, long id) {
                // Row text is "name\nnumber"; keep only the last 10 digits of the number
                cnumberc = ((TextView) item).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog.dismiss();
                // Example: row "A\n+91 98765 43210" gives "\n+91 98765 43210", which is trimmed
                // and stripped to "919876543210" (12 digits) and then cut to the last 10,
                // "9876543210"; numbers of 10 digits or fewer are kept whole.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the adapter's rows against the typed text.
                adapterc.getFilter().filter(s);
            }

        });
        // Sorting runs after the adapter is set, so nameListc is rebuilt in name order and the
        // adapter is told to redraw; String.valueOf turns a null name into "null", so the
        // comparison does not throw.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean contactBean, ContactBean t1) {
                    return String.valueOf(contactBean.getName()).compareTo(String.valueOf(t1.getName()));
                }
            });
            nameListc.clear();
            for (ContactBean c : listc) nameListc.add(c.getName() + "\n" + c.getPhoneNo());
            adapterc.notifyDataSetChanged();
        }

        return cnumberc;
    }

    public String SplRemoverInt(String strr) {
        // Keeps only digits, e.g. "+91-98" becomes "9198"; a string with no digits yields an empty
        // string.
        return strr.replaceAll("[^\\d]", "");
    }

}
