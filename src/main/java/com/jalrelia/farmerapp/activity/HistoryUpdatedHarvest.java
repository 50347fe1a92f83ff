/*
 * Lists the logged-in farmer's harvest records for the current financial year, loaded from a
 * remote service. onCreate fills a spinner with the single current year. With a network, it posts
 * the farmer ID and year as JSON on the shared Volley queue; without one, it shows the no-record
 * text immediately. The response listener passes the JSON to parseViewHarvestHistory, which builds
 * a HarvestDetailsModel per "Table" row and attaches the list to a RecyclerView, or shows the
 * no-record text when nothing was returned.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterViewHistoryUpdatedHarvestDetails;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.HarvestDetailsModel;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryUpdatedHarvest extends AppCompatActivity {
    private RecyclerView recyclerView;
    DatabaseAdapter db;
    SharedPrefs sharedprefs;
    ArrayList<String> arrayYear = new ArrayList<>();
    Spinner spinner_select_year;
    /**
     * Evaluated once when the activity is created; the same value fills the spinner and is sent as
     * Fin_Year.
     */
    String yearVal = Constant.getFinancialYear();
    private AdapterViewHistoryUpdatedHarvestDetails mAdapter;
    NetworkChecker networkChecker;
    TextView txt_no_record1;
    /**
     * Appended to only by parseViewHarvestHistory and never cleared.
     */
    private ArrayList<HarvestDetailsModel> harvestList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_updated_harvest_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        networkChecker = new NetworkChecker(this);
        db = new DatabaseAdapter(this);
        sharedprefs = new SharedPrefs(this);

        spinner_select_year = (Spinner)findViewById(R.id.spinner_select_year);
        txt_no_record1 = (TextView) findViewById(R.id.txt_no_record1);
        // Holds just yearVal, so the spinner shows one year and offers no choice.
        final ArrayList<String> arrayYear = new ArrayList<String>();
        arrayYear.add(yearVal);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayYear);

        spinner_select_year.setAdapter(dataAdapter);

        // The request exists only on this branch, so offline the screen never loads data and shows
        // only the no-record text.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                // The farmer ID is read from SharedPrefs, so the ID stored there when this screen
                // opens determines which harvests are listed.
                js.put("FarmerID", sharedprefs.getFarmerID());
                js.put("Fin_Year", yearVal);
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Volley's default delivery runs onResponse on the main thread, so the parse method
            // can change views without switching threads.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://farmer-api.example/api/FPC/ViewHarvestHistory", js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("ViewHarvestHistoryres", response.toString());
                            parseViewHarvestHistory(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                }
            }) {

                /**
                 * Passing some request headers * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Queued on the shared Volley singleton, obtained with the application context.
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);

        } else {
            txt_no_record1.setVisibility(View.VISIBLE);
        }

        ImageView img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns the response's string form into a fresh JSONObject and reads its "Table" array. A
     * missing key in any row throws JSONException and ends parsing. Rows parsed up to then stay in
     * harvestList, but nothing is bound and the no-record text is not shown.
     */
    private void parseViewHarvestHistory(JSONObject response) {
        try {
            JSONObject obj = new JSONObject(response.toString());
            JSONArray resultArray = obj.getJSONArray("Table");


            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                HarvestDetailsModel model = new HarvestDetailsModel();
                // The GLNumber column, not a FarmsID column, is what fills the model's farm ID.
                String GLNumber = resObj.getString("GLNumber").toString();
                String CropName = resObj.getString("CropName").toString();
                String CategoryName = resObj.getString("CategoryName").toString();
                String VarietyName = resObj.getString("VarietyName").toString();
                String Quantity = resObj.getString("Quantity").toString();
                // The harvest start and end values are kept as the service's strings, with no date
                // parsing.
                String HarvestFrom = resObj.getString("HarvestFrom").toString();
                String HarvestTo = resObj.getString("HarvestTo").toString();
                String UnitName = resObj.getString("UnitName").toString();

                model.setSelFarmID(GLNumber);
                model.setSelCropName(CropName);
                model.setSelCropCategoryName(CategoryName);
                model.setSelVarietyName(VarietyName);
                model.setSelHarvestQuantity(Quantity);
                model.setSelHarvestFrom(HarvestFrom);
                model.setSelHarvestTo(HarvestTo);
                model.setSelUnitName(UnitName);
                harvestList.add(model);
            }
            // Example: four Table rows produce an adapter with four items and hide the no-record
            // text, while an empty Table leaves that text visible.
            if (harvestList.size() > 0) {
                // The RecyclerView is wired only after data arrives, using a vertical
                // LinearLayoutManager and the default animator.
                recyclerView = (RecyclerView) findViewById(R.id.rv_view_history_updated_harvest_details);
                mAdapter = new AdapterViewHistoryUpdatedHarvestDetails(getApplicationContext(), harvestList);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                txt_no_record1.setVisibility(View.GONE);
            } else {
                txt_no_record1.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
