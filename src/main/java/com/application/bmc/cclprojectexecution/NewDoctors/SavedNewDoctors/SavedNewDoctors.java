/*
 * FillList reads every DocNew row and builds one row per doctor through ExtraClass.savedRow; when
 * there are none it adds a placeholder text. A click checks connectivity. executeData then sends
 * the doctor with a SOAP InsertNewDoctor call on a worker thread. Back on the UI thread, an "OK"
 * reply updates the table and FillList redraws. The screen holds one Database instance, which is
 * opened and closed around each use.
 */
package com.application.bmc.cclprojectexecution.NewDoctors.SavedNewDoctors;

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
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocNew;
import com.application.bmc.cclprojectexecution.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Lists the new doctors kept in the DocNew table with their state. An "Unexecuted" one is sent as
 * NewDoctorActivity sends it, and on "OK" it is marked as sent.
 */
public class SavedNewDoctors extends AppCompatActivity {

    /**
     * The action, method and namespace must match the service's declaration. The action is sent as
     * the SOAPAction header.
     */
    private static final String SOAP_ACTION = "http://tempuri.org/InsertNewDoctor";
    private static final String METHOD_NAME = "InsertNewDoctor";
    private static final String NAMESPACE = "http://tempuri.org/";
    LinearLayout savedList;
    Database db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        setTitle("Saved New Doctors");
        savedList = findViewById(R.id.savedList);
        db = new Database(this);
        FillList();
    }

    public void FillList() {
        // Clearing first lets FillList run again after a send without duplicating rows.
        savedList.removeAllViews();
        // The whole table is read into a list and the connection is closed before any view is
        // built.
        db.open();
        List<DocNew> docNews = db.getNewDoc();
        db.close();
        for (final DocNew docNew : docNews) {
            // The last argument is true only for rows whose state is exactly "Unexecuted". A click
            // listener is still attached to what savedRow returns for every row.
            ExtraClass.savedRow(this, savedList, docNew.getName(), docNew.getIsSend(), "Send",
                    docNew.getIsSend().equals("Unexecuted")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at click time, not when the list was built, since it
                    // can change while the screen is open.
                    if (ExtraClass.isInternetPresent(SavedNewDoctors.this)) {
                        executeData(docNew);
                    } else {
                        alert("Internet Connection Required");
                    }
                }
            });
        }
        // The placeholder is added after the loop, and only when the table gave no rows.
        if (docNews.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No Saved Doctors");
            savedList.addView(empty);
        }
    }

    private void executeData(final DocNew docNew) {
        final ProgressDialog progDailog = ProgressDialog.show(this, "", "Please wait...", true);
        new Thread() {
            @Override
            public void run() {
                // Stays null if building or sending the request throws, and that ends in the error
                // toast below.
                String result = null;
                try {
                    SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                    Request.addProperty("DoctorName", docNew.getName());
                    Request.addProperty("Gender", docNew.getGender());
                    Request.addProperty("Address1", docNew.getAddress1());
                    Request.addProperty("Address2", docNew.getAddress2());
                    Request.addProperty("City", docNew.getCity());
                    Request.addProperty("Country", docNew.getCountry());
                    Request.addProperty("MobileNumber1", docNew.getMobile1());
                    Request.addProperty("MobileNumber2", docNew.getMobile2());
                    Request.addProperty("DesignationId", docNew.getDesignationid());
                    Request.addProperty("SpecialityId", docNew.getSpecialityid());
                    Request.addProperty("QualificationId", docNew.getQualificationid());
                    Request.addProperty("ClassId", docNew.getClassid());
                    Request.addProperty("frequency", docNew.getFreq());
                    // EmployeeId is the "empid" stored by Login. getString returns null when that
                    // key has never been written.
                    Request.addProperty("EmployeeId", getSharedPreferences(ExtraClass.MyPREFERENCES, MODE_PRIVATE).getString("empid", null));
                    Request.addProperty("Latitude", docNew.getLat());
                    Request.addProperty("Longitude", docNew.getLng());
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    List<HeaderProperty> headerList1 = new ArrayList<HeaderProperty>();
                    // "Connection: close" asks the server to end the connection after this reply
                    // rather than keep it for reuse.
                    headerList1.add(new HeaderProperty("Connection", "close"));
                    // The endpoint is the SchdulerDayView.asmx page under ExtraClass.url, and the
                    // call waits up to 120000 ms.
                    new HttpTransportSE(ExtraClass.url + "SchdulerDayView.asmx", 120000).call(SOAP_ACTION, envelope, headerList1);
                    // String.valueOf turns a null response into the text "null", which fails the
                    // "OK" check like any other reply.
                    result = String.valueOf(envelope.getResponse());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                final String response = result;
                runOnUiThread(new Runnable() {
                    public void run() {
                        progDailog.dismiss();
                        // Only the exact reply "OK" counts. Comparing from the literal side also
                        // handles a null response without throwing.
                        if ("OK".equals(response)) {
                            // The row is marked only after an "OK" reply, so a failed send leaves
                            // it "Unexecuted" and it can be tried again.
                            db.open();
                            db.updateNewDocIsSend(docNew.getId());
                            db.close();
                            alert("New Doctor Successfully Added");
                            // Redraws so the sent doctor shows its new state and is no longer
                            // passed as "Unexecuted".
                            FillList();
                        } else {
                            alert("Server response error");
                        }
                    }
                });
            }
        }.start();
    }

    public void alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
