/*
 * Checks the splash screen: with nobody signed in it shows the version from the manifest and goes
 * to Login, and for a signed-in user it downloads master data into the local Database before
 * opening the Day View. Whether the download runs depends on connectivity and on the time stamp
 * kept under historyOfUpdateFull in the app's shared preferences. signedInAsLoginLeavesIt writes
 * the signed-in preferences first. runSplash then starts the screen, runs the main thread until
 * the screen finishes, and checks that it asked for the Day View.
 */
package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

import launcher.Host;

public class SplashActivityTest extends ServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

    @Test
    public void showsVersionFromManifestThenOpensLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0.3", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        reach(activity, Login.class);
    }

    @Test
    public void signedInDownloadsTheMasterDataThenOpensDayView() {
        // Without these preferences the splash goes to Login, as in the first test, instead of
        // downloading.
        signedInAsLoginLeavesIt();
        reach(Robolectric.buildActivity(SplashActivity.class).setup().get(), DayViewActivity.class);

        // A new connection is opened after the splash is done, so the checks read what the
        // download committed; element 1 of each doctor row is the name.
        Database db = new Database(app).open();
        assertEquals(Arrays.asList("Ahmed Khan", "Ayesha Siddiqui", "Imran Qureshi"),
                db.getAllDoctorsOfEmployee().stream().map(d -> d.get(1)).collect(Collectors.toList()));
        assertEquals("Cardiac Care Survey", db.getAllSurveyForm().get(0).getFormName());
        assertEquals(4, db.getAllSurveyForm().size());
        assertEquals(10, db.getAllSurveyQuestion().size());
        assertEquals("1,3,", db.getSurveyDocRelationship("11"));
        assertEquals("1", db.getSurveyRelationDataByDoctorID("503", "11").get(0).getIsSubmittedDBFlag());
        assertEquals(Arrays.asList(3, 3, 3, 3, 3), Arrays.asList(db.getDocGift().size(), db.getDocClasses().size(),
                db.getDocSpeciality().size(), db.getDocDesignation().size(), db.getDocQualification().size()));
        db.close();
        // The download writes its time stamp and removes the isft flag that
        // signedInAsLoginLeavesIt set to true.
        assertTrue(prefs.contains("historyOfUpdateFull"));
        assertFalse(prefs.contains("isft"));
    }

    @Test
    public void skipsTheDownloadOfflineAndWithin24HoursAndRetriesAFailedOne() {
        signedInAsLoginLeavesIt();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        // With no active network the splash still opens the Day View but downloads nothing, so no
        // doctors are stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        runSplash();
        assertEquals(0, doctorCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        // A stamp one hour old is within 24 hours, so even online the download is skipped.
        prefs.edit().putString("historyOfUpdateFull", hoursAgo(1)).commit();
        runSplash();
        assertEquals(0, doctorCount());

        // A stamp 25 hours old lets the download run: 3 doctors are stored and the stamp is
        // rewritten.
        prefs.edit().putString("historyOfUpdateFull", hoursAgo(25)).commit();
        runSplash();
        assertEquals(3, doctorCount());
        assertFalse(prefs.getString("historyOfUpdateFull", "").equals(hoursAgo(25)));

        // A download whose doctors can't be stored keeps the stored ones and is tried again.
        serveDoctorWithoutName();
        // The stamp is kept in dayAgo so the check compares the exact string written; a second
        // hoursAgo(25) call could fall in the next second.
        String dayAgo = hoursAgo(25);
        prefs.edit().putString("historyOfUpdateFull", dayAgo).commit();
        runSplash();
        assertEquals(3, doctorCount());
        // Because the doctors could not be stored, the stamp is left as it was, so the next splash
        // downloads again.
        assertEquals(dayAgo, prefs.getString("historyOfUpdateFull", ""));
    }

    private void signedInAsLoginLeavesIt() {
        prefs.edit().putString("MobileNumber", "03001234567").putString("empid", "1001")
                .putString("username", "Sara Malik").putBoolean("isLoginChecked", true)
                .putBoolean("isft", true).commit();
    }

    private void runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself once it has started the next screen; 15 seconds bounds the
        // wait for a download.
        assertTrue(Host.runUntil(splash::isFinishing, 15000));
        assertEquals(DayViewActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private int doctorCount() {
        Database db = new Database(app).open();
        int n = db.getAllDoctorsOfEmployee().size();
        db.close();
        return n;
    }

    private static String hoursAgo(int hours) {
        // Uses the same month-first, 24-hour pattern as the stored stamp. The long literal makes
        // the product long, so values past 596 hours would not overflow int.
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }
}
