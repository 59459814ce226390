/*
 * Builds the home screen from values in the default SharedPreferences: the saved user type picks
 * one of three icon grids, the saved name fills the greeting, and the saved news fills a scrolling
 * marquee. Creating the view starts GetBalanceDetails on a background thread, and its
 * onPostExecute calls updatenews in both branches, so the news refresh always runs after the
 * balance request ends. Each grid has a parallel pair of icon and label arrays, its own adapter
 * and its own click listener, and a cell's position must mean the same entry in all three. The
 * recharge-style cells clear the stored operator choice before the activity opens the next page.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;
import com.cyvotra.RechargeSP.recharge.utils.CustomHttpClient;
import com.cyvotra.RechargeSP.recharge.utils.ServiceHelper;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into three groups: views bound by ButterKnife in onCreateView, three pairs of icon
 * and label arrays (one pair per grid), and strings that onCreateView and the two AsyncTasks write
 * and read across threads.
 */
public class HomeFragment extends BaseFragment {
    public ListView list_plan;
    private String TAG = "HomeFragment";
    /**
     * Shows the news text, which onCreateView makes scroll as an endless marquee.
     */
    @BindView(R.id.news)
    TextView news;
    String usertype;
    /**
     * Found by id in onCreateView rather than bound, and used only as the anchor view for the
     * Snackbars in GetUserDetails.
     */
    FrameLayout coordinatorLayout;
    /**
     * status is shared: GetBalanceDetails and GetUserDetails both overwrite it with the Status
     * field of their own reply, so its value reflects whichever task finished last.
     */
    private String user_details_url, balance_url, status, Balance, AddharNo, PanNo, GSTNo, userName;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.tv_rs)
    TextView tv_rs;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Icons for the "user" grid, paired by index with Name; both hold 23 entries, and MyAdapter
     * takes its count from this array but reads Name at the same position, so an entry added to
     * one must be added to the other at the same index.
     */
    int Images[] = {R.drawable.recharge, R.drawable.dth, R.drawable.postpaid, R.drawable.lightbulb, R.drawable.gastank, R.drawable.landline, R.drawable.serch,
            R.drawable.payment, R.drawable.reports, R.drawable.lasttentransaction, R.drawable.statement, R.drawable.dthbook,
            R.drawable.money, R.drawable.offfers, R.drawable.complaint, R.drawable.changepin, R.drawable.commission, R.drawable.calenderdate,
            R.drawable.information, R.drawable.bank, R.drawable.about, R.drawable.user, R.drawable.bannericon};
    /**
     * Labels for the "user" grid, in the same order as the position checks in the gridHome
     * listener, for example index 11 "DTH Booking" goes to openDTHBookPage and index 22 "Banners"
     * to openBannerPage.
     */
    String[] Name = {"Recharge", "DTH", "Postpaid", "Electricity", "GAS", "Landline", "Search Mobile", "Payment", "Report", "Last25", "Statements",
            "DTH Booking", "Money Transfer", "Offers", "Complaint", "Change Pin", "Commission", "DateWise Commission", "Information", "Bank",
            "About Us", "My Profile","Banners"};
    /**
     * Icons and labels for the "FOS" grid, 12 entries each, matched by index to the gridHome1
     * listener; this set has no recharge, bill or transfer entries.
     */
    int Images1[] = {R.drawable.payment, R.drawable.reports, R.drawable.lasttentransaction, R.drawable.adduser, R.drawable.statement,
            R.drawable.changepin, R.drawable.commission, R.drawable.calenderdate, R.drawable.bank, R.drawable.about, R.drawable.user,R.drawable.bannericon};
    String[] Name1 = {"Payment", "Report", "Last25", "Create User", "Statements",
            "Change Pin", "Commission", "DateWise Commission", "Bank",
            "About Us", "My Profile","Banners"};

    /**
     * Icons and labels for every other user type, 26 entries each, matched by index to the
     * gridHome2 listener; compared with the "user" set it adds Create User, Outstanding and Child
     * Pay Req. List, which shifts every later position.
     */
    int Images2[] = {R.drawable.recharge, R.drawable.dth, R.drawable.postpaid, R.drawable.lightbulb, R.drawable.gastank, R.drawable.landline, R.drawable.serch,
            R.drawable.payment, R.drawable.reports, R.drawable.lasttentransaction, R.drawable.adduser, R.drawable.outstanding,
            R.drawable.money, R.drawable.dthbook, R.drawable.ic_user_req, R.drawable.offer, R.drawable.statement, R.drawable.complaint,
            R.drawable.changepin, R.drawable.commission, R.drawable.calenderdate,
            R.drawable.information, R.drawable.bank, R.drawable.about, R.drawable.user, R.drawable.bannericon};
    String[] Name2 = {"Recharge", "DTH", "Postpaid", "Electricity", "GAS", "Landline", "Search Mobile", "Payment", "Report", "Last25", "Create User",
            "Outstanding", "Money Transfer", "DTH Booking", "Child Pay Req. List", "Offers", "Statements",
            "Complaint", "Change Pin", "Commission", "DateWise Commission", "Information", "Bank",
            "About Us", "My Profile","Banners"};
    /**
     * Three grids live in the same layout; onCreateView makes exactly one of them VISIBLE and
     * gives only that one an adapter.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;
    @BindView(R.id.grid_home1)
    GridView gridHome1;
    @BindView(R.id.grid_home2)
    GridView gridHome2;
    String userName2 = "";
    String mobNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before any @BindView field is touched; the greeting, news and grid
        // calls below would otherwise run on null fields.
        ButterKnife.bind(this, view);
        // Sets the shared static AppUtils.position to 2 each time this view is created; the value
        // stays in the static field after the fragment is gone.
        AppUtils.position = 2;
        Log.e(TAG, "position : " + AppUtils.position);
        coordinatorLayout = (FrameLayout) view.findViewById(R.id.frame1);

        // Missing keys read as "", so a user with no saved type falls through to the last grid
        // branch and the greeting reads just "Hello, ".
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = mPrefs.getString("ut_type", "");
        userName = mPrefs.getString("un_name", "");
        username.setText("Hello, " + userName.toUpperCase());
        // Built once per view creation from the static AppUtils request values and read later by
        // GetBalanceDetails on its worker thread.
        balance_url = "https://topup-service.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        Log.e(TAG, "------>usertypehome   " + usertype);
        Log.e(TAG, "------>user type :   ut_type");
        userName2 = mPrefs.getString("un_name", "");
        mobNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
        Log.e(TAG, "HOMESCREEN==>MOBILE NO: " + mobNo);
        Log.e(TAG, "HOMESCREEN==>ut NO: " + mPrefs.getString("ut_type", ""));

        // The last news text fetched by updatenews, so the marquee has content before the network
        // reply arrives.
        String savedNews = mPrefs.getString("newmsg", "");
        // A MARQUEE ellipsized TextView scrolls only while selected or focused, so
        // setSelected(true) is what starts the motion; a repeat limit of -1 keeps it scrolling
        // forever.
        news.setSelected(true);
        news.setSingleLine(true);
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        news.setMarqueeRepeatLimit(-1);
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);
        // The text is repeated four times with wide gaps so the strip stays filled while it
        // scrolls; with no saved news the line is only spaces.
        news.setText(savedNews + "                             " + savedNews + "                             " + savedNews + "                             " + savedNews);
        // The comparisons ignore case, so "fos" and "FOS" both pick gridHome1 and "User" picks
        // gridHome; any other value, such as "admin" or "", picks gridHome2 with the largest menu.
        if (usertype.equalsIgnoreCase("FOS")) {
            gridHome.setVisibility(View.GONE);
            gridHome1.setVisibility(View.VISIBLE);
            gridHome2.setVisibility(View.GONE);
            gridHome1.setAdapter(new MyAdapter1(getActivity()));
        } else if (usertype.equalsIgnoreCase("user")) {
            gridHome.setVisibility(View.VISIBLE);
            gridHome1.setVisibility(View.GONE);
            gridHome2.setVisibility(View.GONE);
            gridHome.setAdapter(new MyAdapter(getActivity()));
        } else {
            gridHome.setVisibility(View.GONE);
            gridHome1.setVisibility(View.GONE);
            gridHome2.setVisibility(View.VISIBLE);
            gridHome2.setAdapter(new MyAdapter2(getActivity()));
        }
        // From HONEYCOMB on, execute() runs tasks one at a time on a serial executor, so the
        // thread pool lets this request run alongside other tasks; older versions already ran
        // tasks in parallel with execute().
        GetBalanceDetails balanceTask = new GetBalanceDetails();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            balanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else balanceTask.execute();

        // The if statements are checked independently, but each tests a different position, so one
        // tap triggers at most one page.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions 0 to 5 first reset operatorname to "" and operatorposition to -1;
                // commit writes synchronously, so the reset is stored before the activity opens
                // the page.
                if (position == 0) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openRechargePagem();
                }
                if (position == 1) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openRechargePaged();
                }
                if (position == 2) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openRechargePagep();
                }
                if (position == 3) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openElectricity();
                }
                if (position == 4) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openGAS();
                }
                if (position == 5) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openLandline();
                }
                // From position 6 on the entries open their page directly and leave the stored
                // operator values untouched.
                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                }
                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }
                if (position == 8) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }
                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openLast25Page();
                }
                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }
                if (position == 11) {
                    ((BaseNavigationActivity) getActivity()).openDTHBookPage();
                }
                if (position == 12) {
                    ((BaseNavigationActivity) getActivity()).openMoneyTransfer();
                }
                if (position == 13) {
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                }
                if (position == 14) {
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }
                if (position == 15) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if (position == 16) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (position == 17) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (position == 18) {
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }
                if (position == 19) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }
                if (position == 20) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if (position == 21) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }

                if (position == 22) {
                    ((BaseNavigationActivity) getActivity()).openBannerPage();
                }
            }

        });
        // Positions follow Name1; none of these entries clears the operator preferences.
        gridHome1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (position == 0) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }
                if (position == 1) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }
                if (position == 2) {
                    ((BaseNavigationActivity) getActivity()).openLast25Page();
                }
                if (position == 3) {
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                }
                if (position == 4) {
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }
                if (position == 5) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (position == 8) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }
                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }

                if (position == 11) {
                    ((BaseNavigationActivity) getActivity()).openBannerPage();
                }
            }

        });
        // Positions follow Name2; 0 to 5 clear the operator choice exactly as in the gridHome
        // listener, and from 10 on the order differs from that grid.
        gridHome2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (position == 0) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openRechargePagem();
                }
                if (position == 1) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openRechargePaged();
                }
                if (position == 2) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openRechargePagep();
                }
                if (position == 3) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openElectricity();
                }
                if (position == 4) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openGAS();
                }
                if (position == 5) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                     editor.putString("operatorname", "");
                     editor.putInt("operatorposition", -1);
                     editor.commit();
                    ((BaseNavigationActivity) getActivity()).openLandline();
                }
                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                }
                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }
                if (position == 8) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }
                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openLast25Page();
                }
                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                }
                // The user type is read from preferences again at tap time rather than taken from
                // the field; since this grid serves every type other than "FOS" and "user", this
                // splits "admin" (any case) from all other types.
                if (position == 11) {
                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String usertype = mPrefs.getString("ut_type", "");
                    if (usertype.equalsIgnoreCase("admin")) {
                        ((BaseNavigationActivity) getActivity()).openOutstandingAdmin();
                    } else
                        ((BaseNavigationActivity) getActivity()).openOutstandingElse();
                }
                if (position == 12) {
                    ((BaseNavigationActivity) getActivity()).openMoneyTransfer();
                }
                if (position == 13) {
                    ((BaseNavigationActivity) getActivity()).openDTHBookPage();
                }
                if (position == 14) {
                    ((BaseNavigationActivity) getActivity()).openPayreqChild();
                }
                if (position == 15) {
                     ((BaseNavigationActivity) getActivity()).openOfferPage();
                }
                if (position == 16) {
                     ((BaseNavigationActivity) getActivity()).openStatementPage();
                }
                if (position == 17) {
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }
                if (position == 18) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if (position == 19) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (position == 20) {
                     ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (position == 21) {
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }
                if (position == 22) {
                     ((BaseNavigationActivity) getActivity()).openBankPage();
                }
                if (position == 23) {
                     ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if (position == 24) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }
                if (position == 25) {
                    ((BaseNavigationActivity) getActivity()).openBannerPage();
                }
            }
        });
        return view;
    }


    /**
     * Fills the two placeholders in the query template, for example a RECHARGE_REQUEST_PIN value
     * of 1234 gives the message "news 1234", encoded as "news+1234", and the query
     * "Mob=<mobile>&message=news+1234&source=ANDROID"; only the message is URL-encoded, the mobile
     * value goes in as is.
     */
    private void updatenews() {
        String message = "news" + " " + AppUtils.RECHARGE_REQUEST_PIN;
        String URL = "https://topup-service.example/ReCharge/APIs.aspx?";
        String parameter = "Mob=<mobile_number>&message=<message>&source=ANDROID";
        // replaceAll reads its first argument as a regex, which matches literally here since the
        // placeholders hold no special characters; the URL-encoded message contains no $ or
        // backslash, so the replacement text is also taken literally.
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
        parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
        final String newsUrl = URL + parameter;
        // The parameters carry the PIN, so only the endpoint is logged
        Log.e(TAG, "news url : " + URL);
        // The request runs off the main thread; the reply is shown on it
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Starts empty so that a thrown exception returns "", which onPostExecute treats
                // as a failed request.
                String response = "";
                try {
                    response = CustomHttpClient.executeHttpGet(newsUrl);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                // A failed request keeps the saved news, and a screen already left shows nothing
                if (response.length() == 0 || getActivity() == null) return;
                // Saving the reply as newmsg lets the next onCreateView show it at once, before
                // its own fetch returns.
                SharedPreferences sharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("newmsg", response);
                editor.commit();
                System.out.println("home news res=" + response);
                // Same four-copy layout as the startup text but with narrower gaps between copies.
                news.setText(response + "                    " + response + "                    " + response + "                    " + response);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Sets the toolbar title to the home string and hides both tab bars of the hosting
     * BaseNavigationActivity; the cast means this fragment only works inside that activity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Adapter for the "user" grid: the count comes from Images.length, and getItem and getItemId
     * both return the position itself.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView still shows the previous cell's text and icon, so both are
            // set again on every call whether the view is new or reused.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            if (convertView == null) {
                grid = mInflater.inflate(R.layout.design_grid, null);
            } else {
                grid = convertView;
            }

            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);
            text_grid.setText(Name[position]);
            image_grid.setImageResource(Images[position]);

            return grid;
        }


    }

    /**
     * Adapter for the "FOS" grid, built the same way as MyAdapter but over Images1 and Name1, so
     * its 12 cells line up with the gridHome1 listener.
     */
    public class MyAdapter1 extends BaseAdapter {
        private Context context;

        public MyAdapter1(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            return Images1.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given and always rebinds label and icon for the requested
            // position.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            if (convertView == null) {
                grid = mInflater.inflate(R.layout.design_grid, null);
            } else {
                grid = convertView;
            }

            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);
            text_grid.setText(Name1[position]);
            image_grid.setImageResource(Images1[position]);

            return grid;
        }


    }

    /**
     * Adapter for the grid of every other user type, over Images2 and Name2, giving 26 cells that
     * line up with the gridHome2 listener.
     */
    public class MyAdapter2 extends BaseAdapter {
        private Context context;

        public MyAdapter2(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            return Images2.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given and always rebinds label and icon for the requested
            // position.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            if (convertView == null) {
                grid = mInflater.inflate(R.layout.design_grid, null);
            } else {
                grid = convertView;
            }

            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);
            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);
            text_grid.setText(Name2[position]);
            image_grid.setImageResource(Images2[position]);

            return grid;
        }


    }

    /**
     * Fetches the user's details through ServiceHelper on a worker thread and, once back on the
     * main thread, shows a Snackbar asking for missing identity numbers, with an OK action that
     * opens the profile page.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg) {
            ServiceHelper sh = new ServiceHelper();
            try {
                // The reply is expected as {"Status":..., "Message":..., "Data":{"AddharNo":...,
                // "PanNo":..., "GSTNo":...}}; getString and getJSONObject throw JSONException when
                // a key is missing, which is caught below.
                String jsonStr = sh.getInfoData(user_details_url);
                Log.e("user_details_url", user_details_url);
                Log.e("JSON DATA", jsonStr);

                JSONObject jsonObj = new JSONObject(jsonStr);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONObject object = jsonObj.getJSONObject("Data");

                // optString returns "" for a missing key, and a JSON null comes back as the text
                // "null", which is what onPostExecute tests for.
                AddharNo = object.optString("AddharNo");
                PanNo = object.optString("PanNo");
                GSTNo = object.optString("GSTNo");
            } catch (final JSONException e) {
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing is shown unless Status equals "True" in any case; the pair tests then run in
            // order and the first match wins, for example AddharNo "null", PanNo "X1" and GSTNo
            // "null" fail the first test and match the second, giving the Aadhar or GST message.
            if (status.equalsIgnoreCase("True")) {
                if (AddharNo.equalsIgnoreCase("null") && PanNo.equalsIgnoreCase("null")) {
                    // LENGTH_INDEFINITE keeps this message on screen until it is dismissed or its
                    // action is tapped, while the other cases use LENGTH_LONG and time out.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Aadhar number or Pan number must be required", Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            });
                    snackbar.show();
                } else if (AddharNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Aadhar number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            });

                    snackbar.show();
                } else if (PanNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {

                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            });

                    snackbar.show();

                } else if (PanNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            });

                    snackbar.show();

                }


            }

        }
    }

    /**
     * Requests the balance: onPreExecute shows the progress bar on the main thread, doInBackground
     * runs the GET, and onPostExecute hides the bar, fills tv_rs and then starts updatenews.
     */
    private class GetBalanceDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... arg) {
            // Stays null when the request throws, which onPostExecute uses as the failure signal.
            String balanceJsonStr = null;
            try {
                // The balance URL carries the PIN, so it is not logged
                Log.d("home balance_url : ", "requesting balance");
                balanceJsonStr = CustomHttpClient.executeHttpGet(balance_url);

            } catch (Exception e) {
                Log.e(TAG, "home balance_url  Error :  " + e);
            }

            return balanceJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressBar.setVisibility(View.GONE);

            // The full reply is logged here; the request URL itself is not.
            Log.e(TAG, "response : " + res);

            // A failed request shows the placeholder "Rs. -" and still goes on to refresh the
            // news.
            if (res == null) {
                tv_rs.setText("Rs. -");
                updatenews();
            } else {
                try {
                    // The reply is expected as {"Status":..., "Message":...,
                    // "Data":{"Balance":...}}; the balance text is shown exactly as sent, so
                    // "250.00" appears as "Rs. 250.00".
                    JSONObject jsonObj = new JSONObject(res);
                    // Overwrites the shared status field that GetUserDetails also reads and
                    // writes.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONObject jsonobj = jsonObj.getJSONObject("Data");
                    Balance = jsonobj.getString("Balance");

                    Log.e(TAG, "home Balance : " + Balance);
                    tv_rs.setText("Rs. " + Balance);

                } catch (final JSONException e) {
                    // A reply that is not JSON or lacks any of the read keys falls back to the
                    // same placeholder as a failed request.
                    tv_rs.setText("Rs. -");

                    e.printStackTrace();
                }


                // Placed after the try/catch, so the news refresh runs whether or not the balance
                // was parsed.
                updatenews();

            }
        }
    }
}
