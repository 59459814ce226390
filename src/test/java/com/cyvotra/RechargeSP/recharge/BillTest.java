/*
 * Pays electricity, gas and landline bills through the app's screens against the backend, and
 * checks the forms' validation. Each test launches, opens a home tile and an operator, types into
 * the form and taps proceed. It then reads either the toast or the confirm text and the reply. The
 * confirm text is "BP", the operator, a dash-joined account string, the amount and the PIN. In the
 * account string, parts not filled read NA and spaces in the customer name become underscores.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyvotra.RechargeSP.recharge.fragments.UtilityElectricityBillFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityGASFragment;
import com.cyvotra.RechargeSP.recharge.fragments.UtilityLandlineBillFragment;

import org.junit.Test;

public class BillTest extends AppTestBase {

    /**
     * Types only these four fields. The cycle and billing-unit fields keep whatever text they had,
     * and later tests rely on that.
     */
    private void fillElectricity(String consumer, String amount) {
        type(R.id.eleedtmobile, consumer);
        type(R.id.eleedtamount, amount);
        type(R.id.eleedtusername, "Asha Rao");
        type(R.id.eleedtusermobile, "9812345678");
    }

    /**
     * Taps OK on the Info dialog after reading it, so the next confirm starts with no reply dialog
     * on top.
     */
    private String reply(String expectedConfirm) {
        String reply = confirm(expectedConfirm);
        okInfo();
        return reply;
    }

    @Test
    public void electricityBillIsPaid() {
        launch();
        openOperator("Electricity", "BSESRajdhani");
        // For this operator the linearcycle row is hidden, and both middle parts of the account
        // string are NA.
        assertEquals(View.GONE, activity.findViewById(R.id.linearcycle).getVisibility());
        fillElectricity("556677", "150");
        click(R.id.elebtnproceed);
        String reply = reply("BP BSESRajdhani 556677-NA-NA-Asha_Rao-9812345678 150 " + PIN);
        assertTrue(reply, reply.startsWith("Success: BP BSESRajdhani 556677-NA-NA-Asha_Rao-9812345678 Rs. 150.00"));
        // After the reply, the operator list is the screen shown, not the form.
        assertTrue(screen() instanceof UtilityElectricityBillFragment);
    }

    @Test
    public void electricityFormChecksItsFields() {
        launch();
        openOperator("Electricity", "BSESYamuna");
        // Each case fills every field again and blanks one, so only that field can fail; the
        // latest toast is the one for it.
        fillElectricity("", "150");
        click(R.id.elebtnproceed);
        assertToast("Invalid Number.");
        fillElectricity("556677", "150");
        type(R.id.eleedtusername, "");
        click(R.id.elebtnproceed);
        assertToast("Invalid Customer Name.");
        fillElectricity("556677", "150");
        type(R.id.eleedtusermobile, "");
        click(R.id.elebtnproceed);
        assertToast("Invalid Customer Mobile.");
        fillElectricity("556677", "");
        click(R.id.elebtnproceed);
        assertToast("Invalid Amount.");
    }

    @Test
    public void torrentPowerSendsTheCity() {
        launch();
        openOperator("Electricity", "TorrentPower");
        // This operator shows a city row and hints the account field as Service No.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearcity).getVisibility());
        assertEquals("Service No", ((EditText) activity.findViewById(R.id.eleedtmobile)).getHint().toString());
        ((Spinner) activity.findViewById(R.id.elespincity)).setSelection(3);
        fillElectricity("556677", "150");
        click(R.id.elebtnproceed);
        reply("BP TorrentPower 556677-Surat-NA-Asha_Rao-9812345678 150 " + PIN);
    }

    @Test
    public void msedclNeedsCycleAndBillingUnit() {
        launch();
        openOperator("Electricity", "MSEDCLimited");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearbillunit).getVisibility());
        fillElectricity("556677", "150");
        click(R.id.elebtnproceed);
        assertToast("Invalid Cycle.");
        fillElectricity("556677", "150");
        // fillElectricity leaves the cycle untouched, so 07 stays in it. The next pass then fails
        // only on the billing unit, and once the unit 4610 is added the account string reads
        // 556677-07-4610.
        type(R.id.eleedtcycle, "07");
        click(R.id.elebtnproceed);
        assertToast("Invalid Billing Unit.");
        fillElectricity("556677", "150");
        type(R.id.eleedtunit, "4610");
        click(R.id.elebtnproceed);
        reply("BP MSEDCLimited 556677-07-4610-Asha_Rao-9812345678 150 " + PIN);
    }

    @Test
    public void jharkhandNeedsTheSubDivision() {
        launch();
        openOperator("Electricity", "JharkhandBijliVitranNigamLimited");
        // The billing-unit row is hidden here, so only the cycle field is checked, as the
        // sub-division, and the third part is NA.
        assertEquals(View.GONE, activity.findViewById(R.id.linearbillunit).getVisibility());
        fillElectricity("556677", "150");
        click(R.id.elebtnproceed);
        assertToast("Invalid Sub Division No.");
        fillElectricity("556677", "150");
        type(R.id.eleedtcycle, "12");
        click(R.id.elebtnproceed);
        reply("BP JharkhandBijliVitranNigamLimited 556677-12-NA-Asha_Rao-9812345678 150 " + PIN);
    }

    @Test
    public void gasBillIsPaidAndMahanagarNeedsTheBillGroup() {
        launch();
        openOperator("GAS", "ADANIGAS");
        fillElectricity("8899", "300");
        click(R.id.elebtnproceed);
        String reply = reply("BP ADANIGAS 8899-NA-NA-Asha_Rao-9812345678 300 " + PIN);
        assertTrue(reply, reply.startsWith("Success: BP ADANIGAS"));
        assertTrue(screen() instanceof UtilityGASFragment);
        // The gas list is already shown after the first payment, so the next operator is picked
        // straight from it.
        clickCell("MahanagarGasLimited");
        assertEquals("Bill Group", ((EditText) activity.findViewById(R.id.eleedtcycle)).getHint().toString());
        fillElectricity("8899", "300");
        click(R.id.elebtnproceed);
        assertToast("Invalid Bill Group.");
        // Typed before fillElectricity, which does not touch the cycle field, so G4 is still there
        // when proceed is tapped.
        type(R.id.eleedtcycle, "G4");
        fillElectricity("8899", "300");
        click(R.id.elebtnproceed);
        reply("BP MahanagarGasLimited 8899-G4-NA-Asha_Rao-9812345678 300 " + PIN);
    }

    @Test
    public void aGasScreenLeftWithNoOperatorReturnsToTheGasList() {
        launch();
        openOperator("GAS", "ADANIGAS");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof UtilityGASFragment);
    }

    private void fillLandline(String std, String number, String account) {
        type(R.id.edtstdcode, std);
        type(R.id.llineedtmobile, number);
        type(R.id.llineedtstdcode, account);
        type(R.id.llineedtamount, "500");
        type(R.id.llineedtcustname, "A B");
        type(R.id.llineedtmobno, "9876543210");
    }

    @Test
    public void landlineBillIsPaidOverHttps() {
        launch();
        openOperator("Landline", "BSNLLandline");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearstdcode).getVisibility());
        fillLandline("022", "2345678", "1234");
        click(R.id.llinebtnproceed);
        // The STD code is joined in front of the number: 022 and 2345678 give 0222345678.
        String reply = reply("BP BSNLLandline 0222345678-1234-LLI-A_B-9876543210 500 " + PIN);
        assertTrue(reply, reply.startsWith("Success: BP BSNLLandline 0222345678-1234-LLI-A_B-9876543210 Rs. 500.00"));
    }

    @Test
    public void landlineFormChecksStdCodeAndAccount() {
        launch();
        openOperator("Landline", "BSNLLandline");
        fillLandline("0", "2345678", "1234");
        click(R.id.llinebtnproceed);
        assertToast("Invalid STD Code.");
        fillLandline("022", "2345678", "");
        click(R.id.llinebtnproceed);
        assertToast("Invalid Account Number.");
        // A failed check leaves the typed number in place.
        assertEquals("2345678", text(R.id.llineedtmobile));
        activity.onBackPressed();
        idle();
        // Back from the form shows the landline list, where the next operator is picked.
        clickCell("MTNLLANDLINE");
        fillLandline("011", "2345678", "");
        click(R.id.llinebtnproceed);
        assertToast("Invalid Account Number.");
        fillLandline("011", "2345678", "77");
        click(R.id.llinebtnproceed);
        reply("BP MTNLLANDLINE 0112345678-77-NA-A_B-9876543210 500 " + PIN);
        activity.onBackPressed();
        idle();
        clickCell("AirtelLandline");
        // The STD row is hidden for this operator, yet the typed 044 still leads the number in the
        // confirm text.
        assertEquals(View.GONE, activity.findViewById(R.id.linearstdcode).getVisibility());
        fillLandline("044", "2345678", "");
        click(R.id.llinebtnproceed);
        reply("BP AirtelLandline 0442345678-NA-NA-A_B-9876543210 500 " + PIN);
    }

    @Test
    public void leavingABillBeforeItsReplyKeepsTheAppRunning() {
        launch();
        openOperator("Electricity", "BSESRajdhani");
        fillElectricity("556677", "150");
        click(R.id.elebtnproceed);
        // okInfo taps OK on the confirm dialog, which sends the bill. Afterwards the screen must
        // still be the operator list.
        leaveBeforeTheReply(AppTestBase::okInfo);
        assertTrue(screen() instanceof UtilityElectricityBillFragment);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        clickCell("ADANIGAS");
        fillElectricity("8899", "300");
        click(R.id.elebtnproceed);
        leaveBeforeTheReply(AppTestBase::okInfo);
        assertTrue(screen() instanceof UtilityGASFragment);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(4).select();
        idle();
        clickCell("AirtelLandline");
        fillLandline("044", "2345678", "");
        click(R.id.llinebtnproceed);
        leaveBeforeTheReply(AppTestBase::okInfo);
        assertTrue(screen() instanceof UtilityLandlineBillFragment);
    }
}
