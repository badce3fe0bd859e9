package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.Host;
import mobileservice.MobileService;

/**
 * Runs each test against the loopback stand-in of the company's service, on a device whose user
 * granted the permissions the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected MobileService service;

    @Before
    public void startService() {
        service = MobileService.start();
        service.pointApp();
        Host.prepareDevice();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Gives employee 1001 a doctor without a name, so the doctors the service sends can't be stored. */
    protected void serveDoctorWithoutName() {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("DoctorId", "599");
        doctor.addProperty("Code", "D199");
        doctor.addProperty("EmployeeId", "1001");
        service.data().getAsJsonArray("doctors").add(doctor);
    }

    /** Signs in on the Login screen as employee 1001 and follows the app to the Day View. */
    protected DayViewActivity signIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText("03001234567");
        ((EditText) login.findViewById(R.id.password)).setText("sara1001");
        login.findViewById(R.id.login).performClick();
        return reach(login, DayViewActivity.class);
    }

    /** Starts the screens the app opens, from the given one, until one of the target class opens. */
    protected <T extends Activity> T reach(Activity from, Class<T> target) {
        final Activity[] current = {from};
        assertTrue("never reached " + target.getSimpleName(), Host.runUntil(() -> {
            Activity next = Host.follow(current[0]);
            if (next != null) {
                current[0] = next;
            }
            return target.isInstance(current[0]);
        }, 15000));
        return target.cast(current[0]);
    }
}
