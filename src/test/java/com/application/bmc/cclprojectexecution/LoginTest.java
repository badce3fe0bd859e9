/*
 * Exercises the sign-in screen against the test service. A good sign-in stores the user in shared
 * preferences and moves through the splash screen to the day view. Empty fields, a bad password,
 * no network or an unreachable service each give a message and store nothing. submit() types both
 * fields and clicks login, and closedAddress() gives a loopback URL whose port nothing listens on.
 */
package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import launcher.Host;

public class LoginTest extends ServiceTest {

    /**
     * The same preferences file the app writes, read to check what sign-in kept.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

    @Test
    public void signInKeepsTheUserThenGoesOnThroughSplashToDayView() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The blanks around the number are trimmed: the stored MobileNumber has none.
        submit(login, " 03001234567 ", "sara1001");
        assertTrue(Host.runUntil(login::isFinishing, 15000));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("03001234567", prefs.getString("MobileNumber", null));
        assertEquals("1001", prefs.getString("empid", null));
        assertEquals("Sara Malik", prefs.getString("username", null));
        assertTrue(prefs.getBoolean("isLoginChecked", false));
        assertTrue(prefs.getBoolean("isft", false));

        DayViewActivity dayView = reach(login, DayViewActivity.class);
        assertEquals("Sara Malik", ((TextView) dayView.findViewById(R.id.name_mio)).getText().toString());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "", "sara1001");
        assertEquals("Provide Mobile Number", ShadowToast.getTextOfLatestToast());
        // A password made only of a space counts as missing.
        submit(login, "03001234567", " ");
        assertEquals("Provide Password", ShadowToast.getTextOfLatestToast());
        submit(login, "03001234567", "wrong");
        assertTrue(Host.runUntil(() -> "Invalid Mobile Number or Password".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The absence of any isLoginChecked key shows the failed sign-in wrote nothing.
        assertFalse(prefs.contains("isLoginChecked"));
    }

    @Test
    public void tellsWhenOfflineOrTheServiceIsUnreachable() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login, "03001234567", "sara1001");
        // The alert is read without waiting, so it is shown during the click itself.
        assertEquals("Internet Connection Required",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Pointing ExtraClass.URL at a closed port makes the sign-in request fail with a refused
        // connection.
        ExtraClass.URL = closedAddress();
        submit(login, "03001234567", "sara1001");
        assertTrue(Host.runUntil(() -> "Server response error".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(prefs.contains("isLoginChecked"));
    }

    private static void submit(Login login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** A loopback address where nothing listens. */
    static String closedAddress() throws Exception {
        // Port 0 lets the system choose a free port. The socket closes when the try block ends, so
        // the returned port has nothing listening on it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }
}
