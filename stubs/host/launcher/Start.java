// The start: launches the app in its host (Robolectric) from SplashActivity, as the device's
// launcher does, against the loopback stand-in of the company's service. It follows the screens
// the app opens, then saves the screen it reached as target/start.png and prints its name and
// texts. With -Dmobile=... -Dpassword=... it types them on the Login screen and presses Login.
package launcher;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.application.bmc.cclprojectexecution.R;
import com.application.bmc.cclprojectexecution.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import mobileservice.MobileService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MobileService service = MobileService.start();
        service.pointApp();
        Host.prepareDevice();
        Activity screen = Host.settle(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3000);
        String mobile = System.getProperty("mobile");
        if (mobile != null && screen.findViewById(R.id.login) != null) {
            ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.login).performClick();
            screen = Host.settle(screen, 3000);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (saved as target/start.png)");
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        service.stop();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null")) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
