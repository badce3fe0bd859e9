/*
 * Checks that a failed day-view load, caused by pointing the data address at a closed port, offers
 * to mail the day's log file. The screen is opened twice. Before a mail app is installed, Send
 * starts nothing. After it is installed, Send starts a chooser around a multi-file send intent.
 * reportDialog() polls for the alert whose positive button reads Send, which is the one the failed
 * load raises.
 */
package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import launcher.Host;

public class ErrorReportTest extends ServiceTest {

    @Test
    public void failedDayViewLoadOffersToMailTheLog() throws Exception {
        signIn();
        // The closed loopback port makes the screen's data request fail with a refused connection.
        ExtraClass.url = LoginTest.closedAddress();
        // Log names and the mail subject carry the day as two-digit day, two-digit month and
        // four-digit year, with no separators.
        String day = new SimpleDateFormat("ddMMyyyy").format(new Date());

        // Without the mail app, Send opens nothing.
        DayViewActivity first = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        reportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that never holds just spends the 200 ms, giving the click time to act before
        // the check that nothing started.
        Host.runUntil(() -> false, 200);
        assertNull(shadowOf(first).getNextStartedActivity());

        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        // Registering this package name with the shadow package manager is what lets the second
        // Send go through.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gmail);
        DayViewActivity second = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        AlertDialog report = reportDialog();
        File log = new File(second.getExternalCacheDir(), "CCLLogs/Logs_" + day + ".log");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Screen:DayView"));
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> false, 200);

        Intent chooser = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("CCL Android Application Log of " + day, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body ends with the signed-in mobile number.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("03001234567"));
        // The log goes as a content URI of the app's FileProvider, which the mail app may read.
        assertEquals(Collections.singletonList(Uri.parse("content://com.application.bmc.cclprojectexecution.fileprovider/logs/Logs_" + day + ".log")),
                mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Waits for the report dialog that a failed load shows. */
    private static AlertDialog reportDialog() {
        assertTrue(Host.runUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matching the Send label skips any other alert, and contentEquals compares the
            // button's CharSequence text directly.
            return d != null && d.isShowing() && d.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && "Send".contentEquals(d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        }, 15000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
