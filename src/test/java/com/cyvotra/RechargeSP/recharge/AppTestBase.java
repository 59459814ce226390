/*
 * Shared setup and helpers for tests that drive the real activity under Robolectric. Before each
 * test a backend is started from stubs/backend-data.txt, and it is stopped after the test. launch
 * stores the login, builds BaseNavigationActivity and waits for the balance; it must run before
 * any view helper, since activity stays null until then. Helpers type into, click and read views
 * by id, pump the main looper so posted work runs, and read dialogs and toasts through
 * Robolectric's shadows. The flow helpers at the end chain these into whole user steps.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in, saves the login the app reads, and drives the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "9876543210";
    protected static final String PIN = "1234";

    protected BackendStandIn backend;
    protected BaseNavigationActivity activity;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start("stubs/backend-data.txt");
    }

    @After
    public void stopBackend() {
        // backend is null when start threw, so a failed start is not followed by a second error
        // here.
        if (backend != null) backend.stop();
    }

    protected BaseNavigationActivity launch(String userType, String mobile, String pin) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place when onCreate reads them during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("unamemobile", mobile).putString("loginpin", pin)
                .putString("un_name", "Ramesh").putString("ut_type", userType).commit();
        // setup runs create, start and resume. The home screen's balance arrives later, hence the
        // wait for tv_rs to become non-empty.
        activity = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();
        waitFor(() -> !text(R.id.tv_rs).isEmpty());
        return activity;
    }

    protected BaseNavigationActivity launch() {
        return launch("user", MOBILE, PIN);
    }

    protected void waitFor(Callable<Boolean> condition) {
        try {
            // Polls about every 10 ms for up to 10 seconds, idling the main looper before each
            // check so that work posted from other threads gets to run. Example: a condition that
            // is true on the third pass returns after roughly 20 ms.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                idle();
                if (condition.call()) return;
            }
        } catch (Exception e) {
            // Any exception from the condition or the sleep ends the wait at once as a failure.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the cell of the visible grid whose name is shown. */
    protected void clickCell(String name) {
        GridView grid = visibleGrid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is made fresh from the adapter just to read its name. The click then
            // passes i as both the position and the id.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.text_grid)).getText().toString().equals(name)) {
                grid.performItemClick(cell, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    protected GridView visibleGrid() {
        return findVisibleGrid(activity.findViewById(R.id.container));
    }

    private GridView findVisibleGrid(View view) {
        // Searches depth first in child order and returns the first GridView whose own visibility
        // is VISIBLE. The visibility of its ancestors is not checked.
        if (view instanceof GridView && view.getVisibility() == View.VISIBLE) return (GridView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findVisibleGrid(group.getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when nothing has been shown, or when the latest dialog is some other kind, such as
        // a progress dialog.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Checks the confirm dialog's message, taps OK and returns the reply shown in the Info dialog. */
    protected String confirm(String expected) {
        AlertDialog confirm = latestAlert();
        assertEquals(expected, message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compares by identity and waits for a different AlertDialog to become the latest; that
        // dialog is taken as the reply.
        waitFor(() -> latestAlert() != null && latestAlert() != confirm);
        return message(latestAlert());
    }

    /**
     * Sends with the backend held, so that its reply waits, goes Back before the reply comes, and
     * checks that the reply then closes the progress dialog and opens no other.
     */
    protected void leaveBeforeTheReply(Runnable send) {
        Dialog progress;
        synchronized (backend) { // the stand-in answers under its own lock
            send.run(); // each sender idles, so the request has started
            // Captured while the lock is held, so it is still the progress dialog and not anything
            // the reply opens.
            progress = ShadowDialog.getLatestDialog();
            activity.onBackPressed();
            idle();
        }
        // With the lock released, the reply now comes. Its handler must close this dialog and open
        // none, so the latest dialog stays the same object.
        waitFor(() -> !progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    /** Taps OK on the latest dialog: the Info dialog, or a confirm dialog. */
    protected static void okInfo() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertToast(String expected) {
        assertEquals(expected, toast());
    }

    protected static void noConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the ConnectivityManager reports no connection to any code that
        // asks.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Opens a home tile, then an operator of its grid. */
    protected void openOperator(String tile, String operator) {
        clickCell(tile);
        clickCell(operator);
        // The screen's class name must end in Proceed, the suffix of each operator form.
        assertTrue(screen().getClass().getSimpleName().endsWith("Proceed"));
    }

    /** A mobile recharge through the app, answered by the backend. */
    protected String recharge(String operator, String number, String amount) {
        openOperator("Recharge", operator);
        type(R.id.login_mobile, number);
        type(R.id.amount, amount);
        click(R.id.rechargebutton);
        // Example: operator X, number 9812345678 and amount 10 must produce the confirm text "Rr X
        // 9812345678 10 ****".
        return confirm("Rr " + operator + " " + number + " " + amount + " ****");
    }
}
