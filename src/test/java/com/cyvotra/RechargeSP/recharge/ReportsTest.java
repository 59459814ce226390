/*
 * Tests the Statements and Report screens against the backend: a recharge made in the same test
 * must appear as one row, missing dates are refused with toasts, an empty range and an empty
 * ledger each toast, and a failed refresh reports a network error. The last test leaves each
 * screen before its reply and expects home to stay shown.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotra.RechargeSP.recharge.fragments.HomeFragment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends AppTestBase {

    /**
     * The picker is accepted as it opens; statementsListTheRowsBetweenTheDates relies on that
     * preset day covering the recharge just made.
     */
    private void pickToday(int field) {
        click(field);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * okInfo closes the reply dialog, and the activity is then finished and relaunched to get back
     * to the home grid.
     */
    private void home() {
        okInfo();
        activity.finish();
        launch();
    }

    @Test
    public void statementsListTheRowsBetweenTheDates() {
        launch();
        recharge("VODAFONE", "9812345678", "10");
        home();
        clickCell("Statements");
        pickToday(R.id.et_startdate);
        pickToday(R.id.et_enddate);
        click(R.id.btn_submit);
        ListView rows = activity.findViewById(R.id.lazyList);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontalScrollView1).getVisibility());
        // There is exactly one row, because only this test's VODAFONE recharge falls between the
        // dates.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        String remark = ((TextView) row.findViewById(R.id.tv_statement_remark)).getText().toString();
        assertTrue(remark, remark.endsWith("Rr VODAFONE 9812345678"));
    }

    @Test
    public void statementsNeedBothDatesAndSayWhenNoRowsAreFound() {
        launch();
        clickCell("Statements");
        click(R.id.btn_submit);
        assertToast("Please select Start Date");
        pickToday(R.id.et_startdate);
        click(R.id.btn_submit);
        assertToast("Please select End Date");
        // The end date is typed directly and lies before the picked start, so no rows can match
        // and the no-data toast follows.
        type(R.id.et_enddate, "2020/01/31");
        click(R.id.btn_submit);
        waitFor(() -> "No Data Found between Selected Dates..!".equals(toast()));
        assertEquals(View.GONE, activity.findViewById(R.id.horizontalScrollView1).getVisibility());
    }

    @Test
    public void debitListListsTheDebitsAndRefreshesOnSwipe() throws Exception {
        launch();
        clickCell("Report");
        waitFor(() -> "Data Not Found".equals(toast()));
        activity.onBackPressed();
        idle();
        recharge("AIRTEL", "9812345678", "25");
        home();
        clickCell("Report");
        RecyclerView list = activity.findViewById(R.id.rv_Debit);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // Toasts are reset so that an earlier toast cannot satisfy the network error wait below.
        ShadowToast.reset();
        backend.stop();
        backend = null;
        SwipeRefreshLayout swipe = activity.findViewById(R.id.mSwipeRefreshLayout);
        // SwipeRefreshLayout has no public getter for its refresh listener, so mListener is read
        // by reflection and onRefresh is called directly, as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Advancing the main looper by 200 ms lets delayed work posted by the refresh run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> "Sorry!! Network Error Please Try Again.".equals(toast()));
    }

    @Test
    public void leavingAReportBeforeItsReplyKeepsTheAppRunning() {
        launch();
        leaveBeforeTheReply(() -> clickCell("Report"));
        assertTrue(screen() instanceof HomeFragment);
        clickCell("Statements");
        pickToday(R.id.et_startdate);
        pickToday(R.id.et_enddate);
        leaveBeforeTheReply(() -> click(R.id.btn_submit));
        assertTrue(screen() instanceof HomeFragment);
    }
}
