/*
 * Takes a customer number and amount for a DTH recharge against an operator picked earlier and
 * saved in shared preferences. It confirms them in a dialog, then sends the request in the
 * background and shows the server's reply. onCreateView reads the saved login mobile, PIN and
 * operator, and with no saved operator it swaps straight back to DthFragment. The recharge button
 * builds the request URL and a masked confirmation text, and only the dialog's OK starts a
 * Downloader, whose reply dialog also returns to DthFragment. The phonebook button opens a
 * searchable contact list that writes the chosen number into the customer field.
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

public class DthFragmentProceed extends BaseFragment {

    private String TAG = "DthFragment";
    @BindView(R.id.customer)
    TextInputEditText customer;
    @BindView(R.id.input_customer)
    TextInputLayout inputCustomer;
    @BindView(R.id.dth_amount)
    TextInputEditText dthAmount;
    @BindView(R.id.input_dth_amount)
    TextInputLayout inputDthAmount;
    @BindView(R.id.button_dth)
    Button buttonDth;
    @BindView(R.id.imageoperatord)
    ImageView imageoperatorm;
    @BindView(R.id.textoperatord)
    TextView textoperatorm;
    @BindView(R.id.linear_dth)
    LinearLayout linearDth;
    /**
     * Both lists are cleared and refilled on each phonebook open; contactNames holds the
     * "name\nnumber" rows backing the adapter, in the same order as contacts.
     */
    private List<ContactBean> contacts = new ArrayList<ContactBean>();
    private List<String> contactNames = new ArrayList<String>();
    /**
     * Scratch values for the contact row picked in the phonebook dialog; contactNumber keeps the
     * text from the newline onward.
     */
    private String contactNumber = "", fetchedNumber = "";
    String status;
    private ArrayAdapter<String> adapter;
    ProgressDialog progressDialog;
    /**
     * url and Message are built on the recharge click and read later by the dialog callbacks and
     * by Downloader, so they live in fields.
     */
    String url, Plan_url, Message;
    Context context;
    /**
     * Indexed by the saved operator position; entries line up by index with dthProviders, e.g.
     * position 3 gives the tatasky image for "TataSky".
     */
    private final Integer[] dthProvidersImages = new Integer[]{
            R.drawable.airteldth,
            R.drawable.reliancebigtv,
            R.drawable.dishtv,
            R.drawable.tatasky,
            R.drawable.videocond2h,
            R.drawable.sundirect
    };
    private final String[] dthProviders = new String[]{"AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect"};
    /**
     * Operator name and list position saved by the selection screen; "" and -1 mean nothing was
     * chosen.
     */
    private String opsel = "";
    private int opselpos = -1;

    public static DthFragmentProceed newInstance(String text) {

        DthFragmentProceed f = new DthFragmentProceed();
        Bundle b = new Bundle();
        // The text is stored in the arguments under the key "msg".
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
        View v = inflater.inflate(R.layout.fragment_dth, container, false);
        // The annotated views stay null until this bind runs, so it must come before any code
        // below touches them.
        ButterKnife.bind(this, v);
        initComponent(v);
        context = getActivity();
        // One non-cancelable progress dialog is shared with Downloader, which shows it before the
        // request and dismisses it when the reply arrives.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The static AppUtils fields are refreshed from preferences each time the view is created;
        // a missing key yields "", which then goes into the URL as is.
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs.getString("unamemobile", "");
        AppUtils.RECHARGE_REQUEST_PIN = mPrefs.getString("loginpin", "");
        opsel = mPrefs.getString("operatorname", "");
        opselpos = mPrefs.getInt("operatorposition", -1);
        // Both checks must pass; the position must be 0 to 5 to index the image array, e.g.
        // position 2 with name "DishTV" shows the dishtv image.
        if (opselpos >= 0 && opsel.length() > 0) {
            imageoperatorm.setImageResource(dthProvidersImages[opselpos]);
            textoperatorm.setText(opsel);
        } else {
            // With no saved operator the user is sent back to the operator screen, though this
            // view is still returned.
            replaceFragment(new DthFragment(), R.id.container, DthFragment.class.getName());
        }
        return v;
    }

    private void initComponent(View view) {
    }

    /**
     * The binding class routes clicks from both buttons here; the view id picks the action.
     */
    @OnClick({R.id.button_dth, R.id.btn_phonebook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_dth:
                Log.e(TAG, "SID : " + opselpos);
                // Checks run in order: an empty customer number is reported first, then an empty
                // amount, and only when both have text is the request built.
                if (customer.getText().length() == 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
                } else if (dthAmount.getText().length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (customer.getText().length() > 0 && dthAmount.getText().length() >= 0) {
                    // The message parameter joins its parts with '+', e.g. operator TataSky,
                    // customer 1234 and amount 300 give "DTH+TataSky+1234+300+" followed by the
                    // PIN.
                    url = "https://topup.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=DTH+" + opsel + "+" + customer.getText().toString() + "+" + dthAmount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                    // the PIN is masked before the url is logged
                    Log.e(TAG, "----->url" + url.replace("+" + AppUtils.RECHARGE_REQUEST_PIN + "&", "+****&"));
                    // The confirmation shows the same parts separated by spaces, with asterisks in
                    // place of the PIN, e.g. "DTH TataSky 1234 300 ****".
                    Message = "DTH " + opsel + " " + customer.getText().toString() + " " + dthAmount.getText().toString() + " ****";
                    AlertDialog.Builder d1 = new AlertDialog.Builder(getActivity());
                    d1.setTitle("Confirm Details");
                    d1.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.out.println("------>mobileurl" + url.replace("+" + AppUtils.RECHARGE_REQUEST_PIN + "&", "+****&"));
                            // The network is checked only when OK is pressed; if it is offline the
                            // fields are kept, so the user can try again.
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                Downloader downloader = new Downloader();
                                // From Honeycomb on, execute() runs tasks one at a time, so
                                // executeOnExecutor is used to run on the thread pool.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                                } else {
                                    downloader.execute(url);
                                }
                                // The inputs are cleared as soon as the task starts, before any
                                // reply arrives, so the URL already built is the only copy of
                                // them.
                                dthAmount.setText("");
                                customer.setText("");
                                Message = "";
                            }
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog a1 = d1.create();
                    a1.show();

                }
                break;
            case R.id.btn_phonebook:
                FetchFromContact(customer);
                break;
        }
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.rechargedth));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    void replaceFragment(Fragment mFragment, int id, String tag) {
        final FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        // The back stack entry is named by mFragment.toString(), so Back undoes the swap and
        // returns to this screen.
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    /**
     * Picking happens later in the item click listener, so the value returned is contactNumber as
     * it stands when the dialog opens; the chosen number reaches the caller only through edt.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater2.inflate(R.layout.contactsearch, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.show();
        ListView lst = (ListView) dialogView.findViewById(R.id.ListView01);
        // Cleared first so reopening the phonebook does not show each contact twice.
        contacts.clear();
        contactNames.clear();
        // Queries every phone row with no projection or sort order, so a contact with two numbers
        // appears as two rows.
        Cursor phones = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            final String name = phones.getString(phones
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean bean = new ContactBean();
            bean.setName(name);
            bean.setPhoneNo(phoneNumber);
            contacts.add(bean);
            // Name and number are joined by a newline, and the click handler splits the row text
            // on that newline.
            contactNames.add(name + "\n" + phoneNumber);
        }
        phones.close();
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, contactNames);
        lst.setAdapter(adapter);
        lst.setTextFilterEnabled(true);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's text is split at the newline and everything from it onward is kept;
                // trim then removes the leading newline.
                contactNumber = ((TextView) view).getText().toString();
                contactNumber = contactNumber.substring(contactNumber.indexOf("\n"));
                fetchedNumber = contactNumber;
                fetchedNumber = fetchedNumber.trim();
                fetchedNumber = SplRemoverInt(fetchedNumber);
                dialog.dismiss();
                // Only the last ten digits are kept, e.g. "00 12 3456 7890" becomes "001234567890"
                // and then "1234567890"; shorter numbers pass through unchanged.
                if (fetchedNumber.length() > 10) {
                    fetchedNumber = fetchedNumber.substring(fetchedNumber.length() - 10);
                }
                edt.setText(fetchedNumber, TextView.BufferType.EDITABLE);
                fetchedNumber = "";
            }
        });

        EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Each keystroke filters the adapter's rows by the typed text.
                adapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Rows are added unsorted above, then sorted here by name and rebuilt into contactNames;
        // String.valueOf turns a null name into the text "null", so compareTo does not fail.
        if (contacts != null && contacts.size() != 0) {
            Collections.sort(contacts, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean leftSide, ContactBean rightSide) {
                    return String.valueOf(leftSide.getName()).compareTo(String.valueOf(rightSide.getName()));
                }
            });
            contactNames.clear();
            for (ContactBean c : contacts) contactNames.add(c.getName() + "\n" + c.getPhoneNo());
            // The adapter wraps contactNames itself, so this notify is what makes the re-sorted
            // rows appear.
            adapter.notifyDataSetChanged();
        }
        return contactNumber;
    }

    /**
     * Keeps only digits, e.g. "(012) 345-67" becomes "01234567".
     */
    public String SplRemoverInt(String name) {
        return name.replaceAll("[^\\d]", "");
    }

    /**
     * onPreExecute shows the shared progress dialog on the UI thread, doInBackground fetches the
     * URL's reply text off it, and onPostExecute dismisses the dialog and shows the reply.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is fetched.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            super.onPostExecute(s);
            System.out.println("---->dth" + s);
            // The screen was left before the reply came: there is nothing to show it on
            if (getActivity() == null) return;
            // The server's reply is shown as is; pressing OK returns to the operator screen.
            AlertDialog.Builder d1 = new AlertDialog.Builder(getActivity());
            d1.setTitle("Info");
            d1.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("------>mobileurl" + url.replace("+" + AppUtils.RECHARGE_REQUEST_PIN + "&", "+****&"));
                    dialog.dismiss();
                    replaceFragment(new DthFragment(), R.id.container, DthFragment.class.getName());
                }
            });
            AlertDialog a1 = d1.create();
            a1.show();

        }
    }
}
