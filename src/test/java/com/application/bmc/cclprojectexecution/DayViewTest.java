/*
 * Drives the signed-in day view under Robolectric and checks the plans it lists and the screens it
 * opens. Loading runs in the background, so every read goes through rows(), which waits until the
 * list holds the expected number of laid-out rows. One test follows a row's submit button into the
 * survey screen. One picks tomorrow in the date picker. One drops the network and checks that
 * plans from an earlier online load come up again.
 */
package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.SurveyForm.SurveyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import launcher.Host;

public class DayViewTest extends ServiceTest {

    /**
     * Matches rows() printed with List.toString(): each entry is name, speciality and whether
     * submit is usable, so the middle row's false means its submit is disabled or hidden.
     */
    private static final String TODAYS_PLANS = "[Ahmed Khan Cardiology true, Imran Qureshi General Medicine false,"
            + " Ayesha Siddiqui Pediatrics true]";

    @Test
    public void showsTheDaysPlansAndSubmitOpensThePlannedSurvey() {
        DayViewActivity dayView = signIn();
        // The date label shows today as month/day/year with no leading zeros.
        assertEquals(slashed(Calendar.getInstance()), text(dayView.findViewById(R.id.date)));
        assertEquals(TODAYS_PLANS, rows(dayView, 3).toString());

        row(dayView, 0).findViewById(R.id.ec).performClick();
        Intent survey = shadowOf(dayView).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The extras carry the first row's planner, doctor and survey ids.
        assertEquals("9001", survey.getStringExtra("plannerid"));
        assertEquals("501", survey.getStringExtra("docid"));
        assertEquals("11", survey.getStringExtra("SurveyID"));
        // The shared ExtraClass.isplanned flag is set once a planned survey is opened.
        assertTrue(ExtraClass.isplanned);
    }

    @Test
    public void anotherDateFromThePickerLoadsThatDay() {
        DayViewActivity dayView = signIn();
        rows(dayView, 3);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        dayView.findViewById(R.id.calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based on both sides, so they pass through unchanged.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A day with nothing planned shows one placeholder row: an empty speciality, hence the
        // double space, and no usable submit.
        assertEquals("[No Plans  false]", rows(dayView, 1).toString());
        assertEquals(slashed(tomorrow), text(dayView.findViewById(R.id.date)));
    }

    @Test
    public void withoutAConnectionOffersTheCachedPlans() {
        // Loading once while online is what gives the offline start plans to show.
        rows(signIn(), 3);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        DayViewActivity offline = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Required", shadowOf(alert).getMessage().toString());
        // Declining the alert leaves the screen on its stored plans.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(TODAYS_PLANS, rows(offline, 3).toString());
    }

    /** Waits for the list to show n rows and gives each as "name speciality submitEnabled". */
    private static List<String> rows(DayViewActivity dayView, int n) {
        RecyclerView list = dayView.findViewById(R.id.list);
        // The list counts as settled only when the adapter has n items, n child views exist and
        // the latest dialog has closed, within 15 s.
        assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && list.getChildCount() == n && !ShadowDialog.getLatestDialog().isShowing(), 15000));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = row(dayView, i);
            View submit = row.findViewById(R.id.ec);
            rows.add(text(row.findViewById(R.id.name)) + " " + text(row.findViewById(R.id.cl)) + " "
                    + (submit.isEnabled() && submit.getVisibility() == View.VISIBLE));
        }
        return rows;
    }

    private static View row(DayViewActivity dayView, int i) {
        return ((RecyclerView) dayView.findViewById(R.id.list)).getChildAt(i);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String slashed(Calendar c) {
        // Calendar months start at 0, so January 7 becomes 1/7/ followed by the year, with no zero
        // padding.
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR);
    }
}
