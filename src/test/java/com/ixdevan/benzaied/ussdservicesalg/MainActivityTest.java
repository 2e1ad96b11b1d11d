/*
 * Robolectric tests for the main screen and the screens it opens. They cover the first-launch
 * language choice, operator detection from the SIM and from the spinner, the prepaid and postpaid
 * modes, the code each card dials, the menu, and the call-permission flow. The package-visible
 * static helpers set up a SIM and preferences, build MainActivity through start, and drain the
 * main looper after each action. dialed and started each consume the next started intent, so
 * consecutive taps are checked one intent at a time, in order.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.mobilis.Fidelis;
import com.ixdevan.benzaied.ussdservicesalg.utiles.Omi;
import com.ixdevan.benzaied.ussdservicesalg.utiles.abou;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = prepare();
    }

    /**
     * Runs before every test and gives each one the same baseline: CALL_PHONE granted, French
     * chosen, and SIM 60301 ready.
     */
    static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // myNum is static and outlives a single test, so it is reset here.
        MainActivity.myNum = 60301;
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Having a language stored skips the language picker; the first test removes it to reach
        // that path.
        prefs().edit().putString("example_list", "fr").commit();
        sim("60301");
        return app;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void sim(String operator) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // A null operator means an absent SIM, otherwise a ready SIM with that operator string.
        // The configuration test shows 60303 appearing as MCC 603 and MNC 03.
        shadowOf(tm).setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(operator);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start(String operator, boolean prepaid) {
        sim(operator);
        // The prepayer preference selects the prepaid or the postpaid labels and codes. commit()
        // writes it before the activity is built.
        prefs().edit().putBoolean("prepayer", prepaid).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup can post work to the main looper, so the looper is drained before the activity is
        // returned.
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text as the view draws it, through its transformation such as a button's capitals. */
    private static String drawn(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        TransformationMethod method = view.getTransformationMethod();
        // Compares what the user sees. When a transformation such as all-caps is set it is
        // applied, otherwise the raw text is used.
        return (method == null ? view.getText() : method.getTransformation(view.getText(), view)).toString();
    }

    /** The number as the platform dials it: Telecom drops spaces before dialing. */
    static String dialed(Activity activity) {
        // Consumes the next started intent, which must be ACTION_CALL with a tel URI.
        // getSchemeSpecificPart returns the decoded part after "tel:", so an encoded %23 comes
        // back as '#'.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel", intent.getData().getScheme());
        return intent.getData().getSchemeSpecificPart().replace(" ", "");
    }

    static String tapDialed(Activity activity, int id) {
        click(activity, id);
        return dialed(activity);
    }

    static void choose(int button) {
        // Presses one button of the most recently shown AlertDialog, then drains the looper so the
        // resulting call intent is queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        // Loads the class named by the next started intent's component; the test fails with
        // ClassNotFoundException if it cannot be loaded.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchAsksLanguageThenShowsMainScreenInArabic() throws Exception {
        // With no language stored, MainActivity is expected to finish at once and hand over to
        // FullscreenActivity.
        prefs().edit().remove("example_list").commit();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());

        // The picker is built from the intent MainActivity sent, and its Arabic button stores "ar"
        // before relaunching MainActivity.
        FullscreenActivity picker = Robolectric.buildActivity(FullscreenActivity.class, next).setup().get();
        picker.findViewById(R.id.arabe).performClick();
        assertEquals("ar", prefs().getString("example_list", ""));
        assertTrue(picker.isFinishing());
        next = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
        // The Arabic label string is compared exactly as written.
        assertEquals("الاطلاع على الرصيد", text(main, R.id.calltext));
    }

    @Test
    public void simOperatorIsDetectedAndSpinnerOverridesIt() {
        // SIM 60302 is expected to set myNum to 60302, and the prepaid balance card then dials
        // *710#.
        MainActivity activity = start("60302", true);
        assertEquals(60302, MainActivity.myNum);
        assertEquals("*710#", tapDialed(activity, R.id.call));

        ((Spinner) activity.findViewById(R.id.spinner_nav)).setSelection(2);
        idle();
        assertEquals(60303, MainActivity.myNum);
        assertEquals(activity.getString(R.string.sendmonie), text(activity, R.id.sendmonitext));
        assertEquals(View.GONE, activity.findViewById(R.id.postpaye).getVisibility());
        assertEquals("*200#", tapDialed(activity, R.id.call));

        ((Spinner) activity.findViewById(R.id.spinner_nav)).setSelection(0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.postpaye).getVisibility());
        assertEquals(activity.getString(R.string.Flexily), text(activity, R.id.sendmonitext));
        assertEquals(View.VISIBLE, start("60301", true).findViewById(R.id.prepaye).getVisibility());
    }

    @Test
    public void withoutSimCardsShowNetworkMessageAndDialNothing() {
        // With no SIM myNum is 0. The toast shadow is reset before each click, so the checked
        // toast belongs to that click, and no card may start any activity.
        MainActivity activity = start(null, true);
        assertEquals(0, MainActivity.myNum);
        for (int id : new int[]{R.id.call, R.id.sendmoni, R.id.config, R.id.prepaye}) {
            ShadowToast.reset();
            click(activity, id);
            assertEquals(activity.getString(R.string.Vérifiervotreconectionréseau), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paymentModeCheckboxesStoreModeAndRelabelCards() {
        MainActivity activity = start("60302", true);
        // The two checkboxes are mutually exclusive. Ticking postpaid stores prepayer false,
        // unticks prepaid and relabels the balance and help cards, and ticking prepaid reverses
        // each step.
        click(activity, R.id.postpaye);
        assertFalse(prefs().getBoolean("prepayer", true));
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.prepaye)).isChecked());
        assertEquals(activity.getString(R.string.infofacture), text(activity, R.id.calltext));
        assertEquals(activity.getString(R.string.paiemen), text(activity, R.id.helptext));

        click(activity, R.id.prepaye);
        assertTrue(prefs().getBoolean("prepayer", false));
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.postpaye)).isChecked());
        assertEquals(activity.getString(R.string.call), text(activity, R.id.calltext));
        assertEquals(activity.getString(R.string.emer), text(activity, R.id.helptext));
    }

    @Test
    public void cardsDialTheirCodeOrOpenTheirScreen() throws Exception {
        MainActivity activity = start("60301", true);
        // On 60301 prepaid, the balance card dials *222#, send dials 123, and both the emergency
        // and internet cards dial *600#.
        assertEquals("*222#", tapDialed(activity, R.id.call));
        assertEquals("123", tapDialed(activity, R.id.send));
        assertEquals("*600#", tapDialed(activity, R.id.urgen));
        assertEquals("*600#", tapDialed(activity, R.id.inerne));
        click(activity, R.id.bu);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlusdeServicesActivity.class.getName(), more.getComponent().getClassName());
        // The more-services screen receives the operator under the extra key "mynym".
        assertEquals(60301, more.getIntExtra("mynym", 0));
        click(activity, R.id.favoris);
        assertEquals(ContactActivity.class, started(activity));
        click(activity, R.id.config);
        assertEquals(Internet_Configuration.class, started(activity));
        click(activity, R.id.fab);
        assertEquals(SearchActivity.class, started(activity));
        click(activity, R.id.androidcodesecret);
        assertEquals(Android_secretcodeActivity.class, started(activity));
    }

    @Test
    public void cardsBranchOnOperatorAndMode() throws Exception {
        // On 60302 the dialog buttons pick the code. On callnomani, positive gives *100#. On help,
        // neutral gives *440# and positive gives 700. After switching to postpaid, the call card
        // gives *711# for negative and *787# for neutral.
        MainActivity djezzy = start("60302", true);
        click(djezzy, R.id.callnomani);
        choose(AlertDialog.BUTTON_POSITIVE);
        assertEquals("*100#", dialed(djezzy));
        click(djezzy, R.id.help);
        choose(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("*440#", dialed(djezzy));
        click(djezzy, R.id.help);
        choose(AlertDialog.BUTTON_POSITIVE);
        assertEquals("700", dialed(djezzy));
        click(djezzy, R.id.postpaye);
        click(djezzy, R.id.call);
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("*711#", dialed(djezzy));
        click(djezzy, R.id.call);
        choose(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("*787#", dialed(djezzy));

        // On 60303 the same buttons give other codes: *444# for callnomani positive and *229# for
        // help neutral.
        MainActivity ooredoo = start("60303", true);
        click(ooredoo, R.id.callnomani);
        choose(AlertDialog.BUTTON_POSITIVE);
        assertEquals("*444#", dialed(ooredoo));
        click(ooredoo, R.id.help);
        choose(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("*229#", dialed(ooredoo));

        // On 60301 postpaid, the internet card dials *900# with no dialog, and callnomani opens
        // Fidelis instead of asking.
        MainActivity mobilis = start("60301", false);
        assertEquals("*900#", tapDialed(mobilis, R.id.inerne));
        click(mobilis, R.id.callnomani);
        assertEquals(Fidelis.class, started(mobilis));
    }

    @Test
    public void internetConfigurationShowsOperatorApnAndCopiesTappedValue() {
        MainActivity activity = start("60303", true);
        click(activity, R.id.config);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The configuration screen is built from the intent the main screen sent, so it sees the
        // operator the main screen chose.
        Internet_Configuration config = Robolectric.buildActivity(Internet_Configuration.class, intent).setup().get();
        assertEquals("Ooredoo", text(config, R.id.textView6));
        assertEquals("internet", drawn(config, R.id.apn));
        assertEquals("603", drawn(config, R.id.mcc));
        assertEquals("03", drawn(config, R.id.mnc));
        assertEquals("ooredoo", drawn(config, R.id.nomutilisateur));
        // Tapping a value copies it to the clipboard as the raw text "ooredoo".
        click(config, R.id.nomutilisateur);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ooredoo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callPermissionIsRequestedOnResumeOrExplainedFirstWhenRefusedBefore() {
        // With the permission denied and no rationale needed, resuming the activity requests
        // CALL_PHONE at once.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = start("60301", true);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once a rationale is due, no request is made on resume. A snackbar shows the rationale
        // string, and only its action button sends the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        MainActivity refused = start("60301", true);
        assertNull(shadowOf(refused).getLastRequestedPermission());
        TextView message = (TextView) refused.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(refused.getString(R.string.permission_phonecall_rationale), message.getText().toString());
        click(refused, android.support.design.R.id.snackbar_action);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void menuItemsOpenAboutRateShareSettingsAndNote() throws Exception {
        // A fake activity for text/plain ACTION_SEND is registered so the share provider's submenu
        // has an item 0 to click.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.share";
        target.activityInfo.name = "org.example.share.Target";
        target.activityInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, target);
        MainActivity activity = start("60301", true);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_about));
        idle();
        // The about dialog and, later, the note dialog both use the tag "miidiaalog". The about
        // dialog is dismissed first so that the later lookup finds the note.
        Fragment about = activity.getSupportFragmentManager().findFragmentByTag("miidiaalog");
        assertTrue(about instanceof abou);
        assertNull(PlusdeServicesTest.title((abou) about));
        ((abou) about).dismiss();
        idle();

        shadowOf(activity).clickMenuItem(R.id.rate);
        // Rate is expected to open ACTION_VIEW on the app's store page, which is compared as an
        // exact string.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixdevan.benzaied.ussdservicesalg", rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_seting);
        assertEquals(SettingsActivity.class, started(activity));

        shadowOf(activity).clickMenuItem(R.id.omi);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("miidiaalog") instanceof Omi);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ShareActionProvider share = (ShareActionProvider) MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.share));
        RoboSubMenu targets = new RoboSubMenu(activity);
        // The provider fills a test submenu. Clicking its first item must start ACTION_SEND whose
        // text holds the app's store id.
        share.onPrepareSubMenu(targets);
        ((RoboMenuItem) targets.getItem(0)).click();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixdevan.benzaied.ussdservicesalg"));
    }

    @Test
    public void languageChosenInSettingsAppliesToNextMainScreen() {
        // Arabic is stored first, so the labels on both the main screen and the note dialog come
        // out in Arabic.
        prefs().edit().putString("example_list", "ar").commit();
        MainActivity arabic = start("60301", true);
        assertEquals("الاطلاع على الرصيد", text(arabic, R.id.calltext));
        shadowOf(arabic).clickMenuItem(R.id.omi);
        idle();
        View note = arabic.getSupportFragmentManager().findFragmentByTag("miidiaalog").getView();
        assertEquals("إغلاق", ((TextView) note.findViewById(R.id.fermer)).getText().toString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        ListPreference language = (ListPreference) settings.findPreference("example_list");
        // Row 0 of the settings list opens the language ListPreference dialog, and item 1 picks
        // "fr", which is stored in both the preference and SharedPreferences.
        settings.getListView().performItemClick(null, 0, 0);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("fr", language.getValue());
        assertEquals("fr", prefs().getString("example_list", ""));

        // A new main screen reads the stored language and shows the French label.
        MainActivity french = start("60301", true);
        assertEquals("Consulter le solde", text(french, R.id.calltext));
    }
}
