package com.application.bmc.cclprojectexecution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsVersionFromManifestThenOpensLogin() throws Exception {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.version);
        assertEquals("Version 1.0.3", version.getText().toString());

        // The progress thread posts four steps of 25; at 100 nobody is signed in, so Login opens.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Login.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
