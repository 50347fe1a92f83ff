/*
 * Shows the farmer's history of future requirements for seed, fertilizer or pesticides, chosen by
 * the RequirementTypeValue intent extra. "1" means seed, "2" means fertilizer and any other value
 * means pesticides. The extra sets the header text, is sent as RequirementType in a Volley POST
 * with the farmer ID and credentials, and later picks the adapter.
 * parseGetFutureRequirementsHistory turns each "Table" row into a SeedsRequirementModel with
 * combined quantity and month/year strings. Type "1" is bound with AdapterSubmitFutureReqqrmnt and
 * every other type with AdapterSubmitFutureReqPest.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterSubmitFutureReqPest;
import com.jalrelia.farmerapp.adapter.AdapterSubmitFutureReqqrmnt;
import com.jalrelia.farmerapp.model.SeedsRequirementModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistorySeedRequirementActy extends AppCompatActivity {

    NetworkChecker networkChecker;
    SharedPrefs shareprefs;

    ImageView img_back;
    private RecyclerView rv_view_history_seed_requirement;
    private AdapterSubmitFutureReqqrmnt mAdapter;
    private AdapterSubmitFutureReqPest mAdapter1;
    /**
     * Holds rows for all three requirement types; the type only decides which adapter shows them.
     */
    private ArrayList<SeedsRequirementModel> seedsList = new ArrayList<>();
    TextView txt_no_record1;

    /**
     * Stays empty when the intent has no extras. The header then keeps its layout text, an empty
     * RequirementType is sent, and results are shown with AdapterSubmitFutureReqPest.
     */
    String getRequirementTypeValue = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_of_seed_requirements);

        networkChecker = new NetworkChecker(this);
        shareprefs = new SharedPrefs(this);

        TextView txt_heder_name = findViewById(R.id.txt_heder_name);

        Bundle b = getIntent().getExtras();

        // When extras exist, RequirementTypeValue is expected among them, since its value is
        // compared right away.
        if (b != null) {
            getRequirementTypeValue = getIntent().getStringExtra("RequirementTypeValue");
            // For example, "1" gives the seed header, "2" the fertilizer header, and "3" or any
            // other value the pesticides header.
            if(getRequirementTypeValue.equalsIgnoreCase("1"))
            {
                txt_heder_name.setText("History of Seed Requirement");
            }
            else if(getRequirementTypeValue.equalsIgnoreCase("2")){
                txt_heder_name.setText("History of Fertilizer Requirement");
            }
            else
            {
                txt_heder_name.setText("History of Pesticides Requirement");
            }
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        txt_no_record1 = findViewById(R.id.txt_no_record1);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //GetFutureRequirementsHistory

        if (networkChecker.isConnectingNetwork()) {
            // Only reached when online; there is no offline branch, so offline neither the list
            // nor the no-record label changes.
            JSONObject js = new JSONObject();
            try {
                js.put("RequirementType", getRequirementTypeValue);
                Log.e("RequirementType",getRequirementTypeValue);
                js.put("FarmerID", shareprefs.getFarmerID());
                Log.e("FarmerID", shareprefs.getFarmerID());
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.agri-board.example/api/Farmer/GetFutureRequirementsHistory", js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The full reply is logged before parsing.
                            Log.e("RequirementsHistory",response.toString());
                            parseGetFutureRequirementsHistory(response);
                        }
                    }, new Response.ErrorListener() {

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
        }

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void parseGetFutureRequirementsHistory(JSONObject response) {
        try {

            // A missing key throws and stops the loop. The binding code sits after this try, so
            // rows parsed before the error are still shown: five rows with the fourth lacking
            // UnitName show three.
            JSONObject jsonRootObject = new JSONObject(response.toString());
            JSONArray rootArray = jsonRootObject.getJSONArray("Table");

            for (int i = 0; i < rootArray.length(); i++) {
                JSONObject resultObject = rootArray.getJSONObject(i);
                SeedsRequirementModel model = new SeedsRequirementModel();

                String Name = resultObject.getString("Name");
                String SeedVariety = resultObject.getString("SeedVariety");
                String qty = resultObject.getString("qty");
                String Req_Date = resultObject.getString("Req_Date");

                String Month = resultObject.getString("Month");
                String Year = resultObject.getString("Year");
                String UnitName = resultObject.getString("UnitName");

                model.setName(Name);
                model.setVariety(SeedVariety);
                // Quantity and unit are joined with a space, e.g. qty "50" and UnitName "kg" give
                // "50 kg".
                model.setRequiredQty(qty + " " + UnitName);
                // Month and Year are joined with a slash into one "Month/Year" string.
                model.setRequiredIn(Month + "/" + Year);
                model.setRequiredSentOn(Req_Date);
                seedsList.add(model);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (seedsList.size() > 0)
        {
            // Only "1" uses AdapterSubmitFutureReqqrmnt; "2" and every other value use
            // AdapterSubmitFutureReqPest on the same list.
            if(getRequirementTypeValue.equalsIgnoreCase("1"))
            {
                rv_view_history_seed_requirement = findViewById(R.id.rv_view_history_seed_requirement);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rv_view_history_seed_requirement.setLayoutManager(mLayoutManager);
                rv_view_history_seed_requirement.setItemAnimator(new DefaultItemAnimator());
                mAdapter = new AdapterSubmitFutureReqqrmnt(getApplicationContext(), seedsList);
                rv_view_history_seed_requirement.setAdapter(mAdapter);
            }
            else
            {
                rv_view_history_seed_requirement = findViewById(R.id.rv_view_history_seed_requirement);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rv_view_history_seed_requirement.setLayoutManager(mLayoutManager);
                rv_view_history_seed_requirement.setItemAnimator(new DefaultItemAnimator());
                mAdapter1 = new AdapterSubmitFutureReqPest(getApplicationContext(), seedsList);
                rv_view_history_seed_requirement.setAdapter(mAdapter1);
            }
            // The label is hidden only when at least one row was parsed; otherwise it is shown.
            txt_no_record1.setVisibility(View.GONE);
        } else {
            txt_no_record1.setVisibility(View.VISIBLE);
        }
    }
}
