/*
 * Tests the home screen and its navigation: the greeting, the balance and news lines, the grid
 * size per user type, and how each tile opens its screen, sets the toolbar title and shows or
 * hides the two tab bars. The tab bar test switches screens through the TabLayout and uses
 * highlightedTab to check that the drawn selection follows the screen shown, also after a back
 * press. "Rs. -" is expected whenever no balance can be had, both with the backend stopped and
 * with a wrong PIN.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotra.RechargeSP.recharge.fragments.DebitlistFragment;
import com.cyvotra.RechargeSP.recharge.fragments.DthFragment;
import com.cyvotra.RechargeSP.recharge.fragments.HomeFragment;
import com.cyvotra.RechargeSP.recharge.fragments.MobileFragment;
import com.cyvotra.RechargeSP.recharge.fragments.MobileFragmentProceed;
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
        // The default launch shows 23 tiles; eachUserTypeHasItsGrid expects 12 for FOS and 26 for
        // admin and distributor.
        assertEquals(23, visibleGrid().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void balanceAndNewsComeFromTheBackend() {
        launch("user", "9123456780", "4321");
        assertEquals("Rs. 5.00", text(R.id.tv_rs));
        // The balance is asserted right after launch, while the news is polled, as it may arrive
        // later.
        waitFor(() -> text(R.id.news).startsWith("Recharge and bill payments are open round the clock."));
    }

    @Test
    public void balanceIsADashWhenTheBackendIsUnreachable() {
        // The backend is stopped before launch, so the first balance request already finds nothing
        // listening.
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
        // Admin and distributor both have an Outstanding tile, but each gets its own toast.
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
        // Each row holds the tile label, the expected fragment class, the toolbar title, the
        // visibility of the tabs bar, and the tab position expected highlighted, or null where the
        // bar is gone and no highlight is checked.
        Object[][] tiles = {
                {"Recharge", MobileFragment.class, "Mobile Recharge", View.VISIBLE, 0},
                {"DTH", DthFragment.class, "DTH Recharge", View.VISIBLE, 1},
                {"Electricity", UtilityElectricityBillFragment.class, "Electricity Bill", View.VISIBLE, 2},
                {"GAS", UtilityGASFragment.class, "GAS Bill", View.VISIBLE, 3},
                {"Landline", UtilityLandlineBillFragment.class, "Landline Bill", View.VISIBLE, 4},
                {"Statements", StatementsFragment.class, "Statements", View.GONE, null},
                {"Report", DebitlistFragment.class, "Report", View.GONE, null}};
        for (Object[] tile : tiles) {
            clickCell((String) tile[0]);
            assertEquals(tile[1], screen().getClass());
            assertEquals(tile[2], text(R.id.toolbar_title));
            assertEquals(tile[3], activity.findViewById(R.id.tabs).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tabs1).getVisibility());
            if (tile[4] != null) {
                assertEquals(tile[4], highlightedTab());
            }
            // Back plus idle must bring HomeFragment and its title back, so the next tile is
            // clicked on home.
            activity.onBackPressed();
            idle();
            assertTrue(screen() instanceof HomeFragment);
            assertEquals("Home", text(R.id.toolbar_title));
        }
        // Money Transfer only toasts and leaves HomeFragment showing.
        clickCell("Money Transfer");
        assertToast("Money Transfer is not in this app");
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void theTabBarSwitchesScreensAndHighlightsTheScreenShown() {
        launch();
        clickCell("DTH");
        assertEquals(1, highlightedTab());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(3).select();
        idle();
        assertTrue(screen() instanceof UtilityGASFragment);
        assertEquals(3, highlightedTab());
        // Back after a tab switch returns to DthFragment, and the highlight must follow it back to
        // 1, not stay on 3.
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof DthFragment);
        assertEquals(1, highlightedTab());
        tabs.getTabAt(0).select();
        idle();
        assertTrue(screen() instanceof MobileFragment);
        assertEquals("Mobile Recharge", text(R.id.toolbar_title));
        assertEquals(0, highlightedTab());
        // A tile inside Mobile Recharge opens MobileFragmentProceed while tab 0 stays highlighted.
        clickCell("VODAFONE");
        assertTrue(screen() instanceof MobileFragmentProceed);
        assertEquals(0, highlightedTab());
    }

    /**
     * The position of the tab drawn as selected, or -1.
     */
    private int highlightedTab() {
        // Child 0 of the TabLayout is the strip of tab views, and isSelected is read from each
        // view, so the result reflects what is drawn rather than the TabLayout's selected
        // position. A second selected view fails the assert, so there may be one highlighted tab
        // or none.
        ViewGroup strip = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabs)).getChildAt(0);
        int highlighted = -1;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).isSelected()) {
                assertEquals(-1, highlighted);
                highlighted = i;
            }
        }
        return highlighted;
    }
}
