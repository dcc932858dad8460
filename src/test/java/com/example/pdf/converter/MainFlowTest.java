/*
 * Drives the app under Robolectric from its manifest launcher, through the disclosure screen, to
 * the main screen, and checks each button and menu item by the intent or dialog it produces.
 * Started intents come off the activity shadow's queue, so each assertStarted or assertOpensLink
 * call consumes one and must come right after the action that started it. Permission results go
 * straight into onRequestPermissionsResult with code 100 and grant values of 0 (granted) or -1
 * (denied). What the screens record is read back from the application's shared preferences.
 */
package com.example.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.example.pdf.converter.activities.GeneratedImagesActivity;
import com.example.pdf.converter.activities.HomeActivity;
import com.example.pdf.converter.activities.ImgPdfDisclosure;
import com.example.pdf.converter.activities.MainActivity;
import com.example.pdf.converter.activities.SettingsActivity;
import com.example.pdf.converter.utilities.PDFApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: the start, the disclosure screen and the main screen, with its permission results. */
public class MainFlowTest extends HostTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The action of the intent that Activity.requestPermissions starts; Robolectric records it as
     * a started activity, so it appears in the started-intent queue.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * The order the main screen's result handler receives them in; permissionDenials gives only
     * the first a rationale.
     */
    private final String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Resolves the launcher from the package's launch intent, so the test follows whatever the
     * manifest declares; setup runs create, start and resume and makes the window visible.
     */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Pops the next started intent, so a call checks only the oldest unchecked start and throws a
     * null pointer if nothing was started.
     */
    private static void assertStarted(Activity activity, Class<?> target) {
        assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * link is a string resource id; the started intent must be an ACTION_VIEW whose data is
     * exactly that string.
     */
    private static void assertOpensLink(Activity activity, int link) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(link), view.getDataString());
    }

    @Test
    public void startShowsDisclosure() throws Exception {
        Activity activity = launch();
        // The manifest's Application class must be in use, and creating it must have begun the ads
        // SDK's initialization.
        assertTrue(app instanceof PDFApplication);
        assertTrue(MobileAdsSettingManager.getInstance().initializationStarted);
        assertTrue(activity instanceof ImgPdfDisclosure);
        assertTrue(activity.findViewById(R.id.agreeAndContinue).isShown());
    }

    @Test
    public void disclosureButtons() throws Exception {
        Activity activity = launch();
        // Each link button pops one intent, so these checks follow the order of the clicks.
        activity.findViewById(R.id.privacyPolicy).performClick();
        assertOpensLink(activity, R.string.privacylink);
        activity.findViewById(R.id.termsOfService).performClick();
        assertOpensLink(activity, R.string.termandconditionlink);

        activity.findViewById(R.id.userAgreement).performClick();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        assertTrue(shadowOf(agreement).getMessage().toString().contains("Consent to Collection and Use Of Data"));
        // The dismissal runs only once the main looper is idled.
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(agreement.isShowing());

        // Agreeing stores IS_TERMS_ACCEPT as true in userPref, opens the main screen and finishes
        // the disclosure.
        activity.findViewById(R.id.agreeAndContinue).performClick();
        assertTrue(app.getSharedPreferences("userPref", Context.MODE_PRIVATE).getBoolean("IS_TERMS_ACCEPT", false));
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.imageToPdfCard.performClick();
        assertStarted(activity, HomeActivity.class);

        // PDF to image: asks for storage, and opens the generated images once it is granted.
        activity.pdfToImageCard.performClick();
        // Without storage permission the card requests both permissions with code 100 instead of
        // opening anything.
        assertEquals(REQUEST, shadow.getNextStartedActivity().getAction());
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        // The grant goes into the shadow first so later permission checks see it; {0, 0} reports
        // both as granted.
        shadowOf(app).grantPermissions(storage);
        activity.onRequestPermissionsResult(100, storage, new int[]{0, 0});
        assertStarted(activity, GeneratedImagesActivity.class);
        // With the permissions held, a second click opens the images screen without a new request.
        activity.pdfToImageCard.performClick();
        assertStarted(activity, GeneratedImagesActivity.class);

        // Runs pending main-thread work so the toolbar menu is inflated before items are looked
        // up.
        ShadowLooper.idleMainLooper();
        Menu menu = activity.toolbar.getMenu();
        activity.onOptionsItemSelected(menu.findItem(R.id.setting));
        assertStarted(activity, SettingsActivity.class);
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_termsofservice));
        assertOpensLink(activity, R.string.termandconditionlink);
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_privacy_policy));
        assertOpensLink(activity, R.string.privacylink);
        // With no app for the link, the screen stays.
        shadowOf(app).checkActivities(true);
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_privacy_policy));
        assertFalse(activity.isFinishing());
        shadowOf(app).checkActivities(false);
        // Share goes through a chooser wrapping an ACTION_SEND whose text ends with the store id
        // for this package.
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_shareapp));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_rateus));
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Dismissing records nothing, so the back press below still asks.
        rating.dismiss();

        // The first back press asks for a rating instead of leaving; Never is recorded.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.neverButton.performClick();
        assertFalse(rating.isShowing());
        // Never is stored as shownever in the preferences file named after the package, not in
        // userPref.
        assertTrue(app.getSharedPreferences("com.example.pdf.converter", Context.MODE_PRIVATE).getBoolean("shownever", false));
        // Once Never is recorded, Rate us only toasts: the latest dialog is still the closed one,
        // and the next back press finishes.
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_rateus));
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(rating, ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** All five stars show, and a rating at the threshold opens the store link and counts as submitted. */
    @Test
    public void fiveStarRating() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.nav_rateus));
        ShadowLooper.idleMainLooper();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        // The star bar is found by position, as the third child of the Never button's parent, so a
        // change in the dialog's layout order breaks this lookup.
        RatingBar stars = (RatingBar) ((ViewGroup) rating.neverButton.getParent()).getChildAt(2);
        // The width it was given must be at least the width it wants with no limit, so all five
        // stars fit.
        int shown = stars.getWidth();
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(shown >= stars.getMeasuredWidth());
        // Five stars fires the rating listener, which opens the store with ACTION_VIEW, closes the
        // dialog and records a submission.
        stars.setRating(5);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(rating.isShowing());
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.nav_rateus));
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionDenials() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // Only READ_EXTERNAL_STORAGE reports that a rationale may be shown; WRITE keeps the
        // default of false.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        // A denial that may still be explained asks again, with the same code.
        activity.onRequestPermissionsResult(100, storage, new int[]{-1, 0});
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        assertEquals(2, shadow.getLastRequestedPermission().requestedPermissions.length);
        assertEquals(REQUEST, shadow.getNextStartedActivity().getAction());
        assertNull(activity.permissionDialog);

        // Any denial for good shows the dialog, which OK closes; nothing opens.
        activity.onRequestPermissionsResult(100, storage, new int[]{-1, -1});
        // Trace: WRITE is now denied as well and has no rationale, so this counts as denied for
        // good and the dialog shows.
        assertTrue(activity.permissionDialog.isShowing());
        activity.permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.permissionDialog.isShowing());
        assertNull(shadow.getNextStartedActivity());
    }
}
