/*
 * Checks the licence flow under Robolectric: what the hymn screen shows and opens in trial and
 * activated states, the registration form's checks and total before payment, and activation
 * against a local HTTP server. tap runs the main looper's pending work before reading the started
 * intent. activate waits for background work to finish. The db field writes activation details
 * straight into the licence row. The last test checks that each screen's Up item finishes it.
 */
package com.evmeren.tienwogikabkanisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import licensing.LicenceServer;

/**
 * The licence's state on the hymn screen, and the activation, registration and payment screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    private final SQLiteAssetHelper db = new SQLiteAssetHelper(RuntimeEnvironment.getApplication(), "tien3", null, 1);

    /**
     * Idling the main looper runs work the click posted, so any activity it starts is recorded
     * before being read; returns null when none was started.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void hymnScreenShowsTrialExpiryAndOpensActivation() {
        // A trial started today shows its expiry date 30 days ahead, and tapping that line opens
        // the activation screen.
        HymnDetailActivity hymn = HymnDetailTest.open(1);
        assertTrue(HymnDetailTest.text(hymn, R.id.textViewLicenceInfo).contains(HymnDetailTest.daysAgo(-30)));
        assertEquals(LicenceInfo.class.getName(), tap(hymn, R.id.textViewLicenceInfo).getComponent().getClassName());

        // Once a code is stored, the same tap opens the activated screen instead.
        db.SaveActivationDetails("CODE", "01-Mar-2018");
        assertEquals(AppActivated.class.getName(), tap(HymnDetailTest.open(1), R.id.textViewLicenceInfo).getComponent().getClassName());
    }

    @Test
    public void registrationChecksFieldsAddsDonationAndOpensPayment() {
        LicenceInfo licence = Robolectric.setupActivity(LicenceInfo.class);
        // The fab shows a Snackbar, whose text is found by the support library's snackbar_text id.
        tap(licence, R.id.fab);
        assertTrue(HymnDetailTest.text(licence, R.id.snackbar_text).startsWith("For help, email"));
        Intent registration = tap(licence, R.id.buttonGetCode);
        LicenceRegistrationInfo form = Robolectric.buildActivity(LicenceRegistrationInfo.class, registration).setup().get();

        // Each press reports the first empty field: name, then phone, then email.
        tap(form, R.id.buttonGetActivationCode);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextName, "Jane Doe");
        tap(form, R.id.buttonGetActivationCode);
        assertEquals("Please enter your Phone Number", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextPhone, "+254 700");
        tap(form, R.id.buttonGetActivationCode);
        assertEquals("Please enter your Email", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextEmail, "jane@mail.example");
        // With a donation of 50 the form shows a total of 150.00, and that is the amount sent on.
        type(form, R.id.editTextDonation, "50");
        assertEquals("150.00", HymnDetailTest.text(form, R.id.editTextTotal));

        // The payment page's URL carries the fields form-encoded, so spaces become +, while + and
        // @ become %2B and %40.
        Intent payment = tap(form, R.id.buttonGetActivationCode);
        String url = "http://licensing.example/confirm_details_lite.php?clientname=Jane+Doe&phonenumber=%2B254+700"
                + "&email=jane%40mail.example&netcost=150.00";
        WebView page = Robolectric.buildActivity(MakePayment.class, payment).setup().get().findViewById(R.id.webViewPayment);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each time so the
     * background result can reach the screen. The progress bar turning invisible marks the end,
     * and the message shown is returned.
     */
    private static String activate(LicenceInfo activity, String code) throws InterruptedException {
        type(activity, R.id.editTextActivationCode, code);
        activity.findViewById(R.id.buttonActivate).performClick();
        View progress = activity.findViewById(R.id.pbActivate);
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, progress.getVisibility());
        return HymnDetailTest.text(activity, R.id.textViewMsg);
    }

    @Test
    public void licenceServerStandInRefusesCodes() throws Exception {
        // An empty code is refused with a toast before any request is made.
        LicenceInfo activity = Robolectric.setupActivity(LicenceInfo.class);
        activity.findViewById(R.id.buttonActivate).performClick();
        assertEquals("Please enter the activation code", ShadowToast.getTextOfLatestToast());

        // Port 0 takes a free port. The proxy properties route the app's plain HTTP requests to
        // that loopback server, which gives the same answer for every code.
        HttpServer server = LicenceServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            // The refused code leaves the licence in TRIAL.
            assertEquals("The code you entered does not exist in our database", activate(activity, "ABC 123"));
            assertEquals("TRIAL", db.GetActivationStatus());
            server.stop(0);
            // With the server stopped, the same request cannot connect and the network message
            // appears.
            assertEquals("Connection to server failed. Please check your internet connection", activate(activity, "ABC 123"));
        } finally {
            server.stop(0);
            // Clearing the properties keeps later tests in this JVM from sending requests to the
            // closed port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void upButtonsGoBack() {
        for (Class<? extends Activity> screen : new Class[]{HymnDetailActivity.class, AboutApp.class, AppActivated.class,
                LicenceInfo.class, LicenceRegistrationInfo.class, MakePayment.class}) {
            // One intent carries both extras, the hymn id and the payment URL, so the same intent
            // can start all six screens.
            Intent intent = new Intent().putExtra(HymnDetailFragment.ARG_ITEM_ID, "1").putExtra("PAYMENT_URL", "about:blank");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(activity).clickMenuItem(android.R.id.home);
            // The screen's name is the failure message, so a failing screen is named.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
