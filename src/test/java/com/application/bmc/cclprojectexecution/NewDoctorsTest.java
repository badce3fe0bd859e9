/*
 * Covers adding a new doctor and sending the ones saved for later. fill() sets every field, and
 * assertSentAsFilled() expects those choices in the map the test service received. Send raises a
 * question: a positive answer sends at once, and a negative answer keeps the doctor in the local
 * database, which stored() reads back. Sending without a network or with the service stopped must
 * leave nothing sent and, for saved doctors, the row still unexecuted. Helpers open the
 * bottom-sheet menu by title, choose spinner entries by their text and follow the screen the form
 * opens next.
 */
package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocNew;
import com.application.bmc.cclprojectexecution.NewDoctors.NewDoctorActivity;
import com.application.bmc.cclprojectexecution.NewDoctors.SavedNewDoctors.SavedNewDoctors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import launcher.Host;

/** Jobs 5 (New Doctor) and 6 (Saved New Doctors). */
public class NewDoctorsTest extends ServiceTest {

    @Test
    public void newDoctorFromMenuIsSentAndStoredExecuted() {
        DayViewActivity day = signIn();
        openMenu(day, "New Doctors");
        NewDoctorActivity form = reach(day, NewDoctorActivity.class);
        fill(form, "Dr. Ayesha Khan");
        // Choosing female is why the expected Gender is "0"; the saved doctor sent later without
        // this click goes as "1".
        form.findViewById(R.id.female).performClick();
        form.findViewById(R.id.sendbutton).performClick();
        // Yes sends the doctor now instead of saving it.
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(Host.runUntil(() -> "New Doctor Successfully Added".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, service.newDoctors().size());
        assertSentAsFilled("Dr. Ayesha Khan", "0", service.newDoctors().get(0));
        List<DocNew> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("Dr. Ayesha Khan", rows.get(0).getName());
        // Executed marks a stored doctor as already sent.
        assertEquals("Executed", rows.get(0).getIsSend());
        assertNotNull("a fresh form opens", Host.follow(form));
        assertTrue("the filled form is closed", form.isFinishing());
    }

    @Test
    public void formChecksRunInOrderBeforeAnyQuestion() {
        // The country comes chosen (Pakistan), so "Provide Country" is not reached.
        signIn();
        NewDoctorActivity form = Robolectric.buildActivity(NewDoctorActivity.class).setup().get();
        // Messages are listed in the order the form checks its fields; mends[i] fills the field
        // that messages[i] complains about, so each click reaches the next check.
        String[] messages = {"Provide Doctor Name", "Provide Address", "Provide City",
                "Provide Mobile Number", "Provide Designation", "Provide Speciality", "Provide Qualification",
                "Provide Class", "Provide Frequency"};
        Runnable[] mends = {
                () -> type(form, R.id.doc_name, "Dr. Ayesha Khan"),
                () -> type(form, R.id.doc_add1, "12 Mall Road"),
                () -> pick(form, R.id.city, "Lahore"),
                () -> type(form, R.id.doc_phone_num, "03009876543"),
                () -> pick(form, R.id.doc_desig, "Professor"),
                () -> pick(form, R.id.doc_speciality, "Pediatrics"),
                () -> pick(form, R.id.doc_qualification, "MBBS"),
                () -> pick(form, R.id.doc_class, "B"),
                () -> type(form, R.id.doc_frequency, "2")};
        // A name of only spaces counts as missing, so the first check still fails.
        type(form, R.id.doc_name, "   ");
        // This is the alert already showing before any click; while a check fails, no newer alert
        // may replace it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < messages.length; i++) {
            form.findViewById(R.id.sendbutton).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // assertSame compares identity, so any new question dialog fails here even if its text
            // matched.
            assertSame("no question while " + messages[i], before, ShadowAlertDialog.getLatestAlertDialog());
            mends[i].run();
        }
        form.findViewById(R.id.sendbutton).performClick();
        // With every field set, Send finally asks whether to execute the doctor.
        assertEquals("Execute Doctor", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The question is left unanswered, so nothing is sent or stored.
        assertTrue(service.newDoctors().isEmpty());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void yesWithoutConnectionOrServiceStoresNothing() {
        signIn();
        NewDoctorActivity form = Robolectric.buildActivity(NewDoctorActivity.class).setup().get();
        fill(form, "Dr. Ayesha Khan");
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        form.findViewById(R.id.sendbutton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A condition that never holds waits the full 500 ms, so the answer's work can run before
        // the toast is read.
        Host.runUntil(() -> false, 500);
        assertEquals("Internet Connection Required", ShadowToast.getTextOfLatestToast());
        assertTrue(service.newDoctors().isEmpty());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // With the service stopped the request fails, and the app offers its error report in an
        // alert titled Error.
        service.stop();
        form.findViewById(R.id.sendbutton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue("error report offered", Host.runUntil(() -> "Error".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
        assertTrue(stored().isEmpty());
        // No screen follows the form after a failed send.
        assertNull(Host.follow(form));
    }

    @Test
    public void savedDoctorsAreListedAndAnUnexecutedOneIsSent() {
        DayViewActivity day = signIn();
        // saveForLater returns the fresh form, so the second doctor is entered on the screen the
        // first save opened.
        NewDoctorActivity form = saveForLater(Robolectric.buildActivity(NewDoctorActivity.class).setup().get(), "Dr. Imran Shah");
        saveForLater(form, "Dr. Nadia Qureshi");
        // Saving for later sends nothing.
        assertTrue(service.newDoctors().isEmpty());

        openMenu(day, "Saved Data");
        // Position 1 of the Saved Data choice opens the saved new doctors.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SavedNewDoctors saved = reach(day, SavedNewDoctors.class);
        LinearLayout list = saved.findViewById(R.id.savedList);
        assertEquals(2, list.getChildCount());
        assertRow(list, 0, "Dr. Imran Shah", "Unexecuted", true);
        assertRow(list, 1, "Dr. Nadia Qureshi", "Unexecuted", true);

        // Sends only the second saved doctor; the first must stay as it was.
        list.getChildAt(1).findViewById(R.id.ec).performClick();
        assertTrue(Host.runUntil(() -> "New Doctor Successfully Added".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, service.newDoctors().size());
        assertSentAsFilled("Dr. Nadia Qureshi", "1", service.newDoctors().get(0));
        assertRow(list, 0, "Dr. Imran Shah", "Unexecuted", true);
        // After a send, the row updates in place to Executed and its send button is disabled.
        assertRow(list, 1, "Dr. Nadia Qureshi", "Executed", false);
        // The database order matches the list order here, so indexes 0 and 1 are the same doctors
        // as the rows above.
        assertEquals("Unexecuted", stored().get(0).getIsSend());
        assertEquals("Executed", stored().get(1).getIsSend());
    }

    @Test
    public void savedDoctorStaysUnexecutedWithoutConnectionOrService() {
        signIn();
        saveForLater(Robolectric.buildActivity(NewDoctorActivity.class).setup().get(), "Dr. Imran Shah");
        SavedNewDoctors saved = Robolectric.buildActivity(SavedNewDoctors.class).setup().get();
        // The row's send button is kept and clicked once for each failure case.
        View send = ((LinearLayout) saved.findViewById(R.id.savedList)).getChildAt(0).findViewById(R.id.ec);

        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        send.performClick();
        Host.runUntil(() -> false, 500);
        assertEquals("Internet Connection Required", ShadowToast.getTextOfLatestToast());
        assertTrue(service.newDoctors().isEmpty());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        service.stop();
        send.performClick();
        // Unlike the form, a saved doctor's failed send only shows a toast.
        assertTrue("refusal told", Host.runUntil(() -> "Server response error".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The row stays Unexecuted and sendable, so the doctor can be sent again.
        assertRow(saved.findViewById(R.id.savedList), 0, "Dr. Imran Shah", "Unexecuted", true);
        assertEquals("Unexecuted", stored().get(0).getIsSend());
    }

    // ------------------------------------------------------------------ helpers

    private static void openMenu(Activity screen, String item) {
        // clickMenuItem opens the bottom sheet, and the sheet's grid is then looked up in the
        // latest dialog's window.
        shadowOf(screen).clickMenuItem(R.id.menubottom);
        Host.runUntil(() -> true, 0);
        GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object entry = grid.getAdapter().getItem(i);
            // Entries are matched by title, and any entry that is not a MenuItem is skipped.
            if (entry instanceof MenuItem && item.contentEquals(((MenuItem) entry).getTitle())) {
                // A null view is enough for the grid to run its item listener at position i.
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                Host.runUntil(() -> true, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static GridView findGrid(View v) {
        // A depth-first search that returns the first GridView in the tree, or null when there is
        // none; a view that is neither a GridView nor a ViewGroup ends its branch.
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** Fills every field: designation Professor (3), speciality Pediatrics (2), qualification MBBS (1), class B (2). */
    private static void fill(NewDoctorActivity form, String name) {
        type(form, R.id.doc_name, name);
        type(form, R.id.doc_add1, "12 Mall Road");
        pick(form, R.id.city, "Lahore");
        pick(form, R.id.country, "Pakistan");
        type(form, R.id.doc_phone_num, "03009876543");
        pick(form, R.id.doc_desig, "Professor");
        pick(form, R.id.doc_speciality, "Pediatrics");
        pick(form, R.id.doc_qualification, "MBBS");
        pick(form, R.id.doc_class, "B");
        type(form, R.id.doc_frequency, "2");
    }

    /**
     * Spinner choices arrive as the numbers listed on fill(), and text fields arrive as typed, so
     * frequency 2 goes as the string "2".
     */
    private static void assertSentAsFilled(String name, String gender, Map<String, String> sent) {
        assertEquals(name, sent.get("DoctorName"));
        assertEquals(gender, sent.get("Gender"));
        assertEquals("12 Mall Road", sent.get("Address1"));
        assertEquals("Lahore", sent.get("City"));
        assertEquals("03009876543", sent.get("MobileNumber1"));
        assertEquals("3", sent.get("DesignationId"));
        assertEquals("2", sent.get("SpecialityId"));
        assertEquals("1", sent.get("QualificationId"));
        assertEquals("2", sent.get("ClassId"));
        assertEquals("2", sent.get("frequency"));
        // The employee id comes from the signed-in user, since the form has no such field.
        assertEquals("1001", sent.get("EmployeeId"));
    }

    /** Fills the form, picks "Save it for later" and gives the fresh form the app opens. */
    private static NewDoctorActivity saveForLater(NewDoctorActivity form, String name) {
        fill(form, name);
        form.findViewById(R.id.sendbutton).performClick();
        // No keeps the doctor locally instead of sending it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Data Saved in Your Local DB", ShadowToast.getTextOfLatestToast());
        // follow() gives the form the app opens after saving, and the cast requires that screen to
        // be a NewDoctorActivity.
        return (NewDoctorActivity) Host.follow(form);
    }

    private static void answer(int button) {
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The question's text, trailing space included, must match before its button is clicked.
        assertEquals("Are you sure you want to execute this Doctor? ", shadowOf(question).getMessage().toString());
        question.getButton(button).performClick();
        Host.runUntil(() -> true, 0);
    }

    private static void assertRow(LinearLayout list, int index, String name, String state, boolean sendable) {
        View row = list.getChildAt(index);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(state, ((TextView) row.findViewById(R.id.cl)).getText().toString());
        // Only the enabled state of the send button is checked here, not its visibility.
        assertEquals(sendable, row.findViewById(R.id.ec).isEnabled());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pick(Activity a, int id, String text) {
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            // Entries are compared by their text, so a spinner holding objects matches on
            // toString().
            if (text.equals(String.valueOf(s.getItemAtPosition(i)))) {
                s.setSelection(i);
                return;
            }
        }
        // An absent choice fails the test rather than leaving the spinner as it was.
        throw new AssertionError(text + " not offered");
    }

    private static List<DocNew> stored() {
        // Each call opens its own Database, reads the saved new doctors and closes it again.
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        List<DocNew> rows = db.getNewDoc();
        db.close();
        return rows;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
