/*
 * Tests the phone book picker on the mobile and landline forms against a contacts provider that
 * answers every query with the same three rows. Each test opens an operator form, clicks its phone
 * book button, finds the list in the latest dialog, clicks a row and reads the number field the
 * pick filled. The expected values show the field gets ten digits, with spaces, dashes and the +91
 * prefix gone.
 */
package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ContactsTest extends AppTestBase {

    /** The phone's contacts, made up. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The URI, projection, selection and sort order are all ignored, so every lookup, whatever
         * its filter text, gets the same three rows; any narrowing the second test sees must be
         * done by the app.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Bala", "044 2345 6789"});
            cursor.addRow(new Object[]{"Asha", "+91 98765-43210"});
            cursor.addRow(new Object[]{"Anil", "98123 45678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void addContacts() {
        // Registered before each test so that content resolver queries on the contacts authority
        // reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private ListView openPicker(int button) {
        click(button);
        // The list is looked up in the latest dialog, so this works only if the button opened a
        // dialog holding R.id.ListView01.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
    }

    private void pick(ListView list, int position) {
        // A row view is built from the adapter and passed to performItemClick, which calls the
        // list's item click listener as a tap would; idle then lets posted work finish.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    @Test
    public void aPickedContactFillsTheNumberField() {
        launch();
        openOperator("Recharge", "VODAFONE");
        ListView list = openPicker(R.id.btn_phonebook);
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 is expected to give 9812345678, the "98123 45678" entry, which is the
        // cursor's third row, so the picker does not keep cursor order.
        pick(list, 0);
        assertEquals("9812345678", text(R.id.login_mobile));
    }

    @Test
    public void aLongNumberKeepsItsLastTenDigitsAndTheFilterNarrowsTheList() {
        launch();
        openOperator("Landline", "AirtelLandline");
        ListView list = openPicker(R.id.llinebtnphbook);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.EditText01)).setText("As");
        // waitFor polls because the narrowing may not be done when setText returns; "As" must
        // leave one row, whose "+91 98765-43210" gives digits 919876543210 and keeps the last ten,
        // 9876543210.
        waitFor(() -> list.getAdapter().getCount() == 1);
        pick(list, 0);
        assertEquals("9876543210", text(R.id.llineedtmobile));
    }
}
