/*
 * Exercises the standalone operator service screens under Robolectric. Each test starts one
 * screen, picks a spinner position or fills fields, taps a button and checks the started intent. A
 * call is checked with PlusdeServicesTest.assertDials and an SMS with assertSms. Screens that need
 * extra input ask in an AlertDialog, which answer fills field by field and confirms. Several tests
 * start a second instance of a screen to see what the first saved in the default
 * SharedPreferences. Each intent check pops the next started intent, so checks must follow the
 * clicks in order.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.djezzy.Clip_plus;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Fidelis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Fidelisconvertir;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.MobiInfo_Mobilis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.NAGHMATIMobilis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Racidi;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Ranini;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.assertDials;
import static com.ixdevan.benzaied.ussdservicesalg.PlusdeServicesTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperatorScreensTest {

    @Before
    public void setUp() {
        // Besides the shared preparation, registers an activity whose filter accepts ACTION_SENDTO
        // with the smsto scheme, so SMS intents sent by the screens resolve in the test package
        // manager.
        PlusdeServicesTest.prepare();
        ComponentName composer = new ComponentName("com.example.sms", "com.example.sms.Compose");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(composer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        pm.addIntentFilterForActivity(composer, filter);
    }

    /**
     * setup() takes the new activity through create, start and resume. Each call returns a fresh
     * instance, so anything it shows comes only from what an earlier instance saved.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void choose(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(position);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void assertSms(Activity a, String to, String body) {
        // Pops the next started intent. A null intent fails with the expected body in the message;
        // otherwise the action, the exact smsto:<to> address and the "sms_body" extra must all
        // match.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertNotNull("no SMS for " + body, sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + to, sms.getData().toString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    /** Types the answers into the latest dialog's fields, in order, and presses its positive button. */
    static void answer(String... answers) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        List<EditText> fields = new ArrayList<>();
        // Fields are gathered from the whole decor view, so every EditText in the dialog counts; a
        // dialog with more or fewer fields than answers fails the size check.
        collect(dialog.getWindow().getDecorView(), fields);
        assertEquals(answers.length, fields.size());
        for (int i = 0; i < answers.length; i++) {
            fields.get(i).setText(answers[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first walk that adds EditTexts in child order, which is the order answer fills them;
     * other leaf views are skipped.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void callForwardDialsTheChosenConditionAndShowsTheStoredNote() {
        Call_Forward a = start(Call_Forward.class);
        type(a, R.id.editText, "0550");
        // Spinner positions 0 to 3 map to condition codes 21, 61, 62 and 67. activate dials
        // **code*number# and check dials *#code#. The note saved under "renvoi" is the position's
        // string plus the number in parentheses.
        String[] codes = {"21", "61", "62", "67"};
        int[] notes = {R.string.ForAllCalls, R.string.NoAnswer, R.string.Unreachabl, R.string.Busy};
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        for (int p = 0; p < codes.length; p++) {
            choose(a, p);
            click(a, R.id.activate);
            assertDials(a, "**" + codes[p] + "*0550#");
            assertEquals(a.getString(notes[p]) + "(0550)", prefs.getString("renvoi", null));
            click(a, R.id.check);
            assertDials(a, "*#" + codes[p] + "#");
        }
        Call_Forward again = start(Call_Forward.class);
        // This new instance shows the note left by the last loop pass (position 3, Busy), in the
        // French text selected by prepare.
        assertEquals("Appel renvoyé si : Occupé(0550)", text(again, R.id.vv));
        // Cancel dials ##002#; a further new instance afterwards shows NoCallForward instead of
        // the saved note.
        click(again, R.id.cancel);
        assertDials(again, "##002#");
        assertEquals(a.getString(R.string.NoCallForward), text(start(Call_Forward.class), R.id.vv));
    }

    @Test
    public void clipPlusForwardsTheChosenConditionTo333OrCancels() {
        Clip_plus a = start(Clip_plus.class);
        // Same four condition codes as Call_Forward, but with 333 as the fixed target and nothing
        // typed.
        String[] codes = {"21", "61", "62", "67"};
        for (int p = 0; p < codes.length; p++) {
            choose(a, p);
            click(a, R.id.btnSubmit);
            assertDials(a, "**" + codes[p] + "*333#");
        }
        click(a, R.id.ton);
        assertDials(a, "##002#");
        click(a, R.id.info);
        // The info dialog's view is itself the TextView holding clipAide; the cast fails if the
        // view is anything else.
        TextView help = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(a.getString(R.string.clipAide), help.getText().toString());
    }

    @Test
    public void fidelisSendsTheChosenRequestOrConvertsPointsByCode() {
        Fidelis a = start(Fidelis.class);
        // Positions 0 to 4 send the fixed bodies 0, 1, 2, 5 and 6 to 609. Position 5 instead opens
        // Fidelisconvertir, whose typed code is sent as "3*code".
        String[] bodies = {"0", "1", "2", "5", "6"};
        for (int p = 0; p < bodies.length; p++) {
            choose(a, p);
            click(a, R.id.btnSubmit);
            assertSms(a, "609", bodies[p]);
        }
        choose(a, bodies.length);
        click(a, R.id.btnSubmit);
        DialogFragment convert = (DialogFragment) PlusdeServicesTest.shown(a, "miidiaalog", Fidelisconvertir.class);
        ((EditText) convert.getView().findViewById(R.id.code)).setText("1234");
        convert.getView().findViewById(R.id.recharge).performClick();
        idle();
        assertSms(a, "609", "3*1234");
    }

    @Test
    public void naghmatiSendsTheChosenCommandWithTheTypedToneCode() {
        NAGHMATIMobilis a = start(NAGHMATIMobilis.class);
        String[] commands = {"INS", "ACT", "SUP", "DES", "TEL", "RNV", "KDO", "DEF", "DEL"};
        for (int p = 0; p < commands.length; p++) {
            choose(a, p);
            click(a, R.id.btnSubmit);
            // Positions 0 to 3 send the bare command. Positions 4 to 8 first ask for a tone code
            // in a one-field dialog and append it with no separator, so TEL with 4521 becomes
            // TEL4521.
            if (p < 4) {
                assertSms(a, "680", commands[p]);
            } else {
                answer("4521");
                assertSms(a, "680", commands[p] + "4521");
            }
        }
    }

    @Test
    public void raniniSendsTheChosenRequestWithWhatIsTyped() {
        Ranini a = start(Ranini.class);
        String[] bodies = {"RANINI", "TELE77", "TELE77", "Config77", "Copier77", "Offrir120550", "Suppr77",
                "RE77", "Sonnerie", "Suspendre", "Activer", "Quitter"};
        for (int p = 0; p < bodies.length; p++) {
            choose(a, p);
            click(a, R.id.btnSubmit);
            // Position 5 asks two fields and appends both after Offrir, so 12 and 0550 give
            // Offrir120550. Positions 1 to 4, 6 and 7 ask one field appended to their keyword,
            // with positions 1 and 2 both giving TELE77. Positions 0 and 8 to 11 send a fixed body
            // with no dialog.
            if (p == 5) {
                answer("12", "0550");
            } else if (p >= 1 && p <= 7) {
                answer("77");
            }
            assertSms(a, "5353", bodies[p]);
        }
    }

    @Test
    public void mobiInfoDialsItsCodeOrSendsTheTypedDeactivation() {
        MobiInfo_Mobilis a = start(MobiInfo_Mobilis.class);
        click(a, R.id.acc);
        assertDials(a, "*620#");
        // desc asks for one value and sends it after "DES " with a single space, so R becomes "DES
        // R".
        click(a, R.id.desc);
        answer("R");
        assertSms(a, "620", "DES R");
    }

    @Test
    public void racidiNeedsBothFieldsSendsThemTo603AndRemembersThemWhenTicked() {
        Racidi a = start(Racidi.class);
        String[][] incomplete = {{"1234567", ""}, {"", "89"}};
        // Each pass leaves one field empty, so only the toast appears and no intent starts. The
        // second pass leaves "89" in the code field, which the send below reuses.
        for (String[] fields : incomplete) {
            type(a, R.id.coder, fields[0]);
            type(a, R.id.editText2r, fields[1]);
            click(a, R.id.sendmr);
            assertEquals("Entrer votre CCP et votre code", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        type(a, R.id.coder, "1234567");
        click(a, R.id.sendmr);
        // The two fields are joined by one space: CCP 1234567 and code 89 give "1234567 89".
        assertSms(a, "603", "1234567 89");

        // Ticking the box saves both fields and its checked state, and a new instance restores all
        // three. Unticking in that instance clears them, so the next instance starts with an empty
        // CCP field.
        click(a, R.id.enregisr);
        Racidi remembered = start(Racidi.class);
        assertTrue(((CheckBox) remembered.findViewById(R.id.enregisr)).isChecked());
        assertEquals("1234567", text(remembered, R.id.coder));
        assertEquals("89", text(remembered, R.id.editText2r));
        click(remembered, R.id.enregisr);
        assertEquals("", text(start(Racidi.class), R.id.coder));
    }
}
