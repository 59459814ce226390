package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.cyvotra.RechargeSP.recharge.fragments.DebitlistFragment;
import com.cyvotra.RechargeSP.recharge.fragments.DthFragment;
import com.cyvotra.RechargeSP.recharge.fragments.HomeFragment;
import com.cyvotra.RechargeSP.recharge.fragments.MobileFragment;
import com.cyvotra.RechargeSP.recharge.fragments.StatementsFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityElectricityBillFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityGASFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityLandlineBillFragment;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsHomeWithTheGridOfTheUserType() {
        launch();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", text(R.id.toolbar_title));
        assertEquals("Hello, RAMESH", text(R.id.username));
        assertEquals(23, visibleGrid().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void balanceAndNewsComeFromTheBackend() {
        launch("user", "9123456780", "4321");
        assertEquals("Rs. 5.00", text(R.id.tv_rs));
        assertTrue(text(R.id.news).startsWith("Recharge and bill payments are open round the clock."));
    }

    @Test
    public void balanceIsADashWhenTheBackendIsUnreachable() {
        backend.stop();
        backend = null;
        launch();
        assertEquals("Rs. -", text(R.id.tv_rs));
    }

    @Test
    public void aWrongPinShowsNoBalance() {
        launch("user", MOBILE, "9999");
        assertEquals("Rs. -", text(R.id.tv_rs));
    }

    @Test
    public void eachUserTypeHasItsGrid() {
        launch("FOS", MOBILE, PIN);
        assertEquals(12, visibleGrid().getCount());
        activity.finish();
        launch("admin", MOBILE, PIN);
        assertEquals(26, visibleGrid().getCount());
        clickCell("Outstanding");
        assertToast("Outstanding (Admin) is not in this app");
        activity.finish();
        launch("distributor", MOBILE, PIN);
        assertEquals(26, visibleGrid().getCount());
        clickCell("Outstanding");
        assertToast("Outstanding is not in this app");
    }

    @Test
    public void tilesOpenTheirScreensWithTitleAndTabBarsAndBackReturnsHome() {
        launch();
        Object[][] tiles = {
                {"Recharge", MobileFragment.class, "Mobile Recharge", View.VISIBLE},
                {"DTH", DthFragment.class, "DTH Recharge", View.VISIBLE},
                {"Electricity", UtilityElectricityBillFragment.class, "Electricity Bill", View.VISIBLE},
                {"GAS", UtilityGASFragment.class, "GAS Bill", View.VISIBLE},
                {"Landline", UtilityLandlineBillFragment.class, "Landline Bill", View.VISIBLE},
                {"Statements", StatementsFragment.class, "Statements", View.GONE},
                {"Report", DebitlistFragment.class, "Report", View.GONE}};
        for (Object[] tile : tiles) {
            clickCell((String) tile[0]);
            assertEquals(tile[1], screen().getClass());
            assertEquals(tile[2], text(R.id.toolbar_title));
            assertEquals(tile[3], activity.findViewById(R.id.tabs).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tabs1).getVisibility());
            activity.onBackPressed();
            idle();
            assertTrue(screen() instanceof HomeFragment);
            assertEquals("Home", text(R.id.toolbar_title));
        }
        clickCell("Money Transfer");
        assertToast("Money Transfer is not in this app");
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void theTabBarSwitchesScreens() {
        launch();
        clickCell("Recharge");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(3).select();
        idle();
        assertTrue(screen() instanceof UtilityGASFragment);
        tabs.getTabAt(0).select();
        idle();
        assertTrue(screen() instanceof MobileFragment);
        assertEquals("Mobile Recharge", text(R.id.toolbar_title));
    }
}
