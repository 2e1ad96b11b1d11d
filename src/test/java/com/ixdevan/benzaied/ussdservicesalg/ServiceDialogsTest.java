/*
 * Robolectric tests for the dialogs opened from PlusdeServicesActivity: the Gosto dialog and its
 * two number dialogs for 60301, and the Khallasli, Dima and Filtri dialogs for 60303. Each test
 * opens the activity with a value, taps a list row, finds the dialog by its fragment tag, presses
 * buttons and checks the dialed code. The helpers for this are imported from PlusdeServicesTest.
 * The nested Contacts provider supplies the phone numbers when a number is picked from contacts,
 * so the one-number, two-number and no-number cases can each be driven.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.ixdevan.benzaied.ussdservicesalg.mobilis.Adnumfavgosto;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Gosto;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Supnumfavgosto;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Dima;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Filtri;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Khallasli;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.assertDials;
import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.idle;
import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.open;
import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.shown;
import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceDialogsTest {

    /** Phone numbers of contact 1 (one), 2 (two) and 3 (none). */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER});
            if ("1".equals(args[0])) {
                cursor.addRow(new Object[]{"0555-12-34-56"});
            } else if ("2".equals(args[0])) {
                cursor.addRow(new Object[]{"0661-11-22-33"});
                cursor.addRow(new Object[]{"0770-44-55-66"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. The other overrides do nothing, since
            // the tests only query.
            return true;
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
    public void setUp() {
        // Runs PlusdeServicesTest's shared preparation before each test, because its helpers are
        // used here too.
        PlusdeServicesTest.prepare();
    }

    /** Opens Gosto from the Mobilis list, presses one of its buttons and returns what it opened. */
    private static DialogFragment gosto(PlusdeServicesActivity a, int button, Class<?> opens) {
        // Row 2 opens Gosto under the tag "miiidialogg". The dialog that a button opens is looked
        // up under the same tag, and callers pass opens == null when the button dials directly.
        tap(a, 2);
        ((DialogFragment) shown(a, "miiidialogg", Gosto.class)).getView().findViewById(button).performClick();
        // Idling lets the click's dial or new dialog take effect before anything is checked.
        idle();
        return opens == null ? null : (DialogFragment) shown(a, "miiidialogg", opens);
    }

    private static EditText number(DialogFragment dialog) {
        // R.id.numfavis is the number field of both number dialogs; the tests type into it and
        // read from it.
        return (EditText) dialog.getView().findViewById(R.id.numfavis);
    }

    @Test
    public void gostoDialsItsCodesAndItsNumberDialogsDialTheTypedNumber() {
        PlusdeServicesActivity a = open(60301);
        gosto(a, R.id.laliste, null);
        assertDials(a, "*601#");
        gosto(a, R.id.activer_goso, null);
        assertDials(a, "505");
        // Parallel arrays: index i pairs a Gosto button with the dialog it opens, that dialog's
        // dial prefix and its title.
        int[] buttons = {R.id.numfavori, R.id.suprnum};
        Class<?>[] dialogs = {Adnumfavgosto.class, Supnumfavgosto.class};
        String[] codes = {"*601*1*", "*601*2*"};
        int[] titles = {R.string.Ajouterunnumérofavori, R.string.Suprimerunnumérofavori};
        for (int i = 0; i < buttons.length; i++) {
            DialogFragment dialog = gosto(a, buttons[i], dialogs[i]);
            assertEquals(a.getString(titles[i]), PlusdeServicesTest.title(dialog));
            number(dialog).setText("0661223344");
            // R.id.supnum is the confirm button in both dialogs. For i = 0 the dialed code is
            // "*601*1*" + "0661223344" + "#", which gives "*601*1*0661223344#".
            dialog.getView().findViewById(R.id.supnum).performClick();
            idle();
            assertDials(a, codes[i] + "0661223344#");
        }
    }

    @Test
    public void pickedContactFillsItsNumberOffersAChoiceOrWarnsWhenItHasNone() {
        // The permission is granted and the provider registered under ContactsContract.AUTHORITY
        // before the activity opens, so the contact lookup reaches Contacts.query.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PlusdeServicesActivity a = open(60301);
        DialogFragment dialog = gosto(a, R.id.numfavori, Adnumfavgosto.class);
        // Kept so the test can tell whether picking a contact opened a new AlertDialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pickContact(a, dialog, "1");
        // Contact 1's "0555-12-34-56" arrives with its dashes removed, and the unchanged latest
        // dialog shows that no chooser was opened.
        assertEquals("0555123456", number(dialog).getText().toString());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        pickContact(a, dialog, "2");
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser != before && chooser.isShowing());
        // Contact 2 has two numbers, so a chooser lists both. Item 1 is "0770-44-55-66", which is
        // filled in as "0770445566".
        assertEquals(2, shadowOf(chooser).getItems().length);
        shadowOf(chooser).clickOnItem(1);
        assertEquals("0770445566", number(dialog).getText().toString());

        pickContact(a, dialog, "3");
        // Contact 3 has no rows, so the only outcome checked is a toast with this string.
        assertEquals(a.getString(R.string.PasdeNumérodetéléphone), ShadowToast.getTextOfLatestToast());
    }

    private static void pickContact(Activity a, DialogFragment dialog, String id) {
        dialog.getView().findViewById(R.id.nininumfavs).performClick();
        // The pick button must start ACTION_PICK. That intent is then answered as if the user had
        // chosen the contact.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The test expects the id appended here to reach Contacts.query as args[0].
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
        // receiveResult delivers RESULT_OK with the contact URI to the activity as the result of
        // the pick intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        idle();
    }

    @Test
    public void ooredooOfferDialogsDialTheirPackageCodes() {
        // With 60303, rows 4, 5 and 6 open the Khallasli, Dima and Filtri dialogs. Each button's
        // expected code sits at the same index in its codes array.
        PlusdeServicesActivity a = open(60303);
        pressAll(a, 4, Khallasli.class, new int[]{R.id.khallasli1, R.id.khallasli2, R.id.khallasli3,
                R.id.khallasli4, R.id.khallasli5}, new String[]{"*404*1#", "*404*2#", "*404*3#", "*404*4#", "*404*5#"});
        pressAll(a, 5, Dima.class, new int[]{R.id.dima1, R.id.dima2, R.id.dima3, R.id.dimaplus1, R.id.dimaplus2,
                R.id.dimaplus3}, new String[]{"*555*1*1#", "*555*1*2#", "*555*1*3#", "*555*2*1#", "*555*2*2#", "*555*2*3#"});
        pressAll(a, 6, Filtri.class, new int[]{R.id.filtri1, R.id.filtri2, R.id.filtri3, R.id.filtri4},
                new String[]{"*388*1#", "*388*2#", "*388*3#", "*388*4#"});
    }

    private static void pressAll(PlusdeServicesActivity a, int row, Class<?> type, int[] buttons, String[] codes) {
        for (int i = 0; i < buttons.length; i++) {
            // The row is tapped again for every button because each press closes the dialog, as
            // the null check below asserts.
            tap(a, row);
            // These dialogs use the tag "miidiaalog", which is spelled differently from Gosto's
            // "miiidialogg", so each lookup must use the exact tag.
            DialogFragment dialog = (DialogFragment) shown(a, "miidiaalog", type);
            dialog.getView().findViewById(buttons[i]).performClick();
            idle();
            assertDials(a, codes[i]);
            // No fragment may remain under the tag after a press, so the dialog must dismiss
            // itself once it dials.
            assertNull(a.getSupportFragmentManager().findFragmentByTag("miidiaalog"));
        }
    }
}
