/*
 * Checks the services list screen for each operator and holds helpers shared with the other screen
 * tests. open starts PlusdeServicesActivity with the operator number in the "mynym" extra. row
 * lays out the RecyclerView so a given adapter position has a bound view, and tap clicks that
 * row's card and then idles. Adapter positions include the ad slots, so position 0 is an ad and
 * service rows start at 1. assertDials, assertStarts and the SMS checks each pop the next started
 * intent, so they must follow the taps in order.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.Clip_plus;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Fidelis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Gosto;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.MobiInfo_Mobilis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.NAGHMATIMobilis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Racidi;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Dima;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Filtri;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Khallasli;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Ranini;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlusdeServicesTest {

    @Before
    public void setUp() {
        prepare();
    }

    static void prepare() {
        // Sets the static MainActivity.myNum to 60301 before each test, because a static field
        // keeps whatever an earlier test in the same process left there. Also stores "fr" under
        // "example_list" and grants CALL_PHONE before any activity is built.
        MainActivity.myNum = 60301;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("example_list", "fr").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    static PlusdeServicesActivity open(int operator) {
        // The operator goes in as an int extra under "mynym"; setup() then creates, starts and
        // resumes the activity with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlusdeServicesActivity.class)
                .putExtra("mynym", operator);
        return Robolectric.buildActivity(PlusdeServicesActivity.class, intent).setup().get();
    }

    static View row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Measuring and laying out at a fixed 480×800 after the scroll makes the RecyclerView bind
        // a holder for the position. For an unbound position findViewHolderForAdapterPosition
        // returns null, and .itemView then throws NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(Activity activity, int position) {
        row(activity, position).findViewById(R.id.cv1).performClick();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as pending fragment transactions and
        // work posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number a started ACTION_CALL dials, as the dialer reads it (separators dropped). */
    static void assertDials(Activity activity, String number) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing dialed, expected " + number, intent);
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel", intent.getData().getScheme());
        assertEquals(number, intent.getData().getSchemeSpecificPart().replace(" ", ""));
    }

    static void assertStarts(Activity activity, Class<?> screen) {
        // Only the target class name of the next started intent is compared; its action and extras
        // are not checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static Fragment shown(FragmentActivity activity, String tag, Class<?> type) {
        // Unlike MainDialogsTest.shown, this does not idle first, so callers must already have
        // idled (tap does) for a just-shown fragment to be found.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(type.getSimpleName() + " not shown", type.isInstance(fragment));
        return fragment;
    }

    /** The title that the dialog's window draws, or null when it draws none. */
    static String title(android.support.v4.app.DialogFragment dialog) {
        TextView title = dialog.getDialog().getWindow().findViewById(android.R.id.title);
        return title == null || !title.isShown() ? null : title.getText().toString();
    }

    private static void dismiss(FragmentActivity activity, String tag, Class<?> type) {
        ((android.support.v4.app.DialogFragment) shown(activity, tag, type)).dismiss();
        idle();
    }

    private static void tapAndPress(Activity activity, int position, int button, String number) {
        // Each call taps the row again, so each button is pressed on a freshly shown AlertDialog.
        tap(activity, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertDials(activity, number);
    }

    private void assertListed(int operator, int codes, int titles, int subtitles) {
        Activity activity = open(operator);
        Resources res = activity.getResources();
        // The three arrays are parallel by index: codes are shown in R.id.tit, titles in
        // R.id.title and subtitles in R.id.descrip.
        String[] c = res.getStringArray(codes), t = res.getStringArray(titles), s = res.getStringArray(subtitles);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // One ad slot comes before each block of up to seven services, so the count is the number
        // of titles plus ceil(titles/7). For 17 titles that is 17 + (17+6)/7 = 17 + 3 = 20 items,
        // with ads at positions 0, 8 and 16.
        assertEquals(t.length + (t.length + 6) / 7, rv.getAdapter().getItemCount());
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View v = row(activity, p);
            if (p % 8 == 0) {
                assertTrue("ad slot at " + p, ((ViewGroup) v).getChildAt(0) instanceof AdView);
                continue;
            }
            // Maps a non-ad position to its array index by skipping the ads before it: p=9 gives
            // 9-1-1=7, and p=17 gives 17-1-2=14.
            int i = p - 1 - p / 8;
            assertEquals(t[i], ((TextView) v.findViewById(R.id.title)).getText().toString());
            assertEquals(s[i], ((TextView) v.findViewById(R.id.descrip)).getText().toString());
            assertEquals(c[i], ((TextView) v.findViewById(R.id.tit)).getText().toString());
        }
    }

    @Test
    public void eachOperatorListsItsServicesWithAdSlotsEveryEighthRow() {
        assertListed(60302, R.array.ussd_djz, R.array.plus_de_service_djz, R.array.plus_de_service_djzz);
        assertListed(60303, R.array.ussd_oo, R.array.plus_de_service_oo, R.array.plus_de_service_ooo);
        assertListed(60301, R.array.ussd_or, R.array.plus_de_service_or, R.array.plus_de_service_orr);
    }

    @Test
    public void djezzyRowsDialOpenCodeDialogsOrScreens() {
        Activity a = open(60302);
        // Rows 3, 4, 5 and 10 open an AlertDialog whose buttons dial different codes, while rows 7
        // and 9 start other screens.
        tap(a, 1);
        assertDials(a, "*710#");
        tap(a, 11);
        assertDials(a, "*765#");
        tapAndPress(a, 3, AlertDialog.BUTTON_POSITIVE, "#31#");
        tapAndPress(a, 3, AlertDialog.BUTTON_NEUTRAL, "*31#");
        tapAndPress(a, 4, AlertDialog.BUTTON_POSITIVE, "*43#");
        tapAndPress(a, 4, AlertDialog.BUTTON_NEUTRAL, "#43#");
        tapAndPress(a, 5, AlertDialog.BUTTON_POSITIVE, "*0*");
        tapAndPress(a, 5, AlertDialog.BUTTON_NEUTRAL, "*1*");
        tapAndPress(a, 10, AlertDialog.BUTTON_POSITIVE, "*2020#");
        tap(a, 7);
        assertStarts(a, Call_Forward.class);
        tap(a, 9);
        assertStarts(a, Clip_plus.class);
    }

    @Test
    public void ooredooRowsDialOrOpenRaniniAndTheOfferDialogs() {
        PlusdeServicesActivity a = open(60303);
        tap(a, 1);
        assertDials(a, "*200#");
        tap(a, 10);
        assertDials(a, "*113#");
        tap(a, 3);
        assertStarts(a, Ranini.class);
        // Rows 4, 5 and 6 each show a different dialog under the same "miidiaalog" tag; each one
        // is checked and dismissed before the next row is tapped.
        Class<?>[] dialogs = {Khallasli.class, Dima.class, Filtri.class};
        for (int i = 0; i < dialogs.length; i++) {
            tap(a, 4 + i);
            dismiss(a, "miidiaalog", dialogs[i]);
        }
    }

    @Test
    public void mobilisRowsFollowTheirClickTable() {
        PlusdeServicesActivity a = open(60301);
        // Rows 1, 4 and 12 show two-button alerts and five rows dial directly. Five other rows
        // start screens, row 7 sends an SMS to 663 with only its action and address checked, and
        // row 2 shows Gosto under "miiidialogg".
        tapAndPress(a, 1, AlertDialog.BUTTON_POSITIVE, "666");
        tapAndPress(a, 1, AlertDialog.BUTTON_NEGATIVE, "888");
        tapAndPress(a, 4, AlertDialog.BUTTON_POSITIVE, "*43#");
        tapAndPress(a, 4, AlertDialog.BUTTON_NEGATIVE, "#43#");
        tapAndPress(a, 12, AlertDialog.BUTTON_POSITIVE, "#31#");
        tapAndPress(a, 12, AlertDialog.BUTTON_NEGATIVE, "*31#");
        int[] dialRows = {5, 11, 14, 15, 17};
        String[] numbers = {"*223#", "9030", "*600#", "*616#", "*618#"};
        for (int i = 0; i < dialRows.length; i++) {
            tap(a, dialRows[i]);
            assertDials(a, numbers[i]);
        }
        int[] screenRows = {3, 6, 9, 10, 13};
        Class<?>[] screens = {Call_Forward.class, Fidelis.class, NAGHMATIMobilis.class, Racidi.class,
                MobiInfo_Mobilis.class};
        for (int i = 0; i < screenRows.length; i++) {
            tap(a, screenRows[i]);
            assertStarts(a, screens[i]);
        }
        tap(a, 7);
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:663", sms.getData().toString());
        tap(a, 2);
        dismiss(a, "miiidialogg", Gosto.class);
    }

    @Test
    public void suggestionButtonWritesAnEmail() {
        Activity a = open(60302);
        // fab1 starts a mailto ACTION_SENDTO with fixed subject and text extras; the text keeps
        // its leading space.
        a.findViewById(R.id.fab1).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("je propose un code", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(" je vous propose ce code:", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
