/*
 * Saves two surveys for later, opens them through the Saved Data menu and uploads each one from
 * its row in the saved list. The service already holds one of the two surveys. The test checks
 * that only the other one reaches the service, that its row turns Executed with its upload button
 * disabled, and that the stored rows and doctor-form flags agree.
 */
package com.application.bmc.cclprojectexecution.SurveyForm.SavedSurvey;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.Models.SurveyDataSendingJson;
import com.application.bmc.cclprojectexecution.R;
import com.application.bmc.cclprojectexecution.SurveyForm.SurveyScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SavedSurveyActivityTest extends SurveyScreenTest {

    @Test
    public void uploadStoresTheAcceptedSurveyAsExecuted() {
        DayViewActivity day = signIn();
        // A GPS location is given before the first save, since saving waits for one.
        fix();
        openSurvey(day);
        saveForLater("Cardiac Care Survey", "Qur", "D103-Imran Qureshi");
        // await keeps running the main thread until the saved row is in the database, for at most
        // 10 seconds.
        await(() -> db().getSurvey().size() == 1);
        openSurvey(reach(survey, DayViewActivity.class));
        saveForLater("Child Health Survey", "Sidd", "D102-Ayesha Siddiqui");
        await(() -> db().getSurvey().size() == 2);
        day = reach(survey, DayViewActivity.class);

        menu(day, "Saved Data");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        SavedSurveyActivity saved = reach(day, SavedSurveyActivity.class);
        // Rows appear in the order the surveys were saved, each with its status and whether its
        // upload button is enabled.
        assertEquals("Cardiac Care Survey - D103-Imran Qureshi: UnExecuted, Upload on\n"
                + "Child Health Survey - D102-Ayesha Siddiqui: UnExecuted, Upload on\n", rows(saved));

        // The service already holds Dr Qureshi's Cardiac Care Survey, so that one stays UnExecuted.
        upload(saved, 0);
        // The first upload is refused by the service and leaves its row, stored status and flags
        // as they were.
        upload(saved, 1);
        assertEquals("Cardiac Care Survey - D103-Imran Qureshi: UnExecuted, Upload on\n"
                + "Child Health Survey - D102-Ayesha Siddiqui: Executed, Upload off\n", rows(saved));
        // Only the accepted upload is recorded: form 12 for doctor 502.
        assertEquals(1, service.surveys().size());
        assertEquals("12/502", service.surveys().get(0).get("formid").getAsString() + "/"
                + service.surveys().get(0).get("docDetail").getAsString());
        List<SurveyDataSendingJson> stored = db().getSurvey();
        assertEquals("503 UnExecuted, 502 Executed", stored.get(0).getDocDetail() + " " + stored.get(0).getIsSend()
                + ", " + stored.get(1).getDocDetail() + " " + stored.get(1).getIsSend());
        // IsSubmittedFlag/IsSubmittedDBFlag read 1/0 for the uploaded relation; the refused one
        // keeps the 0/1 that saving left.
        assertEquals("1/0", flags("502", "12"));
        assertEquals("0/1", flags("503", "11"));
    }

    private static void upload(SavedSurveyActivity saved, int row) {
        ((LinearLayout) saved.findViewById(R.id.savedList)).getChildAt(row).findViewById(R.id.ec).performClick();
        // The latest dialog is taken right after the click, so it is the progress dialog of this
        // upload; its closing marks the upload's end.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    private static String rows(SavedSurveyActivity saved) {
        LinearLayout list = saved.findViewById(R.id.savedList);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "name: status" plus the enabled state of its ec button, one per
            // line, so the whole list compares as one string.
            out.append(((TextView) row.findViewById(R.id.name)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.cl)).getText())
                    .append(row.findViewById(R.id.ec).isEnabled() ? ", Upload on\n" : ", Upload off\n");
        }
        return out.toString();
    }
}
