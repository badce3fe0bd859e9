/*
 * Drives the Survey screen through the SurveyScreenTest helpers against the service started for
 * each test. Covered: executing online, with the payload sent to the service and the row and flags
 * stored locally. A second execution of one form for one doctor is refused, and offline saving
 * waits for a GPS location. A planned call locks both survey and doctor, and Execute checks
 * doctor, answers and gifts. Location listeners are released while the screen is stopped.
 */
package com.application.bmc.cclprojectexecution.SurveyForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.Models.SurveyDataSendingJson;
import com.application.bmc.cclprojectexecution.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Host;

public class SurveyActivityTest extends SurveyScreenTest {

    @Test
    public void executedOnlineIsUploadedStoredAndNotAllowedTwiceForTheDoctor() {
        DayViewActivity day = signIn();
        openSurvey(day);
        pickSurvey("Cardiac Care Survey");
        pickDoctor("Qur", "D103-Imran Qureshi");
        // The search dialog closed, so it opens again; the second pick replaces the first.
        pickDoctor("Khan", "D101-Ahmed Khan");
        // docn shows the code and name of the second pick only.
        assertEquals("D101-Ahmed Khan", ((TextView) survey.findViewById(R.id.docn)).getText().toString());

        View form = survey.findViewById(R.id.parentLinear);
        // Choosing Other opens a text dialog, which other() fills and confirms.
        withText(form, RadioButton.class, "Other").performClick();
        other("Diuretics");
        withText(form, CheckBox.class, "Amlodipine").performClick();
        withText(form, CheckBox.class, "Losartan").performClick();
        // Position 0 is the Select Answer entry, so position 2 is the second real answer.
        all(form, Spinner.class).get(0).setSelection(2, false);
        all(form, EditText.class).get(0).setText("Good adherence");
        // Row 0 gets 5 Pen Sets, within the limit of 55 checked in the gift test; it is sent as
        // GiftId 31.
        gift(0, "Pen Set", "5");
        ((CheckBox) survey.findViewById(R.id.rsm)).setChecked(true);
        ((EditText) survey.findViewById(R.id.desc)).setText("Visited");
        // The GPS location arrives before Execute, so pressing Yes does not have to wait for one.
        fix();
        execute();
        // Yes sends the survey, stores it and returns to the Day View.
        confirm(AlertDialog.BUTTON_POSITIVE);
        day = reach(survey, DayViewActivity.class);

        assertEquals(1, service.surveys().size());
        JsonObject sent = service.surveys().get(0);
        // formid 11 and docDetail 501 are the picked form and doctor; employeeId is that of the
        // signed-in user.
        assertEquals("11/501/D101-Ahmed Khan/1001", sent.get("formid").getAsString() + "/" + sent.get("docDetail").getAsString()
                + "/" + sent.get("CustName").getAsString() + "/" + sent.get("employeeId").getAsString());
        // The checked RSM box gives jvRSM true, the unchecked NSM box false, and a call picked
        // from the menu sends isPlanned No.
        assertEquals("true/false/Visited/No", sent.get("jvRSM").getAsString() + "/" + sent.get("jvNSM").getAsString()
                + "/" + sent.get("Description").getAsString() + "/" + sent.get("isPlanned").getAsString());
        // surveyFormJson is itself a JSON string. The loop looks for the Other radio with its
        // text, both boxes of question 102 as separate entries, the spinner answer and the text
        // answer, and then checks that no field came out null.
        String answers = sent.get("surveyFormJson").getAsString();
        for (String part : new String[]{"\"AnswerId\":\"1003\",\"Other\":\"Diuretics\"", "\"QuestionId\":\"102\",\"AnswerId\":\"1004\"",
                "\"QuestionId\":\"102\",\"AnswerId\":\"1005\"", "\"QuestionId\":\"103\",\"AnswerId\":\"1008\"", "\"Other\":\"Good adherence\""}) {
            assertTrue(answers + " lacks " + part, answers.contains(part));
        }
        assertFalse(answers, answers.contains("null"));
        assertTrue(sent.get("GiftJson").getAsString(), sent.get("GiftJson").getAsString().matches(".*\"GiftId\":\"31\".*\"GiftQty\":\"5\".*"));
        List<SurveyDataSendingJson> stored = db().getSurvey();
        assertEquals(1, stored.size());
        // After an online execution the row is Executed and the flags read 1/0, unlike the 0/1 a
        // save for later leaves.
        assertEquals("501 Executed", stored.get(0).getDocDetail() + " " + stored.get(0).getIsSend());
        assertEquals("1/0", flags("501", "11"));

        // The same survey for the same doctor again is refused before anything is sent.
        openSurvey(day);
        pickSurvey("Cardiac Care Survey");
        pickDoctor("Khan", "D101-Ahmed Khan");
        answerAll();
        execute();
        // The repeat check runs when Execute is pressed, before the Yes dialog, so asked() stays
        // false and nothing reaches the service.
        assertEquals("Already Executed Survey is allowed once per month", toast());
        assertFalse(asked());
    }

    @Test
    public void offlineYesAndSaveForLaterWaitForAFixAndStoreUnExecuted() {
        DayViewActivity day = signIn();
        // The network is off and no GPS location has been given yet.
        offline();
        openSurvey(day);
        pickSurvey("Cardiac Care Survey");
        pickDoctor("Khan", "D101-Ahmed Khan");
        answerAll();
        execute();
        confirm(AlertDialog.BUTTON_POSITIVE);
        // No fix yet: the survey waits behind its progress dialog while the fix is sought.
        Dialog progress = ShadowDialog.getLatestDialog();
        // For a whole second the progress dialog must stay up, since saving waits for a location.
        assertFalse("saved without a fix", Host.runUntil(() -> !progress.isShowing(), 1000));
        // Back gives up the wait: nothing is stored and the survey stays to be saved again.
        progress.onBackPressed();
        assertFalse(progress.isShowing());
        // The main thread runs briefly so that a late save would show up before the empty check.
        Host.runUntil(() -> false, 300);
        assertTrue(db().getSurvey().isEmpty());
        execute();
        confirm(AlertDialog.BUTTON_POSITIVE);
        // When the location arrives, the pending save completes and stores one row.
        fix();
        await(() -> db().getSurvey().size() == 1);
        day = reach(survey, DayViewActivity.class);

        openSurvey(day);
        pickSurvey("Child Health Survey");
        pickDoctor("ayesha", "D102-Ayesha Siddiqui");
        answerAll();
        execute();
        // The negative button, Save it for Later, stores the second survey without sending it.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        await(() -> db().getSurvey().size() == 2);
        reach(survey, DayViewActivity.class);

        List<SurveyDataSendingJson> stored = db().getSurvey();
        assertEquals("501 UnExecuted", stored.get(0).getDocDetail() + " " + stored.get(0).getIsSend());
        assertEquals("502 UnExecuted", stored.get(1).getDocDetail() + " " + stored.get(1).getIsSend());
        // Offline Yes and Save for Later both leave UnExecuted rows with flags 0/1, and the
        // service receives nothing.
        assertEquals("0/1", flags("501", "11"));
        assertEquals("0/1", flags("502", "12"));
        assertTrue(service.surveys().isEmpty());
    }

    @Test
    public void plannedCallOpensWithSurveyAndDoctorFixed() {
        DayViewActivity day = signIn();
        View plans = day.findViewById(R.id.list);
        // The plan list fills after sign-in, so the test waits for the doctor's name to appear in
        // it.
        await(() -> all(plans, TextView.class).stream().anyMatch(t -> t.getText().toString().equals("Ahmed Khan")));
        // Two getParent steps go from the name TextView up to the row that holds its ec button.
        View row = (View) withText(plans, TextView.class, "Ahmed Khan").getParent().getParent();
        ((Button) row.findViewById(R.id.ec)).performClick();
        survey = reach(day, SurveyActivity.class);

        Spinner sector = survey.findViewById(R.id.sector);
        TextView docn = survey.findViewById(R.id.docn);
        assertEquals("Cardiac Care Survey", sector.getSelectedItem());
        assertEquals("D101-Ahmed Khan", docn.getText().toString());
        // Neither the survey spinner nor the doctor field can be changed on a planned call.
        assertFalse(sector.isEnabled() || docn.isEnabled());
        // The Cardiac Care form has 4 question views, each answered by answerAll.
        assertEquals(4, ((ViewGroup) survey.findViewById(R.id.parentLinear)).getChildCount());
        answerAll();
        fix();
        execute();
        confirm(AlertDialog.BUTTON_POSITIVE);
        reach(survey, DayViewActivity.class);
        // For this planned call isPlanned is 9001, where a call started from the menu sends No.
        assertEquals("501/9001", service.surveys().get(0).get("docDetail").getAsString() + "/"
                + service.surveys().get(0).get("isPlanned").getAsString());
    }

    @Test
    public void executeNeedsDoctorSurveyAndEveryQuestionAnswered() {
        openSurvey(signIn());
        // The surveys open today are offered, through the day they end; an ended one is not.
        Spinner sector = survey.findViewById(R.id.sector);
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < sector.getCount(); i++) {
            offered.add(sector.getItemAtPosition(i));
        }
        // Select Survey comes first; One Day Survey is offered because the surveys are listed
        // through the day they end.
        assertEquals(Arrays.asList("Select Survey", "Cardiac Care Survey", "Child Health Survey", "One Day Survey"), offered);
        pickSurvey("Cardiac Care Survey");
        execute();
        // With a survey but no doctor, Execute stops at the doctor check.
        assertEquals("Provide Doctor", toast());
        pickDoctor("Khan", "D101-Ahmed Khan");
        // Answers are counted by question: the spinner left on "Select Answer" is no answer, and
        // two boxes of one question do not make up for the text question left blank.
        View form = survey.findViewById(R.id.parentLinear);
        withText(form, RadioButton.class, "Beta blockers").performClick();
        withText(form, CheckBox.class, "Amlodipine").performClick();
        withText(form, CheckBox.class, "Atenolol").performClick();
        all(form, EditText.class).get(0).setText("Fine");
        fix();
        // Three of the four questions are answered; the spinner still on Select Answer leaves the
        // fourth open.
        execute();
        assertEquals("Give The Answers Of All Questions", toast());
        assertFalse(asked());
        all(form, Spinner.class).get(0).setSelection(1, false);
        // Now the spinner is answered but the text is cleared, so one question is still open.
        all(form, EditText.class).get(0).setText("");
        idle();
        // The toast history is cleared so that toast() reads the toast from this Execute, not the
        // earlier identical one.
        ShadowToast.reset();
        execute();
        assertEquals("Give The Answers Of All Questions", toast());
        assertFalse(asked());
        all(form, EditText.class).get(0).setText("Fine");
        execute();
        // With a doctor and every question answered, Execute shows the Yes dialog, which is then
        // dismissed without an answer.
        assertTrue(asked());
        ShadowDialog.getLatestDialog().dismiss();
        // Another survey lists other doctors, so the picked one is cleared.
        pickSurvey("Child Health Survey");
        // Switching to another survey cleared the picked doctor.
        execute();
        assertEquals("Provide Doctor", toast());
        pickSurvey("Cardiac Care Survey");
        // Going back to "Select Survey" leaves no survey and clears the doctor.
        pickSurvey("Select Survey");
        execute();
        assertEquals("Provide Doctor", toast());
        assertFalse(asked());
    }

    @Test
    public void giftsMustBeWithinStockAndEachRowComplete() {
        openSurvey(signIn());
        pickSurvey("Cardiac Care Survey");
        pickDoctor("Khan", "D101-Ahmed Khan");
        answerAll();
        fix();
        // Pen Set: 50 issued + 10 opening - 5 balance = 55 at most.
        EditText penSet = gift(0, "Pen Set", "56");
        // A quantity over the limit shows the toast and empties the box.
        assertEquals("Gift Quantity Exceeds from limit", toast());
        assertEquals("", penSet.getText().toString());
        execute();
        // A picked gift with no quantity blocks Execute with a toast naming that gift.
        assertEquals("Please Enter 'Pen Set' quantity", toast());
        // 55 is exactly the limit, so it is accepted.
        penSet.setText("55");
        survey.findViewById(R.id.addGift).performClick();
        idle();
        // A new row starts on Select Gift; a quantity typed before a gift is picked is refused and
        // cleared.
        EditText second = gift(1, "Select Gift", "3");
        assertEquals("Please select gift first", toast());
        assertEquals("", second.getText().toString());
        execute();
        assertEquals("Please fill selected gifts", toast());
        assertFalse(asked());
        // Desk Calendar with 22 completes row 1, so Execute reaches the Yes dialog.
        gift(1, "Desk Calendar", "22");
        execute();
        assertTrue(asked());
        ShadowDialog.getLatestDialog().dismiss();

        // After a row is deleted, the rows left still refuse a gift that another row holds.
        survey.findViewById(R.id.addGift).performClick();
        idle();
        gift(2, "Notepad", "1");
        ViewGroup rows = survey.findViewById(R.id.scheduleLayout);
        ((ViewGroup) rows.getChildAt(2)).getChildAt(2).performClick();
        idle();
        assertEquals(2, rows.getChildCount());
        // Row 0 still holds Pen Set, so picking it in row 1 is refused even after the deletion.
        gift(1, "Pen Set", "");
        assertEquals("Pen Set Already Selected", toast());
    }

    @Test
    public void locationUpdatesStopWhileTheScreenIsStoppedAndStartAgain() {
        signIn();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Counts the listeners already registered after sign-in, so the test measures only what
        // the Survey screen adds.
        int before = shadowOf(locations).getLocationUpdateListeners().size();
        ActivityController<SurveyActivity> screen = Robolectric.buildActivity(SurveyActivity.class).setup();
        idle();
        int started = shadowOf(locations).getLocationUpdateListeners().size();
        assertTrue(started > before);
        // Stopping the screen must remove every listener it added, bringing the count back to
        // before.
        screen.pause().stop();
        assertEquals(before, shadowOf(locations).getLocationUpdateListeners().size());
        // Restarting and resuming registers the same number of listeners again.
        screen.restart().resume();
        idle();
        assertEquals(started, shadowOf(locations).getLocationUpdateListeners().size());
    }
}
