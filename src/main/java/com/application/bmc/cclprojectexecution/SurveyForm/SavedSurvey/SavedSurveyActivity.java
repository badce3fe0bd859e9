/*
 * FillList reads every Survey row and builds one row for each, labelled with the survey name and
 * the customer name; when there are none it shows a placeholder. A click checks connectivity.
 * upload then posts that one survey as JSON to the UploadSurveyData endpoint on a worker thread
 * and parses the reply. On success it updates the tables on that same thread. It then hands a
 * message back to the UI thread, which shows it and redraws the list.
 */
package com.application.bmc.cclprojectexecution.SurveyForm.SavedSurvey;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.cclprojectexecution.Database;
import com.application.bmc.cclprojectexecution.ExtraClass;
import com.application.bmc.cclprojectexecution.Models.SurveyDataSendingJson;
import com.application.bmc.cclprojectexecution.Models.SurveyRelation;
import com.application.bmc.cclprojectexecution.R;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Lists the surveys kept in the Survey table with their state. An "UnExecuted" one is uploaded as
 * SurveyActivity uploads it, and on "CallSaved" it is stored as Executed with its relation flags
 * set.
 */
public class SavedSurveyActivity extends AppCompatActivity {

    LinearLayout savedList;
    Database database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        setTitle("Saved Survey");
        savedList = findViewById(R.id.savedList);
        database = new Database(this);
        FillList();
    }

    public void FillList() {
        savedList.removeAllViews();
        database.open();
        List<SurveyDataSendingJson> surveys = database.getSurvey();
        database.close();
        for (final SurveyDataSendingJson survey : surveys) {
            // true is passed only for an exact "UnExecuted" state. Any other text, including
            // "Executed", passes false.
            ExtraClass.savedRow(this, savedList, survey.getSurveyName() + " - " + survey.getCustName(), survey.getIsSend(), "Upload",
                    survey.getIsSend().equals("UnExecuted")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at click time, since it may have changed since the
                    // list was drawn.
                    if (ExtraClass.isInternetPresent(SavedSurveyActivity.this)) {
                        upload(survey);
                    } else {
                        alert("Internet Connection Required");
                    }
                }
            });
        }
        if (surveys.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No Saved Survey");
            savedList.addView(empty);
        }
    }

    private void upload(final SurveyDataSendingJson survey) {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Executing Survey, please wait.", true);
        new Thread() {
            @Override
            public void run() {
                String message;
                try {
                    // The file name is the current local time as MMddyyyyhhmmss followed by an
                    // underscore; ".txt" is appended in the URL.
                    String filename = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime()) + "_";
                    HttpPost httppost = new HttpPost(ExtraClass.urlCall + "MobileService.svc/UploadSurveyData/" + filename + ".txt");
                    httppost.setHeader("Content-type", "application/json");
                    // The survey is wrapped in a one-element list, so Gson writes the body as a
                    // JSON array holding one object.
                    httppost.setEntity(new StringEntity(new Gson().toJson(Collections.singletonList(survey))));
                    // execute blocks this worker thread. The whole reply body is read as text and
                    // trimmed before its first and last characters are dropped.
                    StringBuilder sb = new StringBuilder(EntityUtils.toString(new DefaultHttpClient().execute(httppost).getEntity()).trim());
                    // The body is the result array written as one JSON string, as SurveyActivity reads it.
                    String json = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
                    // Backslashes are removed to undo the string escaping, the text is
                    // URL-decoded, and only the first array element is read. For example, a quoted
                    // body with [{\"isExecutedSuccessfully\":true}] inside becomes
                    // [{"isExecutedSuccessfully":true}].
                    JSONObject result = new org.json.JSONArray(URLDecoder.decode(json.replace("\\", ""), "UTF-8")).getJSONObject(0);
                    message = result.getString("CallResponseMessage");
                    // The flag and the message must both agree. A true flag with another message,
                    // or "CallSaved" with false, falls through to the next check, and any message
                    // other than "AlreadyInserted" is shown exactly as the server sent it.
                    if (result.getBoolean("isExecutedSuccessfully") && message.equals("CallSaved")) {
                        // The relation is keyed by the survey's getDocDetail value as doctor id
                        // and by its form id. The flag updates and the survey update share one
                        // open and close.
                        SurveyRelation surveyRelation = new SurveyRelation();
                        surveyRelation.setDoctorId(survey.getDocDetail());
                        surveyRelation.setFormId(survey.getFormid());
                        // The state is set on the in-memory object before updateSurvey, so the
                        // stored row becomes Executed and, after FillList, no longer passes true
                        // to savedRow.
                        survey.setIsSend("Executed");
                        database.open();
                        database.updateSurveyRelationDataFlag(surveyRelation);
                        database.updateSurveyRelationDataFlagLocalWhenSubmitted(surveyRelation);
                        database.updateSurvey(survey);
                        database.close();
                        message = "Survey Saved Successfully";
                    } else if (message.equals("AlreadyInserted")) {
                        message = "Survey is already executed";
                    }
                } catch (Exception e) {
                    message = "Server response error";
                }
                final String text = message;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        alert(text);
                        // The list is redrawn after every attempt, whether it succeeded or not.
                        FillList();
                    }
                });
            }
        }.start();
    }

    public void alert(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my4, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The shared my4 menu is reused, and these four items are hidden on this screen.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menubottom opens ExtraClass's bottom sheet. Any other item goes to the default handling.
        if (item.getItemId() == R.id.menubottom) {
            ExtraClass.BottomSheet(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
