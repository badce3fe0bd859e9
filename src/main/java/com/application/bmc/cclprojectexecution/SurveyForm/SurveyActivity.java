/*
 * Runs one survey visit on the device: the user picks a survey form and a doctor, answers
 * questions built from stored JSON as radio buttons, check boxes, a spinner or a text field, and
 * may add gifts whose quantities are capped by stock. Survey names and ids, doctor names and ids,
 * and gift names and ids are kept as parallel lists with a placeholder at index 0, so one spinner
 * position or indexOf result indexes each pair alike. Answers collect in questionAndAnswerJsons
 * through checkingIfAsnwerExist, and each gift row writes into getGetAllGiftsSelected at the index
 * stored in its widgets' tags. On submit, onClick validates everything, then either BackgroundTask
 * writes the JSON to a cache file and posts it to the server, or GPSLocation waits for a location
 * fix and stores the record in the local database. A planned visit, read from the intent extras,
 * preselects and locks the survey and the doctor.
 */
package com.application.bmc.cclprojectexecution.SurveyForm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.application.bmc.cclprojectexecution.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.cclprojectexecution.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.cclprojectexecution.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.cclprojectexecution.Database;
import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.ExtraClass;
import com.application.bmc.cclprojectexecution.Models.Doctors;
import com.application.bmc.cclprojectexecution.Models.GetAllGifts;
import com.application.bmc.cclprojectexecution.Models.QuestionAndAnswerJson;
import com.application.bmc.cclprojectexecution.Models.SurveyAnswers;
import com.application.bmc.cclprojectexecution.Models.SurveyDataSendingJson;
import com.application.bmc.cclprojectexecution.Models.SurveyForm;
import com.application.bmc.cclprojectexecution.Models.SurveyQuestion;
import com.application.bmc.cclprojectexecution.Models.SurveyRelation;
import com.application.bmc.cclprojectexecution.R;
import com.application.bmc.cclprojectexecution.Utils.DoctorsSearchDialog;
import com.application.bmc.cclprojectexecution.Utils.OnDoctorSearchSelectListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Play services connection callback and fused location listener, so while started
 * it holds a connected GoogleApiClient and keeps mLastLocation current; the online execute path
 * asks that client for the last known fix before uploading. The single onClick serves both the
 * submit button and the add-gift button, told apart by view id.
 */
public class SurveyActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
/**
 * Shows the chosen doctor and opens the doctor search dialog when tapped. Its text "Select Doctor"
 * is the sentinel that the submit, execute and save handlers test to decide whether a doctor was
 * picked.
 */
TextView docn;
/**
 * The sector spinner shows segList, and its selected position indexes segList and segList1 alike.
 * The doc spinner shows docname, and customerTypeDropDown is only checked for a non-placeholder
 * choice while isFromSurveyExecution is true.
 */
Spinner sector, doc, customerTypeDropDown;
ConnectionDetector connectionDetector;
Database database;
Bundle getData;
/**
 * Holds the picked doctor as the exact "code-name" text taken from docname; the submit path finds
 * the doctor id with docname.indexOf(docNameValue), so the two must match character for character.
 */
String docNameValue = "Select Doctor";
Gson gson;
/**
 * Orders strings lexically by String.compareTo, so "10" sorts before "9" and "Abc" before "abc".
 */
private final Comparator<String> ComparatorForSampleDetails = new Comparator<String>() {

    public int compare(String cmPresent, String cmCurrent) {
        try {
            return (cmPresent.compareTo(cmCurrent));
        } catch (NumberFormatException e) {
            return (cmPresent.compareTo(cmCurrent));
        }
    }
};
/**
 * Set from the connection detector each time the Yes button of the execute dialog is pressed; true
 * leads to the upload path, false to the local save path.
 */
Boolean isInternetPresent = false;
/**
 * Survey form names for the sector spinner; segList1 holds the matching form ids at the same
 * positions. Both receive the "Select Survey" placeholder at index 0 after the date filter, so
 * position 0 never names a real form.
 */
List<String> segList = new ArrayList<String>();
List<String> segList1 = new ArrayList<String>();
/**
 * Doctor lists kept parallel: each doctor row adds one entry to doccode, docname, docadd and docId
 * at the same index, after a shared "Select Doctor" placeholder at index 0. docname entries join
 * code and name with a hyphen.
 */
List<String> doccode = new ArrayList<String>();
ArrayList<String> docname = new ArrayList<String>();
List<String> docadd = new ArrayList<String>();
List<String> docId = new ArrayList<String>();
Button button, addGift;
EditText desc;
LinearLayout parentLinearLayout;
/**
 * One answer list per spinner question, with its placeholder, added in question order; it is reset
 * whenever the question cards are rebuilt or the survey or doctor is cleared.
 */
List<List<SurveyAnswers>> datasAdapter;
private CheckBox rsm, nsm;
// Add Gifts
LinearLayout scheduleLayout, kci10;
/**
 * getAllGifts holds the stock rows read from the database. getGetAllGiftsSelected holds one entry
 * per gift row on screen, in row order; each row's widgets carry that index as a tag and write
 * gift id, name and quantity into the entry at it.
 */
ArrayList<GetAllGifts> getAllGifts, getGetAllGiftsSelected;
/**
 * Gift ids and names parallel to getAllGifts but shifted by one for the "Select Gift" placeholder,
 * so name index i refers to getAllGifts index i - 1.
 */
ArrayList<String> getAllGiftsId, getAllGiftsName;
LinearLayout giftLayout;
// Added for Runtime Permission
private static final int REQUEST_PERMISSIONS = 20;
/**
 * Stays true unless FillDoctors finds the intent's customerId among the survey's doctors; while
 * true, submit also demands a customer type choice.
 */
boolean isFromSurveyExecution = true;
// Location
private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
private static final int DISPLACEMENT = 3; // metres
/**
 * Fused location timing in milliseconds: updates about every 7 s and never faster than every 2.5
 * s.
 */
private static final int UPDATE_INTERVAL = 7000;
private static final int FATEST_INTERVAL = 2500;
LocationManager locationManager;
/**
 * App preferences; they supply "username" for the menu title and "empid" for the survey payload.
 */
SharedPreferences sharedpreferences;
//Keys Needed
Boolean JVRSM, JVNSM;
int position = 0;
/**
 * Number of questions built by creatingSurvey; submit requires at least this many distinct
 * answered question ids.
 */
int questionsCount = 0;
/**
 * Loop counter of creatingSurvey kept as a field, so after the questions are built it equals
 * questionsCount; populateGiftRows reads the gift entry at this index.
 */
int currentIndex;
/**
 * Stays null when checkPlayServices fails in onCreate, which is why onStart and onStop test it
 * before use.
 */
private GoogleApiClient mGoogleApiClient;
private Location mLastLocation;
private LocationRequest mLocationRequest;
/**
 * Copy of the shared planned flag taken in onCreate; while true, the survey listener leaves the
 * locked doctor list alone.
 */
Boolean isplan = false;
private List<QuestionAndAnswerJson> questionAndAnswerJsons;
/**
 * Plan id from the intent for a planned visit, otherwise "No"; it is sent as the payload's
 * IsPlanned value.
 */
String planid = "No";
/**
 * Gson target type, reassigned before each serialisation or parse that uses it.
 */
Type collectionType;
String DctId = "";
LinearLayout questionLayout;

/**
 * Static gate so a tap opens at most one doctor search dialog: both click handlers set it false
 * before showing the dialog and no code in this class sets it back; being static, it is shared by
 * every instance of this screen.
 */
public static boolean docViewShowing = true;

/**
 * Visit date built at submit as month/day/year with no zero padding; Calendar months are 0-based,
 * so 1 is added, and day 7 of month index 2 gives "3/7/" followed by the year.
 */
String date = null;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_survey);
    setTitle("Survey");
    // Location set-up depends on Play services: when the check fails no client or request is
    // built, and the later connect and update calls are skipped by their null checks.
    sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    if (checkPlayServices()) {
        buildGoogleApiClient();
        createLocationRequest();
    }

    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

    //Getting values
    scheduleLayout = findViewById(R.id.scheduleLayout);
    sector = findViewById(R.id.sector);
    doc = findViewById(R.id.doc);
    docn = findViewById(R.id.docn);
    customerTypeDropDown = findViewById(R.id.customerTypeDropDown);
    parentLinearLayout = findViewById(R.id.parentLinear);
    kci10 = findViewById(R.id.kci10);
    rsm = findViewById(R.id.rsm);
    nsm = findViewById(R.id.nsm);
    desc = findViewById(R.id.desc);
    button = findViewById(R.id.button);
    addGift = findViewById(R.id.addGift);

    // Watches the description field; when its text comes to contain that exact symbol sequence,
    // the content is cleared and replaced by whatever previous held before the change.
    desc.addTextChangedListener(new TextWatcher() {
        CharSequence previous;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previous = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().contains("&^%$#*&(")) {
                s.clear();
                s.append(previous.toString());
            }
        }
    });
    //Events
    button.setOnClickListener(this);
    addGift.setOnClickListener(this);

    //Creating database helper
    database = new Database(SurveyActivity.this);
    connectionDetector = new ConnectionDetector(SurveyActivity.this);
    gson = new Gson();

    // Read before the spinners are filled: the survey listener checks isplan, and in a planned
    // visit the selection made below must not rebuild the doctor list that onCreate locks.
    isplan = ExtraClass.isplanned;

    fillDropDowns();

    if (isplan) {
        try {
            // Cleared at once so the next screen that reads the shared flag does not treat its
            // visit as planned.
            ExtraClass.isplanned = false;
            getData = getIntent().getExtras();
            // The start and end extras must hold a date and a time separated by a space; a missing
            // extra, a missing space or any failed lookup below ends in the catch, which leaves
            // this screen.
            String startTime = getData.getString("st").split(" ")[1];
            String endTime = getData.getString("et").split(" ")[1];
            planid = getData.getString("plannerid");
            // Finds the planned survey by name in segList; the same position then indexes segList1
            // for the form id.
            int position = segList.indexOf(getData.getString("SurveyName").trim());
            // Locked so the planned survey cannot be changed from the spinner.
            sector.setSelection(position);
            sector.setEnabled(false);
            database.open();
            String docIds = database.getSurveyDocRelationship(segList1.get(position));
            database.close();
            // The relation comes back as comma-separated doctor ids with a trailing comma, e.g.
            // "4,9,"; cutting at the last comma gives "4,9" for FillDoctors.
            String id = docIds.substring(0, docIds.lastIndexOf(","));
            FillDoctors(id, segList1.get(position));
            // The planned doctor is matched on the same "code-name" text FillDoctors builds; the
            // index found picks both the spinner row and the doctor id.
            int docPosition = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());
            doc.setSelection(docPosition);
            doc.setEnabled(false);
            docn.setText(docname.get(docPosition));
            docNameValue = docn.getText().toString();
            // Disabled so the search dialog cannot swap the planned doctor.
            docn.setEnabled(false);
            // This must run before FillQuestionsWithId. populateGiftRows reads the gift
            // entry at currentIndex, which stays 0 only until creatingSurvey moves it.
            populateGiftRows();
            FillQuestionsWithId(segList1.get(position));
            DctId = docId.get(docPosition);
        } catch (Exception e) {
            alert("Records missing for this call\nTry Refreshing Data");
            startActivity(new Intent(SurveyActivity.this, DayViewActivity.class));
            finish();
        }
    } else {
        // Outside a plan only the first gift row is built here; questions appear once a survey and
        // a doctor are chosen.
        populateGiftRows();
    }
}

/**
 * Fills only the survey spinner; doctors and then questions follow from its selection listener and
 * the doctor dialog.
 */
public void fillDropDowns() {
    FillForm();
}

//Loads the currently active survey forms into the survey spinner
private void FillForm() {
    sector.setEnabled(true);
    // New list objects replace the old ones rather than clearing them, so an adapter built earlier
    // keeps pointing at the previous lists.
    segList = new ArrayList<String>();
    segList1 = new ArrayList<String>();
    database.open();
    List<SurveyForm> surveyForms = database.getAllSurveyForm();
    database.close();

    SimpleDateFormat sdfo = new SimpleDateFormat("MM-dd-yyyy");
    Calendar c = Calendar.getInstance();
    if(surveyForms.size()!=0) {
        for (int i = 0; i < surveyForms.size(); i++) {
            try {
                Date dt1 = sdfo.parse(String.valueOf(surveyForms.get(i).getStartDate()));
                Date dt2 = sdfo.parse(String.valueOf(surveyForms.get(i).getEndDate()));
                Date d = sdfo.parse(sdfo.format(c.getTime()));
                // A form is listed from its start date through its end date. Dates are parsed from
                // "MM-dd-yyyy" as midnight, and so is today. A date that fails to parse skips only
                // that form.
                if (!d.before(dt1) && !d.after(dt2)) {
                    segList.add(surveyForms.get(i).getFormName());
                    segList1.add(surveyForms.get(i).getId());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    // Adding the placeholder after filtering keeps segList and segList1 aligned: position 0 is
    // "Select Survey" in both and real forms start at 1.
    segList.add(0, "Select Survey");
    segList1.add(0, "Select Survey");
    ArrayAdapter<String> adp = new ArrayAdapter<String>(SurveyActivity.this, android.R.layout.simple_dropdown_item_1line, segList);
    sector.setPrompt("Select Survey");
    sector.setAdapter(adp);

    //Event for Loading Doctors By Survey
    sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            try {
                // Picking a real survey reads its doctor ids and, outside a planned visit,
                // rebuilds the doctor list; picking the placeholder clears answers and question
                // views and resets every doctor list to its placeholder.
                if (i != 0) {
                    String ids = "";
                    database.open();
                    ids = database.getSurveyDocRelationship(segList1.get(i));
                    database.close();

                    // Strips the trailing comma; a relation string with no comma makes substring
                    // throw, and the catch below swallows it, leaving the old doctor list.
                    String docIds = ids.substring(0, ids.lastIndexOf(","));
                    // In a planned visit onCreate has already filled and locked the doctor list,
                    // and its setSelection call reaches this listener too, so refilling here would
                    // reset the chosen doctor.
                    if (!isplan) {
                        FillDoctors(docIds, segList1.get(i));
                    }
                } else {
                    questionAndAnswerJsons = new ArrayList<>();
                    datasAdapter = new ArrayList<>();
                    parentLinearLayout.removeAllViews();
                    docname = new ArrayList<String>();
                    doccode = new ArrayList<String>();
                    docadd = new ArrayList<String>();
                    docId = new ArrayList<String>();
                    docname.add(0, "Select Doctor");
                    doccode.add(0, "Select Doctor");
                    docadd.add(0, "Select Doctor");
                    docId.add(0, "Select Doctor");
                    docn.setText("Select Doctor");
                    ArrayAdapter<String> adp = new ArrayAdapter<String>(SurveyActivity.this, android.R.layout.simple_dropdown_item_1line, docname);
                    doc.setPrompt("Select Doctor");
                    doc.setAdapter(adp);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });
}

/**
 * Reads the questions of one form and rebuilds the question cards, which drops every answer given
 * so far.
 */
private void FillQuestionsWithId(String formId) {
    database.open();
    List<SurveyQuestion> surveyQuestions = database.getAllSurveyQuestionWithId(formId);
    database.close();
    creatingSurvey(surveyQuestions);
}

//Function For Loading Doctors By Survey
public void FillDoctors(String id, String formId) {
    // Rebuilds the four doctor lists from the employee's doctors for the given ids and points the
    // doctor label's tap at a search dialog over docname; formId is captured so a pick loads that
    // form's questions. It then checks the intent's customerId against the new ids to fix the
    // screen on one doctor.
    docname = new ArrayList<String>();
    doccode = new ArrayList<String>();
    docadd = new ArrayList<String>();
    docId = new ArrayList<String>();
    docname.add(0, "Select Doctor");
    doccode.add(0, "Select Doctor");
    docadd.add(0, "Select Doctor");
    docId.add(0, "Select Doctor");
    // A doctor picked from another survey's list is not in this one.
    docn.setText("Select Doctor");
    docNameValue = "Select Doctor";
    List<List<String>> list = new ArrayList<List<String>>();
    database.open();
    list = database.getAllDoctorsOfEmployeeBySpecialityId(id);
    database.close();
    // Each row holds code at 0, name at 1, id at 2 and address at 3; a row with code 105 and name
    // X becomes "105-X" in docname, "105" in doccode and its id in docId, all at the same index.
    for (int i = 0; i < list.size(); i++) {
        List<String> rowlist = list.get(i);
        docname.add(rowlist.get(0) + "-" + rowlist.get(1));
        doccode.add(rowlist.get(0));
        docadd.add(rowlist.get(3));
        docId.add(rowlist.get(2));
    }
    docn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The flag is cleared here and never set back in this class, so later taps open no
                // further dialog.
                if(docViewShowing) {
                    docViewShowing = false;
                    OnDoctorSearchSelectListener onItemSetListener = new OnDoctorSearchSelectListener() {
                        @Override
                        public void onCityItemSetName(String cityName) {

                            // A real pick stores the text and loads the form's questions; picking
                            // the placeholder clears answers and question views.
                            if (!cityName.equals("Select Doctor")) {
                                docNameValue = cityName;
                                docn.setText(docNameValue);
                                FillQuestionsWithId(formId);
                            } else {
                                docn.setText("Select Doctor");
                                questionAndAnswerJsons = new ArrayList<>();
                                datasAdapter = new ArrayList<>();
                                parentLinearLayout.removeAllViews();
                            }

                        }

                        @Override
                        public void onDealItemSetName(Doctors placeNameItem) {
                        }

                    };

                    // The dialog lists docname including its placeholder, so choosing "Select
                    // Doctor" reaches the else branch above.
                    DoctorsSearchDialog dialog = new DoctorsSearchDialog(onItemSetListener, docname);
                    dialog.show(getFragmentManager(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    // When the screen was opened for a customer who is among this survey's doctors, the doctor is
    // fixed, kci10 is hidden, the customer type check is turned off and the survey spinner is
    // refilled with forms linked to that doctor. A missing extra gives null, which equals no id.
    Intent intent = getIntent();
    String id2 = intent.getStringExtra("customerId");
    for (String customerId : docId
            ) {
        if (customerId.equals(id2)) {
            isFromSurveyExecution = false;
            kci10.setVisibility(View.GONE);
            doc.setEnabled(false);
            doc.setSelection(docId.indexOf(customerId));
            int position = docId.indexOf(customerId);
            FillFormWithDoctorId(docId.get(position));
        }
    }
}

/**
 * Refills the survey spinner with the forms linked to one doctor whose relation flag is "0",
 * filters them by date, and replaces the sector listener so a pick loads questions directly, since
 * the doctor is already fixed.
 */
private void FillFormWithDoctorId(String doctorId) {
    sector.setEnabled(true);
    segList = new ArrayList<String>();
    segList1 = new ArrayList<String>();
    database.open();
    ArrayList<SurveyRelation> surveyRelations = database.getSurveyRelationDataByDoctorID(doctorId);
    database.close();

    ArrayList<SurveyForm> surveyForms = new ArrayList<>();
    for (int i = 0; i < surveyRelations.size(); i++) {
        // Relations already flagged "1" are left out, so surveys submitted for this doctor are not
        // offered again.
        if (surveyRelations.get(i).getIsSubmittedFlag().equals("0")) {
            database.open();
            surveyForms.add(database.getAllSurveyFormWithFormId(surveyRelations.get(i).getFormId()));
            database.close();
        }
    }

    SimpleDateFormat sdfo = new SimpleDateFormat("MM-dd-yyyy");
    Calendar c = Calendar.getInstance();
    if(surveyForms.size()!=0) {
        for (int i = 0; i < surveyForms.size(); i++) {
            try {
                Date dt1 = sdfo.parse(String.valueOf(surveyForms.get(i).getStartDate()));
                Date dt2 = sdfo.parse(String.valueOf(surveyForms.get(i).getEndDate()));
                Date d = c.getTime();
                // Here now keeps its time of day, unlike FillForm: a form is listed while now is
                // after its start midnight and before its end midnight, or when now equals both,
                // which needs a one-day form and now exactly at that midnight.
                if ((d.after(dt1) && d.before(dt2)) || ((d.equals(dt1)) && (d.equals(dt2)))) {
                    segList.add(surveyForms.get(i).getFormName());
                    segList1.add(surveyForms.get(i).getId());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    segList.add(0, "Select Survey");
    segList1.add(0, "Select Survey");
    ArrayAdapter<String> adp = new ArrayAdapter<String>(SurveyActivity.this, android.R.layout.simple_dropdown_item_1line, segList);
    sector.setPrompt("Select Survey");
    sector.setAdapter(adp);

    //Event for Loading Questions By Survey
    sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        // With the doctor fixed, a real survey loads its questions at once; the placeholder clears
        // answers and question views and resets the doctor label to "Select Doctor", which the
        // submit check then refuses.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            try {
                if (i != 0) {
                    FillQuestionsWithId(segList1.get(i));
                } else {
                    questionAndAnswerJsons = new ArrayList<>();
                    datasAdapter = new ArrayList<>();
                    parentLinearLayout.removeAllViews();
                    docn.setText("Select Doctor");
                    docNameValue = docn.getText().toString();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });

}

/**
 * Sets the doctor label's tap to open the same search dialog as FillDoctors, bound to formId, with
 * the same one-dialog gate and the same handling of a real pick and of the placeholder.
 */
void searchspinner(final String formId) {
    docn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(docViewShowing) {
                    docViewShowing = false;
                    OnDoctorSearchSelectListener onItemSetListener = new OnDoctorSearchSelectListener() {
                        @Override
                        public void onCityItemSetName(String cityName) {

                            if (!cityName.equals("Select Doctor")) {
                                docNameValue = cityName;
                                docn.setText(docNameValue);
                                FillQuestionsWithId(formId);
                            } else {
                                docn.setText("Select Doctor");
                                questionAndAnswerJsons = new ArrayList<>();
                                datasAdapter = new ArrayList<>();
                                parentLinearLayout.removeAllViews();
                            }

                        }

                        @Override
                        public void onDealItemSetName(Doctors placeNameItem) {
                        }

                    };

                    DoctorsSearchDialog dialog = new DoctorsSearchDialog(onItemSetListener, docname);
                    dialog.show(getFragmentManager(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}


//Information for Addgift

public void populateGiftRows() {
    // Reloads gift stock, rebuilds the id and name lists with their "Select Gift" placeholder,
    // removes all gift rows and starts over with one empty selection entry and one row for it.
    getAllGifts = new ArrayList<GetAllGifts>();
    getGetAllGiftsSelected = new ArrayList<GetAllGifts>();
    //GETTING DATA FOR getAllGiftsID
    getAllGiftsId = new ArrayList<String>();
    getAllGiftsName = new ArrayList<String>();

    getAllGiftsId.add(0, "Select Gift");
    getAllGiftsName.add(0, "Select Gift");
    database.open();
    getAllGifts = database.getDocGift();
    database.close();
    // Names and ids are appended in stock order, so a name's position minus one is its stock row.
    for (int i = 0; i < getAllGifts.size(); i++) {
        GetAllGifts gg = getAllGifts.get(i);
        getAllGiftsId.add(gg.getGiftId());
        getAllGiftsName.add(gg.getGiftName());
    }
    scheduleLayout.removeAllViews();
    GetAllGifts g = new GetAllGifts();
    g.setGiftQty("");
    getGetAllGiftsSelected.add(g);
    // The row index comes from viewCount and the shown values from entry currentIndex; the new
    // entry sits at index 0, so both must be 0 here for the row to match its entry.
    addViewSpinners(viewCount, getGetAllGiftsSelected.get(currentIndex).getGiftName(), getGetAllGiftsSelected.get(currentIndex).getGiftQty(), false);

}

/**
 * Index of the last gift row; adding raises it and deleting lowers it, keeping it equal to
 * getGetAllGiftsSelected.size() - 1.
 */
int viewCount = 0;

/**
 * Builds one gift row: a gift spinner, a quantity field and a delete icon weighted 60, 30 and 10
 * of 100, all tagged with index so their listeners read and write that entry of
 * getGetAllGiftsSelected. spinnerValue and quantity restore a row rebuilt after a delete.
 */
public void addViewSpinners(final int index, final String spinnerValue, String quantity, final Boolean isDeleted) {
    try {
        final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(10, 5, 10, 5);
        giftLayout = new LinearLayout(this);
        giftLayout.setOrientation(LinearLayout.HORIZONTAL);
        giftLayout.setBackgroundResource(R.drawable.edtstyle2);
        giftLayout.setPadding(5, 10, 5, 10);
        giftLayout.setWeightSum(100);
        giftLayout.setLayoutParams(rowParams);
        // Tagged as the index followed by "ll", e.g. "2ll", apart from the plain integer tags of
        // its children.
        giftLayout.setTag(index + "ll");


        final LinearLayout.LayoutParams params2 = new
                LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 60f);
        params2.setMargins(0, 0, 0, 0);
        final LinearLayout.LayoutParams params1 = new
                LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 30f);
        params1.setMargins(0, 0, 0, 0);
        final EditText editText = new EditText(this);
        editText.setLayoutParams(params1);
        editText.setTag(index);
        InputFilter lengthFilter = new InputFilter.LengthFilter(4);
        InputFilter[] array = {lengthFilter};
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The character filter plus a 4-character cap allow quantities up to 9999.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(4)});
        editText.setSingleLine(true);
        editText.setText(quantity);
        editText.setHint("Enter Qty");

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every change re-validates the quantity: a lone "0" is cleared, a row without a
                // gift refuses any quantity, and a quantity over the gift's limit is cleared;
                // clearing the text calls this watcher again with empty text, which stores an
                // empty quantity.
                if (s.length() != 0) {
                    if (s.length() == 1 && s.toString().equals("0")) {
                        editText.setText("");
                    } else {
                        int rowIndex = (int) editText.getTag();
                        if (getGetAllGiftsSelected.get(rowIndex).getGiftName().equals("")) {
                            Toast.makeText(SurveyActivity.this, "Please select gift first", Toast.LENGTH_SHORT).show();
                            editText.setText("");
                            getGetAllGiftsSelected.get((int) editText.getTag()).setGiftQty("");
                        } else {
                            // Looks the row's gift up by name, so gift names must be unique;
                            // productPos - 1 skips the placeholder to reach the stock row.
                            int productPos = getAllGiftsName.indexOf(getGetAllGiftsSelected.get(rowIndex).getGiftName());
                            int enteredQty = Integer.parseInt(s.toString());
                            // The limit is issue plus opening minus balance of that stock row;
                            // with issue 20, opening 5 and balance 10 the limit is 15, so 15 is
                            // kept and 16 is cleared with a message.
                            if (enteredQty > ((Integer.parseInt(getAllGifts.get(productPos - 1).getIssueQty()) + Integer.parseInt(getAllGifts.get(productPos - 1).getOpening())) - Integer.parseInt(getAllGifts.get(productPos - 1).getBalance()))) {
                                Toast.makeText(SurveyActivity.this, "Gift Quantity Exceeds from limit", Toast.LENGTH_SHORT).show();
                                editText.setText("");
                                getGetAllGiftsSelected.get((int) editText.getTag()).setGiftQty("");
                            } else {
                                getGetAllGiftsSelected.get((int) editText.getTag()).setGiftQty(s.toString());
                            }
                        }
                    }
                } else {
                    getGetAllGiftsSelected.get((int) editText.getTag()).setGiftQty("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });
        final Spinner productSpinner = new Spinner(this);
        productSpinner.setLayoutParams(params2);
        productSpinner.setTag(index);
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getAllGiftsName);
        dataAdapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(dataAdapter1);
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Changing the gift clears the quantity, because the stock limit depends on which
                // gift is chosen. A row rebuilt after a delete gets its own gift again and keeps
                // its quantity.
                if (pos <= 0 || !getAllGiftsName.get(pos).equals(getGetAllGiftsSelected.get((int) productSpinner.getTag()).getGiftName())) {
                    editText.setText("");
                    getGetAllGiftsSelected.get((int) productSpinner.getTag()).setGiftQty("");
                }

                if (pos > 0) {
                    // The row's own entry is skipped: a rebuilt row's gift is already in the
                    // list and would otherwise be reported as a duplicate of itself.
                    for (int i = 0; i < getGetAllGiftsSelected.size(); i++) {
                        if (i != (int) productSpinner.getTag() && getAllGiftsName.get(pos).equals(getGetAllGiftsSelected.get(i).getGiftName())) {
                            Toast.makeText(SurveyActivity.this, getAllGiftsName.get(pos) + " Already Selected", Toast.LENGTH_SHORT).show();
                            // Resetting to the placeholder calls this listener again with position
                            // 0, which clears the row's gift id and name.
                            productSpinner.setSelection(0);
                            return;
                        }
                    }
                    getGetAllGiftsSelected.get((int) productSpinner.getTag()).setGiftId(getAllGiftsId.get(pos));
                    getGetAllGiftsSelected.get((int) productSpinner.getTag()).setGiftName(getAllGiftsName.get(pos));

                } else {
                    // An entry with empty id and name is read as no gift by the quantity watcher
                    // and by the submit checks.
                    getGetAllGiftsSelected.get((int) productSpinner.getTag()).setGiftId("");
                    getGetAllGiftsSelected.get((int) productSpinner.getTag()).setGiftName("");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        productSpinner.setSelection(getAllGiftsName.indexOf(spinnerValue));

        // Fixed 80-pixel height and weight 10 of the row's 100.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, 80, 10f);
        buttonParams.setMargins(0, 0, 0, 0);
        ImageView imageViewMinus = new ImageView(this);
        imageViewMinus.setLayoutParams(buttonParams);
        imageViewMinus.setTag(index);
        imageViewMinus.setPadding(20, 5, 5, 20);
        imageViewMinus.setImageResource(R.drawable.cancel_icon);

        // Deleting removes the row's entry, lowers viewCount and rebuilds every row from the
        // remaining entries with indices 0 to viewCount, so tags again equal list positions:
        // deleting row 1 of rows 0, 1 and 2 rebuilds two rows, the former row 2 now tagged 1.
        imageViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last remaining entry cannot be removed, so the list keeps at least one entry
                // for the rows and the submit check.
                if (getGetAllGiftsSelected.size() == 1) {
                    Toast.makeText(SurveyActivity.this, "Cannot delete further", Toast.LENGTH_SHORT).show();
                } else {
                    int position = (int) imageViewMinus.getTag();

                    getGetAllGiftsSelected.remove(position);
                    scheduleLayout.removeAllViews();
                    viewCount--;
                    for (int i = 0; i < viewCount + 1; i++) {
                        addViewSpinners(i, getGetAllGiftsSelected.get(i).getGiftName(), getGetAllGiftsSelected.get(i).getGiftQty(), true);
                    }
                }
            }
        });


        //add both spinners to layout
        giftLayout.addView(productSpinner);
        giftLayout.addView(editText);
        giftLayout.addView(imageViewMinus);
        //add layout to your parent layout
        scheduleLayout.addView(giftLayout);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Lets an insertion through only when every inserted character is an ASCII letter, digit or space:
 * null keeps the input as typed, while "" drops the whole inserted chunk, so pasting "ab-1"
 * inserts nothing.
 */
InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            Pattern pattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 ]*");
            Matcher matcher = pattern.matcher(String.valueOf(source.charAt(i)));
            if (!matcher.matches()) {
                return "";
            }
        }
        return null;
    }
};

// For Menu
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.my4, menu);
    return true;
}

@Override
public boolean onPrepareOptionsMenu(Menu menu) {
    // Hides refresh, save, about and logout, and titles the welcome item with the stored username
    // when one is saved.
    menu.findItem(R.id.refresh).setVisible(false);
    menu.findItem(R.id.savedata).setVisible(false);
    menu.findItem(R.id.about).setVisible(false);
    menu.findItem(R.id.logout).setVisible(false);
    if (sharedpreferences.contains("username")) {
        String welcm = sharedpreferences.getString("username", null);
        menu.findItem(R.id.welcome).setTitle(welcm);
    }
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Only the bottom-sheet item does anything; the other known ids are consumed without action,
    // and unknown ids go to the base class.
    int id = item.getItemId();
    if (id == R.id.refresh) {
        return true;
    } else if (id == R.id.menubottom) {
        ExtraClass.BottomSheet(SurveyActivity.this);
        return true;
    } else if (id == R.id.savedata) {
        return true;
    } else if (id == R.id.about) {
        return true;
    } else if (id == R.id.logout) {
        return true;
    }
    return super.onOptionsItemSelected(item);
}

@Override
public void onClick(View view) {

    switch (view.getId()) {
        // A gift row can be added only while there are fewer rows than stock gifts: with 3 gifts,
        // rows 0, 1 and 2 make viewCount 2, which equals 3 - 1 and blocks a fourth.
        case R.id.addGift:
            if(getAllGifts.size() == 0){
                alert("No Gift has been assigned");
            }else if (viewCount == getAllGifts.size() - 1) {
                alert("You can't add more gift");
            } else {
                GetAllGifts g = new GetAllGifts();
                g.setGiftQty("");
                getGetAllGiftsSelected.add(g);
                // viewCount is raised before the lookups, so the new entry, appended at the end,
                // is read at its own index.
                addViewSpinners(++viewCount, getGetAllGiftsSelected.get(viewCount).getGiftName(), getGetAllGiftsSelected.get(viewCount).getGiftQty(), false);
            }
            break;
        case R.id.button:
            // Checks run in the order customer type, doctor, survey, answers, gifts, earlier
            // execution and location; the first failure shows its message and stops.
            if (isFromSurveyExecution && customerTypeDropDown.getSelectedItemPosition() == 0) {
                alert("Provide Doctor Type");
            } else if (docn.getText().toString().equals("Select Doctor")) {
                alert("Provide Doctor");
            } else if (sector.getSelectedItemPosition() == 0) {
                alert("Provide Survey");
            } else {
                // Counts distinct answered question ids, since several checked boxes of one
                // question add several entries: with 5 questions and answers to 4 of them the
                // count is 4 and submit is refused.
                HashSet<String> questions = new HashSet<>();
                for (int i = 0; i < questionAndAnswerJsons.size(); i++) {
                    questions.add(questionAndAnswerJsons.get(i).getQuestionId());
                }
                int questionsSize = questions.size();
                if (questionsCount > questionsSize) {
                    alert("Give The Answers Of All Questions");
                    return;
                }
                if (questionsCount > questionsSize) {
                    alert("Give The Answers Of All Questions");
                    return;
                }

                // With several rows every row needs a gift and a quantity; with a single row,
                // leaving it empty is allowed, but a chosen gift still needs a quantity.
                boolean isAllOkay = true;
                for (int i = 0; i < getGetAllGiftsSelected.size(); i++) {
                    if(getGetAllGiftsSelected.size() != 1){
                        if (getGetAllGiftsSelected.get(i).getGiftName().equals("")) {
                            isAllOkay = false;
                            alert("Please fill selected gifts");
                            break;
                        } else if (getGetAllGiftsSelected.get(i).getGiftQty().equals("")) {
                            isAllOkay = false;
                            alert("Please Enter '"+getGetAllGiftsSelected.get(i).getGiftName()+"' quantity");
                            break;
                        }
                    }else{
                        if (!getGetAllGiftsSelected.get(i).getGiftName().equals("")) {
                            if (getGetAllGiftsSelected.get(i).getGiftQty().equals("")) {
                                isAllOkay = false;
                                alert("Please Enter '"+getGetAllGiftsSelected.get(i).getGiftName()+"' quantity");
                                break;
                            }
                        }
                    }
                }
                if (!isAllOkay) {
                    return;
                }
                database.open();
                // The picked doctor is looked up in docname, as the saving code does. The sector
                // position indexes segList1, which keeps its placeholder at index 0.
                List<SurveyRelation> dateList = database.getSurveyRelationDataByDoctorID(docId.get(docname.indexOf(docNameValue)), segList1.get(sector.getSelectedItemPosition()));
                database.close();

                // A relation for this doctor and form already flagged "1" blocks a second
                // execution; only the first matching row is checked.
                if (dateList.size() > 0 && dateList.get(0).getIsSubmittedFlag().equals("1")) {
                    alert("Already Executed Survey is allowed once per month");
                    return;
                }

                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Execution needs both the GPS and the network provider on; otherwise a dialog
                // that cannot be cancelled sends the user to location settings and closes this
                // screen.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SurveyActivity.this);
                    alertDialogBuilder.setTitle("Location Services Not Active");
                    alertDialogBuilder.setMessage("Please enable Location Services and GPS");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Show location settings when the user acknowledges the alert dialog
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                    Dialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode,
                                             KeyEvent event) {
                            // Consuming the back key keeps the dialog up until OK is pressed.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                    alertDialog.dismiss();
                    alertDialog.show();

                } else {
                    Calendar c = Calendar.getInstance();
                    int year = c.get(c.YEAR);

                    //as per specific date format
                    date = "" + (c.get(c.MONTH) + 1) + '/' + c.get(c.DAY_OF_MONTH) + '/' + year;
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                        builder.setTitle("Execute Survey");
                        builder.setMessage("Are you sure you want to execute this survey now Or save it for later ? ");
                        // Yes executes now: online with a known last fix the survey is uploaded,
                        // offline the relation is flagged locally and the survey is stored after a
                        // fresh fix.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                String dateAndTime;
                                // HH is the 24-hour clock. The part after the space becomes the
                                // start time.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                Date time = Calendar.getInstance().getTime();
                                dateAndTime = dateFormat.format(time).toString();

                                collectionType = new TypeToken<List<QuestionAndAnswerJson>>() {
                                }.getType();
                                // Serialises the collected answers; each entry holds question id,
                                // answer id and text, where "NULL" marks a plain choice.
                                String questionAnswerJson = gson.toJson(questionAndAnswerJsons, collectionType).toString();
                                String giftJson = gson.toJson(getGetAllGiftsSelected, collectionType).toString();
                                String formId, getSelectedSector, docName, employeeId, doctorId, description;
                                // A placeholder selection is sent as "-1"; the doctor id and name
                                // below use the same sentinel.
                                if (segList1.get(sector.getSelectedItemPosition()).equals("Select Survey")) {
                                    formId = "-1";
                                } else {
                                    formId = segList1.get(sector.getSelectedItemPosition());
                                }
                                if (segList.get(sector.getSelectedItemPosition()).equals("Select Survey")) {
                                    getSelectedSector = "-1";
                                } else {
                                    getSelectedSector = segList.get(sector.getSelectedItemPosition());
                                }

                                // The employee id comes from preferences, or an empty string when
                                // none is stored.
                                employeeId = sharedpreferences.getString("empid", "");
                                if (docn.getText().toString().equals("Select Doctor")) {
                                    doctorId = "-1";
                                } else {
                                    doctorId = docId.get(docname.indexOf(docNameValue));
                                }
                                if (docn.getText().toString().equals("Select Doctor")) {
                                    docName = "-1";
                                } else {
                                    docName = docname.get(docname.indexOf(docNameValue));
                                }
                                // An empty description is sent as "0".
                                if (desc.getText().toString().equals("")) {
                                    description = "0";
                                } else {
                                    description = desc.getText().toString();
                                }
                                JVRSM = rsm.isChecked();
                                JVNSM = nsm.isChecked();
                                // Read when Yes is pressed, so a connection lost after the earlier
                                // checks sends the survey down the local path.
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                                // check for Internet status
                                if (isInternetPresent) {
                                    // Internet Connection is Present
                                    // make HTTP requests
                                    if (ActivityCompat.checkSelfPermission(SurveyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    // Asks the fused client for its last known fix; null means
                                    // none is known, and then nothing is sent. The fix only gates
                                    // the upload: its coordinates are not put into the payload
                                    // here.
                                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                    if ((mLastLocation != null)) {
                                        SurveyDataSendingJson surveyDataSendingJson = new SurveyDataSendingJson();
                                        surveyDataSendingJson.setFormid(formId);
                                        surveyDataSendingJson.setDocDetail(doctorId);
                                        surveyDataSendingJson.setEmployeeId(employeeId);
                                        surveyDataSendingJson.setSurveyName(getSelectedSector);
                                        surveyDataSendingJson.setDescription(description);
                                        surveyDataSendingJson.setExecutionDateTime(dateAndTime);
                                        surveyDataSendingJson.setSurveyFormJson(questionAnswerJson);
                                        surveyDataSendingJson.setCustName(docName);
                                        surveyDataSendingJson.setJvRSM(JVRSM.toString());
                                        surveyDataSendingJson.setJvNSM(JVNSM.toString());
                                        surveyDataSendingJson.setDate(date);
                                        surveyDataSendingJson.setStartTime(dateAndTime.split(" ")[1]);
                                        surveyDataSendingJson.setGiftJson(giftJson);
                                        // Marked "UnExecuted" until the server confirms it;
                                        // writeToFile switches it to "Executed" before the local
                                        // insert.
                                        surveyDataSendingJson.setIsSend("UnExecuted");
                                        surveyDataSendingJson.setCallType("0");
                                        surveyDataSendingJson.setReason("-1");
                                        surveyDataSendingJson.setIsPlanned(planid);


                                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                        }.getType();
                                        List<SurveyDataSendingJson> sampleSendingToServer = new ArrayList<>();
                                        sampleSendingToServer.add(surveyDataSendingJson);

                                        String sampleDataSendingToServerJSON = gson.toJson(sampleSendingToServer, collectionType).toString();

                                        // The one-element list goes as JSON, and the object itself
                                        // goes along so that, on success, its doctor and form ids
                                        // update the relation flags.
                                        new BackgroundTask(SurveyActivity.this, sampleSendingToServer.get(0)).execute(sampleDataSendingToServerJSON);
                                    } else {
                                        Toast.makeText(SurveyActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                } else {
                                    // Offline, the same payload is built, the doctor-form relation
                                    // is flagged locally at once, and GPSLocation stores the
                                    // survey once a fix arrives.
                                    SurveyDataSendingJson surveyDataSendingJson = new SurveyDataSendingJson();
                                    surveyDataSendingJson.setFormid(formId);
                                    surveyDataSendingJson.setDocDetail(doctorId);
                                    surveyDataSendingJson.setEmployeeId(employeeId);
                                    surveyDataSendingJson.setDescription(description);
                                    surveyDataSendingJson.setExecutionDateTime(dateAndTime);
                                    surveyDataSendingJson.setSurveyName(getSelectedSector);
                                    surveyDataSendingJson.setSurveyFormJson(questionAnswerJson);
                                    surveyDataSendingJson.setCustName(docName);
                                    surveyDataSendingJson.setJvRSM(JVRSM.toString());
                                    surveyDataSendingJson.setJvNSM(JVNSM.toString());
                                    surveyDataSendingJson.setDate(date);
                                    surveyDataSendingJson.setStartTime(dateAndTime.split(" ")[1]);
                                    surveyDataSendingJson.setGiftJson(giftJson);
                                    surveyDataSendingJson.setIsSend("UnExecuted");
                                    surveyDataSendingJson.setCallType("0");
                                    surveyDataSendingJson.setReason("-1");
                                    surveyDataSendingJson.setIsPlanned(planid);
                                    SurveyRelation surveyRelation = new SurveyRelation();
                                    surveyRelation.setDoctorId(doctorId);
                                    surveyRelation.setFormId(formId);
                                    database.open();
                                    database.updateSurveyRelationDataFlagLocal(surveyRelation);
                                    database.close();
                                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                    }.getType();
                                    List<SurveyDataSendingJson> sampleSendingToServer2 = new ArrayList<>();
                                    sampleSendingToServer2.add(surveyDataSendingJson);
                                    String sampleDataSendingToServerJSON = gson.toJson(sampleSendingToServer2, collectionType).toString();


                                    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                    // Here one enabled provider is enough; with both off only the
                                    // toast is shown and GPSLocation is not started.
                                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                        // notify user
                                        Toast.makeText(SurveyActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        new SurveyActivity.GPSLocation(surveyDataSendingJson).execute();
                                    }
                                }
                                // Closes the confirm dialog after either branch has started its
                                // work.
                                dialogInterface.cancel();
                            }
                        });
                        // Save for later takes the local path whatever the connection, and stamps
                        // the time as month/day/year with the 24-hour clock.
                        builder.setNegativeButton("Save it for Later.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                String dateAndTime;
                                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                Date time = Calendar.getInstance().getTime();
                                dateAndTime = dateFormat.format(time).toString();

                                collectionType = new TypeToken<List<QuestionAndAnswerJson>>() {
                                }.getType();
                                String questionAnswerJson = gson.toJson(questionAndAnswerJsons, collectionType).toString();
                                String giftJson = gson.toJson(getGetAllGiftsSelected, collectionType).toString();
                                String formId, getSelectedSector, docName, employeeId, doctorId, description;

                                if (segList1.get(sector.getSelectedItemPosition()).equals("Select Survey")) {
                                    formId = "-1";
                                } else {
                                    formId = segList1.get(sector.getSelectedItemPosition());
                                }
                                if (segList.get(sector.getSelectedItemPosition()).equals("Select Survey")) {
                                    getSelectedSector = "-1";
                                } else {
                                    getSelectedSector = segList.get(sector.getSelectedItemPosition());
                                }

                                employeeId = sharedpreferences.getString("empid", "");
                                if (docn.getText().toString().equals("Select Doctor")) {
                                    doctorId = "-1";
                                } else {
                                    doctorId = docId.get(docname.indexOf(docNameValue));
                                }
                                if (docn.getText().toString().equals("Select Doctor")) {
                                    docName = "-1";
                                } else {
                                    docName = docname.get(docname.indexOf(docNameValue));
                                }
                                if (desc.getText().toString().equals("")) {
                                    description = "0";
                                } else {
                                    description = desc.getText().toString();
                                }
                                JVRSM = rsm.isChecked();
                                JVNSM = nsm.isChecked();

                                SurveyDataSendingJson surveyDataSendingJson = new SurveyDataSendingJson();
                                surveyDataSendingJson.setFormid(formId);
                                surveyDataSendingJson.setDocDetail(doctorId);
                                surveyDataSendingJson.setEmployeeId(employeeId);
                                surveyDataSendingJson.setSurveyName(getSelectedSector);
                                surveyDataSendingJson.setDescription(description);
                                surveyDataSendingJson.setExecutionDateTime(dateAndTime);
                                surveyDataSendingJson.setSurveyFormJson(questionAnswerJson);
                                surveyDataSendingJson.setCustName(docName);
                                surveyDataSendingJson.setJvRSM(JVRSM.toString());
                                surveyDataSendingJson.setJvNSM(JVNSM.toString());
                                surveyDataSendingJson.setDate(date);
                                // The part after the space is the start time, as in the Yes
                                // branch.
                                surveyDataSendingJson.setStartTime(dateAndTime.split(" ")[1]);
                                surveyDataSendingJson.setGiftJson(giftJson);
                                surveyDataSendingJson.setIsSend("UnExecuted");
                                surveyDataSendingJson.setCallType("0");
                                surveyDataSendingJson.setReason("-1");
                                surveyDataSendingJson.setIsPlanned(planid);
                                SurveyRelation surveyRelation = new SurveyRelation();
                                surveyRelation.setDoctorId(doctorId);
                                surveyRelation.setFormId(formId);
                                database.open();
                                database.updateSurveyRelationDataFlagLocal(surveyRelation);
                                database.close();
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                List<SurveyDataSendingJson> sampleSendingToServer2 = new ArrayList<>();
                                sampleSendingToServer2.add(surveyDataSendingJson);
                                String sampleDataSendingToServerJSON = gson.toJson(sampleSendingToServer2, collectionType).toString();

                                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    // notify user
                                    Toast.makeText(SurveyActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    new SurveyActivity.GPSLocation(surveyDataSendingJson).execute();
                                }
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        // Errors while building or showing the dialog are swallowed.
                        e.getStackTrace();
                    }
                }
            }
            break;

    }
}

/**
 * Sends one survey on a worker thread behind a non-cancellable progress dialog; writeToFile does
 * the upload and posts every user message to the UI thread itself.
 */
private class BackgroundTask extends AsyncTask<String, String, Void> {
    private ProgressDialog dialog;
    SurveyDataSendingJson callJsonToSend;

    /**
     * The dialog is built here, so onPreExecute only sets its message and shows it.
     */
    public BackgroundTask(Activity activity, SurveyDataSendingJson surveyDataSendingJson) {
        try {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept for writeToFile, which reads its doctor and form ids on success.
        this.callJsonToSend = surveyDataSendingJson;
    }

    /**
     * Shows a progress dialog while the survey is being sent.
     */
    @Override
    protected void onPreExecute() {
        try {
            dialog.setMessage("Executing Survey, please wait.");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(final Void success) {
        // onPostExecute already runs on the UI thread, so this Runnable runs right away; it only
        // closes the progress dialog.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected Void doInBackground(String... params) {
        // params[0] is the JSON array built at submit.
        writeToFile(params[0], callJsonToSend);
        return null;
    }
}

@Override
public void onConnected(Bundle arg0) {
    // Location updates start as soon as the client connects, which onStart triggers.
    startLocationUpdates();
}

/**
 * A failed connection is ignored, so mLastLocation keeps whatever value it had.
 */
@Override
public void onConnectionFailed(ConnectionResult arg0) {

}

@Override
public void onConnectionSuspended(int arg0) {
    mGoogleApiClient.connect();
}

@Override
public void onLocationChanged(Location location) {
    mLastLocation = location;
}

@Override
public void onStart() {
    super.onStart();
    // Connects each time the screen starts, when a client was built.
    if (mGoogleApiClient != null) {
        mGoogleApiClient.connect();
    }
}

@Override
public void onStop() {
    super.onStop();
    // Updates run only while the screen is started: onStart connects again, and onConnected
    // starts them again.
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }
}

@Override
public void onResume() {
    super.onResume();
    // Runs the Play services check again on each resume, which may show its error dialog or close
    // the screen; the result is ignored here.
    checkPlayServices();
}

// Method to start the service
protected void startLocationUpdates() {
    // Without either location permission it asks for fine location, unless the system says a
    // rationale should be shown, in which case nothing happens; this method does not start updates
    // after a later grant. With a permission it starts fused updates to this listener.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(SurveyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(SurveyActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS);
        }
    } else {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }
}

/**
 * Writes the JSON to a cache file named from the current time, posts that file to the upload
 * endpoint, then parses the reply as an array of results and acts on each: success marks the
 * relation submitted, stores the survey as executed and returns to the day view, while each known
 * refusal shows its own message. Other exceptions from the file, the request or the reply end in
 * the outer catch with "Server response error"; JSON errors are only printed.
 */
private void writeToFile(String data, SurveyDataSendingJson surveyDataSendingJson) {
    try {
        String filename = "";
        // hh is the 12-hour clock and seconds are the finest unit, so two calls in the same second
        // share a name; an existing file of that name is deleted and recreated.
        SimpleDateFormat date3 = new SimpleDateFormat("MMddyyyyhhmmss");
        Date time3 = Calendar.getInstance().getTime();
        filename = date3.format(time3).toString() + "_";

        File newFile = new File(getExternalCacheDir(), filename + ".txt");
        if (!newFile.exists()) {
            newFile.createNewFile();
        } else {
            newFile.delete();
            newFile.createNewFile();
        }
        FileOutputStream fOut = new FileOutputStream(newFile);
        try {
            fOut.write(data.getBytes());
        } finally {
            fOut.close();
        }
        // The file name, with its trailing underscore and .txt, becomes part of the URL path.
        String req = ExtraClass.urlCall + "MobileService.svc/UploadSurveyData/" + filename + ".txt";
        HttpPost httppost = new HttpPost(req.trim());
        httppost.setHeader("Content-type", "application/json");
        FileEntity files = new FileEntity(newFile, "text/plain");
        httppost.setEntity(files);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httppost);
            // Logs the response object, not its body.
            Log.i("response", httpResponse.toString() + "");
            InputStream is = httpResponse.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // Drops the first and last characters, the quotes around a JSON-encoded string reply;
            // with the backslashes removed below, a quoted "[{\"a\":1}]" becomes [{"a":1}]. An
            // empty body makes deleteCharAt throw, which ends in the outer catch.
            String json = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
            try {
                JSONArray jsonArray;
                Boolean isTrueFalse;
                String Message;
                // The upload file is removed once a reply has been read.
                if (newFile.exists()) {
                    newFile.delete();
                }
                // URL-decoding also turns every + into a space and throws on a malformed %
                // sequence before the array is parsed.
                jsonArray = new JSONArray(URLDecoder.decode(json.replace("\\", ""), "UTF-8"));


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode;
                    jsonChildNode = jsonArray.getJSONObject(i);
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // ends the loop and skips the remaining results.
                    isTrueFalse = jsonChildNode.getBoolean("isExecutedSuccessfully");
                    Message = jsonChildNode.getString("CallResponseMessage");

                    // Success needs both the flag and the exact message "CallSaved"; the relation
                    // is updated by two database calls before the survey row is inserted, all on
                    // this worker thread.
                    if (isTrueFalse && Message.contentEquals("CallSaved")) {

                        SurveyRelation surveyRelation = new SurveyRelation();
                        surveyRelation.setDoctorId(surveyDataSendingJson.getDocDetail());
                        surveyRelation.setFormId(surveyDataSendingJson.getFormid());
                        database.open();
                        database.updateSurveyRelationDataFlag(surveyRelation);
                        database.close();
                        database.open();
                        database.updateSurveyRelationDataFlagLocalWhenSubmitted(surveyRelation);
                        database.close();

                        surveyDataSendingJson.setIsSend("Executed");
                        surveyDataSendingJson.setIsSurvey("No");
                        database.open();
                        database.insertSurvey(surveyDataSendingJson);
                        database.close();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Survey Saved Successfully");
                                Intent save = new Intent(SurveyActivity.this, DayViewActivity.class);
                                startActivity(save);
                                finish();
                            }
                        });
                    } else if (!isTrueFalse && Message.contentEquals("AlreadyInserted")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Survey is already executed");
                            }
                        });
                    } else if (!isTrueFalse && Message.contentEquals("Already Executed")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Survey with Selected Doctor Has been done");
                            }
                        });
                    } else if (!isTrueFalse && Message.contentEquals("Planned")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Survey with Selected Doctor Already Planned");
                            }
                        });
                    } else if (!isTrueFalse && Message.contentEquals("PreeDays")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Survey with Selected Doctor cannot be done previous days not allowed");
                            }
                        });
                    } else if (!isTrueFalse && Message.contentEquals("Not Allowed")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Survey with Selected Doctor cannot be done due to date");
                            }
                        });
                    } else {
                        // Any other combination of flag and message is shown as waiting for the
                        // server.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alert("Waiting for server connection");
                            }
                        });
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();

            }


        } catch (IOException e) {
            e.printStackTrace();
            // A failed request or read is told by the catch below.
            throw e;
        } finally {
            // Releases the client's connections whether the request worked or not.
            httpClient.getConnectionManager().shutdown();
        }
    } catch (Exception e) {
        // Messages go through runOnUiThread because this method runs on the BackgroundTask worker
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                alert("Server response error");
            }
        });
    }
}

/**
 * Shows s as a long toast; it is safe to call only on the UI thread, which is why worker code
 * wraps it in runOnUiThread.
 */
public void alert(String s) {
    Toast.makeText(SurveyActivity.this, s, Toast.LENGTH_LONG)
            .show();
}

/**
 * Returns false only when Play services needs an update: a recoverable case shows the
 * non-cancellable error dialog, otherwise the screen closes. Every other result code, success or
 * not, returns true, so onCreate still builds the client.
 */
private boolean checkPlayServices() {
    int resultCode = GooglePlayServicesUtil
            .isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog mDialog;
                mDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, SurveyActivity.this, PLAY_SERVICES_RESOLUTION_REQUEST);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
    }
    return true;
}

/**
 * Builds the location client with this activity as connection and failure callback; connecting is
 * left to onStart.
 */
protected synchronized void buildGoogleApiClient() {
    mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build();
}

/**
 * High-accuracy updates every 7 s, at most every 2.5 s, and only after a move of at least 3
 * metres.
 */
protected void createLocationRequest() {
    mLocationRequest = new LocationRequest();
    mLocationRequest.setInterval(UPDATE_INTERVAL);
    mLocationRequest.setFastestInterval(FATEST_INTERVAL);
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
}

/**
 * Non-cancellable prompt whose OK opens this app's system settings page, started for result with
 * the same request code as the permission request.
 */
public void AlertBox() {
    new AlertDialog.Builder(SurveyActivity.this)
            .setTitle("Permission Should be granted")
            .setCancelable(false)
            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, REQUEST_PERMISSIONS);
                }
            })
            .show();
}

/**
 * Rebuilds the question cards from the given questions and clears all stored answers. The first
 * answer's type picks the widget: "rb" a radio group, "cb" check boxes, "txt" a text field and
 * anything else a spinner with a placeholder. Each widget's tag packs
 * row~answerId~isEditable~questionId~type, and its listener stores the answer through
 * checkingIfAsnwerExist; an answer flagged editable "1" asks for free text in an "Other" dialog
 * and shows it under the question.
 */
public void creatingSurvey(List<SurveyQuestion> surveyQuestions) {
    questionAndAnswerJsons = new ArrayList<>();
    datasAdapter = new ArrayList<List<SurveyAnswers>>();
    parentLinearLayout.removeAllViews();

    questionsCount = surveyQuestions.size();
    // Iterates with the currentIndex field, which keeps its final value after the loop.
    for (currentIndex = 0; currentIndex < questionsCount; currentIndex++) {
        //QuestionLayout
        LinearLayout.LayoutParams LayoutParameters1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParameters1.setMargins(0, 0, 0, 0);
        questionLayout = new LinearLayout(SurveyActivity.this);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setBackgroundResource(R.drawable.card_bg2);
        questionLayout.setPadding(5, 5, 5, 5);
        questionLayout.setLayoutParams(LayoutParameters1);
        questionLayout.setTag(currentIndex);
        questionLayout.setFocusable(true);
        questionLayout.setFocusableInTouchMode(true);
        //Question
        LinearLayout.LayoutParams LayoutParameters2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParameters2.setMargins(20, 20, 10, 10);
        TextView question = new TextView(SurveyActivity.this);


        question.setLayoutParams(LayoutParameters2);
        question.setTextSize(15);
        question.setTypeface(Typeface.DEFAULT_BOLD);
        question.setTextColor(getResources().getColor(R.color.colorAccent));
        question.setText(surveyQuestions.get(currentIndex).getQuestion());

        HorizontalScrollView answerScrollLayout = new HorizontalScrollView(SurveyActivity.this);
        answerScrollLayout.setLayoutParams(LayoutParameters2);

        //AnswerLayout
        LinearLayout.LayoutParams LayoutParameters3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout answerLayout = new LinearLayout(SurveyActivity.this);
        answerLayout.setOrientation(LinearLayout.HORIZONTAL);
        answerLayout.setPadding(0, 10, 0, 0);
        answerLayout.setLayoutParams(LayoutParameters3);

        //Answer Input Layout
        LinearLayout answerInputLayout = new LinearLayout(SurveyActivity.this);
        answerInputLayout.setOrientation(LinearLayout.VERTICAL);
        answerInputLayout.setLayoutParams(LayoutParameters3);

        //Other Text
        LinearLayout hLinearmaintxt = new LinearLayout(this);
        hLinearmaintxt.setOrientation(LinearLayout.HORIZONTAL);
        hLinearmaintxt.setWeightSum(100);
        hLinearmaintxt.setPadding(0, 10, 0, 0);
        hLinearmaintxt.setLayoutParams(LayoutParameters3);

        // The "Other" row stays hidden until free text is confirmed, and is hidden again when a
        // non-editable answer is chosen.
        hLinearmaintxt.setVisibility(View.GONE);

        LinearLayout.LayoutParams textviewparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        textviewparam2.setMargins(25, 2, 20, 20);
        TextView others = new TextView(this);
        others.setText("Other :");
        others.setTag(currentIndex);
        others.setTextColor(getResources().getColor(android.R.color.black));
        others.setLayoutParams(textviewparam2);

        TextView otherValue = new TextView(this);
        otherValue.setText("");
        otherValue.setTag(currentIndex);
        otherValue.setTextColor(getResources().getColor(android.R.color.black));
        otherValue.setLayoutParams(textviewparam2);

        hLinearmaintxt.addView(others);
        hLinearmaintxt.addView(otherValue);

        // Each question's answers are parsed from its stored JSON; an empty list makes
        // answers.get(0) throw inside the try below, so that question gets no card.
        gson = new Gson();
        collectionType = new TypeToken<List<SurveyAnswers>>() {}.getType();
        final String Answers = surveyQuestions.get(currentIndex).getAnswer();
        final List<SurveyAnswers> answers = gson.fromJson(Answers, collectionType);

        try {
            if (answers.get(0).getType().equals("rb")) {
                RadioGroup rb = new RadioGroup(this);
                LinearLayout.LayoutParams rbtnparam = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rbtnparam.setMargins(0, 10, 20, 0);
                rb.setLayoutParams(rbtnparam);
                rb.setOrientation(LinearLayout.HORIZONTAL);
                rb.setWeightSum(20);
                for (int f = 0; f < answers.size(); f++) {
                    LinearLayout.LayoutParams rbtnparam3 = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rbtnparam3.setMargins(10, 2, 10, 10);
                    final RadioButton radioButton = new RadioButton(this);
                    radioButton.setLayoutParams(rbtnparam3);
                    radioButton.setText(answers.get(f).getAnswer());
                    // The tag packs what the listener needs, e.g. "2~15~0~7~rb" for row 2, answer
                    // 15, not editable, question 7.
                    radioButton.setTag(currentIndex + "~" + answers.get(f).getAnswerId() + "~" + answers.get(f).getIsEditable() + "~" + surveyQuestions.get(currentIndex).getQuestionId() + "~" + answers.get(f).getType());
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void
                        onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // A radio group calls this for the newly checked button and for the
                            // one it unchecks; only the checked one stores an answer, the other
                            // just resets its padding and background.
                            if (radioButton.isChecked()) {
                                final String[] arr = ((String) radioButton.getTag()).split("~");
                                int aray = Integer.parseInt(arr[0]);

                                // Editable answers wait for free text; when the dialog is
                                // cancelled nothing is stored, so any earlier answer for the
                                // question stays.
                                if (arr[2].equals("1")) {
                                    final View views = LayoutInflater.from(SurveyActivity.this).inflate(R.layout.dialog_answer, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                                    builder.setTitle("Other");
                                    builder.setCancelable(false);
                                    // A null listener here and the real one set in onShow keep the
                                    // dialog open on empty text, because the replaced click
                                    // handler does not dismiss it by itself.
                                    builder.setPositiveButton(android.R.string.ok, null);
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog
                                                    .dismiss();
                                        }
                                    });
                                    builder.setView(views);
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog
                                            .setOnShowListener(new DialogInterface.OnShowListener() {

                                                @Override
                                                public void onShow(final DialogInterface dialog) {
                                                    Button button = ((AlertDialog) dialog)
                                                            .getButton(AlertDialog.BUTTON_POSITIVE);
                                                    button.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View view) {

                                                            EditText otherEditText = views.findViewById(R.id.editText);

                                                            if (otherEditText.getText().length() != 0 && !otherEditText.getText().equals("")) {

                                                                // For "rb" the lookup matches the question alone, so
                                                                // the new text replaces any earlier answer to this
                                                                // question.
                                                                int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                                                                if (isExist != -1) {
                                                                    QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                                                    questionAndAnswerJson.setAnswerId(arr[1]);
                                                                    questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                                    questionAndAnswerJson.setQuestionId(arr[3]);
                                                                } else {
                                                                    QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                                                    questionAndAnswerJson.setAnswerId(arr[1]);
                                                                    questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                                    questionAndAnswerJson.setQuestionId(arr[3]);
                                                                    questionAndAnswerJsons.add(questionAndAnswerJson);
                                                                }


                                                                //Dismiss once everything is OK.
                                                                dialog.dismiss();
                                                                otherValue.setText(otherEditText.getText().toString());
                                                                hLinearmaintxt.setVisibility(View.VISIBLE);
                                                            } else {
                                                                Toast toast = Toast.makeText(views.getContext(), "Fill the other field", Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                    alertDialog.show();
                                } else {
                                    //Check if exists
                                    int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                                    if (isExist != -1) {
                                        QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                        questionAndAnswerJson.setAnswerId(arr[1]);
                                        // A plain choice stores the text "NULL"; an existing entry
                                        // for the question is overwritten, so one answer per
                                        // question is kept.
                                        questionAndAnswerJson.setText("NULL");
                                        questionAndAnswerJson.setQuestionId(arr[3]);
                                    } else {
                                        QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                        questionAndAnswerJson.setAnswerId(arr[1]);
                                        questionAndAnswerJson.setText("NULL");
                                        questionAndAnswerJson.setQuestionId(arr[3]);
                                        questionAndAnswerJsons.add(questionAndAnswerJson);
                                    }
                                    otherValue.setText("");
                                    hLinearmaintxt.setVisibility(View.GONE);
                                }
                                radioButton.setPadding(0, 0, 5, 0);
                            } else {
                                radioButton.setPadding(0, 0, 0, 0);
                                radioButton.setBackground(null);
                            }
                        }
                    });
                    rb.addView(radioButton);
                }
                answerLayout.addView(rb);
            } else if (answers.get(0).getType().equals("cb")) {
                LinearLayout lcb = new LinearLayout(this);
                LinearLayout.LayoutParams cbparam2 = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                cbparam2.setMargins(0, 10, 20, 0);
                lcb.setLayoutParams(cbparam2);
                lcb.setOrientation(LinearLayout.HORIZONTAL);
                lcb.setWeightSum(20);
                for (int g = 0; g < answers.size(); g++) {
                    LinearLayout.LayoutParams cbparam3 = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    cbparam3.setMargins(10, 2, 10, 10);
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setLayoutParams(cbparam3);
                    checkBox.setText(answers.get(g).getAnswer());
                    checkBox.setTag(currentIndex + "~" + answers.get(g).getAnswerId() + "~" + answers.get(g).getIsEditable() + "~" + surveyQuestions.get(currentIndex).getQuestionId() + "~" + answers.get(g).getType());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (checkBox.isChecked()) {

                                final String[] arr = ((String) checkBox.getTag()).split("~");
                                int aray = Integer.parseInt(arr[0]);
                                if (arr[2].equals("1")) {


                                    final View views = LayoutInflater.from(SurveyActivity.this).inflate(R.layout.dialog_answer, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                                    builder.setTitle("Other");
                                    builder.setView(views);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(android.R.string.ok, null);
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog
                                                    .dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog
                                            .setOnShowListener(new DialogInterface.OnShowListener() {

                                                @Override
                                                public void onShow(final DialogInterface dialog) {
                                                    Button button = ((AlertDialog) dialog)
                                                            .getButton(AlertDialog.BUTTON_POSITIVE);
                                                    button.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View view) {
                                                            EditText otherEditText = views.findViewById(R.id.editText);

                                                            if (otherEditText.getText().length() != 0 && !otherEditText.getText().equals("")) {

                                                                int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                                                                if (isExist != -1) {
                                                                    QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                                                    questionAndAnswerJson.setAnswerId(arr[1]);
                                                                    questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                                    questionAndAnswerJson.setQuestionId(arr[3]);
                                                                } else {
                                                                    QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                                                    questionAndAnswerJson.setAnswerId(arr[1]);
                                                                    questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                                    questionAndAnswerJson.setQuestionId(arr[3]);
                                                                    questionAndAnswerJsons.add(questionAndAnswerJson);
                                                                }

                                                                //Dismiss once everything is OK.
                                                                dialog.dismiss();
                                                                otherValue.setText(otherEditText.getText().toString());
                                                                hLinearmaintxt.setVisibility(View.VISIBLE);
                                                            } else {
                                                                Toast toast = Toast.makeText(views.getContext(), "Fill the other field", Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                    alertDialog.show();
                                } else {
                                    //Check if exists
                                    int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);

                                    if (isExist != -1) {
                                        QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                        questionAndAnswerJson.setAnswerId(arr[1]);
                                        questionAndAnswerJson.setText("NULL");
                                        questionAndAnswerJson.setQuestionId(arr[3]);
                                    } else {
                                        QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                        questionAndAnswerJson.setAnswerId(arr[1]);
                                        questionAndAnswerJson.setText("NULL");
                                        questionAndAnswerJson.setQuestionId(arr[3]);
                                        questionAndAnswerJsons.add(questionAndAnswerJson);
                                    }
                                    otherValue.setText("");
                                    hLinearmaintxt.setVisibility(View.GONE);
                                }
                                checkBox.setPadding(0, 0, 5, 0);
                            } else {
                                final String[] arr = ((String) checkBox.getTag()).split("~");
                                int aray = Integer.parseInt(arr[0]);
                                int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                                if (isExist != -1) {
                                    // Unchecking drops the entry for that answer only; other
                                    // checked answers of the question stay.
                                    questionAndAnswerJsons.remove(isExist);
                                } else {

                                    QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                    questionAndAnswerJson.setAnswerId(arr[1]);
                                    questionAndAnswerJson.setText("NULL");
                                    questionAndAnswerJson.setQuestionId(arr[3]);
                                    questionAndAnswerJsons.add(questionAndAnswerJson);
                                }
                                checkBox.setPadding(0, 0, 0, 0);
                                checkBox.setBackground(null); // unselect background
                            }
                        }
                    });
                    lcb.addView(checkBox);
                }
                answerLayout.addView(lcb);
            } else if (!answers.get(0).getType().equals("txt")) {
                SurveyAnswers obj = new SurveyAnswers();
                obj.setAnswer("Select Answer");
                obj.setType("A");
                obj.setIsEditable("0");
                // The placeholder has no answer id; ArrayAdapter shows each SurveyAnswers through
                // its toString.
                answers.add(0, obj);

                datasAdapter.add(answers);


                LinearLayout.LayoutParams spinnerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 30f);
                spinnerParams1.setMargins(10, 2, 10, 10);
                final Spinner spinner = new Spinner(this);
                spinner.setLayoutParams(spinnerParams1);
                // The tag is built after the placeholder was inserted, so its answerId, isEditable
                // and type fields come from index 0. The listener reads the chosen item's editable
                // flag and answer id from answers.get(i) instead, and keeps one answer per question.
                spinner.setTag(currentIndex + "~" + answers.get(0).getAnswerId() + "~" + answers.get(0).getIsEditable() + "~" + surveyQuestions.get(currentIndex).getQuestionId() + "~" + answers.get(0).getType());
                ArrayAdapter<SurveyAnswers> answerAdp = new ArrayAdapter<SurveyAnswers>(SurveyActivity.this, android.R.layout.simple_dropdown_item_1line, answers);
                spinner.setPrompt("Select Opportunity");
                spinner.setAdapter(answerAdp);
                // A spinner reports its first position once it is laid out, which lands in the
                // placeholder branch and stores nothing.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> parent, View view, final int i, long id) {
                        try {
                            final String[] arr = ((String) spinner.getTag()).split("~");
                            // The chosen answer, stored once per question as a radio answer is.
                            arr[1] = String.valueOf(answers.get(i).getAnswerId()); arr[4] = "rb";

                            int aray = Integer.parseInt(arr[0]);
                            // Uses the chosen item's own editable flag, since the tag was built
                            // from the placeholder.
                            if (answers.get(i).getIsEditable().equalsIgnoreCase("1")) {
                                final View v = LayoutInflater.from(SurveyActivity.this).inflate(R.layout.dialog_answer, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                                builder.setTitle("Other");
                                builder.setView(v);
                                builder.setCancelable(false);
                                builder.setPositiveButton(android.R.string.ok, null);

                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog
                                                .dismiss();
                                    }
                                });
                                // Same dialog pattern as for radio answers: OK closes it only once
                                // text is given, and the text is stored for this question.
                                AlertDialog alertDialog = builder.create();
                                alertDialog
                                        .setOnShowListener(new DialogInterface.OnShowListener() {

                                            @Override
                                            public void onShow(final DialogInterface dialog) {
                                                Button button = ((AlertDialog) dialog)
                                                        .getButton(AlertDialog.BUTTON_POSITIVE);
                                                button.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {
                                                        EditText otherEditText = v.findViewById(R.id.editText);

                                                        if (otherEditText.getText().length() != 0 && !otherEditText.getText().equals("")) {

                                                            int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                                                            if (isExist != -1) {
                                                                QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                                                questionAndAnswerJson.setAnswerId(arr[1]);
                                                                questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                                questionAndAnswerJson.setQuestionId(arr[3]);
                                                            } else {
                                                                QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                                                questionAndAnswerJson.setAnswerId(arr[1]);
                                                                questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                                questionAndAnswerJson.setQuestionId(arr[3]);
                                                                questionAndAnswerJsons.add(questionAndAnswerJson);
                                                            }



                                                            //Dismiss once everything is OK.
                                                            dialog.dismiss();
                                                            otherValue.setText(otherEditText.getText().toString());
                                                            hLinearmaintxt.setVisibility(View.VISIBLE);
                                                        } else {
                                                            Toast toast = Toast.makeText(view.getContext(), "Fill the other field", Toast.LENGTH_SHORT);
                                                            toast.show();
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                alertDialog.show();
                            } else {
                                // Position 0 is the placeholder, so choosing it drops the stored
                                // answer for this question when one is found, and stores none:
                                // the question is not answered.
                                if (i == 0) {
                                    //Check if exists
                                    int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);

                                    if (isExist != -1) {
                                        questionAndAnswerJsons.remove(isExist);
                                    }
                                    otherValue.setText("");
                                    hLinearmaintxt.setVisibility(View.GONE);
                                } else {
                                    //Check if exists
                                    int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);

                                    if (isExist != -1) {
                                        QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                        questionAndAnswerJson.setAnswerId(arr[1]);
                                        questionAndAnswerJson.setText("NULL");
                                        questionAndAnswerJson.setQuestionId(arr[3]);
                                    } else {

                                        QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                        questionAndAnswerJson.setAnswerId(arr[1]);
                                        questionAndAnswerJson.setText("NULL");
                                        questionAndAnswerJson.setQuestionId(arr[3]);
                                        questionAndAnswerJsons.add(questionAndAnswerJson);
                                    }
                                    otherValue.setText("");
                                    hLinearmaintxt.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                            // Errors while handling a pick are shown as a short toast.
                            Toast.makeText(SurveyActivity.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                answerInputLayout.addView(spinner);
            } else {

                LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                editTextParams.setMargins(10, 2, 10, 10);
                final EditText editText = new EditText(this);
                editText.setLayoutParams(editTextParams);
                editText.setTag(currentIndex + "~" + answers.get(0).getAnswerId() + "~" + answers.get(0).getIsEditable() + "~" + surveyQuestions.get(currentIndex).getQuestionId() + "~" + answers.get(0).getType());
                editText.setTextSize(15);
                InputFilter lengthFilter = new InputFilter.LengthFilter(220);
                InputFilter[] array = {lengthFilter};
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                // Same character filter as the gift quantity, capped at 220 characters on a single
                // line.
                editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(220)});
                editText.setSingleLine(true);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    // Runs after every edit. A field flagged editable opens a new "Other" dialog
                    // on each change; otherwise the current text is stored for the question.
                    @Override
                    public void afterTextChanged(Editable editable) {


                        final String[] arr = ((String) editText.getTag()).split("~");

                        int aray = Integer.parseInt(arr[0]);

                        if (arr[2].equals("1")) {
                            final View v = LayoutInflater.from(SurveyActivity.this).inflate(R.layout.dialog_answer, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                            builder.setTitle("Other");
                            builder.setView(v);
                            builder.setCancelable(false);
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog
                                            .dismiss();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog
                                    .setOnShowListener(new DialogInterface.OnShowListener() {

                                        @Override
                                        public void onShow(final DialogInterface dialog) {
                                            Button button = ((AlertDialog) dialog)
                                                    .getButton(AlertDialog.BUTTON_POSITIVE);
                                            button.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View view) {
                                                    EditText otherEditText = v.findViewById(R.id.editText);

                                                    if (otherEditText.getText().length() != 0 && !otherEditText.getText().equals("")) {

                                                        int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                                                        if (isExist != -1) {
                                                            QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                                            questionAndAnswerJson.setAnswerId(arr[1]);
                                                            questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                            questionAndAnswerJson.setQuestionId(arr[3]);
                                                        } else {
                                                            QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                                            questionAndAnswerJson.setAnswerId(arr[1]);
                                                            questionAndAnswerJson.setText(otherEditText.getText().toString());
                                                            questionAndAnswerJson.setQuestionId(arr[3]);
                                                            questionAndAnswerJsons.add(questionAndAnswerJson);
                                                        }



                                                        //Dismiss once everything is OK.
                                                        dialog.dismiss();
                                                        otherValue.setText(otherEditText.getText().toString());
                                                        hLinearmaintxt.setVisibility(View.VISIBLE);
                                                    } else {
                                                        Toast toast = Toast.makeText(view.getContext(), "Fill the other field", Toast.LENGTH_SHORT);
                                                        toast.show();
                                                    }
                                                }
                                            });
                                        }
                                    });

                            alertDialog.show();
                        } else {
                            //Check if exists
                            int isExist = checkingIfAsnwerExist(arr[3], arr[1], arr[4]);
                            if (isExist != -1) {
                                // An emptied field removes the answer, so the question counts as
                                // unanswered again.
                                if (editText.getText().toString().equals("")) {
                                    questionAndAnswerJsons.remove(isExist);
                                } else {
                                    QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(isExist);
                                    questionAndAnswerJson.setAnswerId(arr[1]);
                                    questionAndAnswerJson.setText(editText.getText().toString());
                                    questionAndAnswerJson.setQuestionId(arr[3]);
                                }
                            } else {
                                // The first character typed creates the entry; later edits update
                                // it in place.
                                QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
                                questionAndAnswerJson.setAnswerId(arr[1]);
                                questionAndAnswerJson.setText(editText.getText().toString());
                                questionAndAnswerJson.setQuestionId(arr[3]);
                                questionAndAnswerJsons.add(questionAndAnswerJson);
                            }

                            otherValue.setText("");
                            hLinearmaintxt.setVisibility(View.GONE);
                        }
                    }
                });
                answerInputLayout.addView(editText);
            }

            questionLayout.addView(question);
            // Radio and check-box answers sit in a horizontal scroll so long option rows stay
            // reachable; the other widgets are added directly.
            if (answers.get(0).getType().equals("rb") || answers.get(0).getType().equals("cb")) {
                answerScrollLayout.addView(answerLayout);
                questionLayout.addView(answerScrollLayout);
                questionLayout.addView(hLinearmaintxt);
            } else {
                questionLayout.addView(answerInputLayout);
                questionLayout.addView(hLinearmaintxt);
            }
            // Reached only when nothing above threw, so a failing question leaves no card.
            parentLinearLayout.addView(questionLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

// Returns the index of the stored answer for the question (and, for check boxes, the answer), or -1
public int checkingIfAsnwerExist(String questionId, String answerId, String type) {
    // Scans stored answers in order and returns the first match: "rb" and "txt" match on question
    // id alone, "cb" on question and answer id, and any other type never matches. With entries
    // (7,15) and (7,16), "cb" for question 7 answer 16 returns 1, while "rb" for question 7
    // returns 0.
    for (int position = 0; position < questionAndAnswerJsons.size(); position++) {
        if (type.equals("rb") || type.equals("txt")) {
            if (questionAndAnswerJsons.get(position).getQuestionId().equals(questionId)) {
                return position;
            }
        } else if (type.equals("cb")) {
            if (questionAndAnswerJsons.get(position).getQuestionId().equals(questionId) & questionAndAnswerJsons.get(position).getAnswerId().equals(answerId)) {
                return position;
            }
        }
    }
    return -1;
}

/**
 * Back returns to the day view and closes this screen instead of the default back behaviour.
 */
@Override
public void onBackPressed() {
    startActivity(new Intent(SurveyActivity.this, DayViewActivity.class));
    finish();
}

/**
 * Waits on a worker thread for a location fix from SmartLocationManager, then stores the survey
 * locally as unexecuted and returns to the day view. locationFetched, called by the manager,
 * writes the volatile coordinates that doInBackground polls, so the new values are seen across
 * threads.
 */
public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {

    SmartLocationManager mLocationManager;
    ProgressDialog progressDialog;
    /**
     * Both start at 0.0, which the poll loop reads as no fix yet.
     */
    volatile double latitude = 0.0, longitude = 0.0;
    SurveyDataSendingJson data;
    GPSLocation(SurveyDataSendingJson surveyDataSendingJson){
        this.data = surveyDataSendingJson;
        // Created with the activity as context and this task as the callback for locationFetched.
        mLocationManager = new SmartLocationManager(SurveyActivity.this, SurveyActivity.this, this, 0, LocationRequest.PRIORITY_HIGH_ACCURACY, 10000, 1000, 0);
    }
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            progressDialog = new ProgressDialog(SurveyActivity.this);
            // Back gives up the wait; the survey stays on the screen, unsaved.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // Cancelling stops the task and the location fetch; AsyncTask then skips
            // onPostExecute, so nothing is stored.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                    mLocationManager.abortLocationFetching();
                }
            });
            progressDialog.setMessage("Processing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetching starts before the permission check, and a missing permission only shows the
        // settings prompt; the wait goes on until a fix arrives or the dialog is cancelled.
        mLocationManager.startLocationFetching();
        if (ActivityCompat.checkSelfPermission(SurveyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertBox();
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<String> customer) {
        // Already on the UI thread, so both Runnables run in order: first the progress dialog
        // closes, then the survey is stored.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        runOnUiThread(new Runnable() {
            public void run() {
                // Stored as "UnExecuted" with IsSurvey "No"; the coordinates returned by
                // doInBackground are not added to it.
                data.setIsSend("UnExecuted");
                data.setIsSurvey("No");
                database.open();
                database.insertSurvey(data);
                database.close();
                alert("The Survey is Saved in your Local Database");
                Intent delay = new Intent(SurveyActivity.this, DayViewActivity.class);
                startActivity(delay);
                finish();
            }
        });
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        // Gives this worker thread a Looper when it has none.
        if (Looper.myLooper() == null)
            Looper.prepare();
        ArrayList<String> coordinates = new ArrayList<>();
        boolean locationFound = false;
        // Waits until a location has been fetched
        while (!locationFound && !isCancelled())
        {
            // Checks every 100 ms until locationFetched has set both coordinates or the wait is
            // given up. A fix with a latitude or longitude of exactly 0.0 counts as no fix, so the
            // loop keeps waiting.
            SystemClock.sleep(100);
            if(latitude != 0.0 && longitude != 0.0) {
                coordinates.add(String.valueOf(latitude));
                coordinates.add(String.valueOf(longitude));

                // The permission check runs on the UI thread because AlertBox shows a dialog.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (ActivityCompat.checkSelfPermission(SurveyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            AlertBox();
                        }
                    }
                });
            // Set only after both coordinates are recorded, which ends the loop.
            locationFound=true;
            }            }
        // Two strings, latitude then longitude, or an empty list when the wait was cancelled.
        return  coordinates;
    }

    /**
     * Callback from SmartLocationManager; location must be non-null. Writing the volatile fields
     * makes the new values visible to the polling loop.
     */
    public void locationFetched(final Location location,final Location previousBestLocation,final String locationprovider,final String providerstatus) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

}
}
