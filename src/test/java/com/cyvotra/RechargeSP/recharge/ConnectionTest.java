/*
 * Checks that with no connection, confirming a recharge and opening Report each end in the
 * "Internet Connection Not Available" toast, and that the debit list is left without an adapter.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class ConnectionTest extends AppTestBase {

    @Test
    public void withoutAConnectionNothingIsSent() {
        launch();
        noConnection();
        openOperator("Recharge", "VODAFONE");
        type(R.id.login_mobile, "9812345678");
        type(R.id.amount, "10");
        click(R.id.rechargebutton);
        AlertDialog confirm = latestAlert();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertToast("Internet Connection Not Available");
        // assertSame proves no further dialog, such as a reply, opened after the confirmation.
        assertSame(confirm, latestAlert());

        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        clickCell("Report");
        assertToast("Internet Connection Not Available");
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_Debit)).getAdapter());
    }
}
