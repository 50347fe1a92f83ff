/*
 * Drives the buyer-facing screens reached from Home: buyer enquiries, matching offers, registered
 * buyers, mandi prices, the helpdesk web page and the weather forecast. Each test opens a screen
 * from its Home tile, waits for its RecyclerView to hold an exact row count, then searches or
 * filters and checks rows by the text of their views. Filters live in separate activities: a test
 * ticks crops and varieties or picks a location there, applies, and then pauses and resumes the
 * list's controller so the list reloads with the filter. Failure paths stop the server or drop the
 * network and check the toast and that the loading dialog closes.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrelia.farmerapp.activity.ActivityRegisteredBuyers;
import com.jalrelia.farmerapp.activity.Buy_Enquiry_List;
import com.jalrelia.farmerapp.activity.DirectoryActivity;
import com.jalrelia.farmerapp.activity.FilterCropVarietyBuyerLocation;
import com.jalrelia.farmerapp.activity.FilterMandiPrice;
import com.jalrelia.farmerapp.activity.FilterMatchingOffers;
import com.jalrelia.farmerapp.activity.HomeActivity;
import com.jalrelia.farmerapp.activity.MandiPriceActivity;
import com.jalrelia.farmerapp.activity.Matching_offer_List;
import com.jalrelia.farmerapp.activity.Weather_Activity;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Buyer enquiries, matching offers, registered buyers, mandi prices, helpdesk, weather. */
public class MarketTest extends AppTestBase {

    /** Home after login, once the master data (crops, varieties, places) is in SQLite. */
    private HomeActivity home() {
        // Waits on the three sync flags because the filter panels and spinners list crops,
        // varieties and places from SQLite; tests that need none of them call loginAsFarmer
        // directly.
        HomeActivity home = loginAsFarmer();
        SharedPrefs prefs = new SharedPrefs(home);
        waitFor(() -> prefs.getvillageNotNull() && prefs.getCropVarietyStatus() && prefs.getsubDistrictNotNull());
        return home;
    }

    /** Like next(), but keeps the controller so the screen can be resumed after a filter closes. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // Consumes the next started intent of the source screen and checks its target before
        // building the screen from it, so a wrong navigation fails here rather than at the first
        // view lookup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Returns the controller after setup so a test can call pause() and resume() later, which
        // is how a filter applied in another activity reaches the list.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        // Waits for an exact count, not just a non-empty list, so a list still reloading after a
        // search or filter is not read halfway.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        // A RecyclerView creates holders only during layout, so the row is scrolled to and the
        // list measured and laid out at 480 by 800 pixels; without this
        // findViewHolderForAdapterPosition would return null for a row not yet laid out.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String rowText(Activity a, int listId, int pos, int viewId) {
        return ((TextView) row(a.findViewById(listId), pos).findViewById(viewId)).getText().toString();
    }

    /** Opens a filter's list panel and ticks the rows with these names. */
    private static void tick(Activity filter, int panel, int listId, String... names) {
        click(filter, panel);
        RecyclerView rv = filter.findViewById(listId);
        for (String name : names) {
            boolean found = false;
            // Rows are laid out one at a time and compared by their label; the search stops at the
            // first row whose label equals the name, so only that row is ticked, and a name with
            // no row fails the test with the name as its message.
            for (int i = 0; i < rv.getAdapter().getItemCount() && !found; i++) {
                View v = row(rv, i);
                if (((TextView) v.findViewById(R.id.item_select)).getText().toString().equals(name)) {
                    ((CheckBox) v.findViewById(R.id.select)).setChecked(true);
                    found = true;
                }
            }
            assertTrue(name, found);
        }
        click(filter, panel);
    }

    private static void choose(Activity a, int spinnerId, String item) {
        Spinner s = a.findViewById(spinnerId);
        // Waits until the adapter holds the item, since dependent spinners such as state and
        // district fill only after the one above them is chosen.
        waitFor(() -> s.getAdapter() != null && position(s, item) >= 0);
        s.setSelection(position(s, item));
        waitFor(() -> true);
    }

    /** Sets a filter's location to this district of Maharashtra, India, and applies it. */
    private static void inDistrict(Activity filter, String district) {
        // Country, state and district are chosen in that order because each spinner's items depend
        // on the choice above it.
        click(filter, R.id.ll_buyers_location_onclick);
        choose(filter, R.id.spinner_country, "India");
        choose(filter, R.id.spinner_state, "Maharashtra");
        choose(filter, R.id.spinner_district, district);
        click(filter, R.id.btn_apply);
    }

    private static int position(Spinner s, String item) {
        // Linear search by equals over the adapter's items; returns -1 when absent, which choose
        // keeps waiting on.
        for (int i = 0; i < s.getAdapter().getCount(); i++) if (item.equals(s.getAdapter().getItem(i))) return i;
        return -1;
    }

    private static Intent started() {
        // Reads the next started intent from the application's shadow; the enquiry rows' call, SMS
        // and mail taps are checked through it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void buyerEnquiriesAreSortedAndABuyerCanBeCalledTextedAndMailed() {
        HomeActivity home = home();
        click(home, R.id.btn_all_enqiries);
        Buy_Enquiry_List enquiries = next(home, Buy_Enquiry_List.class);
        list(enquiries, R.id.my_enqry_recycler, 5);
        // the search bar narrows the list, and an empty one shows all again
        type(enquiries, R.id.etx_searchbar, "cotton");
        list(enquiries, R.id.my_enqry_recycler, 1);
        assertEquals("Bt RCH-2", rowText(enquiries, R.id.my_enqry_recycler, 0, R.id.txt_vrty));
        type(enquiries, R.id.etx_searchbar, "");
        list(enquiries, R.id.my_enqry_recycler, 5);
        // latest to oldest first
        assertEquals("MACS-1188", rowText(enquiries, R.id.my_enqry_recycler, 0, R.id.txt_vrty));
        // The expired option reorders the same five rows; the wait checks both the count and the
        // new first row, since the count alone is already five before the reorder finishes.
        click(enquiries, R.id.radioExpired);
        RecyclerView rv = enquiries.findViewById(R.id.my_enqry_recycler);
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && rowText(enquiries, R.id.my_enqry_recycler, 0, R.id.txt_vrty).equals("JS-335"));
        View first = row(rv, 0);
        assertEquals("100 /Quintal", ((TextView) first.findViewById(R.id.txt_qty_rqd)).getText().toString());
        // Each contact tap starts an intent: call uses ACTION_DIAL with a tel: URI, SMS an sms:
        // URI, and mail ACTION_SEND with the address in EXTRA_EMAIL; the same number must appear
        // in both the tel: and sms: URIs.
        first.findViewById(R.id.txt_call).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9822022222", call.getData().toString());
        first.findViewById(R.id.txt_sms).performClick();
        assertEquals("sms:9822022222", started().getData().toString());
        first.findViewById(R.id.txt_email).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("purchase@marathwadasoya.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void enquiryFilterNarrowsByCropAndLocationAndBackClearsIt() {
        HomeActivity home = home();
        click(home, R.id.btn_all_enqiries);
        ActivityController<Buy_Enquiry_List> c = open(home, Buy_Enquiry_List.class);
        Buy_Enquiry_List enquiries = c.get();
        list(enquiries, R.id.my_enqry_recycler, 5);
        click(enquiries, R.id.btn_filter);
        FilterCropVarietyBuyerLocation filter = next(enquiries, FilterCropVarietyBuyerLocation.class);
        tick(filter, R.id.ll_crop, R.id.rv_list_of_crop, "Soybean");
        // Applying finishes the filter activity; the list changes only when its own controller is
        // paused and resumed, which the next lines do.
        click(filter, R.id.btn_apply);
        assertTrue(filter.isFinishing());
        c.pause().resume();
        // Only the two Soybean enquiries remain, newest first.
        RecyclerView rv = list(enquiries, R.id.my_enqry_recycler, 2);
        assertEquals("MACS-1188", rowText(enquiries, R.id.my_enqry_recycler, 0, R.id.txt_vrty));
        // a new order keeps the filter
        click(enquiries, R.id.radioExpired);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rowText(enquiries, R.id.my_enqry_recycler, 0, R.id.txt_vrty).equals("JS-335"));
        click(enquiries, R.id.btn_filter);
        filter = next(enquiries, FilterCropVarietyBuyerLocation.class);
        // The location is added to the crop already ticked: Soybean in Latur leaves one enquiry,
        // so the filters combine rather than replace each other.
        inDistrict(filter, "Latur");
        c.pause().resume();
        list(enquiries, R.id.my_enqry_recycler, 1);
        assertEquals("JS-335", rowText(enquiries, R.id.my_enqry_recycler, 0, R.id.txt_vrty));
        // no Soybean enquiry in Nagpur: the no-record text
        click(enquiries, R.id.btn_filter);
        filter = next(enquiries, FilterCropVarietyBuyerLocation.class);
        inDistrict(filter, "Nagpur");
        c.pause().resume();
        waitFor(() -> enquiries.findViewById(R.id.txt_no_record1).getVisibility() == View.VISIBLE);
        // back drops every filter
        enquiries.onBackPressed();
        click(home, R.id.btn_all_enqiries);
        list(next(home, Buy_Enquiry_List.class), R.id.my_enqry_recycler, 5);
    }

    @Test
    public void enquiriesResortedWhileTheServerIsDownCanStillBeScrolled() {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.btn_all_enqiries);
        Buy_Enquiry_List enquiries = next(home, Buy_Enquiry_List.class);
        RecyclerView rv = list(enquiries, R.id.my_enqry_recycler, 5);
        // the list cleared for the new order is not left behind on screen to scroll into
        server.stop();
        click(enquiries, R.id.radioExpired);
        waitFor(() -> true);
        rv.scrollBy(0, 1000);
        // Zero children after scrolling means the adapter no longer reports the old rows, so the
        // RecyclerView has nothing to lay out.
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void matchingOffersFollowTheFarmersActiveOffersAndTheirFilter() {
        HomeActivity home = home();
        click(home, R.id.btn_matching_enqiries);
        ActivityController<Matching_offer_List> c = open(home, Matching_offer_List.class);
        Matching_offer_List matching = c.get();
        // active offers: Soybean JS-335 and Tur BSMR-736 (the Cotton offer has expired)
        list(matching, R.id.my_enqry_recycler, 2);
        assertEquals("Shree Ganesh Agro Traders", rowText(matching, R.id.my_enqry_recycler, 0, R.id.txt_compny_name));
        assertEquals("Suresh Deshmukh", rowText(matching, R.id.my_enqry_recycler, 0, R.id.txt_conts_persn_name));
        assertEquals("7300 INR/Quintal", rowText(matching, R.id.my_enqry_recycler, 0, R.id.txt_price));
        click(matching, R.id.btn_filter);
        FilterMatchingOffers filter = next(matching, FilterMatchingOffers.class);
        tick(filter, R.id.ll_crop, R.id.rv_list_of_crop, "Soybean");
        tick(filter, R.id.ll_variety, R.id.rv_list_of_variety, "JS-335");
        // choosing India again does not repeat the states
        click(filter, R.id.ll_buyers_location_onclick);
        choose(filter, R.id.spinner_country, "India");
        choose(filter, R.id.spinner_country, "Nepal");
        choose(filter, R.id.spinner_country, "India");
        // After India, Nepal, India the state spinner holds four entries, the same as after one
        // choice of India, so switching countries replaces the state list instead of appending to
        // it.
        assertEquals(4, ((Spinner) filter.findViewById(R.id.spinner_state)).getAdapter().getCount());
        click(filter, R.id.btn_apply);
        c.pause().resume();
        // Soybean of variety JS-335 leaves one of the two offers.
        list(matching, R.id.my_enqry_recycler, 1);
        assertEquals("Marathwada Soya Processors", rowText(matching, R.id.my_enqry_recycler, 0, R.id.txt_compny_name));
        // no match in Nagpur
        click(matching, R.id.btn_filter);
        filter = next(matching, FilterMatchingOffers.class);
        inDistrict(filter, "Nagpur");
        c.pause().resume();
        waitFor(() -> matching.findViewById(R.id.txt_no_record1).getVisibility() == View.VISIBLE);
        // the back arrow clears this screen's filters, location included: the next visit is unfiltered
        click(matching, R.id.img_back);
        assertTrue(matching.isFinishing());
        // cropSelected is a static field of the filter activity, so it outlives the screen; the
        // back arrow must empty it or the next visit would start filtered.
        assertTrue(FilterMatchingOffers.cropSelected.isEmpty());
        click(home, R.id.btn_matching_enqiries);
        list(next(home, Matching_offer_List.class), R.id.my_enqry_recycler, 2);
    }

    /** Chooses Nagpur in a filter's location, sets the country back to "Select Country", and applies. */
    private static void nagpurThenNoCountry(Activity filter) {
        click(filter, R.id.ll_buyers_location_onclick);
        choose(filter, R.id.spinner_country, "India");
        choose(filter, R.id.spinner_state, "Maharashtra");
        choose(filter, R.id.spinner_district, "Nagpur");
        // Returning the country to its prompt after a district was chosen is the case under test:
        // the earlier district must not be sent, and since no Soybean buyer is in Nagpur, a kept
        // district would empty the list.
        choose(filter, R.id.spinner_country, "Select Country");
        click(filter, R.id.btn_apply);
    }

    @Test
    public void matchingOfferFilterKeepsItsVarietyWhenReopenedAndALeftCountryDropsItsDistrict() {
        // Matching offers start from two rows and enquiries, in the next test, from five; the
        // variety is the one row each list keeps after the Soybean filter.
        varietyKeptWhenReopenedWithTheCountryLeft(R.id.btn_matching_enqiries, Matching_offer_List.class, FilterMatchingOffers.class, 2, "JS-335");
    }

    @Test
    public void enquiryFilterKeepsItsVarietyWhenReopenedAndALeftCountryDropsItsDistrict() {
        varietyKeptWhenReopenedWithTheCountryLeft(R.id.btn_all_enqiries, Buy_Enquiry_List.class, FilterCropVarietyBuyerLocation.class, 5, "MACS-1188");
    }

    /**
     * Opens a buyer list from its Home tile, filters it to Soybean of one variety, then reopens the
     * filter, picks Nagpur and leaves the country: the variety is still the one sent.
     */
    private <T extends Activity> void varietyKeptWhenReopenedWithTheCountryLeft(int tile, Class<T> screen,
            Class<? extends Activity> filterScreen, int all, String variety) {
        HomeActivity home = home();
        click(home, tile);
        ActivityController<T> c = open(home, screen);
        T buyers = c.get();
        list(buyers, R.id.my_enqry_recycler, all);
        click(buyers, R.id.btn_filter);
        Activity filter = next(buyers, filterScreen);
        tick(filter, R.id.ll_crop, R.id.rv_list_of_crop, "Soybean");
        tick(filter, R.id.ll_variety, R.id.rv_list_of_variety, variety);
        click(filter, R.id.btn_apply);
        c.pause().resume();
        // One row: the crop and variety filter leaves a single buyer in either list.
        list(buyers, R.id.my_enqry_recycler, 1);
        // reopened: the variety is still sent, and Nagpur goes with the country left
        click(buyers, R.id.btn_filter);
        nagpurThenNoCountry(next(buyers, filterScreen));
        c.pause().resume();
        list(buyers, R.id.my_enqry_recycler, 1);
        // The row still shows the chosen variety, so reopening the filter did not reset it, and
        // the left country took Nagpur out of the filter, since with Nagpur kept the list would be
        // empty.
        assertEquals(variety, rowText(buyers, R.id.my_enqry_recycler, 0, R.id.txt_vrty));
        buyers.onBackPressed();
    }

    @Test
    public void mandiPriceFilterKeepsItsVarietyWhenReopened() {
        HomeActivity home = home();
        click(home, R.id.ll_mandi_price);
        ActivityController<MandiPriceActivity> c = open(home, MandiPriceActivity.class);
        MandiPriceActivity prices = c.get();
        list(prices, R.id.mandiPrice_recycler, 5);
        click(prices, R.id.btn_filter);
        FilterMandiPrice filter = next(prices, FilterMandiPrice.class);
        tick(filter, R.id.ll_crop, R.id.rv_list_of_crop, "Soybean");
        tick(filter, R.id.ll_variety, R.id.rv_list_of_variety, "JS-335");
        click(filter, R.id.btn_apply);
        c.pause().resume();
        list(prices, R.id.mandiPrice_recycler, 2);
        // reopened and applied as it stands: the same two JS-335 prices
        click(prices, R.id.btn_filter);
        click(next(prices, FilterMandiPrice.class), R.id.btn_apply);
        c.pause().resume();
        // Waits for the reload's loading dialog to close before checking that the no-record text
        // stayed hidden and the two prices came back.
        waitFor(() -> !latestDialog().isShowing());
        assertEquals(View.GONE, prices.findViewById(R.id.txt_no_record_crop).getVisibility());
        list(prices, R.id.mandiPrice_recycler, 2);
        prices.onBackPressed();
    }

    @Test
    public void registeredBuyersAreSearchedByCompanyStateDistrictAndTypeAndResetClearsTheForm() {
        HomeActivity home = home();
        click(home, R.id.btn_buy_leads);
        ActivityRegisteredBuyers buyers = next(home, ActivityRegisteredBuyers.class);
        list(buyers, R.id.rv_activity_registered_buyers, 5);
        choose(buyers, R.id.spinner_state, "Maharashtra");
        choose(buyers, R.id.spinner_distt, "Latur");
        choose(buyers, R.id.spinner_businessType, "Processor");
        // State, district and business type are sent in one search; Latur processors narrow the
        // five buyers to one.
        click(buyers, R.id.btn_search);
        list(buyers, R.id.rv_activity_registered_buyers, 1);
        View first = row(buyers.findViewById(R.id.rv_activity_registered_buyers), 0);
        assertEquals("Marathwada Soya Processors", ((TextView) first.findViewById(R.id.tv_company_name)).getText().toString());
        first.findViewById(R.id.iv_call).performClick();
        assertEquals("tel:9822022222", shadowOf(buyers).getNextStartedActivity().getData().toString());
        // company name: no match shows the no-record text
        type(buyers, R.id.edt_company_name, "Malwa");
        // The company name is searched together with the state, district and type still selected,
        // which together match nobody.
        click(buyers, R.id.btn_search);
        waitFor(() -> buyers.findViewById(R.id.txt_no_record1).getVisibility() == View.VISIBLE);
        // Reset empties the name field and returns both spinners to their first position.
        click(buyers, R.id.btn_reset);
        waitFor(() -> true);
        assertEquals("", text(buyers, R.id.edt_company_name));
        assertEquals(0, ((Spinner) buyers.findViewById(R.id.spinner_state)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) buyers.findViewById(R.id.spinner_businessType)).getSelectedItemPosition());
        // The same name alone now finds its buyer, so the earlier empty result came from the other
        // criteria, not the name.
        type(buyers, R.id.edt_company_name, "Malwa");
        click(buyers, R.id.btn_search);
        list(buyers, R.id.rv_activity_registered_buyers, 1);
        assertEquals("Rajesh Agrawal", rowText(buyers, R.id.rv_activity_registered_buyers, 0, R.id.tv_contact_person_name));
    }

    @Test
    public void aBuyerSearchWithoutNetworkOrServerSaysSoAndClosesItsDialog() {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.btn_buy_leads);
        ActivityRegisteredBuyers buyers = next(home, ActivityRegisteredBuyers.class);
        RecyclerView rv = list(buyers, R.id.rv_activity_registered_buyers, 5);
        ConnectivityManager cm = (ConnectivityManager) buyers.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network info makes the connectivity manager report no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(buyers, R.id.btn_search);
        // Checked straight after the click: without a network no loading dialog is left open.
        assertFalse(latestDialog().isShowing());
        assertEquals("Please check internet connection.", ShadowToast.getTextOfLatestToast());
        // the list cleared for the search is not left behind on screen to scroll into
        waitFor(() -> true);
        rv.scrollBy(0, 1000);
        assertEquals(0, rv.getChildCount());
        // The network is restored and the server stopped, so the second search gets past the
        // connectivity check and fails on the request instead, with a different toast.
        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop();
        click(buyers, R.id.btn_search);
        waitFor(() -> !latestDialog().isShowing());
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mandiPricesAreFilteredByCropAndMarketLocation() {
        HomeActivity home = home();
        click(home, R.id.ll_mandi_price);
        ActivityController<MandiPriceActivity> c = open(home, MandiPriceActivity.class);
        MandiPriceActivity prices = c.get();
        list(prices, R.id.mandiPrice_recycler, 5);
        click(prices, R.id.btn_filter);
        FilterMandiPrice filter = next(prices, FilterMandiPrice.class);
        tick(filter, R.id.ll_crop, R.id.rv_list_of_crop, "Soybean");
        // The lower-case location still finds the Indore market, so the match does not depend on
        // letter case.
        type(filter, R.id.deliveryLocation, "indore");
        click(filter, R.id.btn_apply);
        c.pause().resume();
        list(prices, R.id.mandiPrice_recycler, 1);
        assertEquals("Indore (Chhawani) APMC", rowText(prices, R.id.mandiPrice_recycler, 0, R.id.txt_location));
        assertEquals("4350 RS/Quintal", rowText(prices, R.id.mandiPrice_recycler, 0, R.id.txt_modal_price));
        // a market with no prices shows the no-record text
        click(prices, R.id.btn_filter);
        filter = next(prices, FilterMandiPrice.class);
        type(filter, R.id.deliveryLocation, "Rajkot");
        click(filter, R.id.btn_apply);
        c.pause().resume();
        waitFor(() -> prices.findViewById(R.id.txt_no_record_crop).getVisibility() == View.VISIBLE);
        // Back leaves the filter behind: a new visit lists all five prices.
        prices.onBackPressed();
        click(home, R.id.ll_mandi_price);
        list(next(home, MandiPriceActivity.class), R.id.mandiPrice_recycler, 5);
        // no server: the loading dialog closes with a message
        server.stop();
        // With the server stopped the screen still opens; its loading dialog must close and the
        // error toast show instead of a list.
        click(home, R.id.ll_mandi_price);
        next(home, MandiPriceActivity.class);
        waitFor(() -> !latestDialog().isShowing());
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpdeskOpensTheContactPage() throws Exception {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.ll_helpdesk_or_support);
        DirectoryActivity help = next(home, DirectoryActivity.class);
        WebView web = help.findViewById(R.id.web_allt_Sell_Offer);
        assertEquals("http://assist.portal.example/Scouts/ContactForAssistance", shadowOf(web).getLastLoadedUrl());
        // what the page shows: the helpdesk's contacts
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        try (Scanner s = new Scanner(page.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token.
            assertTrue(s.useDelimiter("\\A").next().contains("Farmer Helpdesk"));
        }
    }

    @Test
    public void helpdeskPageFollowsALinkAndBackReturnsToIt() {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.ll_helpdesk_or_support);
        DirectoryActivity help = next(home, DirectoryActivity.class);
        WebView web = help.findViewById(R.id.web_allt_Sell_Offer);
        ShadowWebView engine = shadowOf(web);
        // ShadowWebView performs no navigation, so the WebViewClient callbacks are called by hand
        // in the order a real engine reports them, and history entries are pushed so going back
        // has a page to return to.
        WebViewClient client = engine.getWebViewClient();
        String page = engine.getLastLoadedUrl(), link = "http://assist.portal.example/Scouts/Directory";
        // the page starts, and a link is followed before it has finished, as the engine reports them
        client.onPageStarted(web, page, null);
        engine.pushEntryToHistory(page);
        // True means the app takes over the link itself instead of leaving it to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        client.onPageStarted(web, link, null);
        engine.pushEntryToHistory(link);
        client.onPageFinished(web, link);
        // After onPageFinished for the followed link no dialog may still be showing, even though
        // the first page never reported finishing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // a volume key leaves the page alone, and back returns to the contact page
        help.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(engine.wasDestroyCalled());
        // onKeyDown returns true for back, consuming it, while the web view has history: the page
        // goes back instead of the activity closing, and the web view is not destroyed.
        assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(page, web.getUrl());
        assertFalse(engine.wasDestroyCalled());
    }

    @Test
    public void weatherShowsTheForecastOfTheChosenCity() {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.ll_whether);
        Weather_Activity weather = next(home, Weather_Activity.class);
        // The forecast first loads for Guntur before any city is chosen.
        waitFor(() -> "Guntur".equals(text(weather, R.id.txt_city)));
        list(weather, R.id.weather_recycler_view, 5);
        assertEquals("62%", text(weather, R.id.txt_humidity));
        // each day's row shows its own forecast as the list scrolls
        RecyclerView rv = weather.findViewById(R.id.weather_recycler_view);
        // Expected minimum temperature of each of the five rows in order, each followed by a
        // degree sign.
        String[] mins = {"26.4\u00b0", "26\u00b0", "25.8\u00b0", "25.2\u00b0", "25.9\u00b0"};
        for (int day = 0; day < 5; day++) {
            // Rows are scrolled into view one by one so each is bound to a holder before it is
            // read; a binding mix-up would show a neighbour's value.
            rv.scrollToPosition(day);
            waitFor(() -> true);
            assertEquals(mins[day], ((TextView) rv.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.min_value)).getText().toString());
        }
        choose(weather, R.id.spinner_citylist, "Pune");
        // Go tapped twice before the first answer: still one row a day
        List<Runnable> tasks = new ArrayList<>();
        // overrideExecutor collects the AsyncTasks instead of running them, so both Go taps queue
        // their requests before either answers; the executor is then reset and the queued tasks
        // run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        click(weather, R.id.btn_go);
        click(weather, R.id.btn_go);
        ShadowPausedAsyncTask.overrideExecutor(null);
        tasks.forEach(Runnable::run);
        waitFor(() -> !latestDialog().isShowing());
        // Five rows after two overlapping requests shows their answers do not add to one list.
        assertEquals(5, rv.getAdapter().getItemCount());
        click(weather, R.id.btn_go);
        waitFor(() -> "Pune".equals(text(weather, R.id.txt_city)));
        list(weather, R.id.weather_recycler_view, 5);
        assertEquals("50%", text(weather, R.id.txt_humidity));
        assertEquals("19.8\u00b0", rowText(weather, R.id.weather_recycler_view, 0, R.id.min_value));
    }
}
