/*
 * Checks the day view's bottom-sheet menu. Each entry opens its screen; Refresh reports offline
 * and server failures and otherwise downloads the doctors again; About shows the version and site
 * link; and Logout clears the stored user. pick() opens the sheet through the toolbar's menubottom
 * item and clicks an entry by id. opened() takes the next started activity out of the shadow's
 * queue, so each check sees only the start its own click caused.
 */
package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.NewDoctors.NewDoctorActivity;
import com.application.bmc.cclprojectexecution.NewDoctors.SavedNewDoctors.SavedNewDoctors;
import com.application.bmc.cclprojectexecution.SurveyForm.SavedSurvey.SavedSurveyActivity;
import com.application.bmc.cclprojectexecution.SurveyForm.SurveyActivity;
import com.cocosw.bottomsheet.BottomSheet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import launcher.Host;

public class MenuTest extends ServiceTest {

    /**
     * The application context used for the connectivity service, the database and the preferences
     * reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void menuOpensTheChosenScreens() {
        DayViewActivity dayView = signIn();
        assertEquals(DayViewActivity.class.getName(), opened(dayView, R.id.dayview));
        assertEquals(NewDoctorActivity.class.getName(), opened(dayView, R.id.newdoctors));
        assertEquals(SurveyActivity.class.getName(), opened(dayView, R.id.surveyForm));
        // Saved Data asks which store to open: position 0 leads to saved surveys and position 1 to
        // saved new doctors.
        assertEquals(SavedSurveyActivity.class.getName(), savedData(dayView, 0));
        assertEquals(SavedNewDoctors.class.getName(), savedData(dayView, 1));
        // By now the day view has been told to finish.
        assertTrue(dayView.isFinishing());
    }

    @Test
    public void refreshTellsWhenOfflineOrTheServerFailsElseDownloadsAgain() throws Exception {
        DayViewActivity dayView = signIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to restore the connection after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pick(dayView, R.id.refresh);
        assertEquals("Internet Connection Required",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        ExtraClass.url = LoginTest.closedAddress();
        pick(dayView, R.id.refresh);
        assertTrue(Host.runUntil(() -> "Error Getting Data From Server".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // After pointApp() the next refresh reaches the running test service and succeeds.
        service.pointApp();
        Database db = new Database(app).open();
        // Emptying the employee's doctors first means the count of 3 below can only come from this
        // refresh.
        db.dumpDoctorsOfEmployee();
        db.close();
        pick(dayView, R.id.refresh);
        // The progress dialog is read right after the click, while the download is still running,
        // and it must be gone once the success toast shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertTrue(Host.runUntil(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(progress.isShowing());
        db.open();
        assertEquals(3, db.getAllDoctorsOfEmployee().size());
        db.close();

        // Doctors that can't be stored are told as a failure, and the stored ones stay.
        serveDoctorWithoutName();
        pick(dayView, R.id.refresh);
        assertTrue(Host.runUntil(() -> "Error Getting Data From Server".equals(ShadowToast.getTextOfLatestToast()), 15000));
        db.open();
        assertEquals(3, db.getAllDoctorsOfEmployee().size());
        db.close();
    }

    @Test
    public void aboutShowsTheVersionAndLinksTheSite() {
        DayViewActivity dayView = signIn();
        pick(dayView, R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("App Version: 1.0.3", ((TextView) about.findViewById(R.id.appversion)).getText().toString());
        about.findViewById(R.id.websitelink).performClick();
        Intent site = shadowOf(dayView).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.vendor.example/", site.getDataString());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        DayViewActivity dayView = signIn();
        pick(dayView, R.id.logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(dayView::isFinishing, 5000));

        SharedPreferences prefs = app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // The default of true means this passes only if isLoginChecked is stored as false, not
        // merely removed.
        assertFalse(prefs.getBoolean("isLoginChecked", true));
        for (String key : new String[]{"empid", "MobileNumber", "username"}) {
            // Each key's name is the assertion message, so a failure shows which one stayed.
            assertFalse(key, prefs.contains(key));
        }
        assertEquals(Login.class.getName(), opened(dayView));
    }

    /** Opens the bottom sheet from the screen's menu item and clicks the item with the given id. */
    private static void pick(Activity screen, int itemId) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item handled the call, which here
        // shows the sheet as the latest dialog.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menubottom, 0));
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicking the matching cell runs the item's selection as a tap would.
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        // Reached only when no entry in the sheet carries the id.
        fail("no menu item " + itemId);
    }

    private static String opened(Activity screen, int itemId) {
        pick(screen, itemId);
        return opened(screen);
    }

    private static String opened(Activity screen) {
        // Takes the intent out of the queue, so successive calls see each new start in order.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String savedData(Activity screen, int choice) {
        pick(screen, R.id.savedata);
        AlertDialog select = ShadowAlertDialog.getLatestAlertDialog();
        // The title is matched with its surrounding spaces.
        assertEquals(" Select ", shadowOf(select).getTitle().toString());
        // Clicking the list row by position, with no view, is enough for the dialog's item
        // listener.
        select.getListView().performItemClick(null, choice, choice);
        return opened(screen);
    }
}
