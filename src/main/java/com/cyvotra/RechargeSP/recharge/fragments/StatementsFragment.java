/*
 * Lets the user pick a start and end date, then fetches a statement for the mobile number and PIN
 * held in AppUtils and lists the returned rows. Tapping either date field opens a
 * DatePickerDialog; it writes into the shared myCalendar and puts the date, formatted as
 * yyyy/MM/dd, into that field. Submit checks that both dates are filled, builds the request URL
 * into Statement_report_url and starts GetStatementReport. That task downloads and parses JSON on
 * a background thread into statement_report_list, status and message, then on the UI thread either
 * shows a toast or binds the list adapter.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.adapter.LazyAdapterStatementGridView;
import com.cyvotra.RechargeSP.recharge.model.ModelClassStatement;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;
import com.cyvotra.RechargeSP.recharge.utils.ServiceHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementsFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by both pickers, so each picker opens on whichever date was last chosen in either
     * field, or today if none has been chosen.
     */
    Calendar myCalendar = Calendar.getInstance();

    private Button btn_submit;
    private ArrayList<ModelClassStatement> statement_report_list;
    private EditText et_startdate,et_enddate;
    private View view;
    ProgressDialog progressDialog;
    /**
     * Per-row values are overwritten on each loop pass in doInBackground, and only their values at
     * the moment each ModelClassStatement is filled matter.
     */
    String Statement_report_url,Amount,CreateDate,MobileNo,PaymentType,PayTrfId,PaymentTypeId,RechargeId,Remark,UserAmount,UserName;
    ListView lazyList;
    HorizontalScrollView scrollView;
    ModelClassStatement modelClassStatement;

    LazyAdapterStatementGridView adapterStatementGridView;

    /**
     * Written by doInBackground and read by onPostExecute, which runs after it on the UI thread.
     */
    String status, message;
    String TAG = "StatementsFragment";

    /**
     * Stores the text under "msg" in the arguments; nothing in this class reads it back.
     */
    public static StatementsFragment newInstance(String text) {

        StatementsFragment f = new StatementsFragment();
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
        // Inflate the layout for this fragment
         view = inflater.inflate(R.layout.fragment_statements, container, false);
        // Not cancelable, so the user cannot dismiss it while a request runs; onPostExecute
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // Must run before addComponents, because the listeners are attached to the views looked up
        // here.
        initComponents(view);
        addComponents();

        return view;
    }

    private void initComponents(View view) {

        et_startdate = (EditText) view.findViewById(R.id.et_startdate);
        et_enddate = (EditText) view.findViewById(R.id.et_enddate);
        btn_submit = (Button)view.findViewById(R.id.btn_submit);
        lazyList = (ListView)view.findViewById(R.id.lazyList);
        scrollView = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollView1);
    }

    private void addComponents() {
        btn_submit.setOnClickListener(this);
        et_startdate.setOnClickListener(this);
        et_enddate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are told apart by comparing the clicked view with the stored fields.
        if (v == et_startdate) {

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            // The dialog opens on myCalendar's current date, and the listener above overwrites
            // year, month and day once a date is picked.
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == et_enddate) {

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        // Only this branch talks to the server; the two date branches just fill text fields.
        if(v==btn_submit)
        {
            String mob = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String pin = AppUtils.RECHARGE_REQUEST_PIN;
            String startdate= et_startdate.getText().toString().trim();
            String enddate= et_enddate.getText().toString().trim();

            // Empty fields are caught here one at a time, so the start date is always reported
            // first; only when both are non-empty is a request built.
            if (startdate.length() == 0) {
                Toast.makeText(getActivity(), "Please select Start Date", Toast.LENGTH_SHORT).show();
            }
            else if (enddate.length() == 0) {
                Toast.makeText(getActivity(), "Please select End Date", Toast.LENGTH_SHORT).show();
            }
            else if (startdate.length() > 0 && enddate.length() > 0) {

                // The dates are sent exactly as the fields show them, in yyyy/MM/dd form,
                // alongside the number and PIN from AppUtils.
                Statement_report_url = "https://payments.example/ReCharge/AndroidApi.asmx/Statement?"
                        + "MobileNo=" + mob +"&PinNo="+ pin+"&StartDate="+ startdate+"&EndDate="+ enddate;

                // Checked before the task starts, so when offline no progress dialog appears and
                // no request is made.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available",Toast.LENGTH_SHORT).show();
                } else {
                    GetStatementReport statementTask = new GetStatementReport();
                    // From API 11 on, the thread-pool executor runs this task alongside other
                    // AsyncTasks instead of queuing it behind them on the default serial executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        statementTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        statementTask.execute();
                    }
                }
            }
        }
    }

    private void updateLabelStart() {

        String myFormat = "yyyy/MM/dd";
        // Locale.US keeps the digits and separators the same whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        et_startdate.setText(sdf.format(myCalendar.getTime()));

    }
    private void updateLabelEnd() {

        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        et_enddate.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Shows the dialog, runs the request off the UI thread, then reports the result; it reads
     * Statement_report_url, so that field must be set before execution.
     */
    private class GetStatementReport extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }
        @Override
        protected Void doInBackground(Void... params) {
            // The PIN is masked before the URL is logged
            String loggedUrl = Statement_report_url.replaceAll("PinNo=[^&]*", "PinNo=****");
            Log.e("Daily_report_url", loggedUrl);

            ServiceHelper serviceHelper = new ServiceHelper();
            // A fresh list each run replaces rather than appends to earlier results. Status starts
            // empty, so if the request or the parse fails before "Status" is read, onPostExecute
            // treats the run as failed and shows the default network-error message.
            statement_report_list = new ArrayList<ModelClassStatement>();
            status = "";
            message = "Sorry!! Network Error Please Try Again.";
            try {
                String jsondata = serviceHelper.getInfoData(Statement_report_url);
                Log.e("statement_report_url",loggedUrl);
                Log.e("JSON DATA", jsondata);

                JSONObject jsonObj = new JSONObject(jsondata);
                // getString throws JSONException when a key is missing, which skips the rest of
                // the parse and keeps the values set so far.
                status = jsonObj.getString("Status");
                message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                // Each element of the "Data" array becomes one row; optString yields "" for a
                // missing key.
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    CreateDate = jsonObject1.optString("CreateDate");
                    Remark = jsonObject1.optString("Remark");
                    PaymentType = jsonObject1.optString("PaymentType");
                    Amount = jsonObject1.optString("Amount");
                    UserAmount = jsonObject1.optString("UserAmount");
                    PaymentTypeId = jsonObject1.optString("PaymentTypeId");
                    UserName = jsonObject1.optString("UserName");
                    MobileNo = jsonObject1.optString("MobileNo");
                    RechargeId = jsonObject1.optString("RechargeId");
                    PayTrfId = jsonObject1.optString("PayTrfId");

                    modelClassStatement = new ModelClassStatement();
                    modelClassStatement.setCreateDate(CreateDate);
                    modelClassStatement.setRemark(Remark);
                    modelClassStatement.setPaymentType(PaymentType);
                    // Double.valueOf throws NumberFormatException on "" or non-numeric text. That
                    // ends the loop, but rows already added stay in the list and are shown if the
                    // status was True.
                    modelClassStatement.setAmount(Double.valueOf(Amount));
                    modelClassStatement.setUserAmount(Double.valueOf(UserAmount));
                    modelClassStatement.setPaymentTypeId(PaymentTypeId);
                    modelClassStatement.setUserName(UserName);
                    modelClassStatement.setMobileNo(MobileNo);
                    modelClassStatement.setRechargeId(RechargeId);
                    modelClassStatement.setPayTrfId(PayTrfId);

                    statement_report_list.add(modelClassStatement);
                }
            } catch (JSONException | NumberFormatException e1) {
                // Failures only print a stack trace; the outcome reaches the UI solely through
                // status, message and the list.
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before the activity check so the dialog never stays on screen.
            progressDialog.dismiss();
            // The screen was left before the reply came: there is nothing to show it on
            if (getActivity() == null) return;
            // Three outcomes: a status other than "True" (case ignored) shows the server's or the
            // default message, True with no rows shows a no-data toast, and otherwise the list is
            // revealed and bound to a new adapter.
            if (!status.equalsIgnoreCase("True")) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            } else if (statement_report_list.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
            } else {
                scrollView.setVisibility(View.VISIBLE);
                adapterStatementGridView = new LazyAdapterStatementGridView(getActivity(), statement_report_list);
                lazyList.setAdapter(adapterStatementGridView);

                adapterStatementGridView.notifyDataSetChanged();
            }
        }
    }
}
