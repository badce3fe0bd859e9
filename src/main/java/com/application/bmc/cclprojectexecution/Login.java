/*
 * Checks the mobile number and password on the device, then calls the SOAP Login method on a
 * worker thread and hands the raw reply back to the UI thread. signIn turns a JSON reply into
 * stored preferences and leaves for SplashActivity. A failed call or a refused login shows a toast
 * and keeps this screen open. Only the ExtraClass.MyPREFERENCES file is written.
 */
package com.application.bmc.cclprojectexecution;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Signs the employee in against the login service at ExtraClass.URL. On success the preferences
 * hold MobileNumber, empid, username, isLoginChecked and isft, and SplashActivity goes on to the
 * data download and the Day View.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {

    private static final String SOAP_ACTION = "http://tempuri.org/Login";
    private static final String METHOD_NAME = "Login";
    private static final String NAMESPACE = "http://tempuri.org/";
    EditText et_mobile, et_password;
    Button btn_login;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("Login");
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        et_mobile = findViewById(R.id.mobile);
        et_password = findViewById(R.id.password);
        btn_login = findViewById(R.id.login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so input of only spaces counts as empty and is refused by the
        // checks below.
        final String mobile = et_mobile.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        if (mobile.isEmpty()) {
            alert("Provide Mobile Number");
        } else if (password.isEmpty()) {
            alert("Provide Password");
        } else if (!ExtraClass.isInternetPresent(this)) {
            ExtraClass.NoInternetDialog(this);
        } else {
            // Network I/O is not allowed on the main thread, so the call runs on its own thread.
            // The dialog is dismissed only from the UI thread, once a reply or a failure arrives.
            final ProgressDialog progDailog = ProgressDialog.show(this, "", "Please wait...", true);
            new Thread() {
                @Override
                public void run() {
                    String result;
                    try {
                        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                        request.addProperty("MobileNumber", mobile);
                        request.addProperty("Password", password);
                        // With dotNet set, ksoap2 writes the parameters the way a .NET service
                        // reads them, under the tempuri.org namespace given above.
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        // Waits up to 120000 ms, two minutes. A timeout or a SOAP fault lands in
                        // the catch and leaves a null result.
                        new HttpTransportSE(ExtraClass.URL, 120000).call(SOAP_ACTION, envelope, null);
                        // A reply that is not a SoapPrimitive throws a ClassCastException. That is
                        // also caught and treated as no reply.
                        result = ((SoapPrimitive) envelope.getResponse()).toString();
                    } catch (Exception e) {
                        result = null;
                    }
                    final String response = result;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progDailog.dismiss();
                            signIn(mobile, response);
                        }
                    });
                }
            }.start();
        }
    }

    // The service answers {"EmployeeId":..,"EmployeeName":..} for a known user, else "Invalid".
    void signIn(String mobile, String response) {
        // Null means the call itself failed, which is kept apart from a refused login.
        if (response == null) {
            alert("Server response error");
            return;
        }
        try {
            // The reply "Invalid" is not a JSON object, so the constructor throws and the catch
            // shows the wrong-credentials toast. A JSON reply without EmployeeId or EmployeeName
            // throws in getString before commit, so nothing is stored.
            JSONObject user = new JSONObject(response);
            // commit() writes synchronously, so SplashActivity, started next, already sees these
            // values.
            sharedpreferences.edit()
                    .putString("MobileNumber", mobile)
                    .putString("empid", user.getString("EmployeeId"))
                    .putString("username", user.getString("EmployeeName"))
                    .putBoolean("isLoginChecked", true)
                    .putBoolean("isft", true)
                    .commit();
            startActivity(new Intent(this, SplashActivity.class));
            // finish() takes Login off the back stack, so Back from the next screen does not
            // return here.
            finish();
        } catch (Exception e) {
            alert("Invalid Mobile Number or Password");
        }
    }

    public void alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
