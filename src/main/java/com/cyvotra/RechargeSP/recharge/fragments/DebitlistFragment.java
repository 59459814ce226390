/*
 * Fetches the user's debit entries from a web service and lists them in a RecyclerView, with
 * pull-to-refresh to fetch them again. onCreateView builds the request URL from the AppUtils
 * mobile number and PIN, prepares a modal progress dialog and, if a network is available, starts a
 * GetDebitList task; the swipe listener starts a new task the same way. Each task runs the HTTP
 * GET off the UI thread. Back on the UI thread it parses Status, Message and Data into
 * DebitlistModel rows, refills the shared list and attaches a new adapter, or shows a toast
 * instead. debit_url, progressDialog and the list must exist before any task runs, which
 * onCreateView ensures.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.adapter.DebitListAdapter;
import com.cyvotra.RechargeSP.recharge.model.DebitlistModel;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;
import com.cyvotra.RechargeSP.recharge.utils.CustomHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebitlistFragment extends Fragment {

    String TAG = "DebitlistFragment";
    /**
     * Created once in initComponent and reused by every request; each response clears and refills
     * it, and the adapter is given this same list object.
     */
    ArrayList<DebitlistModel> debitListArrayList;
    DebitListAdapter debitListAdapter;
    RecyclerView mRecyclerView;
    private String debit_url;
    /**
     * Holds the Status value from the most recently parsed reply and keeps it across refreshes.
     */
    String status;
    ProgressDialog progressDialog;
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Factory that stores the given text in the fragment's arguments under the key "msg".
     */
    public static DebitlistFragment newInstance(String text) {

        DebitlistFragment fragment = new DebitlistFragment();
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

        view = inflater.inflate(R.layout.fragment_debitlist, container, false);

        initComponent(view);
        // Built once per view creation from the AppUtils values current at that moment; later
        // changes to them are only used after the view is created again.
        debit_url = "https://service.example/ReCharge/AndroidApi.asmx/DebitList?"
                + "MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

        // One dialog is shared by every task started from this view; it cannot be cancelled, so
        // the screen stays blocked until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            GetDebitList debitListTask = new GetDebitList();

            // From API 11, AsyncTask runs tasks one after another by default, so the thread-pool
            // executor is chosen to let this task run alongside others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                debitListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                debitListTask.execute();
            }
        }


        return view;
    }


    /**
     * Must run before any task finishes, because onPostExecute clears debitListArrayList and fills
     * mRecyclerView.
     */
    private void initComponent(View v) {
        debitListArrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        swiperefresh(v);

    }

    private void swiperefresh(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the swipe spinner is stopped and the modal progress dialog takes
                // over as the loading indicator.
                mSwipeRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            GetDebitList debitListTask = new GetDebitList();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                debitListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                debitListTask.execute();
                            }
                        }
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    /**
     * An AsyncTask instance can run only once, so every load or refresh creates a new
     * GetDebitList.
     */
    private class GetDebitList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // A null result tells onPostExecute that the request failed; any exception from the
            // GET is only logged.
            String debitJsonStr = null;

            try {

                debitJsonStr = CustomHttpClient.executeHttpGet(debit_url);

            } catch (Exception e) {
                Log.e(TAG, "Debit List Error :  " + e);
            }
            return debitJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
            // Dismissed before the activity check so the dialog is closed even when the result is
            // then discarded.
            progressDialog.dismiss();
            // Stays empty if parsing fails before Message is read, which makes the toast below
            // fall back to "Data Not Found".
            String message = "";
            // The screen was left before the reply came: there is nothing to show it on
            if (getActivity() == null) return;

            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {

                    // Cleared first so a refresh replaces the rows instead of appending to them;
                    // if parsing throws partway through, only the rows added before the error
                    // remain.
                    debitListArrayList.clear();

                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    message = jsonObj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // getJSONArray throws when Data is missing or is not an array, which goes to
                    // the catch with the list left empty.
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        DebitlistModel debitListModel = new DebitlistModel();

                        // Row number starts at 1: the element at index 0 gets "1", index 4 gets
                        // "5".
                        debitListModel.setI(String.valueOf(i + 1));

                        // optString returns an empty string for a missing key, so absent fields
                        // leave blank values instead of aborting the row.
                        String ClientId = jsonObject1.optString("ClientId");
                        String paymentTypeId = jsonObject1.optString("PaymentTypeId");
                        String amount = jsonObject1.optString("Amount");
                        String currentAmount = jsonObject1.optString("CurrentAmount");
                        String remark = jsonObject1.optString("Remark");
                        String userName = jsonObject1.optString("UserName");
                        String rechargeId = jsonObject1.optString("RechargeId");
                        String payTrfId = jsonObject1.optString("PayTrfId");
                        String debitTypeName = jsonObject1.optString("DebitTypeName");
                        String paymentTypeName = jsonObject1.optString("PaymentTypeName");
                        String debitType = jsonObject1.optString("DebitType");
                        String CreatedDate=jsonObject1.optString("CreatedDate");
                        String CreditUserName=jsonObject1.optString("CreditUserName");




                        debitListModel.setClientId(ClientId);
                        debitListModel.setPaymentTypeId(paymentTypeId);
                        debitListModel.setAmount(amount);
                        debitListModel.setUserName(userName);
                        debitListModel.setCurrentAmount(currentAmount);
                        debitListModel.setRemark(remark);
                        debitListModel.setRechargeId(rechargeId);
                        debitListModel.setPayTrfId(payTrfId);
                        debitListModel.setDebitTypeName(debitTypeName);
                        debitListModel.setPaymentTypeName(paymentTypeName);
                        debitListModel.setDebitType(debitType);
                        debitListModel.setCreatedDate(CreatedDate);
                        debitListModel.setCreditUserName(CreditUserName);


                        debitListArrayList.add(debitListModel);
                        Log.e(TAG, "amount : " + amount);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e(TAG, String.valueOf(debitListArrayList.size()));
                // When there are no rows, the server Message is shown only if it is non-empty and
                // Status is not "True" (case ignored). For example, Status "False" with Message
                // "Invalid Pin" shows "Invalid Pin", while Status "True" with an empty Data array
                // shows "Data Not Found".
                if (debitListArrayList.size() <= 0)
                    Toast.makeText(getActivity(), message.length() > 0 && !status.equalsIgnoreCase("True") ? message : "Data Not Found", Toast.LENGTH_SHORT).show();
                else {
                    // A new adapter is built on each successful load, wrapping the same list
                    // object.
                    debitListAdapter = new DebitListAdapter(debitListArrayList, getActivity());
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                    mRecyclerView.setAdapter(debitListAdapter);
                    mRecyclerView.scrollToPosition(debitListArrayList.size());
                }

            }

        }

    }


}
