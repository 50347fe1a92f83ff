/*
 * Drives the login screen, the home dashboard and sign-out under Robolectric, checking what each
 * screen shows, which intent it starts and what the shared preferences and local database hold
 * afterwards. Work that finishes in the background is awaited with waitFor on a condition, so the
 * assertions that follow see the finished state.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.jalrelia.farmerapp.activity.HomeActivity;
import com.jalrelia.farmerapp.activity.LoginActivity;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, the home dashboard with its sync, sign out. */
public class LoginHomeTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.edt_username).isShown());
        assertTrue(login.findViewById(R.id.edt_paaswd).isShown());
        assertTrue(login.findViewById(R.id.ll_login).isShown());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Validation goes field by field: an empty username is reported first, and the password is
        // checked only once a username is present.
        click(login, R.id.ll_login);
        assertEquals("Please Enter Username.", ((android.widget.EditText) login.findViewById(R.id.edt_username)).getError().toString());
        type(login, R.id.edt_username, "ramesh");
        click(login, R.id.ll_login);
        assertEquals("Please Enter Password.", ((android.widget.EditText) login.findViewById(R.id.edt_paaswd)).getError().toString());
        type(login, R.id.edt_paaswd, "wrong");
        click(login, R.id.ll_login);
        // A wrong password is known only after the credentials are checked, so the toast is
        // awaited rather than read straight after the click.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Incorrect username or password.", ShadowToast.getTextOfLatestToast());
        // A refused login must leave the stored status false and start no activity, so the user
        // stays on the form.
        assertFalse(new SharedPrefs(login).getLoginStatus());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginOpensHomeWithCountsAndSyncsTheTables() {
        HomeActivity home = loginAsFarmer();
        assertEquals("Ramesh Patil", text(home, R.id.txt_userName));
        waitFor(() -> !text(home, R.id.txt_buy_count).isEmpty());
        assertEquals("2", text(home, R.id.txt_sell_count));
        SharedPrefs prefs = new SharedPrefs(home);
        // The three flags mark the village, crop variety and sub-district syncs as done; the state
        // list and the farm's crop rows are read from SQLite only after all three are set.
        waitFor(() -> prefs.getvillageNotNull() && prefs.getCropVarietyStatus() && prefs.getsubDistrictNotNull());
        DatabaseAdapter db = new DatabaseAdapter(home);
        assertTrue(db.getStateList().size() > 1);
        // the farm's crops of this financial year
        waitFor(() -> db.getFarmFinYearWiseList("1706011200000101").size() == 1);
        assertEquals("Soybean", db.getFarmFinYearWiseList("1706011200000101").get(0).getCropName());
        // the login is kept: the launcher goes straight to Home
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen forwards to Home at once while the stored login status is set,
        // which the first intent it starts shows.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheLoginAndReturnsToLogin() {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.ll_signout);
        AlertDialog confirm = (AlertDialog) latestDialog();
        // The positive button confirms sign-out; the activity then finishes, the stored status is
        // cleared and the login screen is the next one started.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
        assertFalse(new SharedPrefs(home).getLoginStatus());
        next(home, LoginActivity.class);
    }
}
