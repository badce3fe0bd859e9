/*
 * Collects a new doctor's details on one form, validates them, and then either posts them to a
 * SOAP web service or stores them in the local database with a status string. Spinner contents
 * come from a fixed city list, a fixed country list and four database lookups. Each lookup is
 * paired with an Id list whose index 0 is a placeholder, so a spinner position picks the matching
 * Id. The send button runs validation and then a confirm dialog: its Yes path checks connectivity
 * and calls executeData on a worker thread, and its other path stores the row as unexecuted. A
 * successful upload also stores the row, marked executed, and both ways of storing restart the
 * screen with an empty form. Location fixes arrive through locationFetched while the activity is
 * started and fill lat and lng, which go out with every upload and every saved row.
 */
package com.application.bmc.cclprojectexecution.NewDoctors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.cclprojectexecution.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.cclprojectexecution.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.cclprojectexecution.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.cclprojectexecution.Database;
import com.application.bmc.cclprojectexecution.ExtraClass;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.Cities;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocClassesModel;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocDesignationModel;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocNew;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocQualificationModel;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocSpecialityModel;
import com.application.bmc.cclprojectexecution.R;
import com.google.android.gms.location.LocationRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Registers itself as the send button's click listener and as the location callback passed to
 * SmartLocationManager, so onClick and locationFetched below are entry points called from outside
 * the class.
 */
public class NewDoctorActivity extends AppCompatActivity implements View.OnClickListener, LocationManagerInterface {

    /**
     * The action, method name and namespace must match the operation on the remote service,
     * because ksoap2 builds the request element and the SOAPAction header from them.
     */
    private static final String SOAP_ACTION = "http://tempuri.org/InsertNewDoctor";
    private static final String METHOD_NAME = "InsertNewDoctor";
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Holds "1" when the male button is checked and "0" for female. It starts as "1" in onCreate
     * and is sent and stored as-is.
     */
    String genderSelection;
    Button btn_send;
    EditText et_name,et_add1,et_add2,et_mob1,et_mob2,et_freq;
    RadioGroup group;
    Spinner sp_country,sp_designation,sp_qualification,sp_speciality,sp_class,sp_city;
    ArrayList<Cities> cities ;
    ArrayList<DocClassesModel> docClasses;
    ArrayList<DocSpecialityModel> docSpeciality;
    ArrayList<DocQualificationModel> docQualification;
    ArrayList<DocDesignationModel> docDesignation;
    /**
     * Each list runs parallel to the names shown in its spinner: index 0 holds a placeholder and
     * index i holds the Id of spinner row i. executeData and insertDataIntoDb rely on this to look
     * Ids up by the selected position.
     */
    ArrayList<String> docClassesId,docSpecialityId,docQualificationId,docDesignId;
    Database db;
    SharedPreferences sharedpreferences;
    /**
     * lat and lng stay null until the first locationFetched call, and they keep the most recent
     * fix after that.
     */
    String empid,lat,lng,timeLoc;
    SmartLocationManager mLocationManager;
    ConnectionDetector cd;
    /**
     * Refreshed on each Yes press from a fresh ConnectionDetector, just before deciding whether to
     * upload.
     */
    Boolean isInternetPresent = false;
    //Set Filter To User
    private final String blockCharacterSet = "$#&{}[]'\"|/%";
    /**
     * Drops an insertion that holds any character of blockCharacterSet, e.g. a single '#'
     * keystroke or a pasted "a#b" returns "" and is discarded. Returning null keeps the input
     * unchanged.
     */
    private final InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range start..end of source is scanned; text already in dest is
            // never rechecked.
            for (int i = start; source != null && i < end; i++) {
                if (blockCharacterSet.indexOf(source.charAt(i)) >= 0) {
                    return "";
                }
            }
            return null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_new_doctor);

        // Title of Screen
        setTitle("New Doctor");

        // Getting Sharedpreference
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Intializing Spinners
        sp_city = findViewById(R.id.city);
        sp_country = findViewById(R.id.country);
        sp_designation = findViewById(R.id.doc_desig);
        sp_qualification = findViewById(R.id.doc_qualification);
        sp_class = findViewById(R.id.doc_class);
        sp_speciality = findViewById(R.id.doc_speciality);

        // Initializing EdiText
        et_name = findViewById(R.id.doc_name);et_name.setFilters(new InputFilter[]{filter});
        et_add1 = findViewById(R.id.doc_add1);et_add1.setFilters(new InputFilter[]{filter});
        et_add2 = findViewById(R.id.doc_add2);et_add2.setFilters(new InputFilter[]{filter});
        et_mob1 = findViewById(R.id.doc_phone_num);et_mob1.setFilters(new InputFilter[]{filter});
        et_mob2 = findViewById(R.id.doc_phone_num2);et_mob2.setFilters(new InputFilter[]{filter});
        et_freq = findViewById(R.id.doc_frequency);

        // Initializing Button
        btn_send = findViewById(R.id.sendbutton);

        // Initializing RadioGroup
        group = findViewById(R.id.group);
        // Checking male here and setting genderSelection by hand keeps the two in step, because
        // the change listener is attached only afterwards and does not fire for this call.
        group.check(R.id.male);
        genderSelection = "1";
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves genderSelection at its last value.
                switch (checkedId) {
                    case R.id.male:
                        genderSelection = "1";
                        break;
                    case R.id.female:
                        genderSelection = "0";
                        break;
                }
            }
        });

        // Initializing Database and Employee Id from Sharedpreferences
        db = new Database(this);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Reads the employee Id saved under "empid". It is null if that key is missing, and it is
        // sent with every upload.
        empid = sharedpreferences.getString("empid",null);

        // Adding ClickListeners to Button
        btn_send.setOnClickListener(this);

        // For Location
        mLocationManager = new SmartLocationManager(getApplicationContext(), this, this, 0, LocationRequest.PRIORITY_HIGH_ACCURACY, 10 * 1000L, 1000L, 0);

        // Default VM policy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with no detections enabled produces a VM policy that checks nothing, and it
        // replaces any VM policy set earlier in the process.
        StrictMode.setVmPolicy(builder.build());

        // For Spinners to be filled with Data
        FillSpinners();

    }

    //All Spinner Fill Functions
    public void FillSpinners()
    {
        // Order does not matter here: each method fills one spinner and its own lists, and nothing
        // is shared between them.
        FillCity();
        FillCountry();
        FillDocDesignation();
        FillDocSpeciality();
        FillDocQualification();
        FillDocClasses();
    }
    //Filling City Spinner in Arraylist of City Model
    public void FillCity(){
        // A new list on each call, so calling FillCity again does not duplicate entries.
        cities = new ArrayList<>();
        // Cities Model i.e Id and Name
        Cities c = new Cities();
        c.setCityId("12");
        c.setCityName("Bahawalpur");
        cities.add(c);
        Cities c1 = new Cities();
        c1.setCityId("30");
        c1.setCityName("Burewala");
        cities.add(c1);
        Cities c2 = new Cities();
        c2.setCityId("27");
        c2.setCityName("Chiniot");
        cities.add(c2);
        Cities c3 = new Cities();
        c3.setCityId("24");
        c3.setCityName("Dera Ghazi Khan");
        cities.add(c3);
        Cities c4 = new Cities();
        c4.setCityId("3");
        c4.setCityName("Faisalabad");
        cities.add(c4);
        Cities c5 = new Cities();
        c5.setCityId("40");
        c5.setCityName("Gojra");
        cities.add(c5);
        Cities c6 = new Cities();
        c6.setCityId("17");
        c6.setCityName("Gujrat");
        cities.add(c6);
        Cities c7 = new Cities();
        c7.setCityId("34");
        c7.setCityName("Hafizabad");
        cities.add(c7);
        Cities c8 = new Cities();
        c8.setCityId("6");
        c8.setCityName("Hyderabad");
        cities.add(c8);
        Cities c9 = new Cities();
        c9.setCityId("8");
        c9.setCityName("Islamabad");
        cities.add(c9);
        Cities c10 = new Cities();
        c10.setCityId("36");
        c10.setCityName("Jacobabad");
        cities.add(c10);
        Cities c11 = new Cities();
        c11.setCityId("14");
        c11.setCityName("Jhang");
        cities.add(c11);
        Cities c12 = new Cities();
        c12.setCityId("31");
        c12.setCityName("Jhelum");
        cities.add(c12);
        Cities c13 = new Cities();
        c13.setCityId("1");
        c13.setCityName("Karachi");
        cities.add(c13);
        Cities c14 = new Cities();
        c14.setCityId("29");
        c14.setCityName("Kamoke");
        cities.add(c14);
        Cities c15 = new Cities();
        c15.setCityId("19");
        c15.setCityName("Kasur");
        cities.add(c15);
        Cities c16 = new Cities();
        c16.setCityId("33");
        c16.setCityName("Khanewal");
        cities.add(c16);
        Cities c17 = new Cities();
        c17.setCityId("39");
        c17.setCityName("Khanpur");
        cities.add(c17);
        Cities c18 = new Cities();
        c18.setCityId("35");
        c18.setCityName("Kohat");
        cities.add(c18);
        Cities c19 = new Cities();
        c19.setCityId("2");
        c19.setCityName("Lahore");
        cities.add(c19);
        Cities c20 = new Cities();
        c20.setCityId("18");
        c20.setCityName("Larkana");
        cities.add(c20);
        Cities c21 = new Cities();
        c21.setCityId("16");
        c21.setCityName("Mardan");
        cities.add(c21);
        Cities c22 = new Cities();
        c22.setCityId("25");
        c22.setCityName("Mingora");
        cities.add(c22);
        Cities c23 = new Cities();
        c23.setCityId("26");
        c23.setCityName("Mirpur Khas");
        cities.add(c23);
        Cities c24 = new Cities();
        c24.setCityId("5");
        c24.setCityName("Multan");
        cities.add(c24);
        Cities c25 = new Cities();
        c25.setCityId("38");
        c25.setCityName("Muzaffargarh");
        cities.add(c25);
        Cities c26 = new Cities();
        c26.setCityId("28");
        c26.setCityName("Nawabshah");
        cities.add(c26);
        Cities c27 = new Cities();
        c27.setCityId("22");
        c27.setCityName("Okara");
        cities.add(c27);
        Cities c28 = new Cities();
        c28.setCityId("7");
        c28.setCityName("Peshawar");
        cities.add(c28);
        Cities c29 = new Cities();
        c29.setCityId("9");
        c29.setCityName("Quetta");
        cities.add(c29);
        Cities c30 = new Cities();
        c30.setCityId("20");
        c30.setCityName("Rahim Yar Khan");
        cities.add(c30);
        Cities c31 = new Cities();
        c31.setCityId("4");
        c31.setCityName("Rawalpindi");
        cities.add(c31);
        Cities c32 = new Cities();
        c32.setCityId("32");
        c32.setCityName("Sadiqabad");
        cities.add(c32);
        Cities c33 = new Cities();
        c33.setCityId("21");
        c33.setCityName("Sahiwal");
        cities.add(c33);
        Cities c34 = new Cities();
        c34.setCityId("10");
        c34.setCityName("Sargodha");
        cities.add(c34);
        Cities c35 = new Cities();
        c35.setCityId("15");
        c35.setCityName("Shekhupura");
        cities.add(c35);
        Cities c36 = new Cities();
        c36.setCityId("37");
        c36.setCityName("Shikarpur");
        cities.add(c36);
        Cities c37 = new Cities();
        c37.setCityId("11");
        c37.setCityName("Sialkot");
        cities.add(c37);
        Cities c38 = new Cities();
        c38.setCityId("13");
        c38.setCityName("Sukkur");
        cities.add(c38);
        Cities c39 = new Cities();
        c39.setCityId("23");
        c39.setCityName("Wah Cantonment");
        cities.add(c39);
        Cities c40 = new Cities();
        c40.setCityId("0");
        c40.setCityName("Select City");
        // Inserting at index 0 shifts every city down one place, so position 0 is the "Select
        // City" prompt with Id "0". onClick rejects position 0 for that reason.
        cities.add(0, c40);

        //Arrayadapter for City
        ArrayAdapter<Cities> spinnerArrayAdapter = new ArrayAdapter<Cities>(this, R.layout.spinner_item, cities);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_city.setPrompt("Select City");
        sp_city.setAdapter(spinnerArrayAdapter);

    }
    //Filling Country Spinner in Arraylist
    public void FillCountry()
    {
        ArrayList<String> country = new ArrayList<>();
        country.add(0, "Select Country");
        country.add(1, "Pakistan");
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, country);
        sp_country.setAdapter(spinnerArrayAdapter2);
        // Preselects row 1 so the country check in onClick passes without user action. The value
        // sent is the constant "pk" in any case.
        sp_country.setSelection(1);

    }
    //Filling Designation Spinner in Arraylist According to data fetched from DB
    public void FillDocDesignation()
    {
        ArrayList<String> docDesignationName = new ArrayList<>();
        docDesignId = new ArrayList<>();
        docDesignation = new ArrayList<>();
        docDesignationName.add(0, "Select Designation");
        // The placeholder Id keeps this list aligned with the name list, so a real designation at
        // spinner position 3 finds its Id at index 3.
        docDesignId.add(0, "Select DesignationId");
        // The database is opened only for the single lookup and closed right after it, and the
        // same pattern repeats in each Fill method.
        db.open();
        docDesignation = db.getDocDesignation();
        db.close();
        // An empty result leaves only the placeholder, so the user cannot pass the designation
        // check in onClick.
        for (int i = 0; i < docDesignation.size(); i++) {
            docDesignationName.add(docDesignation.get(i).getDesignationName());
            docDesignId.add(docDesignation.get(i).getDesignationId());
        }
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, docDesignationName);
        sp_designation.setAdapter(spinnerArrayAdapter2);

    }
    //Filling Speciality Spinner in Arraylist According to data fetched from DB
    public void FillDocSpeciality()
    {
        ArrayList<String> docSpecialName = new ArrayList<>();
        docSpecialityId = new ArrayList<>();
        docSpeciality = new ArrayList<>();
        docSpecialName.add(0, "Select Speciality");
        // Same alignment rule as for designations: the placeholder at index 0 pairs with the
        // "Select Speciality" prompt.
        docSpecialityId.add(0, "Select SpecialityId");
        db.open();
        docSpeciality = db.getDocSpeciality();
        db.close();
        for (int i = 0; i < docSpeciality.size(); i++) {
            docSpecialName.add(docSpeciality.get(i).getSpecialityName());
            docSpecialityId.add(docSpeciality.get(i).getSpecialityId());
        }
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, docSpecialName);
        sp_speciality.setAdapter(spinnerArrayAdapter2);

    }
    //Filling Qualification Spinner in Arraylist According to data fetched from DB
    public void FillDocQualification()
    {
        ArrayList<String> docQualificationName = new ArrayList<>();
        docQualificationId = new ArrayList<>();
        docQualification = new ArrayList<>();
        docQualificationName.add(0, "Select Qualification");
        // Keeps qualification names and Ids index-aligned; the getters spelled getQulification
        // come from the model class as they stand.
        docQualificationId.add(0, "Select QualificationId");
        db.open();
        docQualification = db.getDocQualification();
        db.close();
        for (int i = 0; i < docQualification.size(); i++) {
            docQualificationName.add(docQualification.get(i).getQulificationName());
            docQualificationId.add(docQualification.get(i).getQulificationId());
        }
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, docQualificationName);
        sp_qualification.setAdapter(spinnerArrayAdapter2);

    }
    //Filling Class Spinner in Arraylist According to data fetched from DB
    public void FillDocClasses()
    {
        ArrayList<String> docClassesName = new ArrayList<>();
        docClassesId = new ArrayList<>();
        docClasses = new ArrayList<>();
        docClassesName.add(0, "Select Class");
        // Same placeholder-at-zero rule as the other lookups, matching the "Select Class" prompt.
        docClassesId.add(0, "Select ClassId");
        db.open();
        docClasses = db.getDocClasses();
        db.close();
        for (int i = 0; i < docClasses.size(); i++) {
            docClassesName.add(docClasses.get(i).getClassName());
            docClassesId.add(docClasses.get(i).getClassId());
        }
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, docClassesName);
        sp_class.setAdapter(spinnerArrayAdapter2);

    }

    //Start of Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Inflates the shared menu resource; onPrepareOptionsMenu then trims it for this screen.
        inflater.inflate(R.menu.my4, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Four items are hidden on every prepare, so they never show on this screen whatever the
        // menu resource declares.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // The welcome item keeps its resource title unless a username is stored.
        if (sharedpreferences.contains("username")) {
            String usern = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(usern);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menubottom:

                // Only the bottom-sheet item does anything; the other listed ids are consumed with
                // no action and return true.
                ExtraClass.BottomSheet(NewDoctorActivity.this);

                break;

            case R.id.savedata:

                break;

            case R.id.about:
                break;
            case R.id.logout:

                break;
            case R.id.refresh:
                break;
            default:
                // Ids not listed go to the framework's default handling, such as the up button.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    //End of Options Menu


    //Click Listener of Send Button
    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and only the first failure is shown. For example, with an
        // empty name and no city chosen, only "Provide Doctor Name" appears. Whitespace-only text
        // counts as empty because of trim(). Address 2 and mobile 2 are optional.
        if (et_name.getText().toString().trim().length() == 0 || et_name.getText().toString().trim().isEmpty() || et_name.getText().toString().trim().equals("")) {
            alert("Provide Doctor Name");
        }else if (genderSelection.length()==0)
        {
            alert("Provide Doctor Gender");
        }else if (et_add1.getText().toString().trim().length() == 0 || et_add1.getText().toString().trim().isEmpty() || et_add1.getText().toString().trim().equals("")) {
            alert("Provide Address");
        }else if (sp_city.getSelectedItemPosition() == 0) {
            alert("Provide City");
        }else if (sp_country.getSelectedItemPosition() == 0) {
            alert("Provide Country");
        }else if (et_mob1.getText().toString().trim().length() == 0 || et_mob1.getText().toString().trim().isEmpty() || et_mob1.getText().toString().trim().equals("")) {
            alert("Provide Mobile Number");
        }else if (sp_designation.getSelectedItemPosition() == 0) {
            alert("Provide Designation");
        }else if (sp_speciality.getSelectedItemPosition() == 0) {
            alert("Provide Speciality");
        }else if (sp_qualification.getSelectedItemPosition() == 0) {
            alert("Provide Qualification");
        }else if (sp_class.getSelectedItemPosition() == 0) {
            alert("Provide Class");
        }else if (et_freq.getText().toString().trim().length() == 0 || et_freq.getText().toString().trim().isEmpty() || et_freq.getText().toString().trim().equals("")) {
            alert("Provide Frequency");
        }else
        {
            // Only reached when every check passes, so both dialog paths can assume the Id lookups
            // by position land on real entries.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);
            builder.setTitle("Execute Doctor");
            builder.setMessage("Are you sure you want to execute this Doctor? ");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Sending Data After Checking Internet Connection
                    cd = new ConnectionDetector(NewDoctorActivity.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        executeData();
                    } else {
                        alert("Internet Connection Required");
                    }
                }
            });
            // The negative button stores the form locally without any connectivity check.
            builder.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Saving data to DB to be sent later

                    insertDataIntoDb("Unexecuted");
                }
            });

            builder.show();
        }

    }
    //Sending Data To WebService
    private void executeData()
    {
        //Showing Progress Dialog
        final ProgressDialog progDailog = ProgressDialog.show(this, "", "Please wait...", true);
        // The network call runs on a worker thread because Android forbids network access on the
        // main thread. Results reach the UI only through runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Making SoapObject to send data to webservice
                    SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                    // Adding Properties/Input Elements to Request
                    Request.addProperty("DoctorName",et_name.getText().toString());
                    Request.addProperty("Gender",genderSelection);
                    Request.addProperty("Address1",et_add1.getText().toString());
                    Request.addProperty("Address2",et_add2.getText().toString());
                    // The city is sent as the selected Cities object's toString(), while the other
                    // lookups are sent as Ids from the parallel lists.
                    Request.addProperty("City",sp_city.getSelectedItem().toString());
                    Request.addProperty("Country","pk");
                    Request.addProperty("MobileNumber1",et_mob1.getText().toString());
                    Request.addProperty("MobileNumber2",et_mob2.getText().toString());
                    // Position n of each spinner maps to index n of its Id list; onClick has
                    // already ruled out position 0.
                    Request.addProperty("DesignationId",docDesignId.get(sp_designation.getSelectedItemPosition()));
                    Request.addProperty("SpecialityId",docSpecialityId.get(sp_speciality.getSelectedItemPosition()));
                    Request.addProperty("QualificationId",docQualificationId.get(sp_qualification.getSelectedItemPosition()));
                    Request.addProperty("ClassId",docClassesId.get(sp_class.getSelectedItemPosition()));
                    Request.addProperty("frequency",et_freq.getText().toString());
                    Request.addProperty("EmployeeId",empid);
                    // These are null if no fix has arrived yet, and the property is added with
                    // that value.
                    Request.addProperty("Latitude",lat);
                    Request.addProperty("Longitude",lng);
                    // Using SOAP 1.1 protocol to send to webservice
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // Tells ksoap2 to write the request in the style that .NET ASMX services
                    // expect.
                    envelope.dotNet = true;  // If Web service is on Windows
                    // Setting Request property to Envelope
                    envelope.setOutputSoapObject(Request);
                    // For Sending data HTTP call needed via HttpTransportSE
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(ExtraClass.url + "SchdulerDayView.asmx",120000);
                    //For connection Close
                    List<HeaderProperty> headerList1 = new ArrayList<HeaderProperty>();
                    // Asks the server to close the connection after the reply instead of keeping
                    // it alive.
                    headerList1.add(new HeaderProperty("Connection", "close"));
                    // Calling WebService
                    androidHttpTransport.call(SOAP_ACTION, envelope,headerList1);
                    // Getting Object Response
                    SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                    if (resultsRequestSOAP!= null) {
                        String result = resultsRequestSOAP.toString();
                        // Checking Response of Execution
                        if (result.equals("OK")) {
                            //If data update Successful then Alert
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Saves the uploaded row locally with status "Executed"; this
                                    // also restarts the screen, and the toast and dismiss after it
                                    // still run in this same runnable.
                                    insertDataIntoDb("Executed");
                                    alert("New Doctor Successfully Added");
                                    progDailog.dismiss();
                                }
                            });
                            // Returning here skips the generic error message, which would
                            // otherwise run after a success.
                            return;
                        }
                    }
                    // Response was not OK, closing Progress Dialog
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progDailog.dismiss();
                            alert("Server response error");
                        }
                    });
                } catch (final Exception ex) {
                    progDailog.dismiss();
                    // Writes the time, screen, message, one stack frame's line number and the full
                    // trace into a single log entry through ExtraClass.Log.
                    ExtraClass.Log(" <<<DateTime : "+new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime())+
                            "\n, Screen : NewDocActivity"+
                            "\n, Error : "+ex.getMessage() +
                            "\n, Line:"+ ex.getStackTrace()[2].getLineNumber()+
                            "\n, StackTrace : " + Arrays.toString(ex.getStackTrace()) +
                            "\n\n>>> ",NewDoctorActivity.this);
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The report dialog touches views, so it is posted to the main thread.
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        };
        // The thread is started and not kept, so nothing cancels it if the activity is closed
        // while the call runs.
        thread.start();
    }

    // Inserting New Doctor Row In DB
    public void insertDataIntoDb(String isSend)
    {
        DocNew docNew = new DocNew();
        docNew.setName(et_name.getText().toString());
        docNew.setGender(genderSelection);
        docNew.setAddress1(et_add1.getText().toString());
        docNew.setAddress2(et_add2.getText().toString());
        docNew.setCity(sp_city.getSelectedItem().toString());
        docNew.setCountry("pk");
        docNew.setMobile1(et_mob1.getText().toString());
        docNew.setMobile2(et_mob2.getText().toString());
        // Same position-to-Id mapping as in executeData, so a saved row carries the same Ids that
        // an upload would.
        docNew.setDesignationid(docDesignId.get(sp_designation.getSelectedItemPosition()));
        docNew.setSpecialityid(docSpecialityId.get(sp_speciality.getSelectedItemPosition()));
        docNew.setQualificationid(docQualificationId.get(sp_qualification.getSelectedItemPosition()));
        docNew.setClassid(docClassesId.get(sp_class.getSelectedItemPosition()));
        docNew.setFreq(et_freq.getText().toString());
        docNew.setLat(lat);
        docNew.setLng(lng);
        docNew.setIsSend(isSend);
        db.open();
        db.insertNewDoc(docNew);
        db.close();
        // Only the local-only path gets this toast; the executed path shows its own success toast
        // from executeData.
        if (isSend.equals("Unexecuted")) {
            alert("Data Saved in Your Local DB");
        }
        // Opens a fresh instance of this screen, in place of this one, so the next entry starts
        // from an empty form.
        startActivity(new Intent(this, NewDoctorActivity.class));
        finish();
    }
    //Alert Message
    public void alert(String msg) {
        // Prefixing with "" turns a null message into the text "null" instead of a crash.
        Toast.makeText(this,  "" + msg, Toast.LENGTH_SHORT).show();
    }
    //Location Fetching on Start, Stop and Pause
    @Override
    protected void onStart() {
        super.onStart();
        // Fetching is tied to the visible lifecycle: started in onStart, paused in onPause and
        // aborted in onStop.
        mLocationManager.startLocationFetching();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationManager.abortLocationFetching();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationManager.pauseLocationFetching();
    }
    //Storing Time and Location in Variables
    @Override
    public void locationFetched(Location location, Location lastLocation, String locationType, String time) {
        // Overwrites the previous fix, so an upload or save carries whichever location arrived
        // last.
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());
        // time is parsed as epoch milliseconds; a non-numeric string would throw
        // NumberFormatException from this callback.
        timeLoc = convertTimeWithTimeZome(Long.parseLong(time));
    }
    //Converting Time in String Format
    public String convertTimeWithTimeZome(long time) {
        // For example, time 0 in a device set to UTC formats as "01/01/1970 00:00:00". The
        // formatter uses the device's default time zone.
        java.util.Date date = new java.util.Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    // Shows the error dialog and sends the log file as a report
    public void AlertForReport(String message) {
        LayoutInflater factory = LayoutInflater.from(this);
        // The custom view is inflated with no parent because AlertDialog supplies its own
        // container.
        final View view = factory.inflate(R.layout.dialog_custom_error_report, null);
        // Not cancelable, so the user must choose Send or Cancel to leave the dialog.
        new AlertDialog.Builder(this).setTitle("Error")
                .setCancelable(false)
                .setView(view)
                .setPositiveButton("Send", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                try
                                {
                                    // Opening file From Storage
                                    File mFolder = new File(getApplicationContext().getExternalCacheDir() + "/" + "CCLLogs");
                                    if (!mFolder.exists())
                                    {
                                        // mkdirs also creates any missing parent folders; its
                                        // result is not checked.
                                        mFolder.mkdirs();
                                    }

                                    String logDate = new SimpleDateFormat("ddMMyyyy").format(new Date());
                                    String mFileName = "Logs_" + logDate + ".log";
                                    File file = new File(mFolder.getPath() + File.separator + mFileName);
                                    if (!file.exists())
                                    {
                                        // When today's file does not exist yet, an empty entry is
                                        // logged first, before the path is handed to the report.
                                        ExtraClass.Log("",NewDoctorActivity.this);
                                    }
                                    // Sending Report
                                    List<String> filePaths = new ArrayList<>();
                                    filePaths.add(file.getAbsolutePath());

                                    // Passes the single log path, with a subject built from the
                                    // same date string used in the file name.
                                    ExtraClass.sendReport(NewDoctorActivity.this,
                                            "CCL Android Application Log of "+logDate,
                                            "find the attached log file",
                                            filePaths);
                                } catch (Exception e) {
                                    // Any failure while preparing or sending the report ends here
                                    // with a long toast, and the dialog still closes.
                                    Toast.makeText(NewDoctorActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, and the log stays on the device.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    // Comparator for sorting strings
    private final Comparator<String> ComparatorForSampleDetails = new Comparator<String>() {
        @Override
        public int compare(String x, String y) {
            try {
                return x.compareTo(y);
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        }
    };

}
