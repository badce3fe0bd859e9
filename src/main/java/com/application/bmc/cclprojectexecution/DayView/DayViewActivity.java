/*
 * Shows one employee's planned visits for a chosen day in a list, loaded either from a web service
 * or from a local database cache. onCreate checks permissions; only when they are granted does it
 * fill the header from stored preferences, show today's date, and start BackgroundTask with
 * "Internet". When offline, it instead shows a dialog whose buttons start the task with "Cache".
 * The task runs setListData or setListDataFromCache off the UI thread. Both refill the shared
 * CustomListViewValuesArr and then post a new Dv_Adapter to the RecyclerView on the UI thread. The
 * text in date1 is the shared key: it is sent to the server and used for cache reads and writes,
 * and the date picker rewrites it before reloading.
 */
package com.application.bmc.cclprojectexecution.DayView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.cclprojectexecution.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.cclprojectexecution.Database;
import com.application.bmc.cclprojectexecution.ExtraClass;
import com.application.bmc.cclprojectexecution.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DayViewActivity extends AppCompatActivity {

    ConnectionDetector cd;
    TextView date1;
    FloatingActionButton datec;
    final Context context = this;
    TextView nameMio, nameTool;
    TextView numbMio, toolbarName;
    Toolbar mToolbar;
    SharedPreferences sharedpreferences;
    RecyclerView list;
    Dv_Adapter adapter;
    /**
     * Set to this activity in onCreate.
     */
    public DayViewActivity CustomListView = null;
    /**
     * Rows shown in the list. It is cleared and refilled by both loaders, and each new Dv_Adapter
     * keeps this same list object rather than a copy, so a later clear() also changes what the
     * current adapter holds.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    Boolean isInternetPresent = false;
    /**
     * Set to true just before a network load starts and back to false at the end of setListData;
     * the cache path leaves it as it is.
     */
    boolean isexit = false;
    /**
     * Currently selected date. month is 0-based as in Calendar; the fields seed the date picker
     * and are overwritten by its callback.
     */
    private int year, month, day;
    /**
     * Appended to the scheduler service path to form the request URL in setListData.
     */
    private static final String METHOD_NAME = "GetSchedulerDayViewForMSLE";
    Resources res;
    /**
     * Request code shared by the runtime permission request and the settings screen opened from
     * AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayview);
        setTitle("Day Views");

        // Sets the JVM-wide http.keepAlive system property to false, which the platform's URL
        // connections read when deciding whether to reuse connections.
        System.setProperty("http.keepAlive", "false");

        date1 = findViewById(R.id.date);
        datec = findViewById(R.id.calender);
        nameMio = findViewById(R.id.name_mio);
        nameTool = findViewById(R.id.toolbarName);
        numbMio = findViewById(R.id.numb_mio);
        toolbarName = findViewById(R.id.toolbarName);
        list = findViewById(R.id.list);
        mToolbar = findViewById(R.id.toolbar);

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        // A permit-all thread policy lets the blocking disk and network calls in this screen run
        // without StrictMode reporting them. The VM policy is built with no detections enabled.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        CustomListView = this;

        // Locks the screen to portrait when the portrait_only resource flag is true for the
        // current configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // If any of the four permissions is missing, only the permission request runs and the
        // whole screen setup in the else branch is skipped. onRequestPermissionsResult then
        // restarts the activity so that onCreate checks again.
        if (ActivityCompat.checkSelfPermission(DayViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(DayViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(DayViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(DayViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Asks for three permissions; coarse location is checked above but is not part of this
            // request.
            ActivityCompat.requestPermissions(DayViewActivity.this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, REQUEST_PERMISSIONS);

        } else {
            res = getResources();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            list.setLayoutManager(layoutManager);

            // name and number come from the stored preferences
            if (sharedpreferences.contains("username")) {
                nameMio.setText(sharedpreferences.getString("username", null));
                nameTool.setText(sharedpreferences.getString("username", null));
                // The mobile number is shown only when a username is stored as well, because this
                // check is nested inside the username check.
                if (sharedpreferences.contains("MobileNumber")) {
                    numbMio.setText(sharedpreferences.getString("MobileNumber", null));
                }
            }

            // Calendar.MONTH is 0-based, so month 2 is displayed as 3. No zero padding is added,
            // so the text has the form M/d/yyyy, and setListData later sends that text to the
            // server as dateTime.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            // set current date into textview
            date1.setText(new StringBuilder()
                    // Month is 0 based, just add 1
                    .append(month + 1).append("/").append(day).append("/")
                    .append(year));

            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            // Switches the header between its collapsed and expanded look as the app bar scrolls.
            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                // Total scroll range, cached on the first callback; -1 means not yet measured.
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // The offset is negative while collapsing. With a range of 300, an offset of
                    // -300 gives 0, so the bar is fully collapsed: only the toolbar name is shown
                    // and the date, name and number are hidden. Any other offset restores them.
                    if (scrollRange + verticalOffset == 0) {
                        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        toolbarName.setVisibility(View.VISIBLE);
                        date1.setVisibility(View.INVISIBLE);
                        nameMio.setVisibility(View.INVISIBLE);
                        numbMio.setVisibility(View.INVISIBLE);
                    } else {
                        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        toolbarName.setVisibility(View.INVISIBLE);
                        date1.setVisibility(View.VISIBLE);
                        nameMio.setVisibility(View.VISIBLE);
                        numbMio.setVisibility(View.VISIBLE);
                    }

                }

            });

            // Connectivity is checked once here; the date picker callback repeats the same check
            // before each reload.
            cd = new ConnectionDetector(this);
            isInternetPresent = cd.isConnectingToInternet();

            if (isInternetPresent) {
                isexit = true;
                new BackgroundTask(DayViewActivity.this).execute("Internet");
            } else {
                showDialog("Internet Connection Required");
            }

            // Calls the int overload of showDialog, which is different from this class's
            // showDialog(String). The platform then builds the dialog through onCreateDialog.
            datec.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    showDialog(0);

                }
            });
        }
    }


    /**
     * Clears focus from whichever view holds it; does nothing when no view is focused.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null)
            getCurrentFocus().clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Offline prompt. Both buttons load the list from the cache for the current date text.
     * Dismissing the dialog without pressing a button starts no task, so the list keeps its
     * previous contents.
     */
    void showDialog(String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage(Message);
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                new BackgroundTask(DayViewActivity.this).execute("Cache");
            }
        });

        alertDialogBuilder.setNegativeButton("View from Cache", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                new BackgroundTask(DayViewActivity.this).execute("Cache");
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored, so every managed dialog is this date picker. It is seeded from the
        // year, month and day fields, but the platform reuses a managed dialog after first
        // creating it, so the fields only set its initial date.
        return new DatePickerDialog(this, R.style.DialogTheme, pickerListener, year, month, day);
    }

    /**
     * Loads the list off the UI thread behind a blocking progress dialog. The argument "Internet"
     * selects the web service; any other value selects the cache.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTask(DayViewActivity activity) {

            // This dialog is replaced in onPreExecute by the one from ProgressDialog.show.
            dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            this.dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                // Dismisses only if the dialog is still showing. Any exception here is logged
                // instead of being thrown.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception error) {
                Log.e("DayViewAnimal", error.getLocalizedMessage());
            }
        }

        protected Void doInBackground(final String... args) {
            // Requires at least one argument; every caller in this class passes exactly one.
            if (args[0].equals("Internet"))
                setListData();
            else
                setListDataFromCache();
            return null;

        }

    }

    /**
     * Reloads the list for the date chosen in the picker.
     */
    private final DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when a date has been picked in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The callback reacts only while the picker view is actually on screen.
            if (view.isShown()) {

                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                // set selected date into textview
                date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));

                cd = new ConnectionDetector(DayViewActivity.this);
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    isexit = true;
                    new BackgroundTask(DayViewActivity.this).execute("Internet");
                } else {
                    showDialog("Internet Connection Required");
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.my4, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides four menu items, so only the remaining items in the inflated menu can be chosen.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem items) {


        // The hidden items are consumed with no action. menubottom opens the shared bottom sheet,
        // and unknown ids go to the superclass.
        switch (items.getItemId()) {

            case R.id.about:
                break;

            case R.id.logout:
                break;

            case R.id.refresh:
                break;

            case R.id.savedata:
                break;
            case R.id.menubottom:

                ExtraClass.BottomSheet(DayViewActivity.this);

                break;

            default:
                return super.onOptionsItemSelected(items);

        }
        return true;
    }

    /**
     * Runs on the background thread. It posts the employee id and the date text to the service,
     * replaces that date's cache with the returned rows, and then shows them. Because the list is
     * cleared first, a failure leaves it holding only the rows parsed before the error.
     */
    public void setListData() {


        Database db = new Database(DayViewActivity.this);

        CustomListViewValuesArr.clear();

        try {

            // ExtraClass.url supplies the base address; the service file name and METHOD_NAME
            // complete the path.
            String URL = ExtraClass.url + "SchdulerDayView.asmx/" + METHOD_NAME;


            final HttpPost httpPost = new HttpPost(URL.trim());

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("employeeId", sharedpreferences.getString("empid", ""));
            // Reads the date label's text from the worker thread; its M/d/yyyy form is what the
            // server receives.
            jsonObject.put("dateTime", date1.getText().toString());

            StringEntity se = new StringEntity(jsonObject.toString());
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            final HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPost);

            Log.i("response", "" + response.toString());
            HttpEntity entity = response.getEntity();
            response.getStatusLine();
            // The status code is not checked. A body that is not JSON, or one without a "d" field,
            // throws and is handled by the catch below.
            String responseText = EntityUtils.toString(entity);
            JSONObject jsonObj1 = new JSONObject(responseText);
            // The payload is a string inside the "d" field, which is parsed again as a JSON array
            // below.
            final String responseText1 = jsonObj1.getString("d");
            Log.i("Output", "" + responseText);
            /*******from web service *****/
            if ((responseText1 != null) && (!responseText1.equals("noplans")) && (!responseText1.equals("null")) && !responseText1.equals("")) {
                db.open();
                // The old rows for this date and employee are deleted before parsing. If parsing
                // then fails partway, the cache keeps only the rows inserted before the error.
                db.deleteCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""));
                db.close();


                JSONArray jsa = new JSONArray(responseText1);
                for (int i = 0; i < jsa.length(); i++) {
                    JSONObject jo = jsa.getJSONObject(i);

                    Dv_Model sched = new Dv_Model();
                    sched.setdocode(jo.getString("DocCode"));
                    sched.setdocname(jo.getString("DoctorName"));
                    sched.setdocid(jo.getString("DoctorID"));
                    sched.setspec(jo.getString("Speciality"));
                    sched.setclass(jo.getString("Class"));
                    sched.setplanid(jo.getString("plannerID"));
                    sched.setst(jo.getString("startdate"));
                    sched.setet(jo.getString("enddate"));
                    sched.setType(jo.getString("IsExecuted"));
                    sched.setdesc(jo.getString("MioDescription"));
                    // Call type "0" makes Dv_Adapter set ExtraClass.isSingle to true when the row
                    // is submitted.
                    sched.setcalltype("0");

                    sched.setSurveyID(jo.getString("SurveyID"));
                    sched.setSurveyName(jo.getString("SurveyName"));

                    db.open();
                    db.insertCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""), sched);
                    db.close();

                    CustomListViewValuesArr.add(sched);
                }
            }

        } catch (final Exception e) {

            // Builds a timestamped error record with the exception message, the line number from
            // the third stack frame, and the full stack trace. It writes the record through
            // ExtraClass.Log and then opens the report dialog.
            runOnUiThread(new Runnable() {
                public void run() {

                    String errormasseg = " <<<" + "DateTime:" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen:" +
                            "" + "DayView" + "\n, Error:" + e.getMessage() + "\n, Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace:" + Arrays.toString(e.getStackTrace())
                            + "\n\n" + ">>> ";

                    ExtraClass.Log(errormasseg, DayViewActivity.this);

                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });
        }

        // This runs whether or not the request succeeded, so the list view is always replaced.
        // setAdapter is posted to the UI thread because the RecyclerView must be changed there.
        adapter = new Dv_Adapter(DayViewActivity.this, CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
        isexit = false;

    }

    /**
     * Offline counterpart of setListData, also run on the background thread. It reads rows cached
     * for the current date text, and the lookup passes the date alone, while writes also pass the
     * employee id.
     */
    public void setListDataFromCache() {
        try {
            Dv_Model sched;
            Database db = new Database(DayViewActivity.this);
            db.open();
            ArrayList<Dv_Model> data = db.getCacheData(date1.getText().toString());
            db.close();
            // The list is cleared only after the database read succeeds, so a failed read leaves
            // the previous rows in place.
            CustomListViewValuesArr.clear();
            for (int i = 0; i < data.size(); i++) {

                sched = data.get(i);
                // Forces call type "0", matching the network path.
                sched.setcalltype("0");
                CustomListViewValuesArr.add(sched);

            }
        } catch (final Exception e) {

            runOnUiThread(new Runnable() {
                public void run() {

                    String errormasseg = " <<<" + "DateTime:" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen:" +
                            "" + "DayView" + "\n, Error:" + e.getMessage() + "\n, Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace:" + Arrays.toString(e.getStackTrace())
                            + "\n\n" + ">>> ";

                    ExtraClass.Log(errormasseg, DayViewActivity.this);

                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });
        }

        // As in setListData, the adapter is rebuilt after every attempt and attached on the UI
        // thread.
        adapter = new Dv_Adapter(DayViewActivity.this, CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });

    }

    /**
     * Finishes this screen and opens the home screen, so pressing back leaves the app instead of
     * returning to an earlier activity.
     */
    public void onBackPressed() {

        finish();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Each permission starts as granted and is then overwritten by the reported
                // results. If the result arrays are empty, the defaults stand and the activity
                // restarts. If any of the three results is a denial, AlertBox is shown instead.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Restarting re-runs onCreate, which checks all four permissions again before
                    // building the screen.
                    finish();
                    startActivity(new Intent(DayViewActivity.this, DayViewActivity.class));
                } else {
                    AlertBox();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be dismissed; its only button opens this app's system settings page so
     * that permissions can be granted there.
     */
    public void AlertBox() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue")

                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", DayViewActivity.this.getPackageName(), null));
                                startActivityForResult(intent, REQUEST_PERMISSIONS);
                            }
                        }).show();
    }

    public void AlertForReport(String errorMessage) {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DayViewActivity.this);
        builder.setTitle("")
                .setCancelable(false)
                .setView(view)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        try {
                            // Log files are stored under CCLLogs in the external cache directory,
                            // one file per day named Logs_ddMMyyyy.log.
                            final File logFolder = new File(getExternalCacheDir() + "/CCLLogs");

                            if (!logFolder.exists()) {
                                logFolder.mkdirs();
                            }

                            final String currrentDateTime = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            final String fileName = "Logs_" + currrentDateTime + ".log";

                            File logFile = new File(logFolder.getPath() + File.separator + fileName);
                            // When today's file is absent, ExtraClass.Log is called with an empty
                            // message before the path is attached.
                            if (!logFile.exists()) {
                                ExtraClass.Log("", DayViewActivity.this);
                            }

                            List<String> filePaths = new ArrayList<String>();
                            filePaths.add(logFile.getAbsolutePath());

                            // Hands the log file path to ExtraClass.sendReport, with today's date
                            // in the subject. Any exception while preparing the report only shows
                            // a toast.
                            ExtraClass.sendReport(DayViewActivity.this, "CCL Android Application Log of " + currrentDateTime, "find the attached log file", filePaths);

                        } catch (final Exception error) {
                            Toast.makeText(DayViewActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // The dialog is not shown if the activity is finishing, since a dialog cannot be attached
        // to a window that is closing.
        if (!this.isFinishing()) {
            builder.show();
        }
    }
}
