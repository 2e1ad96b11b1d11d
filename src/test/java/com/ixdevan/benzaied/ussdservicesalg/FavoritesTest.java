/*
 * Robolectric tests for the favourites screen, ContactActivity, and for saving a more-services row
 * as a favourite. Rows get in either through the screen's add dialog or straight into
 * DataProvider.CONTENT_URI_PROFILE via insert. The ListView then fills asynchronously, so loaded
 * polls its adapter until the expected count appears. rows renders every adapter row as a
 * "name|command" string, tap clicks one row, and assertCall consumes the single started intent and
 * checks that it calls the encoded command.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.Data.DataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixdevan.benzaied.ussdservicesalg.OperatorScreensTest.answer;
import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlusdeServicesTest.prepare();
    }

    @Test
    public void addsTwoCommandsThroughTheMenuAndListsThem() throws Exception {
        // setup() takes the activity through resume, so the options menu that add clicks already
        // exists.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        add(activity, "Solde", "*222#");
        add(activity, "Bonus", "*223#");
        // Waits for the asynchronous reload; the expected order is the insertion order.
        loaded(activity, 2);
        assertEquals(Arrays.asList("Solde|*222#", "Bonus|*223#"), rows(activity));
    }

    @Test
    public void emptyCommandKeepsTheDialogOpenWithAHint() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // An empty command must not close the dialog. The fragment stays added and showing, the
        // hint string appears as the latest toast, and the provider table stays empty.
        DialogFragment dialog = add(activity, "Solde", "");
        assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
        assertEquals(activity.getString(R.string.EntrervotrecodeUSSDfavoris), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getContentResolver().query(DataProvider.CONTENT_URI_PROFILE, null, null, null, null).getCount());
    }

    @Test
    public void tapDialsTheCommandWithItsPlaceholdersFilled() throws Exception {
        // Each placeholder N, M and C in a stored command is expected to be replaced, in order, by
        // one answered value. For example "*100*N*M#" with answers 7 then 25 gives "*100*7*25#".
        // "*222#" has no placeholder, so row 0 is dialed with no answer.
        insert("a", "*222#");
        insert("b", "*555*N#");
        insert("c", "*100*N*M#");
        insert("d", "*1*N*M*C#");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        loaded(activity, 4);
        tap(activity, 0);
        assertCall(activity, "*222#");
        tap(activity, 1);
        // The answer is given only after the tap, once the prompt for row 1's single N exists.
        answer("3");
        assertCall(activity, "*555*3#");
        tap(activity, 2);
        answer("7", "25");
        assertCall(activity, "*100*7*25#");
        tap(activity, 3);
        answer("4", "5", "6");
        assertCall(activity, "*1*4*5*6#");
    }

    @Test
    public void longPressAndConfirmDeletesTheRow() throws Exception {
        insert("Solde", "*222#");
        insert("Bonus", "*223#");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        loaded(activity, 2);
        ListView lv = (ListView) activity.findViewById(R.id.monlis);
        // The long-click listener is called directly with a null view, position 0 and the
        // adapter's id for that row. The confirmation dialog's positive button then deletes the
        // row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getAdapter().getItemId(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count must drop to 1, leaving only the second insert.
        loaded(activity, 1);
        assertEquals(Arrays.asList("Bonus|*223#"), rows(activity));
    }

    @Test
    public void longPressOnAMoreServicesRowSavesItWithItsOperator() {
        // myNum is a static field, so it is set to match the 60303 screen; the saved row's oper
        // column is expected to carry this value.
        MainActivity.myNum = 60303;
        PlusdeServicesActivity activity = PlusdeServicesTest.open(60303);
        View row = PlusdeServicesTest.row(activity, 2);
        String subtitle = ((TextView) row.findViewById(R.id.descrip)).getText().toString();
        String code = ((TextView) row.findViewById(R.id.tit)).getText().toString();
        // Row 2 of the list shows entry 1 of both string arrays, subtitle and code alike.
        assertEquals(activity.getResources().getStringArray(R.array.plus_de_service_ooo)[1], subtitle);
        assertEquals(activity.getResources().getStringArray(R.array.ussd_oo)[1], code);
        View card = row.findViewById(R.id.cv1);
        // Simulates a long press. ACTION_DOWN is sent, the main looper advances past the
        // long-press timeout plus a 100 ms margin, and ACTION_UP is sent with the same downTime,
        // so the long-click handler fires rather than a click.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // A long press must start no activity and must only open the save dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only three columns are requested, in the order nom, msg, oper, so indexes 0, 1 and 2
        // below read them in that order.
        Cursor c = app.getContentResolver().query(DataProvider.CONTENT_URI_PROFILE,
                new String[]{"nom", "msg", "oper"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The row's subtitle becomes the favourite's name and its code becomes the stored command.
        assertEquals(subtitle, c.getString(0));
        assertEquals(code, c.getString(1));
        assertEquals(60303, c.getInt(2));
        c.close();
    }

    private DialogFragment add(ContactActivity activity, String name, String cmd) {
        // Clicks the add menu item, finds the dialog fragment by its tag, fills the name and
        // command fields, and presses ok. The fragment is returned so a caller can check whether
        // it stayed open.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddContactDialog");
        View v = f.getView();
        ((EditText) v.findViewById(R.id.name)).setText(name);
        ((EditText) v.findViewById(R.id.phone)).setText(cmd);
        v.findViewById(R.id.ok).performClick();
        idle();
        return f;
    }

    private List<String> rows(ContactActivity activity) {
        ListView lv = (ListView) activity.findViewById(R.id.monlis);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each row.
            View v = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) v.findViewById(R.id.text1)).getText() + "|" + ((TextView) v.findViewById(R.id.text2)).getText());
        }
        return out;
    }

    // The loader queries on a background thread and posts its cursor to the main looper.
    private static void loaded(ContactActivity activity, int count) throws InterruptedException {
        ListView lv = (ListView) activity.findViewById(R.id.monlis);
        // Tries at most 500 times with 10 ms sleeps, about 5 s, draining the main looper on each
        // pass. The loop itself does not fail when the count is never reached; it just stops.
        for (int i = 0; i < 500 && lv.getAdapter().getCount() != count; i++) {
            idle();
            Thread.sleep(10);
        }
        // One last drain runs anything posted after the count changed.
        idle();
    }

    private void tap(ContactActivity activity, int position) {
        ListView lv = (ListView) activity.findViewById(R.id.monlis);
        // The click carries a null view and the adapter's id for the given position.
        lv.performItemClick(null, position, lv.getAdapter().getItemId(position));
        idle();
    }

    private static void assertCall(ContactActivity activity, String cmd) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Both sides pass through Uri.encode, so '#' compares as %23. The following assertNull
        // requires that exactly one activity was started per tap.
        assertEquals(Intent.ACTION_CALL, next.getAction());
        assertEquals(Uri.parse("tel:" + Uri.encode(cmd)), next.getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void insert(String nom, String msg) {
        ContentValues values = new ContentValues();
        // The oper column is not set by this helper.
        values.put("nom", nom);
        values.put("msg", msg);
        app.getContentResolver().insert(DataProvider.CONTENT_URI_PROFILE, values);
    }
}
