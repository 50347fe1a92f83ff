package com.jalrelia.farmerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrelia.farmerapp.activity.HistorySeedRequirementActy;
import com.jalrelia.farmerapp.activity.HomeActivity;
import com.jalrelia.farmerapp.activity.SubmitFutureRequirements;
import com.jalrelia.farmerapp.database.DatabaseAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 12: seed, fertilizer and pesticide future requirements and their history. */
public class RequirementTest extends AppTestBase {

    private SubmitFutureRequirements open() {
        HomeActivity home = loginAsFarmer();
        waitFor(() -> new DatabaseAdapter(home).getUnitList().size() > 1);
        click(home, R.id.ll_submit_future_requirements);
        return next(home, SubmitFutureRequirements.class);
    }

    private static void select(SubmitFutureRequirements a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        waitFor(() -> true);
    }

    /** Fills the shown form (name, variety when there is one, 5 units of the first unit, year, month) and submits it. */
    private static void submit(SubmitFutureRequirements a, int nameId, String name, int year, int month) {
        type(a, nameId, name);
        if (a.findViewById(R.id.et_seed_variety) != null) type(a, R.id.et_seed_variety, "JS-9560");
        type(a, R.id.et_qty_requirement, "5");
        select(a, R.id.spinner_min_order_unit, 1);
        select(a, R.id.spinner_select_year, year);
        select(a, R.id.spinner_select_month, month);
        android.app.Dialog before = latestDialog();
        click(a, R.id.btn_submit);
        waitFor(() -> latestDialog() != before);
    }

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
        AlertDialog done = (AlertDialog) latestDialog();
        assertTrue(shown(done.getWindow().getDecorView()).contains("Seeds future requirement has been successfully registered."));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !done.isShowing());
        assertEquals("", text(a, R.id.et_seed_name));
        assertEquals("", text(a, R.id.et_qty_requirement));
        // the year and month start over too: with none chosen the next submit asks for the year
        type(a, R.id.et_seed_name, "Maize");
        type(a, R.id.et_seed_variety, "JS-9560");
        type(a, R.id.et_qty_requirement, "5");
        select(a, R.id.spinner_min_order_unit, 1);
        click(a, R.id.btn_submit);
        assertEquals("Select Year", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = history(a, "History of Seed Requirement");
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        String rows = shown(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(rows, rows.contains("Soybean | JS-9560 | 5 Quintal | 6/" + year));
    }

    @Test
    public void emptyFieldsAreRefusedAndEachTypeHasItsOwnHistory() {
        SubmitFutureRequirements a = open();
        click(a, R.id.btn_submit);
        assertEquals("Enter Seed name", ((EditText) a.findViewById(R.id.et_seed_name)).getError().toString());
        click(a, R.id.btn_pesticides_requirement);
        waitFor(() -> a.findViewById(R.id.et_pesticide_name) != null);
        type(a, R.id.et_pesticide_name, "Neem oil");
        android.app.Dialog before = latestDialog();
        click(a, R.id.btn_submit);
        waitFor(() -> true);
        assertEquals("Enter Qty. Required", ((EditText) a.findViewById(R.id.et_qty_requirement)).getError().toString());
        assertSame(before, latestDialog());

        submit(a, R.id.et_pesticide_name, "Neem oil", 2, 1);
        latestDialog().dismiss();
        String rows = shown(history(a, "History of Pesticides Requirement"));
        assertTrue(rows, rows.contains("Neem oil | 5 Quintal | 1/"));
        assertTrue(rows, !rows.contains("Soybean"));

        click(a, R.id.btn_fertilizer_requirement);
        waitFor(() -> a.findViewById(R.id.et_fertilizer_name) != null);
        RecyclerView none = history(a, "History of Fertilizer Requirement");
        assertNull(none.getAdapter());
    }

    @Test
    public void theCurrentYearOffersOnlyTheMonthsLeft() {
        SubmitFutureRequirements a = open();
        Calendar now = Calendar.getInstance();
        Spinner month = a.findViewById(R.id.spinner_select_month);
        assertEquals(13, month.getCount());
        select(a, R.id.spinner_select_year, 1);
        assertEquals(13 - now.get(Calendar.MONTH), month.getCount());
        assertEquals("MONTH", month.getItemAtPosition(0));
        select(a, R.id.spinner_select_year, 2);
        assertEquals(13, month.getCount());
        select(a, R.id.spinner_select_year, 1);
        submit(a, R.id.et_seed_name, "Wheat", 1, 1);
        latestDialog().dismiss();
        String rows = shown(history(a, "History of Seed Requirement"));
        assertTrue(rows, rows.contains("Wheat | JS-9560 | 5 Quintal | " + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR)));
    }
}
