/*
 * Collects the phone number and amount for a recharge on the operator chosen in MobileFragment,
 * then sends the request. onCreateView reads the operator name and position from the default
 * SharedPreferences, along with the account mobile and PIN, which it stores in static AppUtils
 * fields; without a valid operator it returns to the grid. The recharge button validates the input
 * and builds a confirmation message and a request URL. On confirmation it runs Downloader off the
 * UI thread, and the reply appears in a dialog that leads back to the grid. The phonebook button
 * opens a searchable, sorted contact list that fills the number field.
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
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;
import com.cyvotra.RechargeSP.recharge.model.ContactBean;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;
import com.cyvotra.RechargeSP.recharge.webservices.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MobileFragmentProceed extends BaseFragment {
    private static final String TAG = "MobileFragment";
    /**
     * Created in onCreateView and shown or dismissed by Downloader around the network call; it is
     * not cancelable, so the user waits for the reply.
     */
    private ProgressDialog progressDialog;
    private Context context;
    @BindView(R.id.rechargebutton)
    Button rechargebutton;
    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;
    @BindView(R.id.imageoperatorm)
    ImageView imageoperatorm;
    @BindView(R.id.textoperatorm)
    TextView textoperatorm;
    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.amount)
    TextInputEditText amount;
    @BindView(R.id.input_amount)
    TextInputLayout inputAmount;
    @BindView(R.id.linear_mobile)
    LinearLayout linearMobile;
    private String url;
    private String Message;
    private Dialog viewDialog112;
    /**
     * listc and nameListc are rebuilt each time the phonebook opens. The nameListc rows are
     * "name\nnumber" strings in the same order as listc, and adapterc displays nameListc.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    private String cnumberc = "";
    private String fetchednumberc = "";

    /**
     * Must match MobileFragment's icon array in length and order, because opselpos is a position
     * in that fragment's grid and indexes this array directly.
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

    /**
     * Filled from preferences in onCreateView; -1 and an empty name mean no operator has been
     * chosen.
     */
    private String opsel = "";
    private int opselpos = -1;

    public static MobileFragmentProceed newInstance(String text) {
        MobileFragmentProceed f = new MobileFragmentProceed();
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
        View v = inflater.inflate(R.layout.fragment_mobile, container, false);
        ButterKnife.bind(this, v);

        initComponent(v);
        context = getActivity();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // These static fields carry the account mobile and PIN into the request URL built in
        // onClick; missing keys give empty strings.
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs.getString("unamemobile", "");
        AppUtils.RECHARGE_REQUEST_PIN = mPrefs.getString("loginpin", "");
        opsel = mPrefs.getString("operatorname", "");
        opselpos = mPrefs.getInt("operatorposition", -1);

        // Both checks are needed because MobileFragment resets the name to empty and the position
        // to -1, so only a stored tap passes. Otherwise this screen is immediately replaced by the
        // grid.
        if (opselpos >= 0 && opsel.length() > 0) {
            imageoperatorm.setImageResource(mobileProviderArrayImages[opselpos]);
            textoperatorm.setText(opsel);
        } else {
            replaceFragment(new MobileFragment(), R.id.container, MobileFragment.class.getName());
        }


        return v;
    }

    private void initComponent(View v) {
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.recharge));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_phonebook, R.id.rechargebutton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phonebook:
                FetchFromContact(loginMobile);

                break;
            case R.id.rechargebutton:
                Log.e(TAG, "SID : " + opselpos);

                // The number must be exactly 10 characters, for example 1234567890. The amount
                // only needs to be non-empty; its content is not checked here.
                if (loginMobile.getText().length()!=10){
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                }else if (amount.getText().length()<=0){
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                }else if (loginMobile.getText().length() == 10 && amount.getText().length() > 0) {

                    // A name containing Special selects the STV command: an entry like "X Special"
                    // becomes "X" once the word is removed and the spaces are trimmed. Any other
                    // name is sent unchanged with the Rr command.
                    if(opsel.contains("Special")){

                        String stvop = opsel.replace("Special","").trim();

                        // Message is only the text of the confirmation dialog, with four asterisks
                        // in place of the PIN; the URL below carries the real PIN.
                        Message = "STV " + stvop + " " +  loginMobile.getText().toString() +" "+amount.getText().toString() + " " + "****";


                        // The query puts the account mobile in Mob and the command in message,
                        // with '+' between words, which a query string decodes as spaces, e.g. STV
                        // X 1234567890 100 followed by the PIN.
                        url = "https://topup.example/api/APIs.aspx?Mob="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&message=STV+" + stvop + "+" +  loginMobile.getText().toString() +"+"+amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN+"&source=ANDROID";
                    }else{
                        Message = "Rr " + opsel + " " +  loginMobile.getText().toString() +" "+amount.getText().toString() + " " + "****";


                        url = "https://topup.example/api/APIs.aspx?Mob="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&message=Rr+"+opsel+"+" +  loginMobile.getText().toString() +"+"+amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN+"&source=ANDROID";
                    }

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle("Confirm Details");
                    builder1.setMessage(Message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    // Connectivity is checked only at confirmation time; without
                                    // it nothing is sent and the fields keep their values.
                                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Downloader dow = new Downloader();
                                        // From API 11, execute() runs tasks one after another on a
                                        // single background thread. executeOnExecutor with the
                                        // thread pool lets this download run alongside other
                                        // tasks, while older versions already run execute() in
                                        // parallel.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            dow.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                                        } else {
                                            dow.execute(url);
                                        }

                                        // The url has already been handed to the task, so clearing
                                        // the inputs and Message here does not affect the request
                                        // in flight.
                                        loginMobile.setText("");
                                        amount.setText("");
                                        Message = "";
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder1.create().show();
                }
                break;
        }
    }

    /**
     * Same transaction as MobileFragment.replaceFragment: it replaces the container's fragment,
     * slides the new one in from the left, and pushes the step on the back stack named by
     * mFragment.toString().
     */
    void replaceFragment(Fragment mFragment, int container, String TAG) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(container, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    /**
     * Opens a full-screen dialog listing every phone entry from the contacts provider, one row per
     * number, so a contact with two numbers appears twice. Tapping a row writes its last ten
     * digits into edt and closes the dialog, and typing in the search box filters the rows. The
     * returned value is cnumberc as it stands when the dialog opens, before any row is tapped.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contview = li1.inflate(R.layout.contactsearch, null);
        dialog.setContentView(contview);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        ListView listView = (ListView) contview.findViewById(R.id.ListView01);

        // Clearing first stops rows from an earlier opening from being listed again.
        listc.clear();
        nameListc.clear();

        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Assign name and number to contact bean and add this to list.
            ContactBean cn = new ContactBean();
            cn.setName(name);
            cn.setPhoneNo(number);
            listc.add(cn);
            nameListc.add(name + "\n" + number);
        }
        cursor.close();

        // The adapter is attached while the rows are in provider order. The sort below reorders
        // listc, rebuilds nameListc in place and notifies the adapter, so the list ends up showing
        // sorted rows.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Worked example: the row "Home\n+91 12345-67890" gives "\n+91 12345-67890" from
                // the first newline and "+91 12345-67890" after trim. Removing non-digits gives
                // "911234567890", and the last ten below give "1234567890".
                cnumberc = ((TextView) view).getText().toString();

                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();

                fetchednumberc = SplRemoverInt(fetchednumberc);

                dialog.dismiss();

                // Numbers of ten digits or fewer are kept whole, so a shorter number later fails
                // the length check in onClick.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // fetchednumberc is cleared after use, but cnumberc keeps the picked row's text
                // from the newline onward.
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) contview.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            // ArrayAdapter's filter keeps rows whose text, or a space-separated word in it, starts
            // with the typed text, ignoring case; each keystroke refilters.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        if (listc != null && listc.size() != 0) {
            // Sorts by name with String.compareTo, so the order is case-sensitive (uppercase
            // letters before lowercase), and a null name sorts as the text "null".
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean c1, ContactBean c2) {
                    return String.valueOf(c1.getName()).compareTo(String.valueOf(c2.getName()));
                }
            });
            nameListc.clear();
            for (ContactBean c : listc) nameListc.add(c.getName() + "\n" + c.getPhoneNo());
            adapterc.notifyDataSetChanged();
        }
        return cnumberc;
    }

    /**
     * Strips every character that is not an ASCII digit, e.g. "+91 (98)" becomes "9198".
     */
    public String SplRemoverInt(String word) {
        return word.replaceAll("[^\\d]", "");
    }

    /**
     * Sends one request on a background thread and reports the reply. onPreExecute and
     * onPostExecute run on the UI thread and share the fragment's progressDialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the url from onClick, and the reply text from Download.getText becomes
            // the argument of onPostExecute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            System.out.println("------>recharge" + s);
            // The screen was left before the reply came: there is nothing to show it on
            if (getActivity() == null) return;

            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setTitle("Info");
            // The reply is shown as received: OK leaves for the operator grid, and CANCEL stays on
            // this screen.
            builder1.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();

                            replaceFragment(new MobileFragment(), R.id.container, MobileFragment.class.getName());
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder1.create().show();
        }
    }
}
