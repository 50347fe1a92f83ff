/*
 * Runs as a Robolectric test. After the login click it polls the main looper every 20 ms, for up
 * to 15 s, until the login activity finishes or a toast appears. It then waits the same way for
 * Home's buy count to get text before printing.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.HomeActivity;
import com.jalrelia.farmerapp.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the device that hosts the app: starts the stand-in server in-process, points the
 * JVM's proxy and trust settings at it, launches the launcher activity (LoginActivity) under
 * Robolectric and prints what its screen shows. Given -Dusername and -Dpassword it logs in and
 * prints what Home shows. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            print("LoginActivity", login);
            String user = System.getProperty("username"), pass = System.getProperty("password");
            if (user == null || pass == null) return;
            ((EditText) login.findViewById(R.id.edt_username)).setText(user);
            ((EditText) login.findViewById(R.id.edt_paaswd)).setText(pass);
            login.findViewById(R.id.ll_login).performClick();
            long end = System.currentTimeMillis() + 15000;
            while (!login.isFinishing() && ShadowToast.getTextOfLatestToast() == null
                    && System.currentTimeMillis() < end) idle();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next == null) {
                System.out.println("Login: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            TextView count = home.findViewById(R.id.txt_buy_count);
            end = System.currentTimeMillis() + 15000;
            while (count.getText().length() == 0 && System.currentTimeMillis() < end) idle();
            print("HomeActivity", home);
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static void print(String title, Activity a) {
        System.out.println("== " + title);
        print(a.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) v).getHint() + ": " + ((EditText) v).getText() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), v.getId() == View.NO_ID ? indent : indent + "  ");
        }
    }
}
