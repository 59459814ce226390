/*
 * Tests the recharge forms from entry to reply: filling a mobile or DTH form, confirming, and
 * reading the reply text shown to the user, plus the form's own checks and the backend's refusals.
 * The recharge and confirm helpers return the reply text, and confirm is given the expected
 * command with the PIN written as ****. After okInfo, the form screen is expected to be showing
 * again.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.cyvotra.RechargeSP.recharge.fragments.DthFragment;
import com.cyvotra.RechargeSP.recharge.fragments.MobileFragment;

import org.junit.Test;

public class RechargeTest extends AppTestBase {

    @Test
    public void mobileRechargeIsSentAndTheReplyShown() {
        launch();
        String reply = recharge("VODAFONE", "9812345678", "10");
        assertTrue(reply, reply.startsWith("Success: Rr VODAFONE 9812345678 Rs. 10.00"));
        // A balance of 990.00 after a Rs. 10 recharge means the default account holds Rs. 1000.00
        // when this test starts.
        assertTrue(reply, reply.endsWith("Balance Rs. 990.00"));
        okInfo();
        assertTrue(screen() instanceof MobileFragment);
    }

    @Test
    public void mobileFormChecksNumberAndAmount() {
        launch();
        openOperator("Recharge", "AIRTEL");
        type(R.id.login_mobile, "981234567");
        type(R.id.amount, "10");
        click(R.id.rechargebutton);
        assertToast("Invalid Mobile Number.");
        // The number is fixed before the amount is cleared, so that the empty amount is the only
        // failure reported.
        type(R.id.login_mobile, "9812345678");
        type(R.id.amount, "");
        click(R.id.rechargebutton);
        assertToast("Invalid Amount.");
    }

    @Test
    public void bsnlSpecialSendsStvAlsoAfterACancel() {
        launch();
        openOperator("Recharge", "BSNL Special");
        type(R.id.login_mobile, "9812345678");
        type(R.id.amount, "20");
        click(R.id.rechargebutton);
        // Cancelling the first confirmation must not lose the STV choice, because the second
        // confirm still expects an STV command.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(R.id.rechargebutton);
        String reply = confirm("STV BSNL 9812345678 20 ****");
        assertTrue(reply, reply.startsWith("Success: STV BSNL 9812345678 Rs. 20.00"));
    }

    @Test
    public void theBackendsRefusalsReachTheUser() {
        // PIN 9999 is wrong for MOBILE, and 9123456780 shows Rs. 5.00 in HomeTest, below the Rs.
        // 10 asked, so each refusal text must reach the user.
        launch("user", MOBILE, "9999");
        assertTrue(recharge("IDEA", "9812345678", "10").contains("Invalid PIN"));
        okInfo();
        activity.finish();
        launch("user", "9123456780", "4321");
        assertTrue(recharge("IDEA", "9812345678", "10").startsWith("Insufficient balance"));
    }

    @Test
    public void dthRechargeIsSentAndTheReplyShown() {
        launch();
        openOperator("DTH", "TataSky");
        type(R.id.customer, "1122334455");
        type(R.id.dth_amount, "200");
        click(R.id.button_dth);
        String reply = confirm("DTH TataSky 1122334455 200 ****");
        assertTrue(reply, reply.startsWith("Success: DTH TataSky 1122334455 Rs. 200.00"));
        okInfo();
        assertTrue(screen() instanceof DthFragment);
    }

    @Test
    public void leavingARechargeBeforeItsReplyKeepsTheAppRunning() {
        launch();
        openOperator("Recharge", "VODAFONE");
        type(R.id.login_mobile, "9812345678");
        type(R.id.amount, "10");
        click(R.id.rechargebutton);
        // The checks that follow require the form still to be shown and a DTH recharge still to go
        // through after the reply came late.
        leaveBeforeTheReply(AppTestBase::okInfo);
        assertTrue(screen() instanceof MobileFragment);
        activity.onBackPressed();
        idle();
        openOperator("DTH", "TataSky");
        type(R.id.customer, "1122334455");
        type(R.id.dth_amount, "200");
        click(R.id.button_dth);
        leaveBeforeTheReply(AppTestBase::okInfo);
        assertTrue(screen() instanceof DthFragment);
    }

    @Test
    public void dthFormChecksTheCustomerNumber() {
        launch();
        openOperator("DTH", "DishTV");
        type(R.id.dth_amount, "200");
        click(R.id.button_dth);
        assertToast("Invalid Customer Number.");
    }
}
