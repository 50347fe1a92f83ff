/*
 * Drives the future-requirements screen through its seed, fertilizer and pesticide tabs. It checks
 * field checks, the success dialog, the history screen and the messages shown when a send fails.
 * Each test starts with open(), which logs in, waits for home's own loads and opens the form. fill
 * and submit then type the same quantity and unit into whichever tab is shown and choose year and
 * month by spinner position. TABS gives the looped tests, per tab, the ids and expected texts.
 * Results are read from the newest dialog or the latest toast, and history() opens the history
 * screen of the tab on screen.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrelia.farmerapp.activity.HistorySeedRequirementActy;
import com.jalrelia.farmerapp.activity.HomeActivity;
import com.jalrelia.farmerapp.activity.SubmitFutureRequirements;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Seed, fertilizer and pesticide future requirements and their history. */
public class RequirementTest extends AppTestBase {

    /**
     * Needing more than one unit in the local unit list keeps position 1 in range, which fill
     * chooses on the unit spinner.
     */
    private SubmitFutureRequirements open() {
        HomeActivity home = loginAsFarmer();
        SharedPrefs prefs = new SharedPrefs(home);
        // Home's own loads, each shown in a progress dialog, are all done before the form is used
        waitFor(() -> new DatabaseAdapter(home).getUnitList().size() > 1 && prefs.getvillageNotNull()
                && prefs.getFirsttimecategory_crop() && prefs.getFarmFinYearWiseCrop());
        click(home, R.id.ll_submit_future_requirements);
        return next(home, SubmitFutureRequirements.class);
    }

    /**
     * Selects by position, not by label; in the tests below, position 0 of the year and month
     * spinners is their placeholder.
     */
    private static void select(SubmitFutureRequirements a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // The condition is already true, so this call only gives the main looper a pass, letting
        // the selection listener run before the caller reads state that depends on it, such as the
        // month list.
        waitFor(() -> true);
    }

    /** Fills the shown form: name, variety when there is one, 5 units of the first unit, year, month. */
    private static void fill(SubmitFutureRequirements a, int nameId, String name, int year, int month) {
        type(a, nameId, name);
        // Only the seed tab has a variety field; elsewhere the lookup is null and no variety is
        // typed, so pesticide history rows read name, then quantity, with no variety part.
        if (a.findViewById(R.id.et_seed_variety) != null) type(a, R.id.et_seed_variety, "JS-9560");
        type(a, R.id.et_qty_requirement, "5");
        // Unit position 1 shows as Quintal in the history rows checked below.
        select(a, R.id.spinner_min_order_unit, 1);
        // Year position 1 is the current year and position 3 is two years on, as the seed test
        // shows by expecting the current year plus two.
        select(a, R.id.spinner_select_year, year);
        select(a, R.id.spinner_select_month, month);
    }

    /** Fills the shown form and submits it. */
    private static void submit(SubmitFutureRequirements a, int nameId, String name, int year, int month) {
        fill(a, nameId, name, year, month);
        // The dialog already showing is kept so the wait ends when the submit's result dialog
        // replaces it; a submit refused by the form opens no dialog, and this wait would never be
        // met.
        android.app.Dialog before = latestDialog();
        click(a, R.id.btn_submit);
        waitFor(() -> latestDialog() != before);
    }

    /** The tabs in order: tab button, name field, name, history title, failure message. */
    private static final Object[][] TABS = {
            {R.id.btn_seed_requirement, R.id.et_seed_name, "Paddy", "History of Seed Requirement", "Seeds requirement application failed"},
            {R.id.btn_fertilizer_requirement, R.id.et_fertilizer_name, "Urea", "History of Fertilizer Requirement", "Fertilizer requirement application failed"},
            {R.id.btn_pesticides_requirement, R.id.et_pesticide_name, "Neem oil", "History of Pesticides Requirement", "Pesticides requirement application failed"}};

    /** Shows the form of a tab (seed is shown first). */
    private static void show(SubmitFutureRequirements a, Object[] tab) {
        // A tab already on screen is not clicked again; this is how the seed tab, shown first, is
        // left as it is.
        if (a.findViewById((int) tab[1]) != null) return;
        click(a, (int) tab[0]);
        // the switch is done at once, before an answer already waiting on the main looper is handled
        a.getSupportFragmentManager().executePendingTransactions();
        // The caller types into the name field at once, so it must be in the view tree first.
        waitFor(() -> a.findViewById((int) tab[1]) != null);
    }

    /**
     * Checks the title, then waits until rows are bound or the no-record text is shown; with no
     * records the adapter stays null, as the fertilizer case asserts.
     */
    private static RecyclerView history(SubmitFutureRequirements a, String title) {
        click(a, R.id.btn_view_history);
        HistorySeedRequirementActy h = next(a, HistorySeedRequirementActy.class);
        assertEquals(title, text(h, R.id.txt_heder_name));
        RecyclerView rv = h.findViewById(R.id.rv_view_history_seed_requirement);
        waitFor(() -> rv.getAdapter() != null || h.findViewById(R.id.txt_no_record1).isShown());
        return rv;
    }

    @Test
    public void seedRequirementIsPostedAndListedInItsHistory() {
        SubmitFutureRequirements a = open();
        submit(a, R.id.et_seed_name, "Soybean", 3, 6);
        // submit waited for this dialog, so it is the newest one.
        AlertDialog done = (AlertDialog) latestDialog();
        assertTrue(shown(done.getWindow().getDecorView()).contains("Seeds future requirement has been successfully registered."));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !done.isShowing());
        // Confirming the success dialog clears the name and quantity fields.
        assertEquals("", text(a, R.id.et_seed_name));
        assertEquals("", text(a, R.id.et_qty_requirement));
        // the year and month start over too: with none chosen the next submit asks for the year
        type(a, R.id.et_seed_name, "Maize");
        type(a, R.id.et_seed_variety, "JS-9560");
        type(a, R.id.et_qty_requirement, "5");
        select(a, R.id.spinner_min_order_unit, 1);
        click(a, R.id.btn_submit);
        // A missing year is told by toast, not by a field error.
        assertEquals("Select Year", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = history(a, "History of Seed Requirement");
        // Year position 3 was chosen at submit; in 2024, for example, the row reads 6/2026.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        String rows = shown(rv);
        // Only Soybean was sent here and Maize was refused, so the other of the two rows was
        // already in the history.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(rows, rows.contains("Soybean | JS-9560 | 5 Quintal | 6/" + year));
    }

    @Test
    public void emptyFieldsAreRefusedAndEachTypeHasItsOwnHistory() {
        SubmitFutureRequirements a = open();
        // With nothing filled, the seed name is the first field checked, and its error is set on
        // the field.
        click(a, R.id.btn_submit);
        assertEquals("Enter Seed name", ((EditText) a.findViewById(R.id.et_seed_name)).getError().toString());
        click(a, R.id.btn_pesticides_requirement);
        waitFor(() -> a.findViewById(R.id.et_pesticide_name) != null);
        type(a, R.id.et_pesticide_name, "Neem oil");
        android.app.Dialog before = latestDialog();
        click(a, R.id.btn_submit);
        waitFor(() -> true);
        // The name is now filled, so the empty quantity is the one refused.
        assertEquals("Enter Qty. Required", ((EditText) a.findViewById(R.id.et_qty_requirement)).getError().toString());
        // The newest dialog is still the one from before the click, so no request dialog opened.
        assertSame(before, latestDialog());

        // Month position 1 is January, shown as 1/ in the row.
        submit(a, R.id.et_pesticide_name, "Neem oil", 2, 1);
        latestDialog().dismiss();
        String rows = shown(history(a, "History of Pesticides Requirement"));
        assertTrue(rows, rows.contains("Neem oil | 5 Quintal | 1/"));
        // Histories are kept per tab: the seed tab's Soybean does not appear here.
        assertTrue(rows, !rows.contains("Soybean"));

        click(a, R.id.btn_fertilizer_requirement);
        waitFor(() -> a.findViewById(R.id.et_fertilizer_name) != null);
        RecyclerView none = history(a, "History of Fertilizer Requirement");
        // No fertilizer requirement was sent, so no adapter is set.
        assertNull(none.getAdapter());
    }

    @Test
    public void theCurrentYearOffersOnlyTheMonthsLeft() {
        SubmitFutureRequirements a = open();
        Calendar now = Calendar.getInstance();
        Spinner month = a.findViewById(R.id.spinner_select_month);
        // With no year chosen, the month spinner holds the placeholder and all twelve months.
        assertEquals(13, month.getCount());
        select(a, R.id.spinner_select_year, 1);
        // Calendar.MONTH counts from 0, so in May it is 4 and 13 - 4 = 9 entries: the placeholder,
        // then May to Dec.
        assertEquals(13 - now.get(Calendar.MONTH), month.getCount());
        assertEquals("MONTH", month.getItemAtPosition(0));
        select(a, R.id.spinner_select_year, 2);
        assertEquals(13, month.getCount());
        select(a, R.id.spinner_select_year, 1);
        // For the current year, month position 1 is the current month, so the row reads (MONTH +
        // 1)/year.
        submit(a, R.id.et_seed_name, "Wheat", 1, 1);
        latestDialog().dismiss();
        String rows = shown(history(a, "History of Seed Requirement"));
        assertTrue(rows, rows.contains("Wheat | JS-9560 | 5 Quintal | " + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR)));
    }

    @Test
    public void yearAndMonthAreTheOnesShown() {
        SubmitFutureRequirements a = open();
        Calendar now = Calendar.getInstance();
        for (Object[] tab : TABS) {
            show(a, tab);
            Spinner month = a.findViewById(R.id.spinner_select_month);
            // a year or month put back on its placeholder is no longer chosen; no year lists every month
            fill(a, (int) tab[1], (String) tab[2], 1, 1);
            // Putting the year back on its placeholder restores the full list of months.
            select(a, R.id.spinner_select_year, 0);
            assertEquals(13, month.getCount());
            click(a, R.id.btn_submit);
            assertEquals("Select Year", ShadowToast.getTextOfLatestToast());
            select(a, R.id.spinner_select_year, 1);
            select(a, R.id.spinner_select_month, 1);
            // Choosing a month, then its placeholder, leaves no month chosen.
            select(a, R.id.spinner_select_month, 0);
            click(a, R.id.btn_submit);
            assertEquals("Select Month", ShadowToast.getTextOfLatestToast());
            // Dec chosen for next year stays Dec for this year, among this year's months only
            select(a, R.id.spinner_select_year, 2);
            select(a, R.id.spinner_select_month, 12);
            select(a, R.id.spinner_select_year, 1);
            assertEquals(13 - now.get(Calendar.MONTH), month.getCount());
            assertEquals("Dec", month.getSelectedItem());
            // The last position is always Dec, so the row is expected to show 12/ with the current
            // year for every tab.
            select(a, R.id.spinner_select_month, month.getCount() - 1);
            android.app.Dialog before = latestDialog();
            click(a, R.id.btn_submit);
            waitFor(() -> latestDialog() != before);
            latestDialog().dismiss();
            String rows = shown(history(a, (String) tab[3]));
            assertTrue(rows, rows.contains(tab[2] + " | ") && rows.contains(" | 12/" + now.get(Calendar.YEAR)));
        }
    }

    @Test
    public void aPendingSubmitCannotBeRepeatedAndMayBeLeft() {
        SubmitFutureRequirements a = open();
        for (int i = 0; i < TABS.length; i++) {
            show(a, TABS[i]);
            fill(a, (int) TABS[i][1], (String) TABS[i][2], 3, 6);
            Button submit = a.findViewById(R.id.btn_submit);
            android.app.Dialog before = latestDialog();
            click(a, R.id.btn_submit);
            // Submit is disabled as soon as the request is out.
            assertFalse(submit.isEnabled());
            // the next tab is opened before the answer comes
            show(a, TABS[(i + 1) % TABS.length]);
            // The button comes back once the answer is handled, even though another tab is now on
            // screen.
            waitFor(submit::isEnabled);
            // The answer to a tab that was left opens no result dialog.
            assertSame(before, latestDialog());
        }
    }

    @Test
    public void aSubmitThatCannotBeSentIsTold() {
        SubmitFutureRequirements a = open();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after each offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With the server stopped, the send made once the network is back fails.
        server.stop();
        for (Object[] tab : TABS) {
            show(a, tab);
            fill(a, (int) tab[1], (String) tab[2], 3, 6);
            shadowOf(cm).setActiveNetworkInfo(null);
            android.app.Dialog before = latestDialog();
            click(a, R.id.btn_submit);
            // The offline message is read from a new dialog when one opened, else from the latest
            // toast.
            String told = latestDialog() != before ? shown(latestDialog().getWindow().getDecorView()) : ShadowToast.getTextOfLatestToast();
            assertTrue(told, told.contains("Please Check Your Internet Connection."));
            if (latestDialog() != before) latestDialog().dismiss();
            shadowOf(cm).setActiveNetworkInfo(online);
            click(a, R.id.btn_submit);
            // Each tab shows its own failure message from TABS, and submit is enabled again
            // afterwards.
            waitFor(() -> tab[4].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(((Button) a.findViewById(R.id.btn_submit)).isEnabled());
        }
    }
}
