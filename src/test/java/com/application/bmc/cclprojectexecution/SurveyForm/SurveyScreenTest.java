package com.application.bmc.cclprojectexecution.SurveyForm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.application.bmc.cclprojectexecution.Database;
import com.application.bmc.cclprojectexecution.ExtraClass;
import com.application.bmc.cclprojectexecution.Models.SurveyRelation;
import com.application.bmc.cclprojectexecution.R;
import com.application.bmc.cclprojectexecution.ServiceTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.Host;

/**
 * What a user does on the Survey screen, for the Survey and Saved Survey tests. Spinner picks use
 * setSelection(position, false): Robolectric's one-argument form calls the listener itself before
 * the spinner's own notice, so the app would see each pick twice.
 */
public abstract class SurveyScreenTest extends ServiceTest {

    protected SurveyActivity survey;

    /** Each test is a fresh start of the app, so its process-wide flags hold their first values. */
    @Before
    public void freshProcess() {
        SurveyActivity.docViewShowing = true;
        ExtraClass.isplanned = false;
    }

    /** Opens an item of the bottom-sheet menu (menu item menubottom) of the given screen. */
    protected void menu(Activity from, String item) {
        shadowOf(from).clickMenuItem(R.id.menubottom);
        idle();
        AdapterView<?> grid = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class).get(0);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MenuItem) grid.getItemAtPosition(i)).getTitle().toString().equals(item)) {
                grid.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    protected SurveyActivity openSurvey(Activity from) {
        menu(from, "Survey Form");
        return survey = reach(from, SurveyActivity.class);
    }

    protected void pickSurvey(String name) {
        Spinner sector = survey.findViewById(R.id.sector);
        for (int i = 0; i < sector.getCount(); i++) {
            if (sector.getItemAtPosition(i).equals(name)) {
                sector.setSelection(i, false);
            }
        }
        idle();
    }

    /** Taps the doctor field, narrows the search dialog's list with the filter box and picks. */
    protected void pickDoctor(String filter, String name) {
        survey.findViewById(R.id.docn).performClick();
        idle();
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue("doctor search dialog not shown", search.isShowing());
        ListView list = search.findViewById(R.id.doctorList);
        ((EditText) search.findViewById(R.id.search)).setText(filter);
        await(() -> list.getCount() == 1 && list.getItemAtPosition(0).equals(name));
        list.performItemClick(null, 0, 0);
        idle();
    }

    /** Gives the first answer of every question: a choice, a spinner item or a text. */
    protected void answerAll() {
        ViewGroup questions = survey.findViewById(R.id.parentLinear);
        for (int i = 0; i < questions.getChildCount(); i++) {
            View question = questions.getChildAt(i);
            if (!all(question, CompoundButton.class).isEmpty()) {
                all(question, CompoundButton.class).get(0).performClick();
            } else if (!all(question, Spinner.class).isEmpty()) {
                all(question, Spinner.class).get(0).setSelection(1, false);
            } else {
                all(question, EditText.class).get(0).setText("Fine");
            }
        }
        idle();
    }

    /** Types the text in the open "Other" dialog and presses OK. */
    protected void other(String text) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a gift in the given gift row and types its quantity. */
    protected EditText gift(int row, String name, String quantity) {
        ViewGroup line = (ViewGroup) ((ViewGroup) survey.findViewById(R.id.scheduleLayout)).getChildAt(row);
        Spinner gifts = (Spinner) line.getChildAt(0);
        for (int i = 0; i < gifts.getCount(); i++) {
            if (gifts.getItemAtPosition(i).equals(name)) {
                gifts.setSelection(i, false);
            }
        }
        idle();
        EditText qty = (EditText) line.getChildAt(1);
        qty.setText(quantity);
        return qty;
    }

    protected void execute() {
        survey.findViewById(R.id.button).performClick();
        idle();
    }

    /** Whether Execute passed its checks: the "Execute Survey" dialog with its "Yes" is up. */
    protected static boolean asked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("Yes");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses a button of the "Execute Survey" dialog: BUTTON_POSITIVE "Yes" or BUTTON_NEGATIVE "Save it for Later.". */
    protected void confirm(int which) {
        assertTrue("no Execute Survey dialog", asked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Fills a survey for a doctor with the first answers and saves it for later. */
    protected void saveForLater(String surveyName, String filter, String doctor) {
        pickSurvey(surveyName);
        pickDoctor(filter, doctor);
        answerAll();
        execute();
        confirm(AlertDialog.BUTTON_NEGATIVE);
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The device's GPS gets a fix. */
    protected static void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5497);
        location.setLongitude(74.3436);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
    }

    protected static Database db() {
        return new Database(RuntimeEnvironment.getApplication()).open();
    }

    /** The relation of doctor and form as "IsSubmittedFlag/IsSubmittedDBFlag". */
    protected static String flags(String doctorId, String formId) {
        Database db = db();
        SurveyRelation r = db.getSurveyRelationDataByDoctorID(doctorId, formId).get(0);
        db.close();
        return r.getIsSubmittedFlag() + "/" + r.getIsSubmittedDBFlag();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", Host.runUntil(condition, 10000));
    }

    protected static <T extends TextView> T withText(View root, Class<T> type, String text) {
        for (T view : all(root, type)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
