/*
 * Shows a launch screen with the app version and a progress bar, optionally refreshes stored
 * reference data from the server, then opens either DayViewActivity or Login. onCreate starts a
 * worker thread running myThread; that thread first calls LoadData when the saved login flags
 * allow it, and only afterwards posts progress messages to a Handler on the main thread. LoadData
 * allows at most one download per 24 hours, based on the "historyOfUpdateFull" preference.
 * LoadFile fetches an XML document whose sections hold JSON text and hands each section to its own
 * Database transaction. Once progress reaches 100, the handler picks the next screen from the
 * "isLoginChecked" and "isft" preferences.
 */
package com.application.bmc.cclprojectexecution;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.cclprojectexecution.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SplashActivity extends AppCompatActivity {
    /**
     * Progress percentage. Only the handler on the main thread writes it, and the loop in run
     * polls it; each message adds 25, so four messages take it from 0 to 100.
     */
    int myProgress = 0;
    ProgressBar myProgressBar;
    Database db;
    Gson gson;
    Type collectionType;
    SharedPreferences settings;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Calendar c;
    DateFormat sdf;
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // This is a JVM system property, so it applies to the whole process rather than only to
        // this screen's requests.
        System.setProperty("http.keepAlive", "false");
        c = Calendar.getInstance();
        db = new Database(this);
        settings = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        version = findViewById(R.id.version);
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String name = context.getPackageName();
        // Falls back to "not available" when the package lookup throws, so the version label is
        // always filled in.
        String app_ver = null;
        try{
            android.content.pm.PackageInfo info = manager.getPackageInfo(name, 0);
            app_ver=info.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            app_ver="not available";
        }
        version.setText("Version "+app_ver);
        myProgressBar = findViewById(R.id.progressbar_Horizontal);
        // Loading and the progress timer run off the main thread; the view updates they cause go
        // through myHandle inside myThread.
        new Thread(myThread).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason finishes it, including the startActivity calls in the
        // handler. The worker thread is not stopped and keeps posting until progress reaches 100,
        // but the isFinishing check keeps it from opening another screen.
        finish();
    }

    private final Runnable myThread = new Runnable() {
        // This handler is built while the activity object is constructed, on the main thread, so
        // the no-argument Handler binds to the main looper. That lets handleMessage touch views
        // even though the messages come from the worker thread.
        final Handler myHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Routing happens only on the message that lands exactly on 100. The loop in run
                // stops sending once it reads 100, normally after the fourth message.
                myProgress = myProgress + 25;
                myProgressBar.setProgress(myProgress);
                // Once the screen is left (onPause finishes it), no next screen is opened.
                if (myProgress == 100 && !isFinishing()) {
                    // Net effect of the branches below: Login opens when "isLoginChecked" is
                    // absent, or when "isft" is absent and "isLoginChecked" is false; every other
                    // combination opens DayViewActivity.
                    if (settings.contains("isLoginChecked")) {
                        if (settings.contains("isft")) {
                            if (settings.getBoolean("isft", false)) {
                                // A true "isft" takes effect once. It is removed with a
                                // synchronous commit before the screen changes, so the next launch
                                // takes the branch without "isft" and is decided by
                                // "isLoginChecked" alone.
                                settings.edit().remove("isft").commit();
                                Intent in = new Intent(SplashActivity.this, DayViewActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (settings.getBoolean("isLoginChecked", false)) {
                                    Intent in = new Intent(SplashActivity.this, DayViewActivity.class);
                                    startActivity(in);
                                    finish();
                                } else {
                                    Intent in = new Intent(SplashActivity.this, DayViewActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            }
                        } else {
                            if (settings.getBoolean("isLoginChecked", false)) {
                                Intent in = new Intent(SplashActivity.this, DayViewActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                Intent in = new Intent(SplashActivity.this, Login.class);
                                startActivity(in);
                                finish();
                            }
                        }
                    } else {
                        Intent in = new Intent(SplashActivity.this, Login.class);
                        startActivity(in);
                        finish();
                    }
                }
            }
        };

        @Override
        public void run() {
            try {
                // Uses the same flags as the routing in handleMessage. Data loads when "isft" is
                // true or when "isLoginChecked" is true, so a user who will be sent to Login never
                // triggers a download.
                if (settings.contains("isLoginChecked")) {
                    if (settings.contains("isft")) {
                        if (settings.getBoolean("isft", false)) {
                            LoadData();
                        } else {
                            if (settings.getBoolean("isLoginChecked", false)) {
                                LoadData();
                            }
                        }
                    } else {
                        if (settings.getBoolean("isLoginChecked", false)) {
                            LoadData();
                        } else {
                            if (!settings.getBoolean("isLoginChecked", false)) {
                                // Clearing the timestamp makes the first LoadData after a later
                                // login download at once instead of waiting out the 24 hours.
                                settings.edit().remove("historyOfUpdateFull").commit();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // loading failed; the splash progress still runs to the end
            }

            // The loop starts only after LoadData returns, so the bar stays at 0 during a
            // download. After that it advances 25 every 500 ms and reaches 100 in about 2 seconds.
            while (myProgress < 100) {
                try {
                    myHandle.sendMessage(myHandle.obtainMessage());
                    Thread.sleep(500);
                } catch (Throwable t) {
                    // keep advancing the progress
                }
            }
        }
    };

    public void LoadData() {
        cd = new ConnectionDetector(SplashActivity.this);
        // Without a connection, as reported by ConnectionDetector, nothing is downloaded and the
        // stored timestamp stays as it is.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // A download happens when there is no timestamp, when it is an empty string, or when
            // at least 24 whole hours have passed since it.
            if (settings.contains("historyOfUpdateFull")) {
                String historyoflastupdate = settings.getString("historyOfUpdateFull", null);
                if (!historyoflastupdate.equals("")) {
                    // LoadFile writes this text as "MM/dd/yyyy HH:mm:ss", and it is read back here
                    // with the Date(String) parser. Text that parser rejects throws, and that
                    // exception reaches the catch in run.
                    Date history = new Date(historyoflastupdate);
                    java.util.Date current_date = new java.util.Date();
                    long diff = current_date.getTime() - history.getTime();
                    // Integer division truncates. Saved at 09:00 and checked at 08:30 the next day
                    // gives 23.5 hours, kept as 23, so no download happens until 09:00.
                    long hours = diff / (60 * 60 * 1000);
                    // refresh the data at most once a day
                    if (hours >= 24) {
                        LoadFile();
                    }
                } else {
                    LoadFile();
                }
            } else {
                LoadFile();
            }
        }
    }

    /**
     * Downloads this employee's data to a cache file, parses it as XML and passes each recognized
     * section to its Database calls. The timestamp that gates LoadData is saved only if no section
     * failed while being stored.
     */
    public void LoadFile() {
        HttpResponse response = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        // These reads come before any try in this method, so a missing "MobileNumber" makes trim()
        // throw out of LoadFile, and the catch in run handles it.
        String mobilenumber = settings.getString("MobileNumber", null).trim();
        String employeecode = settings.getString("empid", null);
        // The path ends with employee code, mobile number and today's date as MM-dd-yyyy, in that
        // order, separated by slashes.
        String url = ExtraClass.url + "MobileService.svc/DownloadFileForMSLE/" + employeecode + "/" + mobilenumber + "/" + currentDateandTime;
        HttpGet request = new HttpGet(url.trim());
        request.setHeader("Content-type", "application/octet-stream");
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // A failed request only prints its stack trace. response stays null, and the
            // toString() call below then throws outside any try here, so control returns to run's
            // catch with nothing stored.
            response = httpclient.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", response.toString() + "");
        try {
            InputStream inputStream = response.getEntity().getContent();
            // The body goes to a file in the external cache directory, and that file is deleted
            // again after parsing.
            File fl = new File(getExternalCacheDir(), "test.txt");
            if (!fl.exists()) {
                fl.createNewFile();
            } else {
                fl.delete();
                fl.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(fl);
            // Copies in 32 KB chunks. The finally block closes both streams and shuts down the
            // client's connections even if a read or write fails.
            byte[] buf = new byte[32 * 1024];
            int len;
            try {
                while ((len = inputStream.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            } finally {
                fos.close();
                inputStream.close();
                httpclient.getConnectionManager().shutdown();
            }
            Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fl);
            // normalize merges adjacent text nodes, so each section's JSON is a single text child
            // and item(0) below returns the whole string rather than a fragment.
            dom.getDocumentElement().normalize();
            NodeList nl;
            // Only the first Data element is used. If there is none, item(0) is null, and the
            // outer catch ends the method before the file is deleted or the timestamp is saved.
            nl = dom.getElementsByTagName("Data");
            // A section that can't be stored keeps its old rows, and the download is tried again
            // at the next start.
            boolean loaded = true;
            // Children are matched by exact, case-sensitive name. Whitespace between elements
            // shows up as "#text" nodes, which match no branch, and so does any unknown section
            // name.
            for (int i = 0; i < nl.item(0).getChildNodes().getLength(); i++) {
                Node n = nl.item(0).getChildNodes().item(i);
                if (n.getNodeName().equals("GetAllDoctors")) {
                    try {
                        String GetAllDoctors = n.getChildNodes().item(0).getNodeValue();
                        // A section whose text is the literal "null" or "Null" is skipped: its
                        // table is untouched and it does not count as a failure.
                        if (!GetAllDoctors.equals("null") && !GetAllDoctors.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(GetAllDoctors);
                                db.open();
                                // The Database calls run between beginTransaction and
                                // endTransaction, and the transaction is marked successful only
                                // after both return. endTransaction and close run in the finally
                                // block either way.
                                db.beginTransaction();
                                try {
                                    db.dumpDoctorsOfEmployee();
                                    db.insertDoctorsOfEmployeeBulk(jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Only failures inside the inner try, such as invalid JSON or an
                                // error from Database, clear loaded and so force a new download at
                                // the next start.
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        // A section element with no text child makes item(0) null, and the read
                        // above throws. This outer catch leaves loaded unchanged, so such a
                        // section does not cause a retry.
                        e.printStackTrace();
                    }
                } else if (n.getNodeName().equals("GetAllSurveyData")) {
                    try {
                        String GetAllSurveyData = n.getChildNodes().item(0).getNodeValue();
                        if (!GetAllSurveyData.equals("null") && !GetAllSurveyData.equals("Null")) {
                            try {
                                String SurveyFormName = null, SurveyDoctor = null, SurveySpecialityIds = null, Question = null, Answer = null;
                                // Unlike the other sections, this text is URL-decoded as UTF-8
                                // before parsing. Only the first object in the array is read, and
                                // each of its five fields is itself JSON array text.
                                JSONArray SurveyDataArray = new JSONArray(URLDecoder.decode(GetAllSurveyData, "UTF-8"));
                                JSONObject object = SurveyDataArray.getJSONObject(0);
                                SurveyFormName = object.getString("FormName");
                                SurveyDoctor = object.getString("SurveyDoctor");
                                SurveySpecialityIds = object.getString("SurveySpecialityId");
                                Question = object.getString("Question");
                                Answer = object.getString("Answer");
                                // A missing field, or one that is not array text, throws here
                                // before db.open, so none of the survey calls run and loaded is
                                // cleared.
                                JSONArray SurveySpecialityIds_jsonArray = new JSONArray(SurveySpecialityIds);
                                JSONArray SurveyFormName_jsonArray = new JSONArray(SurveyFormName);
                                JSONArray SurveyDoctor_jsonArray = new JSONArray(SurveyDoctor);
                                JSONArray Question_jsonArray = new JSONArray(Question);
                                JSONArray Answer_jsonArray = new JSONArray(Answer);
                                db.open();
                                db.beginTransaction();
                                try {
                                    // All four dump/insert pairs share one transaction, so the
                                    // transaction is marked successful only if every survey call
                                    // returns. insertSurveyQuestionBulk also receives the raw
                                    // Answer string next to the parsed arrays.
                                    db.dumpSurveyForm();
                                    db.insertSurveyFormBulk(SurveyFormName_jsonArray);
                                    db.dumpSurveyDocRelationship();
                                    db.insertSurveyDocRelationshipBulk(SurveySpecialityIds_jsonArray);
                                    db.dumpSurveyRelationData();
                                    db.insertSurveyRelationDataBulk(SurveyDoctor_jsonArray);
                                    db.dumpSurveyQuestion();
                                    db.insertSurveyQuestionBulk(Answer, Question_jsonArray, Answer_jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (n.getNodeName().equals("GetAllGifts")) {
                    try {
                        String GetAllGifts = n.getChildNodes().item(0).getNodeValue();
                        if (!GetAllGifts.equals("null") && !GetAllGifts.equals("Null")) {
                            settings.edit();
                            try {
                                JSONArray jsonArray = new JSONArray(GetAllGifts);
                                db.open();
                                db.beginTransaction();
                                try {
                                    db.dumpDocGift();
                                    db.insertDocGiftBulk(jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (n.getNodeName().equals("getClasses")) {
                    try {
                        String Classes = n.getChildNodes().item(0).getNodeValue();
                        if (!Classes.equals("null") && !Classes.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(Classes);
                                db.open();
                                db.beginTransaction();
                                try {
                                    db.dumpDocClasses();
                                    db.insertDocClassesBulk(jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (n.getNodeName().equals("getSpeciality")) {
                    try {
                        String getSpeciality = n.getChildNodes().item(0).getNodeValue();
                        if (!getSpeciality.equals("null") && !getSpeciality.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(getSpeciality);
                                db.open();
                                db.beginTransaction();
                                try {
                                    db.dumpDocSpeciality();
                                    db.insertDocSpecialityBulk(jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (n.getNodeName().equals("getDesignation")) {
                    try {
                        String getDesignation = n.getChildNodes().item(0).getNodeValue();
                        if (!getDesignation.equals("null") && !getDesignation.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(getDesignation);
                                db.open();
                                db.beginTransaction();
                                try {
                                    db.dumpDocDesignation();
                                    db.insertDocDesignationBulk(jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (n.getNodeName().equals("getQualification")) {
                    try {
                        String getQualification = n.getChildNodes().item(0).getNodeValue();
                        if (!getQualification.equals("null") && !getQualification.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(getQualification);
                                db.open();
                                db.beginTransaction();
                                try {
                                    db.dumpDocQualification();
                                    db.insertDocQualificationBulk(jsonArray);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The cache file is deleted whether or not every section was stored. This line is
            // skipped only when something above throws into the outer catch.
            if (fl.exists()) {
                fl.delete();
            }
            if (loaded) {
                SharedPreferences.Editor edit = settings.edit();
                // This pattern is what LoadData parses back with new Date(String); changing it
                // without changing that parse would break the 24-hour check. commit() writes
                // synchronously on this worker thread.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                String currentDateandTime1 = sdf1.format(Calendar.getInstance().getTime());
                edit.putString("historyOfUpdateFull", currentDateandTime1);
                edit.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
