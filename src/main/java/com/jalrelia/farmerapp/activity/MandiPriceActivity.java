/*
 * Shows market (mandi) prices in a list, fetched by a JSON POST each time the screen resumes. The
 * crop, variety and location filters live in static fields, so they are shared by every instance
 * and outlast the activity. The filter button and the dialog's Filter button open
 * FilterMandiPrice. Returning from it resumes this screen, and onResume sends a fresh request with
 * whatever is then in those fields. The response goes through parseGetMarketPrice into mandiList
 * and a new adapter. onBackPressed clears the filters here and in FilterMandiPrice's selection
 * lists, so the next visit starts unfiltered.
 */
package com.jalrelia.farmerapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.MandiPriceAdapter;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.MandiModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MandiPriceActivity extends Activity {
    TextView btn_market_location;
    SoapObject response;
    /**
     * Static filter lists are sent only when non-empty. onBackPressed resets them, so a filter set
     * once holds for every later resume until the user leaves with back.
     */
    static JSONArray cropJsonArray = new JSONArray();
    static JSONArray varietyJsonArray = new JSONArray();
    /**
     * Sent as MarketLocation. Null or empty sends an empty string, so the key is in every request
     * body.
     */
    static String deliveryLocation = "";
    String Date, MarketLocation;
    ProgressDialog dialog;

    RecyclerView mandi_price_updarecycler;
    TextView txt_no_record_crop;

    MandiPriceAdapter mAdapter;
    private ArrayList<MandiModel> mandiList;
    NetworkChecker networkChecker;
    LinearLayout btn_filter;
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandi_price);
        img_back = (ImageView)findViewById(R.id.img_back);
        // Opening the filter screen pauses this activity. Coming back runs onResume, which repeats
        // the request with the updated static filters.
        btn_filter = (LinearLayout)findViewById(R.id. btn_filter);
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MandiPriceActivity.this, FilterMandiPrice.class);
                startActivity(intent);
            }
        });

        mandi_price_updarecycler = (RecyclerView) findViewById(R.id.mandiPrice_recycler);
        txt_no_record_crop = (TextView) findViewById(R.id.txt_no_record_crop);
        mandiList = new ArrayList<>();

        networkChecker = new NetworkChecker(this);
        // Connectivity only decides the initial no-record text here. onResume still sends the
        // request whether or not a network is available.
        if (networkChecker.isConnectingNetwork()) {
            DatabaseAdapter db = new DatabaseAdapter(MandiPriceActivity.this);
            db.getMasterCropList();

            txt_no_record_crop.setVisibility(View.GONE);
        } else {
            txt_no_record_crop.setVisibility(View.VISIBLE);
        }

        // Only the layout manager and animator are set here. An adapter is attached later, and
        // only when a response yields at least one row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mandi_price_updarecycler.setLayoutManager(mLayoutManager);
        mandi_price_updarecycler.setItemAnimator(new DefaultItemAnimator());

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog is built on every resume. setCancelable(false) means only a response, an
        // error or one of its buttons closes it.
        final ProgressDialog progress = new ProgressDialog(this);

        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
        // The dialog closes on a non-null response, on an error or on one of these buttons.
        progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        progress.setButton(DialogInterface.BUTTON_POSITIVE, "Filter", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(MandiPriceActivity.this, FilterMandiPrice.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        progress.show();

        // Builds the body from the static filters. For example, with two crop IDs, no varieties
        // and no location, it holds SUserName, SPassword, a two-element CropIds and an empty
        // MarketLocation, but no VarietyIds key.
        JSONObject js = new JSONObject();
        try {
            js.put("SUserName", "YOUR_SERVICE_USERNAME");
            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
            if (cropJsonArray != null && cropJsonArray.length() > 0)
                js.put("CropIds", cropJsonArray);
            if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                js.put("VarietyIds", varietyJsonArray);
            if (deliveryLocation != null && !deliveryLocation.equals("")) {
                js.put("MarketLocation", deliveryLocation);
            } else {
                js.put("MarketLocation", "");
            }
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://farmerapi.example/api/Farmer/GetMarketPrice", js,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Parsing runs before the null check. The dialog is dismissed only when a
                        // response object arrived.
                        parseGetMarketPrice(response);
                        Log.e("11111ResponseJSON", "" + response);
                        if (response != null) {
                            progress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error the dialog closes and a toast shows. mandiList and the
                // attached adapter keep whatever the last parse left.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };


        // Volley delivers both listeners on the main thread, so the parse and the view updates in
        // them can touch the views directly.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);

    }

    /**
     * Empties the list and notifies any existing adapter first, so old rows disappear even when
     * the new response fails to parse. Every row must carry all nine keys; getString throws on a
     * missing one, which jumps to the StatusCode fallback below.
     */
    private void parseGetMarketPrice(JSONObject response) {
        mandiList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        try {
            // Rebuilds the object from its string form, so the parse works on a separate copy of
            // the response.
            JSONObject rootObj = new JSONObject(response.toString());
            JSONArray resultArray = rootObj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);

                MandiModel mandi= new MandiModel();
                String CropName = resObj.getString("CropName").toString();
                String MarketLocation = resObj.getString("MarketLocation").toString();
                String CropVariety = resObj.getString("CropVariety").toString();
                String MinimumPrice = resObj.getString("MinimumPrice").toString();
                String MaximumPrice = resObj.getString("MaximumPrice").toString();
                String ModalPrice = resObj.getString("ModalPrice").toString();
                String StorageType = resObj.getString("StorageType").toString();
                String UnitName = resObj.getString("UnitName").toString();
                String Date = resObj.getString("Date").toString();

                mandi.setCrop(CropName);
                mandi.setMarketLocation(MarketLocation);
                mandi.setMinPrice(MinimumPrice);
                mandi.setMaxPrice(MaximumPrice);
                mandi.setVariety(CropVariety);
                mandi.setStorageType(StorageType);
                mandi.setModalPrice(ModalPrice);
                mandi.setSelUnitName(UnitName);
                mandi.setDate(Date);

                mandiList.add(mandi);
            }

            // A new adapter is created for every response with rows. An empty Table array shows
            // the no-record text instead.
            if (mandiList.size() > 0) {
                mAdapter = new MandiPriceAdapter(getApplicationContext(), mandiList);
                mandi_price_updarecycler.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                txt_no_record_crop.setVisibility(View.GONE);
            } else {
                txt_no_record_crop.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // Reached when Table or any row field is missing. Only a StatusCode equal to OK,
            // ignoring case, shows the no-record text. Any other status leaves the text as it was,
            // and a missing StatusCode is only logged.
            try {
                JSONObject rootObj = new JSONObject(response.toString());
                if (rootObj.get("StatusCode").toString().equalsIgnoreCase("OK")) {
                    txt_no_record_crop.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared filter state before finishing. The arrays are replaced with new empty
        // ones, so the next onResume sends neither CropIds nor VarietyIds.
        cropJsonArray = null;
        varietyJsonArray = null;
        FilterMandiPrice.varietySelected.clear();
        FilterMandiPrice.cropSelected.clear();
        deliveryLocation="";
        cropJsonArray = new JSONArray();
        varietyJsonArray = new JSONArray();
        finish();
    }
}
