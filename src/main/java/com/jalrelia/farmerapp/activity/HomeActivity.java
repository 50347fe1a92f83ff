/*
 * Home dashboard for a signed-in farmer: it turns tile taps into navigation, runs an
 * auto-advancing image slider, and on creation, when a network is available, fires Volley POST
 * requests that copy the farmer's records and master lists into the local database. Each response
 * listener runs on the main thread and hands the body to a matching parse method. Most master
 * lists are requested only while their SharedPrefs completion flag is false. Each farm row
 * received triggers two more per-farm requests, and those are parsed in AsyncTasks. onResume
 * refreshes the dashboard counts, and sign-out empties the sync tables and resets every flag so
 * the next session downloads everything again.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.SlidingImage_Adapter;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.utils.CSVFile;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements View.OnClickListener so one onClick method serves every tile. Most state is per
 * instance, but currentPage and NUM_PAGES are static, so every instance of this activity shares
 * them.
 */
public class HomeActivity extends Activity implements View.OnClickListener {
    /**
     * Tile containers bound in onCreate. Each one registers this activity as its click listener,
     * and onClick tells them apart by view id.
     */
    LinearLayout btnNewOrder, btnHistoryOrder, btnLabelOrder, btnAcceptedOrder, btnReadyToPickup, btn_post_sell_offer,
            btn_matching_enqiries, btn_all_enqiries, ll_mandi_price, btn_sell_offers, ll_whether, btn_buy_leads, ll_update_farm_activities, ll_signout,
            ll_helpdesk_or_support, ll_submit_future_requirements;
    String readyOrderCount, acceptedOrderCount, newOrderCount,versionName;
    CharSequence[] items = {"English", "Telugu"};
    private static final String TAG = "HomeActivity";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    BroadcastReceiver Receiver;
    private boolean isReceiverRegistered;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    ArrayList<FarmModel> farm_model = new ArrayList<FarmModel>();
    NetworkChecker networkChecker;
    /**
     * Read only by scheduleLoading, which dismisses it once the four crop master flags are all
     * true.
     */
    ProgressDialog pd;
    /**
     * CriticalUpdate and LatestVersionNo are filled by parseVersionCheck. returnSellOffer and
     * returnRegisteredBuyer hold the raw strings that parseFarmerDashBord copies into the two
     * count views.
     */
    String CriticalUpdate, LatestVersionNo, returnSellOffer, returnRegisteredBuyer;
    SoapObject response;
    TextView txt_sell_count, txt_buy_count, txt_userName;
    /**
     * Hold the dialogs built in popupWindow so their own button handlers can dismiss them. alert
     * is the optional-update dialog and alert1 is the critical-update dialog.
     */
    AlertDialog alert, alert1;
    SharedPrefs shareprefs;
    /**
     * Local store that every parse method writes into. Sign-out also clears its sync tables
     * through emptyAllSyncTable.
     */
    DatabaseAdapter db;
    int flag = 0;
    /**
     * Drawable ids shown by the slider, in this order. init copies them into ImagesArray and sets
     * NUM_PAGES from this array's length.
     */
    private static final Integer[] IMAGES = {R.drawable.slide1, R.drawable.slide2,
            R.drawable.slide3, R.drawable.slide4};
    /**
     * Created while the activity is constructed, so its callbacks run on the main thread.
     * scheduleLoading posts to it, and onDestroy removes every callback and message queued on it.
     */
    final Handler handler = new Handler();

    /**
     * Instance list that init fills from IMAGES before handing it to the slider adapter. Each call
     * to init appends all four ids again.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Index of the next slider page to show. The runnable in init reads it and then
     * post-increments it, and the value persists across activity instances because the field is
     * static.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    /**
     * Inflates the layout first, because every findViewById below depends on it. It then binds the
     * tiles, starts the slider, shows the stored user name, and starts the sync requests only if
     * the network check passes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        networkChecker = new NetworkChecker(HomeActivity.this);
        shareprefs = new SharedPrefs(HomeActivity.this);
        db = new DatabaseAdapter(HomeActivity.this);
        ll_signout = (LinearLayout) findViewById(R.id.ll_signout);
        ll_signout.setOnClickListener(this);
        btn_post_sell_offer = (LinearLayout) findViewById(R.id.btn_post_sell_offer);
        btn_post_sell_offer.setOnClickListener(this);
        btn_matching_enqiries = (LinearLayout) findViewById(R.id.btn_matching_enqiries);
        btn_matching_enqiries.setOnClickListener(this);
        btn_all_enqiries = (LinearLayout) findViewById(R.id.btn_all_enqiries);
        btn_all_enqiries.setOnClickListener(this);
        ll_mandi_price = (LinearLayout) findViewById(R.id.ll_mandi_price);
        ll_mandi_price.setOnClickListener(this);
        btn_sell_offers = (LinearLayout) findViewById(R.id.btn_sell_offers);
        btn_sell_offers.setOnClickListener(this);
        btn_buy_leads = (LinearLayout) findViewById(R.id.btn_buy_leads);
        btn_buy_leads.setOnClickListener(this);
        ll_update_farm_activities = (LinearLayout) findViewById(R.id.ll_update_farm_activities);
        ll_update_farm_activities.setOnClickListener(this);
        ll_helpdesk_or_support = (LinearLayout) findViewById(R.id.ll_helpdesk_or_support);
        ll_helpdesk_or_support.setOnClickListener(this);
        ll_submit_future_requirements = (LinearLayout) findViewById(R.id.ll_submit_future_requirements);
        ll_submit_future_requirements.setOnClickListener(this);
        ll_whether = (LinearLayout) findViewById(R.id.ll_whether);
        ll_whether.setOnClickListener(this);
        btnNewOrder = (LinearLayout) findViewById(R.id.btnNewOrder);
        btnNewOrder.setOnClickListener(this);
        btnAcceptedOrder = (LinearLayout) findViewById(R.id.btnAcceptedOrder);
        btnAcceptedOrder.setOnClickListener(this);
        btnReadyToPickup = (LinearLayout) findViewById(R.id.btnReadyToPickup);
        btnReadyToPickup.setOnClickListener(this);
        btnLabelOrder = (LinearLayout) findViewById(R.id.btnLabelOrder);
        btnLabelOrder.setOnClickListener(this);
        btnHistoryOrder = (LinearLayout) findViewById(R.id.btnHistoryOrder);
        btnHistoryOrder.setOnClickListener(this);
        // init looks up the pager and indicator views in the layout inflated above, so it must run
        // after setContentView. It does not touch the count or name views bound below.
        init();

        txt_sell_count = (TextView) findViewById(R.id.txt_sell_count);
        txt_buy_count = (TextView) findViewById(R.id.txt_buy_count);
        txt_userName = (TextView) findViewById(R.id.txt_userName);
        // The name comes from SharedPrefs, as stored at login, and is not fetched from the server.
        txt_userName.setText(shareprefs.getUserName());
        // When offline, no request is sent and every flag keeps its value, so a later online
        // onCreate tries again for each list still marked incomplete.
        if (networkChecker.isConnectingNetwork()) {
            // These three per-user downloads run on every online creation, regardless of any flag.
            // All the requests below are queued together and can finish in any order, because none
            // waits for another.
            reloadGetFarmerFullDetailsSync();
            reloadGetFarmFullDetailsSync();
            reloadGetCropFullDetailsSync();
            // Each master list is requested only while its flag is false. The parse method sets
            // the flag to true after inserting at least one server row, so a response whose Table
            // array is empty leaves the flag false and the list is requested again on the next
            // start.
            if(!shareprefs.getCropCategoryStatus()){
                reloadCropCategoryStatus();
            }
            if(!shareprefs.getCropUnitStatus()){
                reloadCropUnitStatus();
            }

            if(!shareprefs.getCropDataStatus()){
                reloadCropDataStatus();
            }

            if(!shareprefs.getCropVarietyStatus()){
                reloadCropVarietyStatus();
            }
            // Location lists follow the same flag rule. The village flag is different: the CSV
            // import task sets it after the whole file has been inserted, not row by row.
            if (!shareprefs.getCountryNotNull()) {
                reloadCountry();
            }
            if (!shareprefs.getstateNotNull()) {
                reloadState();
            }
            if (!shareprefs.getdistrictNotNull()) {
                reloadDistrict();
            }
            if (!shareprefs.getsubDistrictNotNull()) {
                reloadSub_District();
            }
            if (!shareprefs.getvillageNotNull()) {
                reloadVillage();
            }
        }
    }

    /**
     * The five order tiles and the weather tile open their screens without a network check. Every
     * other navigation tile checks connectivity at tap time and, when offline, shows a toast and
     * stays on this screen.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_whether:
                // Opens the weather screen directly, with no connectivity check and no custom
                // transition.
                startActivity(new Intent(this, Weather_Activity.class));
                break;
            case R.id.btnNewOrder:
                startActivity(new Intent(this, NewOrderActivity.class));
                break;
            case R.id.btnAcceptedOrder:
                startActivity(new Intent(this, AcceptedOrderActivity.class));
                break;
            case R.id.btnReadyToPickup:
                startActivity(new Intent(this, ReadyToPickupActivity.class));
                break;
            case R.id.btnLabelOrder:
                startActivity(new Intent(this, LabelActivity.class));
                break;
            case R.id.btnHistoryOrder:
                startActivity(new Intent(this, HistoryOrderActivity.class));
                break;

            // Each online-only tile builds its Intent from the application context and then
            // applies the enter/exit animation pair right after startActivity, so the transition
            // takes effect for that launch.
            case R.id.btn_all_enqiries: {
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), Buy_Enquiry_List.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btn_buy_leads:
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), ActivityRegisteredBuyers.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_matching_enqiries: {
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), Matching_offer_List.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case R.id.btn_post_sell_offer:
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), ActivityPostSellOffer.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_sell_offers:
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), Sell_Offers_List.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_helpdesk_or_support:
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), DirectoryActivity.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_mandi_price:
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), MandiPriceActivity.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_signout: {
                // Sign-out asks for confirmation first, and nothing is cleared unless OK is
                // pressed.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this);
                alertDialog.setMessage("Are you sure you want to logout?");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the local sync tables and then resets every completion flag to
                        // false. As a result, the next onCreate after logging in again requests
                        // every master list, and the per-farm task flags start over as well.
                        dialog.dismiss();
                        db.emptyAllSyncTable();
                        shareprefs.setLoginStatus(false);
                        // The user name, farmer id and registration number are set to null, so the
                        // next login has to store them again before the sync requests can send
                        // valid ids.
                        shareprefs.setUserName(null);
                        shareprefs.setFarmerID(null);
                        shareprefs.setFarmerRegistrationNumber(null);
                        shareprefs.setFirsttimecategory_crop(false);
                        shareprefs.setFarmFinYearWiseCrop(false);
                        shareprefs.setCropVarietyStatus(false);
                        shareprefs.setCropCategoryStatus(false);
                        shareprefs.setCropUnitStatus(false);
                        shareprefs.setCropDataStatus(false);
                        shareprefs.setCountryNotNull(false);
                        shareprefs.setstateNotNull(false);
                        shareprefs.setsdistrictNotNull(false);
                        shareprefs.setsubDistrictNotNull(false);
                        shareprefs.setvillageNotNull(false);
                        // Finishing this activity after starting the login screen removes the
                        // dashboard from the back stack, so Back on the login screen cannot return
                        // here.
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                        HomeActivity.this.finish();
                    }
                });

                // Cancel only closes the dialog, so no preference or table is touched.
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
            break;
            case R.id.ll_submit_future_requirements:
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), SubmitFutureRequirements.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;

            // This is the last case, so its missing break has no effect, and any id not listed in
            // the switch is ignored.
            case R.id.ll_update_farm_activities: {
                if (networkChecker.isConnectingNetwork()) {
                    this.startActivity(new Intent(this.getApplicationContext(), UpdateFarmDashBoardActty.class));
                    this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    // Loads the dashboard count of Sell Offers and Registered Buyers.
    public void dashBoradCount(Context context) {
        // When offline, both counts show "N/A" immediately. When online, the profile and farmer
        // ids plus the service user name and password fields are POSTed. The counts change only
        // when a response arrives, and the error listener does nothing, so on failure the views
        // keep their previous text.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {

                js.put("ProfileID", shareprefs.getprofileId());
                js.put("FarmerID", shareprefs.getFarmerID());
                js.put("SUserName", "SERVICE_USERNAME");
                js.put("SPassword", "SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON object becomes the request body. Volley delivers the listener on the main
            // thread, which is why parseFarmerDashBord can set TextViews directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.farm-portal.example/api/Farmer/FarmerDashBord",
                    js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseFarmerDashBord(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only the content type is supplied here; Volley adds its own defaults for
                    // everything else.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Uses the app-wide request queue from VolleySingleton, created with the application
            // context so the queue does not hold this activity.
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            txt_sell_count.setText(String.valueOf("N/A"));
            txt_buy_count.setText(String.valueOf("N/A"));
        }

    }

    /**
     * Reads only the first row of "Table". For example,
     * {"Table":[{"ActiveOffer":"3","BuyerRegister":"12"}]} sets the sell count to 3 and the buy
     * count to 12. A missing Table, an empty array or a missing key raises JSONException, which is
     * caught, and the views then keep their earlier text.
     */
    private void parseFarmerDashBord(JSONObject response) {
        try {
            // Rebuilds the object from its JSON text and then reads it like the other parsers. The
            // input object itself is not changed.
            JSONObject rootObj = new JSONObject(response.toString());
            JSONObject resObj = rootObj.getJSONArray("Table").getJSONObject(0);
            returnSellOffer = resObj.getString("ActiveOffer");
            returnRegisteredBuyer = resObj.getString("BuyerRegister");
            txt_sell_count.setText(returnSellOffer);
            txt_buy_count.setText(returnRegisteredBuyer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the latest version and the critical-update marker from the first row of "Table". The
     * dialog opens whenever the installed versionName and LatestVersionNo differ as text,
     * whichever of the two is newer.
     */
    private void parseVersionCheck(JSONObject response) {
        try {
            JSONObject rootObj = new JSONObject(response.toString());
            JSONObject resObj = rootObj.getJSONArray("Table").getJSONObject(0);
            LatestVersionNo = resObj.getString("LatestVersionNo");
            CriticalUpdate = resObj.getString("CriticalUpdate");
            if (LatestVersionNo != null) {

                // The comparison is a case-insensitive string match, not a numeric one. "2.0"
                // against "2.0" shows nothing, while "2.0" against "2.1", or "2.1" against "2.0",
                // calls popupWindow.
                if (!versionName.equalsIgnoreCase(LatestVersionNo)) {
                    popupWindow();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        // Runs the default back handling first, which finishes the activity. Then it sends a
        // broadcast with the package-name action to any receiver registered for that action
        // elsewhere in the app.
        super.onBackPressed();
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.jalrelia.farmerapp");
        this.sendBroadcast(broadcastIntent);
    }

    /**
     * Does nothing when offline. A CriticalUpdate value of "N", in any case, gives a
     * dismissible-by-button optional dialog. Any other value, including "Y", gives the critical
     * dialog. Both dialogs use setCancelable(false), so the Back key cannot close them and the
     * user must choose a button.
     */
    private void popupWindow() {
        if (networkChecker.isConnectingNetwork()) {
            if (CriticalUpdate.equalsIgnoreCase("N")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Update Available");
                builder.setMessage("Please Update Greenfield Farmer App.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // ACTION_VIEW with the store listing address for this package
                                // hands the link to whatever app handles it, usually the store
                                // app.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrelia.farmerapp"));
                                startActivity(intent);
                                // alert is assigned at builder.create() below, before the dialog
                                // is shown, so it is non-null by the time any button can be
                                // pressed.
                                alert.dismiss();
                            }
                        });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        alert.dismiss();

                    }
                });

                // Keeps the created dialog in the field that the button handlers above dismiss.
                alert = builder.create();
                alert.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Critical Update Required");
                builder.setMessage("Please Update Greenfield Farmer App.")
                        .setCancelable(false)
                        .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrelia.farmerapp"));
                                startActivity(intent);
                                alert1.dismiss();

                            }
                        });
                // Exit acts as a partial logout.
                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Unlike sign-out in onClick, this clears only the login status and user
                        // name. The database tables and the master-list flags stay as they are, so
                        // the next login skips the master downloads that already completed.
                        shareprefs.setLoginStatus(false);
                        shareprefs.setUserName(null);
                        alert1.dismiss();
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        HomeActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);

                    }
                });
                alert1 = builder.create();
                alert1.show();
            }
        }
    }



    /**
     * The slider advances on its own. A java.util.Timer ticks on its background thread and posts a
     * Runnable to a main-thread Handler, because the ViewPager may only be changed on the UI
     * thread.
     */
    private void init() {
        // Copies the four drawable ids in order. This is called once from onCreate.
        for (int i = 0; i < IMAGES.length; i++)
            ImagesArray.add(IMAGES[i]);

        final ViewPager mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(HomeActivity.this, ImagesArray));
        final CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        // The indicator follows the pager's page changes, so the automatic swipes also move the
        // dots.
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // Auto start of viewpager
        NUM_PAGES = IMAGES.length;
        // Created during onCreate on the main thread, so Update runs there. This is a local
        // Handler, separate from the handler field.
        Handler handler = new Handler();
        Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Wrap-around: with NUM_PAGES = 4 the pages shown are 0, 1, 2, 3. When currentPage
                // reaches 4 it resets to 0, page 0 is shown and the counter becomes 1.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and then moves the counter forward. The
                // true argument makes the change a smooth scroll rather than a jump.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The first tick comes after 3000 ms and the following ticks every 3000 ms, so each slide
        // stays for about three seconds.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }


    /**
     * POSTs the service user name and password fields to the crop category endpoint. The response
     * is turned back into text and parsed by parseReloadCropCategoryStatus.
     */
    private void reloadCropCategoryStatus() {
        String methodName="GetCropCategory";
        JSONObject js = new JSONObject();
        try {
            js.put("SUserName", "SERVICE_USERNAME");
            js.put("SPassword", "SERVICE_PASSWORD");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.farm-portal.example/api/FPC/" + methodName,
                js, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // String.valueOf gives the JSON text of the response, which the parser turns back
                // into a JSONObject.
                parseReloadCropCategoryStatus(String.valueOf(response));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }
    /**
     * If "Table" is missing, it returns before writing anything and the flag stays false.
     * Otherwise it first inserts a placeholder row with id -1, then one row per server entry. A
     * row whose keys are missing is skipped on its own without stopping the loop.
     */
    private void parseReloadCropCategoryStatus(String response) {
        JSONArray rootArray = null;
        JSONObject resultObject;
        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The placeholder row, id -1, is written before any server row, and it is written again
        // each time this parser runs.
        db.insertMasterCropCategoryData(-1, "Select Category");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String cropCategory = resultObject.getString("CategoryName");
                String cropCategoryId = resultObject.getString("CategoryId");
                // CategoryId must be integer text, for example "7", because it is converted with
                // Integer.valueOf before the insert.
                db.insertMasterCropCategoryData(Integer.valueOf(cropCategoryId),cropCategory);
                // The flag is set inside the loop, so a single successful row is enough to stop
                // future downloads of this list.
                shareprefs.setCropCategoryStatus(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }



    /**
     * Same request shape as the category download: a POST of the service user name and password
     * fields, with the text response parsed by parseReloadCropUnitStatus.
     */
    private void reloadCropUnitStatus() {
        String methodName="GetUnitMaster";
        JSONObject js = new JSONObject();
        try {
            js.put("SUserName", "SERVICE_USERNAME");
            js.put("SPassword", "SERVICE_PASSWORD");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.farm-portal.example/api/FPC/" + methodName,
                js, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                parseReloadCropUnitStatus(String.valueOf(response));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }
    /**
     * Same structure as the category parser: return early if "Table" is missing, insert the -1
     * placeholder, then insert each unit row. The flag becomes true on the first row that parses.
     */
    private void parseReloadCropUnitStatus(String response) {
        JSONArray rootArray = null;
        JSONObject resultObject;
        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        db.insertMasterUnitData(-1,"Select Unit");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String unitName = resultObject.getString("UnitName");
                String unitId=resultObject.getString("UnitId");
                // UnitId must be integer text for Integer.valueOf.
                db.insertMasterUnitData(Integer.valueOf(unitId),unitName);
                shareprefs.setCropUnitStatus(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the category and unit downloads, this StringRequest sends no body, so no credentials
     * go with it. The raw response text goes straight to parseReloadCropDataStatus.
     */
    private void reloadCropDataStatus() {
        String methodName="GetCropMaster";
        StringRequest stringReq = new StringRequest(
                Request.Method.POST, "https://api.farm-portal.example/api/FPC/" + methodName,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseReloadCropDataStatus(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringReq);
    }

    /**
     * Stores each crop together with its category id, which ties a crop to a row of the category
     * list. The early return on a missing "Table" leaves the flag false.
     */
    private void parseReloadCropDataStatus(String response) {
        JSONArray rootArray = null;
        JSONObject resultObject;

        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The placeholder crop uses -1 both as its own id and as its category id.
        db.insertMasterCropData(-1,"Select Crop Name",-1);
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String CropName = resultObject.getString("CropName");
                String CropId = resultObject.getString("CropId");
                String categoryId = resultObject.getString("CategoryId");
                // Both CropId and CategoryId must be integer text because both go through
                // Integer.valueOf.
                db.insertMasterCropData(Integer.valueOf(CropId), CropName, Integer.valueOf(categoryId));
                shareprefs.setCropDataStatus(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A body-less StringRequest like the crop master request. Its response feeds
     * parseReloadCropVarietyStatus.
     */
    private void reloadCropVarietyStatus() {
        String methodName="GetVarietyMaster";
        StringRequest stringReq = new StringRequest(
                Request.Method.POST, "https://api.farm-portal.example/api/FPC/" + methodName,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseReloadCropVarietyStatus(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringReq);
    }

    /**
     * Links each variety to a crop. The crop id is read from the key "CropID", unlike "CropId" in
     * the crop master, and is stored as text.
     */
    private void parseReloadCropVarietyStatus(String response) {
        JSONArray rootArray = null;
        JSONObject resultObject;

        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The placeholder variety's crop id is the text "-1", matching its integer id of -1.
        db.insertCropVariety(-1, "Select Crop Variety", "-1");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String CropId = resultObject.getString("CropID");
                String VarietyId = resultObject.getString("VarietyId");
                String VarietyName = resultObject.getString("VarietyName");
                // VarietyId must be integer text; CropId is passed through unchanged as a string.
                db.insertCropVariety(Integer.valueOf(VarietyId), VarietyName, CropId);
                shareprefs.setCropVarietyStatus(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Contains no connectivity check of its own and relies on the check already made in onCreate.
     * It POSTs only the profile and farmer ids, without service credentials.
     */
    private void reloadGetFarmFullDetailsSync() {
        String methodName="GetFarmFullDetails";
        JSONObject js = new JSONObject();
        try {
            js.put("ProfileID", shareprefs.getprofileId());
            js.put("FarmerID", shareprefs.getFarmerID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.farm-portal.example/api/FPC/"+methodName,
                js, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                parseReloadGetFarmFullDetailsSync(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);

    }
    /**
     * Inserts one farm row per Table entry, using the profile id from SharedPrefs. It then starts
     * the two per-farm downloads for that farm id, so N farms lead to 2N further requests, each
     * parsed later in its own AsyncTask with its own progress dialog. A JSONException stops the
     * loop at the failing row, but rows before it stay inserted.
     */
    private void parseReloadGetFarmFullDetailsSync(JSONObject response) {
        JSONArray resultArray;
        try {
            JSONObject rootObj = new JSONObject(response.toString());
            resultArray = rootObj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                String GLNCode = resObj.getString("GLNCode");
                String Area = resObj.getString("Area");
                String StateID = resObj.getString("State");
                String DistrictID = resObj.getString("District");
                String SubDistrictID = resObj.getString("SubDistrict");
                String villageId = resObj.getString("Village");
                String FarmerId = resObj.getString("FarmerId");
                String FarmsID = resObj.getString("FarmsID");
                String PhotoId = resObj.getString("PhotoId");
                String stateName = resObj.getString("StateName");
                String districtName=resObj.getString("DistrictName");
                String subDistrictName=resObj.getString("SubDistrictName");
                String villageName = resObj.getString("VillageName");
                String lat = resObj.getString("Center_lattitude");
                String createdOn = resObj.getString("CreatedOn");
                // The org.json getString call returns the text "null" for a JSON null. Here that
                // text is stored as an empty coordinate instead.
                if(lat.equalsIgnoreCase("null")){
                    lat = "";
                }
                String lng = resObj.getString("Center_longitude");
                if(lng.equalsIgnoreCase("null")){
                    lng = "";
                }
                // The farm photo is decoded without any emptiness check, unlike the two farmer
                // photos, which are stored as null when the field is empty.
                byte[] farmPhotoByte=Base64.decode(PhotoId,Base64.DEFAULT);

               // The second-to-last argument, 0, is passed for every farm inserted from the
               // server.
               db.insertFarmDetailData(shareprefs.getprofileId(),FarmsID,GLNCode,StateID,stateName,DistrictID,districtName,SubDistrictID, subDistrictName,villageId,villageName,Area,farmPhotoByte,lat,lng,FarmerId,0,createdOn);
                // Both follow-ups receive the same farm id, and each passes it on to its parser
                // task. That is how the categories and yearly crops are tied to this farm.
                reloadFarmWiseCropCategory(FarmsID);
                reloadFarmFinYearWiseCropData(FarmsID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the request when offline. farm_id is final so the response listener can pass it on
     * with the body to the AsyncTask, which does the parsing and inserts off the main thread.
     */
    private void reloadFarmWiseCropCategory(final String farm_id) {
        String methodName="GetFarmWiseCropCategory";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("FarmID", farm_id);
                js.put("SUserName", "SERVICE_USERNAME");
                js.put("SPassword", "SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.farm-portal.example/api/FPC/" + methodName,
                    js, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // A new task instance is created for each response, because an AsyncTask can
                    // be executed only once.
                    new parseRreloadFarmWiseCropCategory().execute(response.toString(), farm_id);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        }

    }
    /**
     * Requests the crops of one farm for the financial year that Constant.getFinancialYear returns
     * when the request is built. The response is parsed by its own AsyncTask, keyed by the same
     * farm id.
     */
    private void reloadFarmFinYearWiseCropData(final String farm_id) {
        String methodName = "GetFarmFinYearWiseCrop";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("FarmID", farm_id);
                js.put("Fin_Year", Constant.getFinancialYear());
                js.put("SUserName", "SERVICE_USERNAME");
                js.put("SPassword", "SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.farm-portal.example/api/FPC/" + methodName,
                    js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    new parseReloadFarmFinYearWiseCropData().execute(response.toString(),farm_id);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        }

    }
    /**
     * Downloads every crop record for the profile and farmer ids, and its parser writes each one
     * to the local crop table. It checks the network again, even though onCreate already did.
     */
    private void reloadGetCropFullDetailsSync() {
        String methodName = "GetCropFullDetails";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("ProfileID", shareprefs.getprofileId());
                js.put("FarmerID", shareprefs.getFarmerID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.farm-portal.example/api/FPC/"+methodName,
                    js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseReloadGetCropFullDetailsSync(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(jsonObjReq);
        }


    }

    /**
     * Inserts one crop row per Table entry. A missing key ends the loop at that row, while the
     * rows already inserted stay.
     */
    private void parseReloadGetCropFullDetailsSync(JSONObject response) {
        JSONArray resultArray;
        try {
            JSONObject rootObj = new JSONObject(response.toString());
            resultArray = rootObj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                String Area = resObj.getString("Area");
                String CropName = resObj.getString("CropName");
                String CropType = resObj.getString("CropType");
                String Variety = resObj.getString("Variety");
                String Season  =   resObj.getString("Season");
                String ProductionYear = resObj.getString("ProductionYear");
                String EstimatedYeild = resObj.getString("EstimatedYeild");
                String ProfileID = resObj.getString("ProfileID");
                String FarmerId = resObj.getString("FarmerId");
                String VarietyId = resObj.getString("VarietyId");
                String PlantationID = resObj.getString("PlantationID");
                String FarmID = resObj.getString("FarmID");
                String VarietyIfOther  = resObj.getString("VarietyIfOther");
                String CropID = resObj.getString("CropID");
                String finYear = resObj.getString("Fin_Year");
                // A Fin_Year equal to the text "anyType{}", in any case, is stored as empty.
                if(finYear.equalsIgnoreCase("anyType{}")){
                    finYear = "";
                }
                String startDate = resObj.getString("Session_Start_Date");
                String endDate = resObj.getString("Session_End_Date");
                String categoryId = resObj.getString("CategoryId");
                String unitId = resObj.getString("UnitId");
                String unitName = resObj.getString("UnitName");


                // CropID must be integer text because of Integer.parseInt. The profile id comes
                // from SharedPrefs, not from the row's own ProfileID, and 0 is passed as the last
                // argument.
                db.insertCropData(shareprefs.getprofileId(), PlantationID, CropName, CropType, VarietyId,Variety, Season, ProductionYear, finYear, Area, EstimatedYeild, Integer.parseInt(CropID),startDate,endDate,categoryId,unitId,unitName,FarmID, 0);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A body-less POST to the state list endpoint. The response text is handled by
     * parseReloadState.
     */
    private void reloadState() {
        String methodName = "DisplayState";
        StringRequest stringReq = new StringRequest(
                Request.Method.POST, "https://api.farm-portal.example/api/FPC/" + methodName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseReloadState(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(stringReq);
    }

    /**
     * Returns early if "Table" is missing, which leaves the state flag false. Otherwise it writes
     * a placeholder state and then each server row. Failed rows are skipped silently, without a
     * stack trace.
     */
    private void parseReloadState(String response) {

        JSONArray rootArray = null;
        JSONObject resultObject;
        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The placeholder state uses id "-1" and the fixed status, code and country values shown.
        db.insertStateData("-1", "Select State", "True", "SS", "80");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String Status = resultObject.getString("Status");
                String StateID = resultObject.getString("StateID");
                String Name = resultObject.getString("Name");
                String Code = resultObject.getString("Code");
                String CountryId = resultObject.getString("CountryId");
                db.insertStateData(StateID, Name, Status, Code, CountryId);
                // Set after each successful row, so one valid state row is enough to mark the list
                // as loaded.
                shareprefs.setstateNotNull(true);
            } catch (JSONException e) {
            }

        }

    }

    /**
     * A body-less POST for the district list, parsed by parseReloadDistrict.
     */
    private void reloadDistrict() {
        String methodName = "DisplayDistrict";
        StringRequest stringReq = new StringRequest(
                Request.Method.POST, "https://api.farm-portal.example/api/FPC/" + methodName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseReloadDistrict(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(stringReq);
    }

    /**
     * Each district is stored with the id of its parent state, with a placeholder first. Rows that
     * fail to parse are skipped silently, and the flag becomes true after the first good row.
     */
    private void parseReloadDistrict(String response) {
        JSONArray rootArray = null;
        JSONObject resultObject;
        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The placeholder district's parent state id is "-1", the same as the placeholder state's
        // id.
        db.insertDistrictData("-1", "Select District", "-1", "True");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String Status = resultObject.getString("Status");
                String StateID = resultObject.getString("StateID");
                String Name = resultObject.getString("Name");
                String DistrictID = resultObject.getString("DistrictID");
                db.insertDistrictData(DistrictID, Name, StateID, Status);
                shareprefs.setsdistrictNotNull(true);
            } catch (JSONException e) {
            }
        }

    }

    /**
     * Unlike the other master lists, this one goes to the Farmer API path rather than the FPC
     * path, and it sends the service user name and password fields.
     */
    private void reloadCountry() {
        String methodName = "GetCountryList";
        JSONObject js = new JSONObject();
        try {
            js.put("SUserName", "SERVICE_USERNAME");
            js.put("SPassword", "SERVICE_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.farm-portal.example/api/Farmer/" + methodName,
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseReloadCountry(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Stores each country by its "Id" and "Country_Name", with a "-1" placeholder first. It sets
     * the country flag after the first good row, and a missing "Table" returns early with the flag
     * unchanged.
     */
    private void parseReloadCountry(JSONObject response) {
        JSONArray rootArray = null;
        JSONObject resultObject;
        try {
            JSONObject rootObj = new JSONObject(response.toString());
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        db.insertCountryData("-1", "Select Country");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String CountryId = resultObject.getString("Id");
                String CountryName = resultObject.getString("Country_Name");
                db.insertCountryData(CountryId, CountryName);
                shareprefs.setCountryNotNull(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * POSTs the profile and farmer ids. The listener reads the farmer id from SharedPrefs again
     * when the response arrives and passes it to the parser, which uses it to mark the farmer
     * list.
     */
    private void reloadGetFarmerFullDetailsSync() {
        String methodName = "GetFarmerFullDetails";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("ProfileID", shareprefs.getprofileId());
                js.put("FarmerID", shareprefs.getFarmerID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.farm-portal.example/api/FPC/" + methodName,
                    js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseReloadGetFarmerFullDetailsSync(response, shareprefs.getFarmerID());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(jsonObjReq);
        }


    }

    /**
     * Builds one farmer record per Table row and inserts it. Whenever the insert result is zero or
     * more, it updates the farmer-list flag for the farmerId argument, not for the FarmerID read
     * from the row.
     */
    private void parseReloadGetFarmerFullDetailsSync(JSONObject response, String farmerId) {

        JSONArray resultArray;
        try {
            JSONObject rootObj = new JSONObject(response.toString());
            resultArray = rootObj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                String RegistrationNumber = resObj.getString("RegistrationNumber");
                String FarmerId = resObj.getString("FarmerID");
                String DateOfRegistration = resObj.getString("DateOfRegistration");
                String FirstName = resObj.getString("FirstName");
                String MiddleName = resObj.getString("MiddleName");
                // Optional text fields that arrive as JSON null are read as the text "null" and
                // stored as empty strings instead.
                if(MiddleName.equalsIgnoreCase("null")){
                    MiddleName = "";
                }
                String LastName = resObj.getString("LastName");
                String gender = resObj.getString("Gender");
                String SW = resObj.getString("ParentName");
                if(SW.equalsIgnoreCase("null")){
                    SW="";
                }
                String DateOfBirth = resObj.getString("DateOfBirth");
                if(DateOfBirth.equalsIgnoreCase("null")){
                    DateOfBirth = "";
                }

                String Address = resObj.getString("Address");
                String StateId = resObj.getString("StateID");
                String DistrictId = resObj.getString("DistrictID");
                String SubDistrictId = resObj.getString("SubDistrictID");
                // The MandalID and MandalName fields are what get stored as the village id and
                // village name.
                String VillageId = resObj.getString("MandalID");
                String stateName = resObj.getString("StateName");
                String districtName = resObj.getString("DistrictName");
                String subDistrictName = resObj.getString("SubDistrictName");
                String villageName= resObj.getString("MandalName");
                String panchayat = resObj.getString("Panchayat");
                if(panchayat.equalsIgnoreCase("null")){
                    panchayat = "";
                }

                String PinCode = resObj.getString("PinCode");
                String ContactNumber = resObj.getString("ContactNumber");
                String Invigilatorid = resObj.getString("FieldWorkerID");
                String aadharNo  = resObj.getString("AdharNumber");
                String FarmerPhoto = resObj.getString("FarmerPhoto");
                byte[] FarmerPhotoByte;
                // An empty photo field is stored as null. Anything else is Base64-decoded into
                // bytes, and the id-proof photo below is handled the same way.
                if(FarmerPhoto.equalsIgnoreCase("")){
                    FarmerPhotoByte = null;
                }else{
                    FarmerPhotoByte = Base64.decode(FarmerPhoto,Base64.DEFAULT);
                }
                String FarmerPhotoId = resObj.getString("PhotoId");
                byte[] FarmerIdPhotoByte;
                if(FarmerPhotoId.equalsIgnoreCase("")){
                    FarmerIdPhotoByte = null;
                }else{
                    FarmerIdPhotoByte = Base64.decode(FarmerPhotoId,Base64.DEFAULT);
                }
                String VoterIDNumber = resObj.getString("VoterIDNumber");
                if(VoterIDNumber.equalsIgnoreCase("null")){
                    VoterIDNumber = "";
                }
                String iDTypeId = resObj.getString("IDType");
                String iDTypeName = resObj.getString("IDTypeName");
                String idTypeOther = resObj.getString("OtherIDName");
                if(idTypeOther.equalsIgnoreCase("null")){
                    idTypeOther = "";
                }
                // The argument after Invigilatorid is 0, and the other-id value comes from
                // SharedPrefs. Only a non-negative return value leads to updateFarmerListFlag.
                if (db.insertFarmerData(FarmerId, RegistrationNumber, DateOfRegistration, FirstName, MiddleName, LastName, DateOfBirth, FarmerPhotoByte, Address, StateId,stateName, DistrictId,districtName, SubDistrictId, subDistrictName,  VillageId, villageName, panchayat, PinCode,iDTypeId,iDTypeName ,ContactNumber, VoterIDNumber,  FarmerIdPhotoByte, Invigilatorid, 0, idTypeOther, SW,  gender, shareprefs.getOtherId(), aadharNo)>=0){
                    db.updateFarmerListFlag(farmerId);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A body-less POST for the sub-district list, parsed by parseReloadSubDistrict.
     */
    private void reloadSub_District() {
        String methodName = "DisplaySubDistrict";
        StringRequest stringReq = new StringRequest(
                Request.Method.POST, "https://api.farm-portal.example/api/FPC/" + methodName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseReloadSubDistrict(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(stringReq);
    }

    /**
     * Stores each sub-district under its district id, with a placeholder first. A row that fails
     * to parse is skipped, and the flag becomes true after the first good row.
     */
    private void parseReloadSubDistrict(String response) {
        JSONArray rootArray = null;
        JSONObject resultObject;
        try {
            JSONObject rootObj = new JSONObject(response);
            rootArray = rootObj.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The placeholder's parent district id is "-1", which matches the placeholder district.
        db.insertSubDistrictData("-1", "Select Mandal", "-1", "True");
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                resultObject = rootArray.getJSONObject(i);
                String Status = resultObject.getString("Status");
                String StateID = resultObject.getString("StateID");
                String Name = resultObject.getString("Name");
                String DistrictID = resultObject.getString("DistrictID");
                String SubDistrictID = resultObject.getString("SubDistrictID");
                db.insertSubDistrictData(SubDistrictID, Name, DistrictID, Status);
                shareprefs.setsubDistrictNotNull(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // The village list is loaded from the bundled CSV once the request answers.
    private void reloadVillage() {
        String methodName = "DisplayVillage";
        StringRequest stringReq = new StringRequest(
                Request.Method.POST, "https://api.farm-portal.example/api/FPC/" + methodName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The import runs in an AsyncTask so the CSV reading and database inserts stay off
                // the main thread. The server response is passed in as the task parameter.
                new parseReloadVillage().execute(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(stringReq);
    }

    /**
     * onPreExecute shows a modal progress dialog on the main thread. doInBackground does the
     * inserts on a worker thread, and onPostExecute sets the village flag and closes the dialog.
     */
    class parseReloadVillage extends AsyncTask<String, Void, InputStream> {
        ProgressDialog progressDialog;

        public parseReloadVillage() {
            progressDialog = new ProgressDialog(HomeActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be closed by tapping outside it, so it stays up until
            // onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Loading Data....");
            progressDialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... params) {
            // The placeholder village is written first, with "-1" as both its id and its
            // sub-district id.
            db.insertVillageData("-1", "Select Village", "True", "-1");
            // Data is read from the village master CSV packaged in res/raw.
            InputStream inputStream = getResources().openRawResource(R.raw.villagemaster);
            CSVFile csvFile = new CSVFile(inputStream);
            List<String[]> villageList = csvFile.read();
            // Row 0 is the CSV header
            for (int i = 1; i < villageList.size(); i++) {
                String[] villageRow = villageList.get(i);
                // Column mapping: 0 holds the village id, 3 the sub-district id, 4 the name and 5
                // the status. Every data row must therefore have at least six columns.
                String VillageID = villageRow[0];
                String Name = villageRow[4];
                String Status = villageRow[5];
                String subDistrictID = villageRow[3];
                db.insertVillageData(VillageID, Name, Status, subDistrictID);
            }
            // The result type is not used for data, so null is returned once every row has been
            // inserted.
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            // Set after the loop finishes, whatever the row count, so even a CSV with only a
            // header marks villages as loaded.
            shareprefs.setvillageNotNull(true);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on first start and again whenever the activity comes back to the
        // foreground, so the counts are refreshed on each return from another screen.
        super.onResume();
        dashBoradCount(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every callback queued on the handler field, including the repeating check from
        // scheduleLoading, so that loop stops once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        flag = 0;
    }

    /**
     * Starts a check on the handler field every 5000 ms. When the category, unit, crop and variety
     * flags are all true and pd exists, the dialog is dismissed. The runnable reposts itself every
     * time, so it keeps running until onDestroy clears the handler.
     */
    public void scheduleLoading(){

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if((shareprefs.getCropVarietyStatus()) && (shareprefs.getCropCategoryStatus()) && (shareprefs.getCropUnitStatus()) && (shareprefs.getCropDataStatus())){
                    if(pd != null){
                        pd.dismiss();
                    }
                }
                handler.postDelayed(this,5000);
            }
        },5000);
    }

    /**
     * params[0] is the response JSON text and params[1] is the farm id. Each row inserts the crop
     * id, name and area against that farm, and a row missing a key is skipped.
     */
    class parseReloadFarmFinYearWiseCropData extends AsyncTask<String, Void, InputStream> {
        ProgressDialog progressDialog;

        public parseReloadFarmFinYearWiseCropData() {
            progressDialog = new ProgressDialog(HomeActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Loading Data....");
            progressDialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... params) {
            JSONObject resultObject;
            JSONArray rootArray = null;
            // The farm id comes from the second execute argument, so every inserted row is tied to
            // the farm whose request produced this response.
            String farm_ids = params[1];
            try {
                JSONObject rootObj = new JSONObject(params[0]);
                rootArray = rootObj.getJSONArray("Table");
                for (int i = 0; i < rootArray.length(); i++) {
                    try {
                        resultObject = rootArray.getJSONObject(i);
                        Log.e("555resultObjectFinYear", String.valueOf(resultObject));
                        String CropID = resultObject.getString("CropID");
                        String CropName = resultObject.getString("CropName");
                        String Area = resultObject.getString("Area");
                        db.insertFarmFinYearWiseData(farm_ids, CropID, CropName, Area);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // If "Table" is missing, nothing is inserted, yet onPostExecute still runs and
                // sets the flag.
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            // Runs on the main thread after doInBackground. It sets the flag whether or not any
            // row was inserted, then closes this task's own dialog.
            shareprefs.setFarmFinYearWiseCrop(true);
            progressDialog.dismiss();
        }
    }
    /**
     * The same two parameters, JSON text and farm id, as the yearly crop task. Each row stores a
     * category id, category name and crop id against the farm.
     */
    class parseRreloadFarmWiseCropCategory extends AsyncTask<String, Void, InputStream> {
        ProgressDialog progressDialog;

        public parseRreloadFarmWiseCropCategory() {
            progressDialog = new ProgressDialog(HomeActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Loading Data....");
            progressDialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... params) {
            Log.e("555restCropCatginsertID", String.valueOf(params[0]));
            JSONObject resultObject;
            JSONArray rootArray = null;
            // The farm id passed from reloadFarmWiseCropCategory ties every category row to its
            // farm.
            String farm_id = params[1];
            try {
                JSONObject rootObj = new JSONObject(params[0]);
                rootArray = rootObj.getJSONArray("Table");
                for (int i = 0; i < rootArray.length(); i++) {
                    try {
                        resultObject = rootArray.getJSONObject(i);
                        String CategoryId = resultObject.getString("CategoryId");
                        String CategoryName = resultObject.getString("CategoryName");
                        String cropID = resultObject.getString("CropID");

                        db.insertCategoryData(farm_id, CategoryId, CategoryName, cropID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            // Set once this farm's category data has been processed. With several farms, the first
            // task to finish already sets it to true.
            shareprefs.setFirsttimecategory_crop(true);
            progressDialog.dismiss();
        }
    }
}
