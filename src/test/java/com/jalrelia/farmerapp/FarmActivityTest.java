/*
 * Drives the farm-activity forms through the app's screens. Each test logs in, waits for Home's
 * sync, adds a farm and crops to the local database, opens a form from the update dashboard, fills
 * it through the helpers below and checks the toast, field error or alert that follows. Successful
 * saves are then checked in the matching history list, whose first row is read as its visible
 * texts joined with " | ". Constant.byteArrayFlag3 holds the last report photo and is shared
 * between the form, its preview and the history rows; db is set by open.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrelia.farmerapp.activity.*;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.HarvestDetailsModel;
import com.jalrelia.farmerapp.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Harvest, final produce, quality certificate, farm practices, with their histories. */
public class FarmActivityTest extends AppTestBase {
    /**
     * The farm id and GLN that history rows are expected to start with; FARM is a farm that Home's
     * sync already delivers, since open waits for its rows before adding more.
     */
    static final String FARM = "1706011200000101", GLN = "8901001000018";
    /**
     * Rows are stored and looked up under the current financial year, so the test follows whatever
     * year Constant computes on the day it runs.
     */
    final String year = Constant.getFinancialYear();
    DatabaseAdapter db;

    /** After Home's sync, adds a farm and two crops as the farm and crop screens store them. */
    <T extends Activity> T open(int tile, Class<T> screen) {
        // Clears a report photo left by an earlier test, so the byte comparisons match only a
        // photo taken in this one.
        Constant.byteArrayFlag3 = null;
        HomeActivity home = loginAsFarmer();
        db = new DatabaseAdapter(home);
        // Waits until the sync has written two categories and one crop-year entry for FARM and one
        // harvest variety for this year, so the rows added below come on top of the synced ones.
        waitFor(() -> db.getCategoryDataList(FARM).size() == 2 && db.getFarmFinYearWiseList(FARM).size() == 1
                && db.getHarvestVarietyData(FARM, year).size() == 1);
        // A second farm with its own GLN, so FARM has to be picked by name rather than being the
        // only choice.
        db.insertFarmDetailData("101", "2612171309000101", "8901001000025", "27", "Maharashtra", "532", "Latur", "4213",
                "Ausa", "562602", "Lamjana", "2.0", null, "", "", "1001", 0, "");
        // Jowar for FARM this year: crop id 102, variety 1021, area 1.5 and 40 as the estimate;
        // these come back as "102 1 Cereals Jowar 1021" in the harvest assertion and as the 1.5
        // and 40 shown by the forms.
        db.insertCropData("101", "2612171310000101", "Jowar", "Cereal", "1021", "Maldandi M-35-1", "Rabi", "", year,
                "1.5", "40", 102, "", "", "1", "2", "Kg", FARM, 0);
        db.insertCropData("101", "2612171311000101", "Soybean", "Oilseed", "3012", "MACS-1188", "Kharif", "", year,
                "1.0", "12", 301, "", "", "3", "1", "Quintal", FARM, 0);
        // Category 1 "Cereals" for crop 102 is what pickFarmCrop selects; the year-wise rows give
        // Jowar and Soybean their areas for the farm.
        db.insertCategoryData(FARM, "1", "Cereals", "102");
        db.insertFarmFinYearWiseData(FARM, "102", "Jowar", "1.5");
        db.insertFarmFinYearWiseData(FARM, "301", "Soybean", "1.0");
        click(home, R.id.ll_update_farm_activities);
        UpdateFarmDashBoardActty dashboard = next(home, UpdateFarmDashBoardActty.class);
        // Each test passes a dashboard tile id and the form class it should open; next fails if
        // another class was started.
        click(dashboard, tile);
        return next(dashboard, screen);
    }

    /**
     * Selects the entry whose text equals name.
     */
    static void pick(Activity a, int spinner, String name) {
        Spinner s = a.findViewById(spinner);
        // Every matching entry is selected in turn, so with duplicates the last wins; if nothing
        // matches, the wait below times out after 15 seconds.
        for (int i = 0; i < s.getCount(); i++) if (name.equals(s.getItemAtPosition(i))) s.setSelection(i);
        // The selection and the listeners it fires run on the main looper, so this waits until the
        // chosen item is actually selected.
        waitFor(() -> name.equals(s.getSelectedItem()));
    }

    /** Picks the seeded farm, the Cereals category and Jowar on the form's usual spinners. */
    static void pickFarmCrop(Activity a) {
        pickFarmCrop(a, R.id.spinner_farm_id, R.id.spinner_crop_category, R.id.spinner_crop);
    }

    /**
     * Farm, then category, then crop, each pick waiting until its choice is selected before the
     * next begins.
     */
    static void pickFarmCrop(Activity a, int farm, int category, int crop) {
        pick(a, farm, FARM);
        pick(a, category, "Cereals");
        pick(a, crop, "Jowar");
    }

    /** Opens a date button's picker and sets the date a number of days from today. */
    static void date(Activity a, int button, int days) {
        click(a, button);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so day 3 of a month minus 5 days lands in
        // the previous month.
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog d = (DatePickerDialog) latestDialog();
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the value passes through
        // unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the form's listener, which can refuse it with a
        // toast, as the harvest test checks.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    /**
     * The error text of an EditText.
     */
    static String error(Activity a, int id) {
        // String.valueOf turns a missing error into "null", so a field without an error never
        // equals an expected message.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /**
     * The message of the latest dialog if it is a showing AlertDialog.
     */
    static String alert() {
        Dialog d = latestDialog();
        // Anything else gives "", which lets a test assert that no alert appeared.
        return d instanceof AlertDialog && d.isShowing() ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "";
    }

    static void saved(Activity a, int save, String message) {
        click(a, save);
        // The alert can follow the server's answer, so this waits for it rather than checking
        // once.
        waitFor(() -> alert().contains(message));
    }

    /** Takes a report photo with the camera through the chooser and hands it back to the form. */
    static void photo(Activity form, int take) {
        click(form, take);
        // Robolectric records the started chooser without launching it, so the chooser is built by
        // hand from that intent.
        Intent chooser = shadowOf(form).getNextStartedActivity();
        ChoosePhotoActivity2 c = Robolectric.buildActivity(ChoosePhotoActivity2.class, chooser).setup().get();
        click(c, R.id.btn_camera);
        Intent camera = shadowOf(c).getNextStartedActivity();
        // Answers the camera intent with an 8x8 bitmap in the "data" extra, the way a thumbnail
        // capture returns.
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(c, R.id.btn_save);
        // Saving must finish the chooser, so that its result code can be handed back.
        assertTrue(c.isFinishing());
        // The result carries no data intent, so the photo reaches the form through shared state;
        // the tests compare report bytes with Constant.byteArrayFlag3.
        shadowOf(form).receiveResult(chooser, shadowOf(c).getResultCode(), null);
    }

    /** The history screen that the form's history button opens, once its first row is shown. */
    static <T extends Activity> View history(Activity form, int button, Class<T> screen, int list) {
        click(form, button);
        T h = next(form, screen);
        RecyclerView rv = h.findViewById(list);
        // Waiting for both an adapter and a child means the history has loaded and its first row
        // is laid out.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }

    static void opensReport(View row, int report) {
        row.findViewById(report).performClick();
        // The started intent is read at application level, where the row's click records it.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The preview must receive exactly the bytes of the photo taken in this test.
        assertArrayEquals(Constant.byteArrayFlag3, preview.getByteArrayExtra("FARMER_BIT_MAP"));
    }

    @Test
    public void harvestIsSavedForTheChosenCropAndListedInItsHistory() {
        UpdateHarvestDetails h = open(R.id.ll_update_harvest, UpdateHarvestDetails.class);
        pickFarmCrop(h);
        pick(h, R.id.spinner_crop_variety, "Maldandi M-35-1");
        // Choosing the variety fills the estimate from the seeded Jowar row.
        assertEquals("40", text(h, R.id.txt_estimated_qty));
        // Five days ago to today passes both date checks that the next test exercises.
        date(h, R.id.btn_applied_from, -5);
        date(h, R.id.btn_applied_to, 0);
        type(h, R.id.edt_harvest_qty, "38");
        saved(h, R.id.btn_save, "Harvest Application has been successfully registered.");
        // The stored local copy must carry the seeded ids and names, not just the display text.
        HarvestDetailsModel local = db.getUpdateHarvestData(year).get(0);
        assertEquals("102 1 Cereals Jowar 1021", local.getSelCropID() + " " + local.getSelCropCategoryId() + " "
                + local.getSelCropCategoryName() + " " + local.getSelCropName() + " " + local.getSelVarietyId());
        String row = shown(history(h, R.id.btn_view_history, HistoryUpdatedHarvest.class,
                R.id.rv_view_history_updated_harvest_details));
        // The row lists GLN, crop, category, variety, the entered 38, and the from-to range
        // exactly as the form displayed it.
        assertTrue(row, row.startsWith(GLN + " | Jowar | Cereals | Maldandi M-35-1 | 38 | "
                + text(h, R.id.txt_harvest_from) + "-" + text(h, R.id.txt_harvest_to) + " | Estimated Qty(In Kg)*"));
    }

    @Test
    public void harvestFormRefusesMissingFieldsAndDatesOutOfOrder() {
        UpdateHarvestDetails h = open(R.id.ll_update_harvest, UpdateHarvestDetails.class);
        // An empty form reports the missing farm as a toast and also marks the empty quantity
        // field with an error.
        click(h, R.id.btn_save);
        assertEquals("Select Farm Id", ShadowToast.getTextOfLatestToast());
        assertEquals("Harvest Qty. cannot be empty", error(h, R.id.edt_harvest_qty));
        // Tomorrow is refused and the from field stays blank.
        date(h, R.id.btn_applied_from, 1);
        assertEquals("Selected Harvest From date should be come Present or Less.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(h, R.id.txt_harvest_from));
        date(h, R.id.btn_applied_from, -2);
        // A to-date before the from-date is refused the same way.
        date(h, R.id.btn_applied_to, -3);
        assertEquals("Selected Harvest To not should be take more than Harvest From date.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(h, R.id.txt_harvest_to));
        // nothing was sent: the history has no rows
        click(h, R.id.btn_view_history);
        HistoryUpdatedHarvest history = next(h, HistoryUpdatedHarvest.class);
        // The empty-state view shows once the history has loaded with no rows.
        waitFor(() -> history.findViewById(R.id.txt_no_record1).isShown());
    }

    @Test
    public void finalProduceIsCheckedAgainstTheHarvestAndListedInItsHistory() {
        UpdateFinalProduceActivity f = open(R.id.ll_update_final_prdc, UpdateFinalProduceActivity.class);
        pickFarmCrop(f);
        pick(f, R.id.spinner_crop_variety, "Maldandi M-35-1");
        // The harvest quantity shown is the 40 seeded as the Jowar estimate.
        assertEquals("40", text(f, R.id.txt_harvest_qty));
        // A lone dot counts as empty, not as a number.
        type(f, R.id.edt_processing_qty, ".");
        click(f, R.id.btn_save);
        assertEquals("Processing Qty. cannot be empty", error(f, R.id.edt_processing_qty));
        // 41 is above the 40 shown and is refused on the field itself; alert() giving "" shows
        // that no save alert appeared.
        type(f, R.id.edt_processing_qty, "41");
        click(f, R.id.btn_save);
        assertEquals("Quantity for Sale should be greater then or equal to the Min. Order Qty.", error(f, R.id.edt_processing_qty));
        assertEquals("", alert());
        // 36 is within the harvest, so this save goes through.
        type(f, R.id.edt_processing_qty, "36");
        saved(f, R.id.btn_save, "Final produces Details has been Submitted successfully.");
        String row = shown(history(f, R.id.btn_view_history, HistoryUpdatedFinalProduces.class,
                R.id.rv_view_history_updated_final_produce_details));
        // The row lists farm id, crop, category, variety, the harvested 40 and the processed 36.
        assertTrue(row, row.startsWith(FARM + " | Jowar | Cereals | Maldandi M-35-1 | 40 | 36 | Harvested Qty(In Kg):"));
    }

    @Test
    public void qualityCertificateWithReportPhotoIsListedAndItsReportOpens() {
        UpdateQualityCertificates q = open(R.id.ll_update_quality_certf, UpdateQualityCertificates.class);
        // Report types load after the screen opens; four entries are awaited before picking one.
        waitFor(() -> ((Spinner) q.findViewById(R.id.spinner_type_report)).getCount() == 4);
        pickFarmCrop(q, R.id.spinner_farm_id_qlty, R.id.spinner_crop_category_qlty, R.id.spinner_crop_qlty);
        // The crop area comes from the seeded Jowar rows.
        assertEquals("1.5", text(q, R.id.txt_crop_area_qlty));
        pick(q, R.id.spinner_type_report, "Moisture Content");
        type(q, R.id.txt_lab_name_qlty, "Latur Agri Lab");
        date(q, R.id.btn_applied_from_qlty, 0);
        // Without a photo the save is refused with a toast.
        click(q, R.id.btn_save_qlty);
        assertEquals("Please Upload Report", ShadowToast.getTextOfLatestToast());
        photo(q, R.id.ll_take_camera_pict_qlty);
        // The preview opened from the form must carry the same bytes as Constant.byteArrayFlag3.
        click(q, R.id.ll_preview_benicry_qlty);
        assertArrayEquals(Constant.byteArrayFlag3, shadowOf(q).getNextStartedActivity().getByteArrayExtra("FARMER_BIT_MAP"));
        saved(q, R.id.btn_save_qlty, "Quality certificate Details has been Submitted successfully.");
        View row = history(q, R.id.btn_view_history_qlty, HistoryUpdatedQualityCertif.class,
                R.id.rv_view_history_quality_test_report);
        // The certificate row begins with the GLN, category, crop, area, lab name and the date the
        // form displayed.
        assertTrue(shown(row), shown(row).startsWith(GLN + " | Cereals | Jowar | 1.5 | Latur Agri Lab | "
                + text(q, R.id.txt_applied_from_qlty)));
        // The row's report button must open the photo taken above.
        opensReport(row, R.id.view_test_report_qlty);
    }

    @Test
    public void pesticideApplicationAndSoilTestReportAreListedInTheirHistories() {
        FarmerDetails d = open(R.id.ll_update_farm_prctics, FarmerDetails.class);
        pickFarmCrop(d);
        assertEquals("1.5", text(d, R.id.txt_crop_area));
        type(d, R.id.txt_fertilizer, "Imidacloprid");
        type(d, R.id.edt_dosage, "2");
        date(d, R.id.btn_applied_from, -4);
        date(d, R.id.btn_applied_to, -1);
        saved(d, R.id.btn_save, "Pesticides Application has been successfully updated.");
        String row = shown(history(d, R.id.btn_view_history, HistoryPesticidesApplication.class,
                R.id.rv_view_history_fertilizer_application));
        // The pesticide row continues with crop, category, the product, dosage 2, area 1.5 and the
        // from-to range as displayed.
        assertTrue(row, row.startsWith("1001 | Jowar | Cereals | Imidacloprid | 2 | 1.5 | "
                + text(d, R.id.txt_applied_from) + "-" + text(d, R.id.txt_applied_to)));

        click(d, R.id.btn_soil_test_report);
        // The tab switch is done once the pressed button is disabled and the soil form's lab field
        // exists.
        waitFor(() -> !d.findViewById(R.id.btn_soil_test_report).isEnabled() && d.findViewById(R.id.txt_lab_name) != null);
        // The soil form's spinners are filled afresh after the switch.
        pickFarmCrop(d);
        type(d, R.id.txt_lab_name, "Soil Lab Ausa");
        date(d, R.id.btn_applied_from, 0);
        photo(d, R.id.ll_take_camera_pict);
        saved(d, R.id.btn_save, "Soil Test Report has been successfully updated.");
        View soil = history(d, R.id.btn_view_history, HistorySoilTestReport.class, R.id.rv_view_history_soil_test_report);
        assertTrue(shown(soil), shown(soil).startsWith(FARM + " | Jowar | Cereals | Soil Lab Ausa | "));
        // The soil row's report button must open the photo taken on this tab.
        opensReport(soil, R.id.view_test_report);
    }

    @Test
    public void farmPracticeFormsRefuseMissingFieldsAndSendNothing() {
        FarmerDetails d = open(R.id.ll_update_farm_prctics, FarmerDetails.class);
        click(d, R.id.btn_save);
        assertEquals("Select Farm Id", ShadowToast.getTextOfLatestToast());
        assertEquals("Fertilizer Field cannot be empty", error(d, R.id.txt_fertilizer));
        click(d, R.id.btn_view_history);
        next(d, HistoryPesticidesApplication.class);
        // An empty pesticide history is reported by toast, while the soil history below shows an
        // empty-state view.
        waitFor(() -> "No data found.".equals(ShadowToast.getTextOfLatestToast()));

        click(d, R.id.btn_soil_test_report);
        waitFor(() -> d.findViewById(R.id.txt_lab_name) != null);
        pickFarmCrop(d);
        click(d, R.id.btn_save);
        // The missing photo is the toast, and the empty lab field still gets its own error.
        assertEquals("Please Upload Report", ShadowToast.getTextOfLatestToast());
        assertEquals("Lab Name Field cannot be empty", error(d, R.id.txt_lab_name));
        click(d, R.id.btn_view_history);
        HistorySoilTestReport soil = next(d, HistorySoilTestReport.class);
        waitFor(() -> soil.findViewById(R.id.txt_no_record1).isShown());
    }

    static void tab(Activity d, int tab, int field) {
        click(d, tab);
        // Same wait as the first tab switch: the pressed button disabled and the target field
        // present.
        waitFor(() -> !d.findViewById(tab).isEnabled() && d.findViewById(field) != null);
    }

    /**
     * Fills every pesticide field except the spinners: product, dosage and a range from four days
     * ago to yesterday.
     */
    static void pesticide(Activity d) {
        type(d, R.id.txt_fertilizer, "Imidacloprid");
        type(d, R.id.edt_dosage, "2");
        date(d, R.id.btn_applied_from, -4);
        date(d, R.id.btn_applied_to, -1);
    }

    @Test
    public void farmPracticeFormsAskForTheFarmAgainAfterResetAndDoNotShowOfflineSavesAsDone() {
        FarmerDetails d = open(R.id.ll_update_farm_prctics, FarmerDetails.class);
        pickFarmCrop(d);
        click(d, R.id.btn_reset); // the farm spinner is back on its placeholder
        pesticide(d);
        click(d, R.id.btn_save);
        assertEquals("Select Farm Id", ShadowToast.getTextOfLatestToast());
        pickFarmCrop(d);
        ConnectivityManager cm = d.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the save stops at the connectivity alert; the original info is
        // restored below so later steps reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        saved(d, R.id.btn_save, "Please Check Your Internet Connection.");
        shadowOf(cm).setActiveNetworkInfo(online);

        tab(d, R.id.btn_soil_test_report, R.id.txt_lab_name);
        Spinner farms = d.findViewById(R.id.spinner_farm_id);
        int count = farms.getCount();
        click(d, R.id.btn_reset);
        // Reset must not add or drop entries in the farm spinner.
        assertEquals(count, farms.getCount());
        pickFarmCrop(d);
        photo(d, R.id.ll_take_camera_pict);
        // This reset clears the farm choice even after a photo was taken, so the save below must
        // ask for the farm again.
        click(d, R.id.btn_reset);
        type(d, R.id.txt_lab_name, "Soil Lab Ausa");
        date(d, R.id.btn_applied_from, 0);
        // Clears earlier toasts so the assertion sees only this save's.
        ShadowToast.reset();
        click(d, R.id.btn_save);
        assertEquals("Select Farm Id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void farmPracticesAreStoredAfterTheTabIsLeftAndFailedSavesAreShown() {
        FarmerDetails d = open(R.id.ll_update_farm_prctics, FarmerDetails.class);
        tab(d, R.id.btn_soil_test_report, R.id.txt_lab_name);
        // The photo is taken on the soil tab and kept while the pesticide tab is used.
        photo(d, R.id.ll_take_camera_pict);
        tab(d, R.id.btn_pesticides_application, R.id.txt_fertilizer);
        pickFarmCrop(d);
        pesticide(d);
        click(d, R.id.btn_save);
        click(d, R.id.btn_soil_test_report); // the tab is left before the answer comes
        // The pesticide save still lands in the local table although its tab was left; a count of
        // one shows it was stored once.
        waitFor(() -> db.getUpdatePesticidesData(year).size() == 1 && d.findViewById(R.id.txt_lab_name) != null);
        // a new soil tab: the report photo taken before is still the one previewed, stored and sent
        pickFarmCrop(d);
        type(d, R.id.txt_lab_name, "Soil Lab Ausa");
        date(d, R.id.btn_applied_from, 0);
        click(d, R.id.btn_save);
        click(d, R.id.btn_pesticides_application);
        // The same holds for the soil save after switching back to pesticides.
        waitFor(() -> db.getUpdateSoilData(year).size() == 1);
        tab(d, R.id.btn_soil_test_report, R.id.txt_lab_name);
        opensReport(history(d, R.id.btn_view_history, HistorySoilTestReport.class, R.id.rv_view_history_soil_test_report),
                R.id.view_test_report);

        // With the server stopped, both forms must report their failed saves by toast.
        server.stop();
        pickFarmCrop(d);
        type(d, R.id.txt_lab_name, "Soil Lab Ausa");
        date(d, R.id.btn_applied_from, 0);
        click(d, R.id.btn_save);
        // Waited for, because the failure arrives only after the refused request comes back.
        waitFor(() -> "Soil Test Report update failed".equals(ShadowToast.getTextOfLatestToast()));
        tab(d, R.id.btn_pesticides_application, R.id.txt_fertilizer);
        pickFarmCrop(d);
        pesticide(d);
        click(d, R.id.btn_save);
        waitFor(() -> "Pesticides Application update failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
