/*
 * Hosts the app's screens in one container under a toolbar title and two tab bars. onCreate copies
 * the saved login into AppUtils' static fields, asks for the contacts permission if it is missing,
 * fills the first tab bar from TAB_NAMES and shows HomeFragment once. A tab tap goes through
 * openTab to openPage, which swaps the container and pushes a back-stack entry. A fragment-resume
 * callback then moves the tab highlight to match any screen listed in TAB_SCREENS, including one
 * reached by Back. The public open methods and tab getters are for other code to call; every open
 * method for a page this app lacks only shows a toast.
 */
package com.cyvotra.RechargeSP.recharge.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.fragments.DebitlistFragment;
import com.cyvotra.RechargeSP.recharge.fragments.DthFragment;
import com.cyvotra.RechargeSP.recharge.fragments.DthFragmentProceed;
import com.cyvotra.RechargeSP.recharge.fragments.HomeFragment;
import com.cyvotra.RechargeSP.recharge.fragments.MobileFragment;
import com.cyvotra.RechargeSP.recharge.fragments.MobileFragmentProceed;
import com.cyvotra.RechargeSP.recharge.fragments.StatementsFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityElectricityBillFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityElectricityBillFragmentProceed;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityGASFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityGASFragmentProceed;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityLandlineBillFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityLandlineBillFragmentProceed;
import com.cyvotra.RechargeSP.recharge.permision.PermissionConstant;
import com.cyvotra.RechargeSP.recharge.permision.PermissionEnum;
import com.cyvotra.RechargeSP.recharge.permision.PermissionUtils;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;

public class BaseNavigationActivity extends AppCompatActivity {
    /**
     * Tab texts. Their index is both the position openTab switches on and the row index into
     * TAB_SCREENS, so all three must stay in the same order.
     */
    private static final String[] TAB_NAMES = {"Mobile", "DTH", "Electricity", "GAS", "Landline"};
    /**
     * The screens under each tab, in the order of TAB_NAMES.
     */
    private static final Class<?>[][] TAB_SCREENS = {
            {MobileFragment.class, MobileFragmentProceed.class},
            {DthFragment.class, DthFragmentProceed.class},
            {UtilityElectricityBillFragment.class, UtilityElectricityBillFragmentProceed.class},
            {UtilityGASFragment.class, UtilityGASFragmentProceed.class},
            {UtilityLandlineBillFragment.class, UtilityLandlineBillFragmentProceed.class}};
    private TextView textViewToolBarTitle;
    private TabLayout tabs;
    /**
     * The second tab bar. This class only hides it, in the two-argument openPage, and hands it out
     * through getTabs1.
     */
    private TabLayout tabs1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_navigation);
        textViewToolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs1 = (TabLayout) findViewById(R.id.tabs1);

        // Copied before any fragment is added, so screens built later see the login. A missing key
        // yields an empty string, not null.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs.getString(AppUtils.USERNAME_PREFERENCE, "");
        AppUtils.RECHARGE_REQUEST_PIN = mPrefs.getString(AppUtils.PIN_PREFERENCE, "");

        // Requested on every creation while the permission is not granted; onCreate carries on
        // without waiting for the answer.
        if (!PermissionUtils.isGranted(this, PermissionEnum.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(this, new String[]{PermissionEnum.READ_CONTACTS.toString()},
                    PermissionConstant.KEY_PERMISSION);
        }

        // The tabs are added before the listener, so the first one becomes selected without any
        // openTab call, and the app still opens on Home.
        for (String name : TAB_NAMES) {
            tabs.addTab(tabs.newTab().setText(name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                openTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // A reselect opens the tab's list too, so a tap on the current tab always shows that
            // tab's list afresh on a new back-stack entry.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                openTab(tab.getPosition());
            }
        });

        // Fires for each fragment of this manager as it resumes, whether it was shown by a tab, by
        // another screen's call or by Back. The false argument leaves out child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                highlightTabOf(fragment);
            }
        }, false);

        // On recreation the fragment manager restores the container's fragment itself, so adding
        // HomeFragment again would put a second one over it. Home goes in without a back-stack
        // entry, so Back from the first pushed page returns to it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public TabLayout getTabs() {
        return tabs;
    }

    public TabLayout getTabs1() {
        return tabs1;
    }

    /**
     * Moves the tab highlight to the screen shown, however it was reached, without opening it again.
     */
    private void highlightTabOf(Fragment fragment) {
        // Matches by exact class, so subclasses are not found, and a class in no row (Home,
        // statements, report) leaves the highlight where it was. setScrollPosition moves the
        // indicator and selected text without selecting the tab, so no listener runs. Example:
        // MobileFragmentProceed is in row 0 and highlights Mobile.
        for (int position = 0; position < TAB_SCREENS.length; position++) {
            for (Class<?> screen : TAB_SCREENS[position]) {
                if (screen == fragment.getClass()) {
                    tabs.setScrollPosition(position, 0f, true);
                }
            }
        }
    }

    private void openTab(int position) {
        // Positions 0 to 3 map one to one; every other value, 4 included, opens the landline list.
        switch (position) {
            case 0:
                openRechargePagem();
                break;
            case 1:
                openRechargePaged();
                break;
            case 2:
                openElectricity();
                break;
            case 3:
                openGAS();
                break;
            default:
                openLandline();
        }
    }

    private void openPage(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The two-argument form sets only enter and exit animations, so popping this entry plays
        // none.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.container, fragment);
        // Each open pushes its own entry, so repeated tab taps stack up and Back walks them in
        // reverse.
        transaction.addToBackStack(fragment.toString());
        // The commit is asynchronous: the new fragment is not in the container until the main
        // looper runs the transaction.
        transaction.commit();
    }

    /**
     * For the screens that are no BaseFragment and so set no toolbar themselves.
     */
    private void openPage(Fragment fragment, String title) {
        // The title and tab bars change at once, before the committed fragment appears. These
        // screens set no toolbar of their own, so the change stays until a BaseFragment resumes
        // and sets its own.
        openPage(fragment);
        textViewToolBarTitle.setText(title);
        tabs.setVisibility(View.GONE);
        tabs1.setVisibility(View.GONE);
    }

    /**
     * Shows the page name followed by " is not in this app", for example "Payment is not in this
     * app". The screen and back stack stay as they were.
     */
    private void pageNotInApp(String page) {
        Toast.makeText(this, page + " is not in this app", Toast.LENGTH_SHORT).show();
    }

    public void openRechargePagem() {
        openPage(new MobileFragment());
    }

    public void openRechargePaged() {
        openPage(new DthFragment());
    }

    public void openElectricity() {
        openPage(new UtilityElectricityBillFragment());
    }

    public void openGAS() {
        openPage(new UtilityGASFragment());
    }

    public void openLandline() {
        openPage(new UtilityLandlineBillFragment());
    }

    public void openStatementPage() {
        openPage(new StatementsFragment(), "Statements");
    }

    public void openReportsPage() {
        openPage(new DebitlistFragment(), "Report");
    }

    public void openRechargePagep() {
        pageNotInApp("Postpaid");
    }

    public void openSearchNumber() {
        pageNotInApp("Search Mobile");
    }

    public void openPaymentPage() {
        pageNotInApp("Payment");
    }

    public void openLast25Page() {
        pageNotInApp("Last25");
    }

    public void openDTHBookPage() {
        pageNotInApp("DTH Booking");
    }

    public void openMoneyTransfer() {
        pageNotInApp("Money Transfer");
    }

    public void openOfferPage() {
        pageNotInApp("Offers");
    }

    public void openComplaintPage() {
        pageNotInApp("Complaint");
    }

    public void openChangepinPage() {
        pageNotInApp("Change Pin");
    }

    public void openMyCommision() {
        pageNotInApp("Commission");
    }

    public void openMyCommisionDatewise() {
        pageNotInApp("DateWise Commission");
    }

    public void openInformationPage() {
        pageNotInApp("Information");
    }

    public void openBankPage() {
        pageNotInApp("Bank");
    }

    public void openAboutusPage() {
        pageNotInApp("About Us");
    }

    public void openMyProfile() {
        pageNotInApp("My Profile");
    }

    public void openBannerPage() {
        pageNotInApp("Banners");
    }

    public void openCreatuserPage() {
        pageNotInApp("Create User");
    }

    public void openOutstandingAdmin() {
        pageNotInApp("Outstanding (Admin)");
    }

    public void openOutstandingElse() {
        pageNotInApp("Outstanding");
    }

    public void openPayreqChild() {
        pageNotInApp("Child Pay Req. List");
    }
}
