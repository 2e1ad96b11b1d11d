/*
 * Robolectric tests for SearchActivity's list of codes. Each test sets the static
 * MainActivity.myNum and the "example_list" language preference, builds the activity, and reads
 * its RecyclerView rows back as "label|code" strings. The type helper fills the search box and
 * pumps the main looper until the adapter reaches an expected size. The row helper lays the list
 * out so that view holders exist, and rows and codes turn what is shown into lists that can be
 * compared. setUp resets both settings before every test, so each test starts from 60302 and
 * French labels.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The field is static, so it outlives each activity and must be set before start(). With
        // 60302 the list holds 19 rows, and with 60303 it holds 23.
        MainActivity.myNum = 60302;
        language("fr");
        // Granted here because tapOnARowDialsItsCode expects a row tap to start an ACTION_CALL
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void listsTheOperatorsCodesInTheChosenLanguage() {
        // Changed before start() because the value must be in place when the activity is built.
        // This value gives 23 rows, where setUp's value gives 19.
        MainActivity.myNum = 60303;
        List<String> fr = rows(start());
        assertEquals(23, fr.size());
        assertEquals("Consulter le solde|*200#", fr.get(0));
        assertEquals("Ranini|5353", fr.get(6));
        assertEquals("Annuler tous les renvois d'appel|##002#", fr.get(22));

        // Only the preference changes. A fresh activity must be started to get Arabic labels,
        // while the codes, such as 5353 at row 6, stay the same.
        language("ar");
        List<String> ar = rows(start());
        assertEquals(23, ar.size());
        assertEquals("الاطلاع على الرصيد|*200#", ar.get(0));
        assertEquals("رنيني|5353", ar.get(6));
    }

    @Test
    public void typingNarrowsTheListByLabelOrCodeAndClearingRestoresIt() throws Exception {
        SearchActivity activity = start();
        List<String> all = rows(activity);
        assertEquals(19, all.size());
        type(activity, "FLEXY", 3);
        assertEquals(Arrays.asList("*775#", "*765#", "*440#"), codes(activity));
        type(activity, "*7", 6);
        // The order is compared exactly and is not sorted: *775# comes before *711#, as the
        // adapter returns them.
        assertEquals(Arrays.asList("*710#", "*775#", "*765#", "*711#", "*787#", "*707#"), codes(activity));
        // Empty text must restore all 19 rows. Comparing against the earlier snapshot also checks
        // their order and labels.
        type(activity, "", 19);
        assertEquals(all, rows(activity));
    }

    @Test
    public void tapOnARowDialsItsCode() throws Exception {
        SearchActivity activity = start();
        type(activity, "solde", 4);
        // This is row 1 of the four "solde" matches. The click goes to the R.id.cv view inside the
        // row, not to the row itself.
        row(activity, 1).findViewById(R.id.cv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, next.getAction());
        // '#' is percent-encoded as %23 in a tel: URI, so the expected value is parsed from that
        // form.
        assertEquals(Uri.parse("tel:*775%23"), next.getData());
    }

    private SearchActivity start() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private void language(String lang) {
        // commit() writes synchronously, so the value is stored before the next activity is built;
        // apply() could still be pending at that point.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("example_list", lang).commit();
    }

    // The filter runs on its own thread and publishes on the main looper.
    private static void type(SearchActivity activity, String text, int count) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.unesliste);
        // Pumps the main looper up to 500 times with 10 ms sleeps, about five seconds, until the
        // adapter holds count rows. If it never does, the loop simply ends and the caller's
        // assertion fails instead of hanging.
        for (int i = 0; i < 500 && rv.getAdapter().getItemCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle lets anything posted by the final result run before the caller reads rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(SearchActivity activity, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.unesliste);
        // Measured 20000 px tall so every row of these lists is laid out.
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(SearchActivity activity) {
        int count = ((RecyclerView) activity.findViewById(R.id.unesliste)).getAdapter().getItemCount();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            View v = row(activity, i);
            // Joins label and code with '|', for example "Ranini|5353".
            out.add(((TextView) v.findViewById(R.id.nom)).getText() + "|" + ((TextView) v.findViewById(R.id.code)).getText());
        }
        return out;
    }

    private static List<String> codes(SearchActivity activity) {
        List<String> out = new ArrayList<String>();
        for (String r : rows(activity)) {
            // Keeps only what follows the first '|', so "Ranini|5353" gives "5353".
            out.add(r.substring(r.indexOf('|') + 1));
        }
        return out;
    }
}
