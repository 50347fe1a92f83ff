/*
 * Shows the farmer's fertilizer-application history for the current financial year. onCreate puts
 * the single year from Constant.getFinancialYear into the spinner. If the network check passes, it
 * posts the farmer ID from SharedPrefs, that year and service credentials through the shared
 * Volley queue. The response goes to parseViewFertilizersHistory. That method turns each row of
 * the "Table" array into an UpdateFertilizerModel, appends it to fertilizerList and only then
 * binds the RecyclerView. The no-record label is shown when offline or when the reply has no rows.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.jalrelia.farmerapp.adapter.AdapterViewHistoryFertilizerApplication;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.UpdateFertilizerModel;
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

public class HistoryFertilizerApplication extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AdapterViewHistoryFertilizerApplication mAdapter;

    Spinner spinner_select_year;
    SharedPrefs sharedprefs;
    DatabaseAdapter db;
    TextView txt_no_record1;

    /**
     * Parsed rows are appended here and the list is never cleared, so the adapter shows every row
     * added so far.
     */
    private ArrayList<UpdateFertilizerModel> fertilizerList = new ArrayList<>();

    /**
     * Computed once when the activity object is built, before onCreate; the same string fills the
     * spinner and the Fin_Year field of the request, so the year on screen matches the year
     * queried.
     */
    String yearVal = Constant.getFinancialYear();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_fertilizer_application);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        NetworkChecker networkChecker = new NetworkChecker(this);
        db = new DatabaseAdapter(this);
        sharedprefs = new SharedPrefs(this);

        spinner_select_year = findViewById(R.id.spinner_select_year);
        txt_no_record1 = findViewById(R.id.txt_no_record1);

        //setting year value

        ArrayList<String> arrayYear = new ArrayList<>();
        // The spinner gets exactly this one entry and no selection listener, so it only displays
        // the year being queried.
        arrayYear.add(yearVal);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayYear);
        spinner_select_year.setAdapter(adapter);

        // Offline, no request is made and the no-record label is shown at once.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("FarmerID", sharedprefs.getFarmerID());
                js.put("Fin_Year", yearVal);
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Volley sends js as the POST body and calls the listener on the main thread, which is
            // why parseViewFertilizersHistory can touch views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.agri-board.example/api/FPC/ViewFertilizersHistory", js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            parseViewFertilizersHistory(response);
                        }
                    }, new Response.ErrorListener() {

                // On a failed request nothing runs here, so neither the list nor the no-record
                // label is updated.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            txt_no_record1.setVisibility(View.VISIBLE);
        }

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void parseViewFertilizersHistory(JSONObject response) {
        try {
            // Every field is read with getString, which throws if a key is missing. That jumps to
            // the catch below and skips the binding step, so one bad row keeps the whole list off
            // screen even though earlier rows were already added.
            JSONObject jsonRootObject = new JSONObject(response.toString());
            JSONArray resultArray = jsonRootObject.getJSONArray("Table");

            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                UpdateFertilizerModel model = new UpdateFertilizerModel();
                //retrieve json parameters from json array list
                String FarmerID = resObj.getString("FarmerID").toString();
                String CropName = resObj.getString("CropName").toString();
                String CategoryName = resObj.getString("CategoryName").toString();
                String FertilizerName = resObj.getString("FertilizerName").toString();
                String Area = resObj.getString("Area").toString();
                String SprayQty = resObj.getString("SprayQty").toString();
                String FromDate = resObj.getString("FromDate").toString();
                String ToDate = resObj.getString("ToDate").toString();

                //set the value in model
                model.setSelFarmer_id(FarmerID);
                model.setSelCropName(CropName);
                model.setSelCategoryName(CategoryName);
                // The fertilizer name is stored through setSelFertelizer_Spray_id, so whatever
                // reads the model finds the name in that field.
                model.setSelFertelizer_Spray_id(FertilizerName);
                model.setSelCropArea(Area);
                model.setSelDosage_spray_qty(SprayQty);
                model.setSelAppliedFrom(FromDate);
                model.setSelAppliedTo(ToDate);

                //add the model object in list
                fertilizerList.add(model);
            }

            // For example, a Table of three rows binds a three-item list and hides the label; an
            // empty Table shows the label instead.
            if (fertilizerList.size() > 0) {
                // The RecyclerView gets its layout manager and adapter only here, once rows exist.
                recyclerView = findViewById(R.id.rv_view_history_fertilizer_application);
                mAdapter = new AdapterViewHistoryFertilizerApplication(getApplicationContext(), fertilizerList);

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
