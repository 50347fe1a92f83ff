/*
 * Drives posting a sell offer with photos, and the list of the farmer's own offers with sorting,
 * search, filtering and photo preview. Forms are filled by choosing spinner items by label, typing
 * fields and setting dates as day offsets from today through the date picker. Each photo slot
 * opens ChoosePhotoActivity2, whose result is handed back to the form through the intent saved in
 * toChooser. The offer list is built with its own controller and is used only after both of its
 * opening answers are logged. Its rows are read by binding the list's adapter. Photo bytes held in
 * statics are cleared after each test.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.jalrelia.farmerapp.activity.*;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/** Post a sell offer with photos; my sell offers with sort, search, filter and photos. */
public class SellOfferTest extends AppTestBase {

    @Test
    public void postedOfferWithPhotoIsListedWithItsPhoto() {
        HomeActivity home = home();
        ActivityPostSellOffer post = postForm(home);
        fill(post, "30", "3", 20, 10);
        pick(post, R.id.spinner_mandi, "Ausa APMC");
        // The camera result carries an 8 by 8 bitmap in its data extra.
        takePhoto(post, chooser(post, R.id.btn_img_1), R.id.btn_camera, new Intent().putExtra("data", bitmap()));
        // The preview screen opened from the slot shows the photo just taken.
        assertNotNull(preview(post, R.id.preview_farmer_photo_1).getDrawable());

        click(post, R.id.btn_submit);
        waitFor(() -> latestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) latestDialog();
        assertTrue(shown(done.getWindow().getDecorView()).contains("Sell offer posted Successfully."));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the form.
        waitFor(post::isFinishing);
        // the form opened again has no photo to preview, as it has none to send
        click(postForm(home), R.id.preview_farmer_photo_1);
        assertEquals("No preview available", toast());

        // Two offers were listed before, so the new one makes three.
        Sell_Offers_List list = openList(home).get();
        waitFor(() -> rows(list) == 3);
        String row = rowText(list, 0);
        // The list starts latest first, so row 0 is the new offer; the part between price and
        // mandi is not checked.
        assertTrue(row, row.startsWith("Soybean | MACS-1188 | 30 /Quintal | 4500 /Quintal | ")
                && row.endsWith(" | Ausa APMC | Organic | View image | "));
        // One photo was sent, in slot 1.
        assertEquals(1, photos(list, 0));
    }

    @Test
    public void missingOrWrongFieldsAreRefusedAndNothingIsSent() {
        HomeActivity home = home();
        ActivityPostSellOffer post = postForm(home);
        click(post, R.id.btn_submit);
        // With nothing chosen, crop category is the first check, and it is told by toast.
        assertEquals("Select Crop Category", toast());
        // dates: best before in the past, then an expiry after the best before, are refused
        date(post, R.id.txt_calender_best_before, -1);
        // A date one day in the past is refused, and the date text stays empty.
        assertEquals("Selected Best Before date should be come Present or more.", toast());
        assertEquals("", text(post, R.id.txt_best_before_date));
        date(post, R.id.txt_calender_best_before, 5);
        date(post, R.id.txt_calender_expiry, 6);
        // Best before is 5 days on, so an expiry 6 days on comes after it and is refused.
        assertEquals("Selected Offer Expiry date not should be take more than Best before date.", toast());
        assertEquals("", text(post, R.id.txt_expiry_date));

        // Quantity 2 against a minimum of 3, best before in 20 days and expiry in 10.
        fill(post, "2", "3", 20, 10);
        click(post, R.id.btn_submit);
        assertEquals("Select Delivery Location", toast());
        pick(post, R.id.spinner_mandi, "Latur APMC");
        // A lone dot is not a number and is told the same way as an empty quantity.
        type(post, R.id.et_qty_of_sale, ".");
        click(post, R.id.btn_submit);
        assertEquals("Enter Qty. of Sale", ((EditText) post.findViewById(R.id.et_qty_of_sale)).getError().toString());
        type(post, R.id.et_qty_of_sale, "2");
        click(post, R.id.btn_submit);
        // 2 is below the minimum order of 3.
        assertEquals("Quantity for Sale should be greater then or equal to the Min. Order Qty.",
                ((EditText) post.findViewById(R.id.et_qty_of_sale)).getError().toString());
        assertFalse(latestDialog().isShowing());
        // a quantity of 0 passes the form but the server refuses it
        type(post, R.id.et_qty_of_sale, "0");
        type(post, R.id.et_min_order_qty, "0");
        click(post, R.id.btn_submit);
        waitFor(() -> "Post sell offer failed, try again".equals(toast()));
        // The form stays open after the server refuses the offer.
        assertFalse(post.isFinishing());
        Sell_Offers_List list = openList(home).get();
        // Still two rows: the refused offer was not added.
        waitFor(() -> rows(list) == 2);
    }

    @Test
    public void aFailedOrOfflineSubmitIsToldAndAnotherDistrictDropsTheMandi() {
        ActivityPostSellOffer post = postForm(home());
        fill(post, "30", "3", 20, 10);
        pick(post, R.id.spinner_mandi, "Ausa APMC");
        // The network is still up, so the send is made and fails.
        server.stop();
        click(post, R.id.btn_submit);
        waitFor(() -> "Post sell offer failed, try again".equals(toast()) && !latestDialog().isShowing());
        // With no network, the submit is refused by toast.
        offline(post);
        click(post, R.id.btn_submit);
        assertEquals("No internet connection", toast());
        // the mandis of another district cannot be fetched: Ausa APMC is no longer the choice
        pick(post, R.id.spinner_district, "Pune");
        click(post, R.id.btn_submit);
        assertEquals("Select Delivery Location", toast());
    }

    @Test
    public void olderPostFormRefusesTextForgetsOldPhotosAndFreesSubmitAfterAFailure() {
        home();
        // Built directly instead of from home; home() is still called so the master data is synced
        // first.
        PostSellOfferActivity post = Robolectric.buildActivity(PostSellOfferActivity.class).setup().get();
        fill(post, ".", "3", 20, 10);
        pick(post, R.id.spinner_mandi, "Ausa APMC");
        click(post, R.id.btn_submit);
        assertEquals("Enter Qty. of Sale", ((EditText) post.findViewById(R.id.et_qty_of_sale)).getError().toString());
        // a quantity of 0 is refused by the server; then the server is gone; then the network, and
        // with it the mandis of another district
        type(post, R.id.et_qty_of_sale, "0");
        type(post, R.id.et_min_order_qty, "0");
        click(post, R.id.btn_submit);
        // After the server's refusal, submit is enabled again.
        waitFor(() -> "Post sell offer failed, try again".equals(toast()) && post.findViewById(R.id.btn_submit).isEnabled());
        server.stop();
        click(post, R.id.btn_submit);
        // Submit is disabled while the request to the stopped server is out, and enabled again
        // once it fails.
        assertFalse(post.findViewById(R.id.btn_submit).isEnabled());
        waitFor(() -> post.findViewById(R.id.btn_submit).isEnabled());
        offline(post);
        click(post, R.id.btn_submit);
        assertEquals("No internet connection", toast());
        // An offline refusal leaves the button enabled.
        assertTrue(post.findViewById(R.id.btn_submit).isEnabled());
        pick(post, R.id.spinner_district, "Pune");
        click(post, R.id.btn_submit);
        assertEquals("Select Delivery Location", toast());
        // a photo chosen here is not previewed on the next form
        takePhoto(post, chooser(post, R.id.btn_img_1), R.id.btn_camera, new Intent().putExtra("data", bitmap()));
        click(Robolectric.buildActivity(PostSellOfferActivity.class).setup().get(), R.id.preview_farmer_photo_1);
        assertEquals("No preview available", toast());
    }

    @Test
    public void photoChooserWantsAPhotoTakesOneFromTheGalleryAndDiscards() {
        ActivityPostSellOffer post = postForm(loginAsFarmer());
        ChoosePhotoActivity2 chooser = chooser(post, R.id.btn_img_2);
        // Save with no photo is refused, and the chooser stays open.
        click(chooser, R.id.btn_save);
        assertEquals("Something went wrong, try again", toast());
        assertFalse(chooser.isFinishing());
        Uri uri = Uri.parse("content://test/photo.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes of the bitmap are served for the content uri, so the gallery result's uri
        // can be opened through the content resolver.
        shadowOf(chooser.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        takePhoto(post, chooser, R.id.btn_gallery, new Intent().setData(uri));
        assertNotNull(preview(post, R.id.preview_farmer_photo_2).getDrawable());
        // a discarded pick leaves its slot empty
        chooser = chooser(post, R.id.btn_img_3);
        click(chooser, R.id.btn_discard);
        // Discard has closed the chooser, and its result code still goes back to the form.
        back(post, chooser);
        click(post, R.id.preview_farmer_photo_3);
        assertEquals("No preview available", toast());
    }

    @Test
    public void myOffersAreSortedSearchedAndShowTheirPhotos() {
        Sell_Offers_List list = openList(loginAsFarmer()).get();
        // latest to oldest first, then oldest to latest
        waitFor(() -> rows(list) == 2 && rowText(list, 0).contains("Tur") && rowText(list, 1).contains("Soybean"));
        // Switches the order to oldest first, as the wait below checks.
        click(list, R.id.radioExpired);
        waitFor(() -> rows(list) == 2 && rowText(list, 0).contains("Soybean") && rowText(list, 1).contains("Tur"));
        // The lower-case search matches Soybean.
        type(list, R.id.etx_searchbar, "soy");
        waitFor(() -> rows(list) == 1 && rowText(list, 0).contains("Soybean"));
        type(list, R.id.etx_searchbar, "");
        waitFor(() -> rows(list) == 2);

        // In oldest-first order, row 1 is Tur, which has no photos.
        row(list, R.id.my_enqry_recycler, 1).findViewById(R.id.btn_view_image).performClick();
        waitFor(() -> "No images available for this offer.".equals(toast()));
        assertEquals(1, photos(list, 0));
    }

    @Test
    public void photosThatCannotBeFetchedAreToldAndLeaveNoDialog() {
        Sell_Offers_List list = openList(loginAsFarmer()).get();
        waitFor(() -> rows(list) == 2 && rowText(list, 1).contains("Soybean"));
        // the offer's photos are found, then the preview's own request fails
        row(list, R.id.my_enqry_recycler, 1).findViewById(R.id.btn_view_image).performClick();
        // The preview is started only once the offer's photos have been found.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The server stops before the preview is created, so only the preview's own request fails.
        server.stop();
        next(list, OfferPhotoPreviewActivity.class);
        waitFor(() -> "Something went wrong, try again".equals(toast()) && !latestDialog().isShowing());
        row(list, R.id.my_enqry_recycler, 1).findViewById(R.id.btn_view_image).performClick();
        // With the server stopped, the list's own photo request fails too, and its dialog closes.
        waitFor(() -> !latestDialog().isShowing());
        offline(list);
        row(list, R.id.my_enqry_recycler, 1).findViewById(R.id.btn_view_image).performClick();
        assertEquals("No internet connection", toast());
        // Offline, the request is refused by toast and no dialog is left showing.
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void filterNarrowsByCropVarietyAndMandiUntilTheListIsLeft() {
        HomeActivity home = home();
        ActivityController<Sell_Offers_List> c = openList(home);
        Sell_Offers_List list = c.get();
        waitFor(() -> rows(list) == 2);

        FilterSellOffers filter = filter(list, R.id.ll_crop);
        check(filter, R.id.rv_list_of_crop, "Soybean");
        apply(c, filter);
        // Of the two offers, only Soybean is left.
        waitFor(() -> rows(list) == 1 && rowText(list, 0).contains("Soybean"));

        filter = filter(list, R.id.ll_variety);
        check(filter, R.id.rv_list_of_variety, "MACS-1188");
        apply(c, filter);
        // Crop Soybean together with variety MACS-1188 matches no offer, so the no-record text is
        // shown.
        waitFor(() -> rows(list) == 0 && list.findViewById(R.id.txt_no_record1).getVisibility() == View.VISIBLE);

        filter = filter(list, R.id.ll_mandi);
        // Clear drops the crop and variety picks before the mandi is chosen.
        click(filter, R.id.btn_clear);
        pick(filter, R.id.spinner_state, "Maharashtra");
        pick(filter, R.id.spinner_district, "Latur");
        check(filter, R.id.rv_list_of_mandi, "Ausa APMC");
        apply(c, filter);
        // Of the two offers, only Tur matches Ausa APMC.
        waitFor(() -> rows(list) == 1 && rowText(list, 0).contains("Tur"));

        list.onBackPressed();
        Sell_Offers_List again = openList(home).get();
        // A list opened again after leaving shows both offers, so the filter ended with the list.
        waitFor(() -> rows(again) == 2);
    }

    @Test
    public void rowsEmptiedOfflineLeaveTheScreen() {
        ActivityController<Sell_Offers_List> c = openList(loginAsFarmer());
        Sell_Offers_List list = c.get();
        RecyclerView rv = list.findViewById(R.id.my_enqry_recycler);
        waitFor(() -> rows(list) == 2 && rv.getChildCount() > 0);
        // back on the list offline, "No Record Found" shows under the rows; a sort change empties them
        offline(list);
        // Pause then resume reloads the list in onResume, this time offline.
        c.pause().resume();
        settle();
        click(list, R.id.radioExpired);
        // A sort change made offline leaves no rows and no child views.
        waitFor(() -> rows(list) == 0 && rv.getChildCount() == 0);
    }

    /** Photos are handed on through statics, which would outlive the test. */
    @After
    public void forgetPhotos() {
        Constant.byteArrayFlag = Constant.byteArrayFlag3 = null;
        ActivityPostSellOffer.byteArray1 = ActivityPostSellOffer.byteArray2 = null;
        PostSellOfferActivity.byteArray1 = null;
    }

    /** Home once the master data that the offer screens read from SQLite is synced. */
    private HomeActivity home() {
        HomeActivity home = loginAsFarmer();
        SharedPrefs p = new SharedPrefs(home);
        waitFor(() -> p.getCropCategoryStatus() && p.getCropUnitStatus() && p.getCropDataStatus()
                && p.getCropVarietyStatus() && p.getstateNotNull() && p.getdistrictNotNull());
        return home;
    }

    /**
     * The form's spinners fill one after another, so they are given time before the first pick.
     */
    private static ActivityPostSellOffer postForm(HomeActivity home) {
        click(home, R.id.btn_post_sell_offer);
        ActivityPostSellOffer post = next(home, ActivityPostSellOffer.class);
        settle();
        return post;
    }

    /** Everything but the mandi, which is left at "Select Mandi". */
    private static void fill(Activity post, String qty, String min, int bestBefore, int expiry) {
        pick(post, R.id.spinner_crop_category, "Oilseeds");
        pick(post, R.id.spinner_crop, "Soybean");
        pick(post, R.id.spinner_crop_varietty, "MACS-1188");
        pick(post, R.id.spinner_min_order_unit, "Quintal");
        pick(post, R.id.spinner_crop_practices, "Organic");
        pick(post, R.id.spinner_state, "Maharashtra");
        pick(post, R.id.spinner_district, "Latur");
        type(post, R.id.et_qty_of_sale, qty);
        type(post, R.id.et_min_order_qty, min);
        type(post, R.id.edt_sell_price, "4500");
        date(post, R.id.txt_calender_best_before, bestBefore);
        date(post, R.id.txt_calender_expiry, expiry);
    }

    /**
     * Set by chooser() and read by back(), which answers the form's start-for-result with the
     * chooser's result code.
     */
    private Intent toChooser;

    private ChoosePhotoActivity2 chooser(Activity post, int slot) {
        click(post, slot);
        // Peeked rather than taken, so next() can still start the chooser from it.
        toChooser = shadowOf(post).peekNextStartedActivityForResult().intent;
        ChoosePhotoActivity2 c = next(post, ChoosePhotoActivity2.class);
        // getNextStartedActivity takes the permission request off the queue, so the next started
        // activity is the one a source button starts.
        assertTrue(shadowOf(c).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS")); // camera
        return c;
    }

    /** Camera or gallery delivers a photo, and Save hands it back to the form. */
    private void takePhoto(Activity post, ChoosePhotoActivity2 c, int source, Intent photo) {
        click(c, source);
        // The camera or gallery intent started by the source button gets RESULT_OK with the photo.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_OK, photo);
        click(c, R.id.btn_save);
        back(post, c);
    }

    /** The device loses its network. */
    private static void offline(Activity a) {
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    private static ImageView preview(ActivityPostSellOffer post, int slot) {
        click(post, slot);
        // A slot click on a filled form opens the preview screen, whose image view is returned.
        return next(post, FarmerPhotoPreviewActivity.class).findViewById(R.id.img_preview);
    }

    /** The chooser has closed: its result goes back to the form. */
    private void back(Activity post, ChoosePhotoActivity2 chooser) {
        assertTrue(chooser.isFinishing());
        // Only the result code goes back, with null data, so the form gets its photo elsewhere
        // than from this intent.
        shadowOf(post).receiveResult(toChooser, shadowOf(chooser).getResultCode(), null);
    }

    /**
     * Negative offsets work: Calendar.add rolls across months and years, so -1 on 1 March gives
     * the last day of February.
     */
    private static void date(Activity a, int id, int daysFromToday) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) latestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Month is passed zero-based, as Calendar holds it.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    private static void pick(Activity a, int id, String label) {
        Spinner s = a.findViewById(id);
        // Waits until the label is in the list, because lists filled by an earlier pick can come
        // late.
        waitFor(() -> find(s, label) >= 0);
        settle();
        s.setSelection(find(s, label));
        settle();
        // Fails if a listener reloaded the list and changed the selection during the settle.
        assertEquals(label, String.valueOf(s.getSelectedItem()));
    }

    @SuppressWarnings("unchecked")
    private static int find(Spinner s, String label) {
        // Returns -1 both before an adapter is set and when the label is absent.
        return s.getAdapter() == null ? -1 : ((ArrayAdapter<String>) s.getAdapter()).getPosition(label);
    }

    /** Idles the main looper a moment, so that chained spinner listeners have all fired. */
    private static void settle() {
        // 300 ms of wall-clock time, during which waitFor keeps the main looper going.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private ActivityController<Sell_Offers_List> openList(HomeActivity home) {
        click(home, R.id.btn_sell_offers);
        // The list is not launched from home; its intent is checked and used to build it with a
        // controller, so tests can pause and resume it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Sell_Offers_List.class.getName(), intent.getComponent().getClassName());
        // Counted before the build, so only the answers to this list's opening are awaited.
        int answered = answers();
        ActivityController<Sell_Offers_List> c = Robolectric.buildActivity(Sell_Offers_List.class, intent).setup();
        // the list asks twice on opening, in onCreate and in onResume; both answers are in before it is used
        waitFor(() -> answers() == answered + 2);
        return c;
    }

    /** How many answers to the list's request have been handled: each is logged as it is. */
    private static int answers() {
        // Counts the log lines written under this tag.
        return ShadowLog.getLogsForTag("ViewActiveOffer response").size();
    }

    private static int rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.my_enqry_recycler);
        // No adapter counts as zero rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(Activity a, int id, int pos) {
        RecyclerView rv = a.findViewById(id);
        // A view holder exists only for a position that is laid out, so the list is scrolled to it
        // first.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** What row pos of the list shows, bound from the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rowText(Activity list, int pos) {
        RecyclerView rv = list.findViewById(R.id.my_enqry_recycler);
        RecyclerView.Adapter a = rv.getAdapter();
        if (pos >= rows(list)) return "";
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, pos);
        return shown(h.itemView);
    }

    /** "View image" on a row: how many photos the screen that opens shows. */
    private static int photos(Activity list, int pos) {
        row(list, R.id.my_enqry_recycler, pos).findViewById(R.id.btn_view_image).performClick();
        // The preview starts only once the offer's photos are known.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        OfferPhotoPreviewActivity p = next(list, OfferPhotoPreviewActivity.class);
        RecyclerView rv = p.findViewById(R.id.image_recycler);
        waitFor(() -> rv.getAdapter() != null);
        // The first photo must have been loaded before the count is returned.
        assertNotNull(((ImageView) row(p, R.id.image_recycler, 0)).getDrawable());
        return rv.getAdapter().getItemCount();
    }

    private static FilterSellOffers filter(Activity list, int section) {
        click(list, R.id.btn_filter);
        FilterSellOffers f = next(list, FilterSellOffers.class);
        // Opens the given section of the filter screen.
        click(f, section);
        return f;
    }

    /** Ticks the row of a filter list that shows the given name. */
    private static void check(Activity a, int id, String name) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // Starts at position 1: position 0 is skipped, which is why the wait needs more than one
        // item.
        int i = 1;
        while (!shown(row(a, id, i)).contains(name)) i++;
        row(a, id, i).findViewById(R.id.select).performClick();
    }

    /** Apply, then back on the list, which reloads in onResume. */
    private static void apply(ActivityController<Sell_Offers_List> c, FilterSellOffers filter) {
        click(filter, R.id.btn_apply);
        assertTrue(filter.isFinishing());
        c.pause().resume();
    }
}
