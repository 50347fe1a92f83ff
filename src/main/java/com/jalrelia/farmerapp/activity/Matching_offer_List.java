/*
 * Lists buyer offers that match the signed-in farmer, fetched by a JSON POST to MatchingEnquiry on
 * every resume. The request carries the farmer ID from SharedPrefs, plus region IDs and crop and
 * variety filters held in static fields. The filter button opens FilterMatchingOffers; coming back
 * resumes this screen and reissues the query. parseViewMatchAlerts turns the Table array into
 * models and a new adapter. onBackPressed resets all the static filters and the filter screen's
 * selections.
 */
package com.jalrelia.farmerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.MatchingOfferAdapter;
import com.jalrelia.farmerapp.model.MatchingOfferModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Matching_offer_List extends Activity implements View.OnClickListener {

    RecyclerView my_enqry_recycler;
    TextView txt_no_record1;

    MatchingOfferAdapter mAdapter;
    private ArrayList<MatchingOfferModel> enquriesList;
    EditText etx_searchbar;
    ImageView img_back;
    SharedPrefs sharedprefs;
    NetworkChecker networkChecker;
    /**
     * Static, so they are shared across instances and kept between visits until onBackPressed.
     * Each is sent only when non-empty.
     */
    static JSONArray cropJsonArray = new JSONArray();
    static JSONArray varietyJsonArray = new JSONArray();
    /**
     * Region IDs default to empty strings and are always sent. onBackPressed resets them, so the
     * next visit starts without a location filter.
     */
    static String  country="", state="", district="";
    LinearLayout btn_filter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_offer__list);
        networkChecker = new NetworkChecker(this);
        sharedprefs= new SharedPrefs(Matching_offer_List.this);
        // Must run after setContentView, because it looks up views in the inflated layout, and
        // before onResume uses my_enqry_recycler.
        initializeObject();
        btn_filter = (LinearLayout)findViewById(R.id. btn_filter);
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Matching_offer_List.this, FilterMatchingOffers.class);
                startActivity(intent);
            }
        });

        // Created here so the list exists before onResume, which clears it on every resume.
        enquriesList = new ArrayList<>();
    }


    @Override
    public void onClick(View view) {
        // Only img_back is registered with this listener; the filter button has its own anonymous
        // listener.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    private void initializeObject() {

        my_enqry_recycler = (RecyclerView) findViewById(R.id.my_enqry_recycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        my_enqry_recycler.setLayoutManager(mLayoutManager);
        my_enqry_recycler.setItemAnimator(new DefaultItemAnimator());

        txt_no_record1 = (TextView) findViewById(R.id.txt_no_record1);
        etx_searchbar = (EditText) findViewById(R.id.etx_searchbar);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

    }


    /**
     * Reads the Table array before clearing the list, so a response without Table never reaches
     * the clear. Each row needs all ten keys, or getString throws into the catch.
     */
    private void parseViewMatchAlerts(JSONObject response) {
        try {
            JSONObject rootObj = new JSONObject(response.toString());
            JSONArray resultArray = rootObj.getJSONArray("Table");
            enquriesList.clear();
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                MatchingOfferModel model = new MatchingOfferModel();
                // BName is stored as the company name and BuyerName as the contact person name.
                String BuyerName = resObj.getString("BName").toString();
                String CompanyName = resObj.getString("BuyerName").toString();
                String Crop = resObj.getString("Crop").toString();
                String Variety = resObj.getString("Variety").toString();
                String RequiredQty = resObj.getString("RequiredQty").toString();
                String BuyPrice = resObj.getString("BuyPrice").toString();
                String OfferValidFrom = resObj.getString("OfferValidFrom").toString();
                String MobileNo = resObj.getString("MobileNo").toString();
                String EmailId = resObj.getString("EmailId").toString();
                String UnitName = resObj.getString("UnitName").toString();
                model.setContactpersonName(CompanyName);
                model.setCompanyName(BuyerName);
                model.setCrop(Crop);
                model.setVariety(Variety);
                model.setQtyRequired(RequiredQty);
                model.setPrice(BuyPrice);
                model.setEnquiryValidity(OfferValidFrom);
                model.setCallBuyer(MobileNo);
                model.setEmailBuyerOn(EmailId);
                model.setSelUnitName(UnitName);
                enquriesList.add(model);
            }

            // A new adapter is created per response with rows; an empty Table shows the no-record
            // text.
            if (enquriesList.size() > 0) {
                mAdapter = new MatchingOfferAdapter(getApplicationContext(), enquriesList);
                my_enqry_recycler.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                txt_no_record1.setVisibility(View.GONE);
            } else {
                txt_no_record1.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Any parse failure shows the no-record text. Rows added before the failing one stay
            // in enquriesList, but no adapter is attached for them.
            e.printStackTrace();
            txt_no_record1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Match", sharedprefs.getFarmerID());
        // Clears the old results and detaches the adapter, so nothing stale shows while the new
        // request runs.
        enquriesList.clear();
        my_enqry_recycler.setAdapter(null);
        if (networkChecker.isConnectingNetwork()) {

            JSONObject js = new JSONObject();

            try {
                // FarmerID comes from SharedPrefs, and PostedFor is always 2. The region IDs are
                // always present, empty when unset, while CropIds and VarietyIds appear only when
                // their arrays are non-empty.
                js.put("FarmerID", sharedprefs.getFarmerID());

                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                js.put("CountryID", country);
                js.put("StateID", state);
                js.put("DistrictID", district);
                js.put("PostedFor", "2");
                if (cropJsonArray != null && cropJsonArray.length() > 0)
                    js.put("CropIds", cropJsonArray);
                if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                    js.put("VarietyIds", varietyJsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://farmerapi.example/api/Farmer/MatchingEnquiry", js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            parseViewMatchAlerts(response);

                        }
                    }, new Response.ErrorListener() {

                // Errors are ignored. The recycler stays detached from the earlier reset, and the
                // no-record text keeps its current visibility.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            // Offline, no request is sent and the emptied list shows the no-record text.
            txt_no_record1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The arrays are swapped for fresh empty ones and the region IDs blanked, so the next
        // visit sends no filters.
        cropJsonArray = null;
        varietyJsonArray = null;
        // Clears the FilterMatchingOffers selections, so the next visit starts without crop or
        // variety filters.
        FilterMatchingOffers.cropSelected.clear();
        FilterMatchingOffers.varietySelected.clear();
        cropJsonArray = new JSONArray();
        varietyJsonArray = new JSONArray();
        country = "";
        state = "";
        district = "";
        finish();
    }
}
