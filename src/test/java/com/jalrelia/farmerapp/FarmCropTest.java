/*
 * Drives the farm and crop screens end to end under Robolectric. Every test first logs in as a
 * farmer and waits until shared preferences and the local database hold the master lists and
 * farmer 1001 with FARM and its two crops. It then walks from the home screen through the farm
 * dashboard into the farm list. From there, tests add, edit and locate farms, and open a farm's
 * crop list to filter crops by financial year and register new ones. Results are checked on screen
 * (row text, toasts, field errors, dialogs), in SQLite (DatabaseAdapter and raw update_flag
 * reads), and on the server by posting to its read methods and searching the reply.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrelia.farmerapp.activity.ActivityUpdateFarmDetails;
import com.jalrelia.farmerapp.activity.CropListActivity;
import com.jalrelia.farmerapp.activity.CropRegistartionActivity;
import com.jalrelia.farmerapp.activity.FarmRegistrationActivity;
import com.jalrelia.farmerapp.activity.UpdateFarmDashBoardActty;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.database.DatabaseHelper;
import com.jalrelia.farmerapp.model.CropModel;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

/** Farms (list, add, edit, capture GPS) and a farm's crops (list by year, add). */
public class FarmCropTest extends AppTestBase {
    /**
     * FARM is the farm the tests expect in the list with two crops; MINE is the JSON body that
     * asks the server for farmer 1001's data.
     */
    static final String FARM = "1706011200000101", MINE = "{\"FarmerID\":\"1001\"}";

    /**
     * Blocks until every master-list flag is set and both crops of FARM are stored, so the screens
     * opened next read complete data; only then does it go home, to the dashboard, and on to the
     * farm list.
     */
    private ActivityUpdateFarmDetails openFarms() {
        Activity home = loginAsFarmer();
        SharedPrefs prefs = new SharedPrefs(home);
        DatabaseAdapter db = new DatabaseAdapter(home);
        waitFor(() -> prefs.getvillageNotNull() && prefs.getsubDistrictNotNull() && prefs.getCropVarietyStatus() && prefs.getCropUnitStatus() && prefs.getstateNotNull()
                && prefs.getdistrictNotNull() && prefs.getCropCategoryStatus() && prefs.getCropDataStatus() && db.isFarmerExist("1001") && db.getCropCount(FARM) == 2);
        click(home, R.id.ll_update_farm_activities);
        UpdateFarmDashBoardActty dash = next(home, UpdateFarmDashBoardActty.class);
        click(dash, R.id.ll_update_farm);
        return next(dash, ActivityUpdateFarmDetails.class);
    }

    private static View row(RecyclerView rv, int i) {
        // A measure and layout pass into a 1080 by 4000 box makes the RecyclerView bind its view
        // holders; without it findViewHolderForAdapterPosition returns null and itemView throws.
        // The tall box keeps the first rows in view.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tap(RecyclerView rv, int i, int button) {
        // Clicks one button inside row i, such as capture GPS, edit or add crop.
        row(rv, i).findViewById(button).performClick();
    }

    private static void select(Activity a, int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos);
        waitFor(() -> true);
    }

    /** Picks the date that many days from today. */
    private static void pickDate(Activity a, int field, int days) {
        click(a, field);
        // Example: days -20 sets the dialog to the date twenty days back; Calendar.add rolls the
        // month and year over when needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The cast holds only if the click on the field opened a DatePickerDialog as the top
        // dialog.
        DatePickerDialog d = (DatePickerDialog) latestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button delivers the date to the screen's listener, as a user's tap
        // would.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static void pickYear(Spinner years, String year) {
        // Finds the year's position by its text in the adapter; ArrayAdapter.getPosition gives -1
        // for a year that is not listed.
        years.setSelection(((ArrayAdapter<String>) years.getAdapter()).getPosition(year));
        waitFor(() -> true);
    }

    /** Whether the stand-in's answer holds the text: what the app sent it. */
    private static boolean stored(String method, String body, String part) {
        try {
            // The method name is appended to the base path; the app's own upload is not reused, so
            // this is an independent read of what the server holds.
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.farm-portal.example/api/FPC/" + method).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes("UTF-8")); }
            // The \A delimiter makes Scanner return the whole reply as one token; an empty reply
            // throws NoSuchElementException and ends in false.
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) { return s.useDelimiter("\\A").next().contains(part); }
        } catch (Exception e) {
            // Any failure, including a stopped server, gives false, so callers wrap this in
            // waitFor to poll until the data appears.
            return false;
        }
    }

    private static String dialogText() {
        // Reads the whole window of the top dialog, so text in custom layouts is found as well as
        // an AlertDialog's message.
        return shown(latestDialog().getWindow().getDecorView());
    }

    private static String error(Activity a, int id) {
        // getError is null on a field with no error, so toString throws and a missing validation
        // fails the test.
        return ((TextView) a.findViewById(id)).getError().toString();
    }

    /** Checks the message of the dialog on top and presses its positive button. */
    private static void ok(String message) {
        // Passing the dialog text as the message makes a failure show what the dialog actually
        // said.
        assertTrue(dialogText(), dialogText().contains(message));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void farmsListAddAndCaptureGps() {
        ActivityUpdateFarmDetails farms = openFarms();
        RecyclerView rv = farms.findViewById(R.id.rv_adapter_list_of_farms);
        // Only the one farm is listed; its row joins id, state, sub district, village, district
        // and area with bars.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(shown(row(rv, 0)).contains(FARM + " | Maharashtra | Ausa | Killari | Latur | 5.5"));
        click(farms, R.id.btn_add_new_farm);
        FarmRegistrationActivity reg = next(farms, FarmRegistrationActivity.class);
        // Only sub district and village are chosen; the check below shows state and district
        // already filled in.
        select(reg, R.id.spinnerSubDistrict, 1);
        select(reg, R.id.spinnerVillage, 1);
        assertTrue(shown(reg.findViewById(R.id.spinner_state).getRootView()).contains("Maharashtra | District* | Latur | Sub District* | Ausa | Village* | Lamjana"));
        type(reg, R.id.edt_area, "2.345");
        // 2.345 leaves 2.34, not 2.35, so the field keeps at most two decimals by dropping the
        // third digit rather than rounding.
        assertEquals("2.34", text(reg, R.id.edt_area));
        click(reg, R.id.btn_submit);
        ok("Farm has been successfully added.");
        DatabaseAdapter db = new DatabaseAdapter(reg);
        // Waits until the newest stored farm has a gln, the value later searched for in the
        // server's reply; get(0) is the farm just added, matching row 0 of the list.
        waitFor(() -> db.getFarmData("1001").get(0).getGln() != null);
        // Robolectric does not return an activity result on its own, so the result is handed to
        // the list, which then reloads and shows both farms.
        shadowOf(farms).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), null);
        assertEquals(2, rv.getAdapter().getItemCount());
        FarmModel added = db.getFarmData("1001").get(0);
        assertTrue(shown(row(rv, 0)).contains(added.getFarmId() + " | Maharashtra | Ausa | Lamjana | Latur | 2.34"));
        assertTrue(stored("GetFarmFullDetails", MINE, added.getGln()));

        // Granting fine location and setting a last known GPS location of 18.05, 76.57 lets the
        // capture button read coordinates without a real provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) farms.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.05);
        fix.setLongitude(76.57);
        shadowOf(lm).setLastKnownLocation(fix.getProvider(), fix);
        tap(rv, 0, R.id.btn_capture_gps);
        ok("Capture GPS Coordinates");
        // The latitude is checked locally, the longitude on the server as Center_longitude; once a
        // location is stored, the row hides its capture button.
        waitFor(() -> "18.05".equals(db.getTheFarmData(added.getFarmId()).getLat()));
        waitFor(() -> stored("GetFarmFullDetails", MINE, "\"Center_longitude\":\"76.57\""));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.btn_capture_gps).getVisibility());
    }

    /** The update flag of a stored farm or crop: 1 while the server has not taken it. */
    private static String flag(Activity a, String table, String column, String value) {
        // Only the value is bound as a parameter; table and column come from the tests' literals.
        // With no matching row, moveToFirst fails and getString throws.
        try (Cursor c = new DatabaseHelper(a).getReadableDatabase().rawQuery(
                "SELECT update_flag FROM " + table + " WHERE " + column + " = ?", new String[]{value})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void newFarmAsksForAVillageAndKeepsAFarmTheServerDidNotTake() {
        ActivityUpdateFarmDetails farms = openFarms();
        DatabaseAdapter db = new DatabaseAdapter(farms);
        // A sub district with no villages, used to test an empty village list.
        db.insertSubDistrictData("4220", "Renapur", "532", "True");
        click(farms, R.id.btn_add_new_farm);
        FarmRegistrationActivity reg = next(farms, FarmRegistrationActivity.class);
        // a sub district without villages keeps no village of the one chosen before
        FarmActivityTest.pick(reg, R.id.spinnerSubDistrict, "Ausa");
        FarmActivityTest.pick(reg, R.id.spinnerSubDistrict, "Renapur");
        type(reg, R.id.edt_area, "2");
        click(reg, R.id.btn_submit);
        // The area is valid here, so the village check is the one that stops the submit.
        assertEquals("Select Village", ShadowToast.getTextOfLatestToast());
        // the server cannot be reached: the user is told and the farm stays marked as not sent
        FarmActivityTest.pick(reg, R.id.spinnerSubDistrict, "Ausa");
        server.stop();
        click(reg, R.id.btn_submit);
        ok("Farm has been successfully added.");
        // The success dialog comes before the Server Error toast, so the farm is saved locally
        // before the upload is tried.
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", flag(reg, "farm_detail_table", "global_id", db.getFarmData("1001").get(0).getFarmId()));
        // no network: the farm is stored, marked as not sent
        click(farms, R.id.btn_add_new_farm);
        FarmRegistrationActivity offline = next(farms, FarmRegistrationActivity.class);
        // A null active network makes the form see no connection.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        select(offline, R.id.spinnerSubDistrict, 1);
        type(offline, R.id.edt_area, "3");
        click(offline, R.id.btn_submit);
        // The dialog is checked right after the click, without a wait.
        assertTrue(latestDialog().isShowing());
        ok("Farm has been successfully added.");
        FarmModel kept = db.getFarmData("1001").get(0);
        // A whole-number area is stored as typed, "3", not reformatted.
        assertEquals("3", kept.getArea());
        assertEquals("1", flag(offline, "farm_detail_table", "global_id", kept.getFarmId()));
    }

    @Test
    public void cropFormTakesNoCropOrVarietyFromTheOneBeforeAndKeepsACropTheServerDidNotTake() {
        ActivityUpdateFarmDetails farms = openFarms();
        DatabaseAdapter db = new DatabaseAdapter(farms);
        db.insertMasterCropCategoryData(5, "Spices");
        // Bajra, with no varieties, is stored under category id 1, where the test later finds it
        // under Cereals; Spices gets no crops.
        db.insertMasterCropData(103, "Bajra", 1);
        tap(farms.findViewById(R.id.rv_adapter_list_of_farms), 0, R.id.btn_add_crop_details);
        CropListActivity crops = next(farms, CropListActivity.class);
        click(crops, R.id.Add_new_crop);
        CropRegistartionActivity add = next(crops, CropRegistartionActivity.class);
        FarmActivityTest.pick(add, R.id.spinner_crop_category, "Cereals");
        select(add, R.id.spinner_crop_unit, 1);
        type(add, R.id.edt_season, "Kharif");
        // Plantation date and season start twenty days back and season end 100 days ahead, so only
        // the crop and variety checks can stop the submit.
        pickDate(add, R.id.txt_calender, -20);
        pickDate(add, R.id.txt_calender_start, -20);
        pickDate(add, R.id.txt_calender_end, 100);
        type(add, R.id.edt_area, "1");
        type(add, R.id.edt_yields, "10");
        // a category without crops keeps no crop of the category chosen before
        FarmActivityTest.pick(add, R.id.spinner_crop_category, "Spices");
        click(add, R.id.btn_submit);
        assertEquals("Select Crop Name.", ShadowToast.getTextOfLatestToast());
        // a crop without varieties keeps no variety of the crop chosen before; the server cannot
        // be reached, so the user is told and the crop stays marked as not sent
        FarmActivityTest.pick(add, R.id.spinner_crop_category, "Cereals");
        FarmActivityTest.pick(add, R.id.spinner_crop_name, "Bajra");
        server.stop();
        click(add, R.id.btn_submit);
        // Submitting first opens a custom dialog with btn_yes; only after Yes is pressed does the
        // AlertDialog with the result appear.
        waitFor(() -> latestDialog().findViewById(R.id.btn_yes) != null);
        latestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> latestDialog() instanceof AlertDialog);
        ok("Crop added successfully.");
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        CropModel saved = db.getAllCropData().get(0);
        assertEquals("Bajra", saved.getCropName());
        // An empty variety shows that Bajra took no variety from the crop chosen earlier.
        assertEquals("", saved.getCropVariety());
        assertEquals("1", flag(add, "crop_table", "crop_name", "Bajra"));
    }

    @Test
    public void newFarmChecksGpsBranchesAndEmptyCropList() {
        ActivityUpdateFarmDetails farms = openFarms();
        RecyclerView rv = farms.findViewById(R.id.rv_adapter_list_of_farms);
        // the seeded farm has its fix already
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.btn_capture_gps).getVisibility());
        click(farms, R.id.btn_add_new_farm);
        FarmRegistrationActivity reg = next(farms, FarmRegistrationActivity.class);
        // With no sub district chosen, the village check fires before the area is looked at.
        type(reg, R.id.edt_area, "3");
        click(reg, R.id.btn_submit);
        assertEquals("Select Village", ShadowToast.getTextOfLatestToast());
        select(reg, R.id.spinnerSubDistrict, 1);
        // An area of 0 counts as empty and sets an error on the field instead of a toast.
        type(reg, R.id.edt_area, "0");
        click(reg, R.id.btn_submit);
        assertEquals("Area can not be empty.", error(reg, R.id.edt_area));
        type(reg, R.id.edt_area, "2");
        click(reg, R.id.btn_submit);
        ok("Farm has been successfully added.");
        // Handing the result back puts the new farm, which has no location yet, in row 0.
        shadowOf(farms).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), null);
        // no permission: it is asked for; no fix: nothing captured
        tap(rv, 0, R.id.btn_capture_gps);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(farms).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Unable to capture GPS location", ShadowToast.getTextOfLatestToast());
        LocationManager lm = (LocationManager) farms.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, the tap offers the location settings
        // instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(rv, 0, R.id.btn_capture_gps);
        assertTrue(dialogText().contains("GPS is not enabled. Do you want to go to settings menu?"));
        // the new farm has no crop yet
        tap(rv, 0, R.id.btn_add_crop_details);
        assertTrue(next(farms, CropListActivity.class).findViewById(R.id.txt_no_record_crop).isShown());
    }

    @Test
    public void cropsOfAFarmListByYearAndAdd() {
        ActivityUpdateFarmDetails farms = openFarms();
        tap(farms.findViewById(R.id.rv_adapter_list_of_farms), 0, R.id.btn_add_crop_details);
        CropListActivity crops = next(farms, CropListActivity.class);
        // The header shows the farm's gln as stored.
        assertEquals("8901001000018", text(crops, R.id.txt_farm_glnNo));
        RecyclerView rv = crops.findViewById(R.id.update_recycler_view4);
        assertEquals(2, rv.getAdapter().getItemCount());
        Spinner years = crops.findViewById(R.id.spinner_fin_year);
        // The year spinner fills asynchronously; once it has three entries, picking 2017-2018 cuts
        // the list from two crops to the one Cotton crop.
        waitFor(() -> years.getCount() == 3);
        pickYear(years, "2017-2018");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(shown(row(rv, 0)).contains("Cotton"));

        click(crops, R.id.Add_new_crop);
        CropRegistartionActivity add = next(crops, CropRegistartionActivity.class);
        // The form fills in the financial year itself; it is read here to find the new crop's year
        // on the server and in the spinner.
        String finYear = text(add, R.id.edt_fin_year);
        select(add, R.id.spinner_crop_category, 1);
        select(add, R.id.spinner_crop_unit, 1);
        type(add, R.id.edt_season, "Rabi");
        pickDate(add, R.id.txt_calender, -20);
        pickDate(add, R.id.txt_calender_start, -20);
        pickDate(add, R.id.txt_calender_end, 100);
        type(add, R.id.edt_area, "1.5");
        type(add, R.id.edt_yields, "12");
        click(add, R.id.btn_submit);
        waitFor(() -> latestDialog().findViewById(R.id.btn_yes) != null);
        // The occupied-area prompt appears for 1.5 acres, and Yes goes ahead anyway.
        assertTrue(dialogText().contains("The farm area is completely occupied"));
        latestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> latestDialog() instanceof AlertDialog);
        ok("Crop added successfully.");
        // Polls until the server's year list for FARM contains the new year, which shows the crop
        // upload went through.
        waitFor(() -> stored("GetFinancialYear", "{\"FarmID\":\"" + FARM + "\"}", finYear));
        // Keeping the old adapter lets the wait detect that the list rebuilt the year spinner
        // after the result arrived.
        Object before = years.getAdapter();
        shadowOf(crops).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertEquals(3, rv.getAdapter().getItemCount());
        waitFor(() -> years.getAdapter() != before);
        // The new crop is listed first, ahead of the two earlier ones.
        assertTrue(shown(row(rv, 0)).contains("Wheat | Lokwan | Rabi"));
        pickYear(years, finYear);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Filtering by the new year gives the new Wheat crop and the earlier Soybean crop of that
        // same year.
        assertTrue(shown(row(rv, 0)).contains("Wheat") && shown(row(rv, 1)).contains("Soybean"));
    }

    @Test
    public void editFarmThenCropFormChecksFieldsDatesAndArea() {
        ActivityUpdateFarmDetails farms = openFarms();
        tap(farms.findViewById(R.id.rv_adapter_list_of_farms), 0, R.id.btn_edit_farm_details);
        FarmRegistrationActivity edit = next(farms, FarmRegistrationActivity.class);
        waitFor(() -> true);
        assertEquals("Edit Farm Detail", text(edit, R.id.tv_edt_farm_title));
        assertTrue(shown(edit.findViewById(R.id.spinner_state).getRootView()).contains("Latur | Sub District* | Ausa | Village* | Killari"));
        // The edit form is preloaded with the stored farm, area 5.5.
        assertEquals("5.5", text(edit, R.id.edt_area));
        type(edit, R.id.edt_area, "5");
        click(edit, R.id.btn_submit);
        // 5 is below the stored 5.5, so the edit is refused with a toast and nothing is saved.
        assertEquals("Decreasing Farm Area is not allowed", ShadowToast.getTextOfLatestToast());
        FarmActivityTest.pick(edit, R.id.spinnerSubDistrict, "Nilanga");
        FarmActivityTest.pick(edit, R.id.spinnerVillage, "Ambulga");
        type(edit, R.id.edt_area, "6.5");
        click(edit, R.id.btn_submit);
        ok("Farm has been successfully updated.");
        // back on the list, the farm shows what was saved
        shadowOf(farms).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        assertTrue(shown(row(farms.findViewById(R.id.rv_adapter_list_of_farms), 0)).contains(FARM + " | Maharashtra | Nilanga | Ambulga | Latur | 6.5"));
        FarmModel farm = new DatabaseAdapter(edit).getTheFarmData(FARM);
        // Editing keeps the farm id and its owner, farmer 1001.
        assertEquals(FARM, farm.getFarmId());
        assertEquals("1001", farm.getFarmerGlobalId());
        waitFor(() -> stored("GetFarmFullDetails", MINE, "\"Area\":\"6.5\""));
        // the crop form then has 1 acre left
        tap(farms.findViewById(R.id.rv_adapter_list_of_farms), 0, R.id.btn_add_crop_details);
        CropListActivity crops = next(farms, CropListActivity.class);
        click(crops, R.id.Add_new_crop);
        CropRegistartionActivity add = next(crops, CropRegistartionActivity.class);
        // Checks run in order: crop category by toast, then season by field error, then dates,
        // then unit.
        click(add, R.id.btn_submit);
        assertEquals("Select Crop Category.", ShadowToast.getTextOfLatestToast());
        select(add, R.id.spinner_crop_category, 1);
        click(add, R.id.btn_submit);
        assertEquals("Enter Season Name.", error(add, R.id.edt_season));
        type(add, R.id.edt_season, "Rabi");
        pickDate(add, R.id.txt_calender, 5);
        // A date five days ahead is refused at once, leaving the plantation date empty, as the
        // next submit's field error shows.
        assertEquals("Selected plantation date shouldn't more than present date.", ShadowToast.getTextOfLatestToast());
        click(add, R.id.btn_submit);
        assertEquals("Select Plantation Date.", error(add, R.id.txt_PlantationDate));
        pickDate(add, R.id.txt_calender, -10);
        pickDate(add, R.id.txt_calender_start, -5);
        pickDate(add, R.id.txt_calender_end, -7);
        // A season end of -7 days falls before the start at -5, so it is refused and the end date
        // text stays empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Selected Season Duration To date shouldn't less than"));
        assertEquals("", text(add, R.id.txt_end_date));
        pickDate(add, R.id.txt_calender_end, 60);
        type(add, R.id.edt_area, "2");
        type(add, R.id.edt_yields, "20");
        click(add, R.id.btn_submit);
        // Unit is checked only after dates, area and yield pass.
        assertEquals("Please select Unit.", ShadowToast.getTextOfLatestToast());
        select(add, R.id.spinner_crop_unit, 1);
        // more than the 1 acre left: asked first, and "No" stores nothing
        click(add, R.id.btn_submit);
        waitFor(() -> latestDialog().findViewById(R.id.btn_no) != null);
        // The dialog quotes the area left after the crops already on the farm; 2 acres exceed it.
        assertTrue(dialogText().contains("Remaining farm area is less than the crop area (i.e. 1.0 Acres)"));
        latestDialog().findViewById(R.id.btn_no).performClick();
        waitFor(() -> true);
        DatabaseAdapter db = new DatabaseAdapter(add);
        assertEquals(2, db.getCropCount(FARM));
        // within the area left: added at once
        type(add, R.id.edt_area, "1");
        click(add, R.id.btn_submit);
        ok("Crop added successfully.");
        // 1 acre fits the area left, so no prompt appears: the success dialog shows at once and
        // the count goes from 2 to 3.
        assertEquals(3, db.getCropCount(FARM));
    }
}
