/*
 * Lists the crops stored locally for one farm and lets the user narrow them by financial year.
 * onCreate reads the farm id and farmer details from the launching intent, loads the farm's crops
 * from the database into croplist and shows them, then posts the farm id to a remote service for
 * its financial years. The response fills the spinner, and each selection rebuilds the adapter
 * from croplist. Adding a crop opens the registration screen with request code 100, and a result
 * of 100 reloads croplist and the year list.
 */
package com.jalrelia.farmerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.CropList_adapter;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CropModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class CropListActivity extends AppCompatActivity {

    ImageView img_back;
    Button  Add_new_crop;
    TextView txt_farmer_reg_id,txt_farmer_name,txt_farm_glnNo,txt_no_record_crop;
    private RecyclerView update_recycler_view4;
    private CropList_adapter mAdapter;
    /**
     * These stay null when the activity is started without extras, and farmID is still passed to
     * the database calls and the year request.
     */
    String farmerNAME,farmer_RegisNo,FarmGLN_NO,farmID,selFinYear;
    DatabaseAdapter db;
    private ArrayList<CropModel> croplist;
    Bundle extras = null;
    Context context;
    int cropCount;
    SharedPrefs shareprefs;
    Spinner spinnerFinYear;
    SoapObject response;
    /**
     * Once a response is parsed, index 0 holds the "Select Financial Year" placeholder and the
     * rest follow spinner positions one to one, so onItemSelected reads the year by position.
     */
    ArrayList<String> finYearList = new ArrayList<>();
    NetworkChecker networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        networkChecker = new NetworkChecker(this);

        db = new DatabaseAdapter(this);
        shareprefs = new SharedPrefs(this);
        croplist = new ArrayList<>();

        // get bundle values from the previous activity
        extras = getIntent().getExtras();

        txt_farmer_reg_id =  (TextView)findViewById(R.id.txt_farmer_reg_id);
        txt_farmer_name =  (TextView)findViewById(R.id.txt_farmer_name);
        txt_farm_glnNo =  (TextView)findViewById(R.id.txt_farm_glnNo);
        txt_no_record_crop =(TextView)  findViewById(R.id.txt_no_record_crop);

        img_back =  (ImageView) findViewById(R.id.img_back);
        Add_new_crop =  (Button) findViewById(R.id.Add_new_crop);

        update_recycler_view4 =  (RecyclerView) findViewById(R.id.update_recycler_view4);
        spinnerFinYear = (Spinner)findViewById(R.id.spinner_fin_year);

        if (extras != null) {
            // get the bundle values in page
            farmID = extras.getString("farm_id");
            farmerNAME = extras.getString("farmer_name");
            farmer_RegisNo = extras.getString("farmer_regis_no");
            FarmGLN_NO = extras.getString("farmer_gln_no");


            txt_farmer_reg_id.setText(farmer_RegisNo);
            txt_farmer_name.setText(farmerNAME);
            // A missing GLN number is shown as "N/A" rather than as an empty field.
            if (FarmGLN_NO==null){
                txt_farm_glnNo.setText("N/A");
            }else {
                txt_farm_glnNo.setText(FarmGLN_NO);
            }
        }

        // get the list of crop from local data base and show in recycle view
        croplist=db.getCropData(farmID);
        mAdapter = new CropList_adapter(getApplicationContext(), croplist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        update_recycler_view4.setLayoutManager(mLayoutManager);
        update_recycler_view4.setItemAnimator(new DefaultItemAnimator());
        update_recycler_view4.setAdapter(mAdapter);

        // The request is asynchronous, so the spinner gets its entries only when the response
        // arrives, and none when offline or when the request fails.
        reloadGetFinYear();

        // calculate the total crop listed according to farm id
        cropCount = db.getCropCount(farmID);
        if (cropCount <=0){
            txt_no_record_crop.setVisibility(View.VISIBLE);

        }else {
            txt_no_record_crop.setVisibility(View.GONE);
        }


        Add_new_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The registration screen gets the farm id and farmer details under its own extra
                // keys; request code 100 is checked in onActivityResult.
                Intent in =new Intent(getApplicationContext(),CropRegistartionActivity.class);
                in.putExtra("farm_id",farmID);

                in.putExtra("farmerNAME",farmerNAME);
               in.putExtra("farmer_RegisNo",farmer_RegisNo);
                in.putExtra("farm_gln_no111",FarmGLN_NO);
                startActivityForResult(in,100);

            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    @Override
    protected  void onActivityResult(int request_code, int resultcode,Intent i){
        super.onActivityResult(request_code,resultcode,i);
        // The empty-list label is hidden for any result, including results that did not add a
        // crop.
        txt_no_record_crop.setVisibility(View.GONE);
        if (request_code==100 && resultcode==100){
            // reload from the database until the newly added crop shows up
            int actualsize=croplist.size()+1;
            while (croplist.size()!=actualsize){
                croplist.clear();
                croplist=db.getCropData(farmID);

                reloadGetFinYear();
            }
            // A fresh adapter over the reloaded list replaces the old one, which still points at
            // the previous list object.
            mAdapter = new CropList_adapter(getApplicationContext(), croplist);
            update_recycler_view4.setAdapter(mAdapter);
        }
    }






    private void reloadGetFinYear() {
        String methodName = "GetFinancialYear";
        // When there is no network, no request is sent and the spinner keeps whatever adapter it
        // had.
        if(networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                // The body carries only FarmID; if farmID is null, org.json drops the key from the
                // object.
                js.put("FarmID", farmID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.agrimarket.example/api/FPC/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseReloadGetFinYear(response);
                        }
                    }, new Response.ErrorListener() {
                // Failures are ignored, so the spinner keeps its previous entries.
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

    private void parseReloadGetFinYear(JSONObject response) {
        // The list is cleared and the placeholder re-added so that each response replaces the
        // previous years instead of adding to them.
        finYearList.clear();
        finYearList.add("Select Financial Year");

        try {
            JSONObject json_grade = new JSONObject(response.toString());
            // A missing "Table" array or a missing "Fin_Year" field throws into the catch, which
            // still builds the spinner from whatever was added. If the second row lacks
            // "Fin_Year", the spinner shows the placeholder and the first year only.
            JSONArray resultArray = json_grade.getJSONArray("Table");
            if (response != null) {
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject json2 = resultArray.getJSONObject(i);
                    String finY = json2.getString("Fin_Year");
                    finYearList.add(finY);
                }
            }
            initFinYearList();
        } catch (JSONException e) {
            initFinYearList();
            e.printStackTrace();
        }
    }

    private void initFinYearList() {
        // Each response creates a new adapter and listener over the same finYearList.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, finYearList);
        spinnerFinYear.setAdapter(adapter);
        spinnerFinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<CropModel> filterList = new ArrayList<CropModel>();
                selFinYear = finYearList.get(position);

                // The placeholder shows the full croplist unfiltered.
                if (selFinYear.equalsIgnoreCase("Select Financial Year")){
                    mAdapter = new CropList_adapter(getApplicationContext(), croplist);
                    update_recycler_view4.setAdapter(mAdapter);
                } else {
                    filterList.clear();
                    for (int i=0; i<croplist.size(); i++) {
                        // The match ignores letter case, so a crop whose year differs from the
                        // selection only in case is still shown.
                        if (croplist.get(i).getFinancialYear().equalsIgnoreCase(selFinYear)) {
                            filterList.add(croplist.get(i));
                        }
                    }
                    mAdapter = new CropList_adapter(getApplicationContext(), filterList);
                    update_recycler_view4.setAdapter(mAdapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
