/*
 * Shows a farmer's quality-certificate history for the current financial year. onCreate puts a
 * single year in the spinner. If a network is reachable, it POSTs the farmer ID and that year as
 * JSON through the shared Volley queue. The response listener passes the body to
 * parseViewQualityCertificateHistory. That method turns each row of the "Table" array into a
 * QualityCertificateModel and binds the list to the RecyclerView. The no-record text appears when
 * the device is offline or when the table comes back empty.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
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
import com.jalrelia.farmerapp.adapter.AdapterViewHistoryUpdatedQualityCertificate;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.QualityCertificateModel;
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

public class HistoryUpdatedQualityCertif extends AppCompatActivity {
    NetworkChecker networkChecker;
    DatabaseAdapter db;
    SharedPrefs sharedprefs;
    Spinner spinner_select_year;
    TextView txt_no_record1;
    /**
     * Rows are appended here and never cleared. onCreate sends one request, so the list is filled
     * by a single parse per activity instance.
     */
    private ArrayList<QualityCertificateModel> QualityTestList;
    private RecyclerView recyclerView;
    private AdapterViewHistoryUpdatedQualityCertificate mAdapter;
    ArrayList<String> arrayYear;
    String yearVal;

    public HistoryUpdatedQualityCertif() {
        QualityTestList = new ArrayList<QualityCertificateModel>();
        arrayYear = new ArrayList<>();
        // The year is fixed when the activity is constructed. The same value becomes the spinner's
        // only entry and the Fin_Year sent to the server, so the list shown always matches the
        // displayed year.
        yearVal = Constant.getFinancialYear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_updated_quality_certificate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        NetworkChecker networkChecker = new NetworkChecker(this);
        db = new DatabaseAdapter(this);
        sharedprefs = new SharedPrefs(HistoryUpdatedQualityCertif.this);
        spinner_select_year= (Spinner)findViewById(R.id.spinner_select_year);
        txt_no_record1= (TextView) findViewById(R.id.txt_no_record1);
        // The spinner holds exactly one entry, yearVal, and no selection listener is attached, so
        // choosing in the spinner cannot change what is requested.
        ArrayList<String> arrayYear=new ArrayList<>();
        arrayYear.add(yearVal);
        ArrayAdapter<String>adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayYear);
        spinner_select_year.setAdapter(adapter);
        // When offline, no request is sent and the no-record text is shown at once; the
        // RecyclerView stays without an adapter.
        if (networkChecker.isConnectingNetwork()) {
            String methodName = "ViewQualityCertificateHistory";
            JSONObject js = new JSONObject();
            try {
                // The body carries the farmer ID saved at login, the fixed year, and the service
                // credentials the endpoint expects on every call.
                js.put("FarmerID", sharedprefs.getFarmerID());
                js.put("Fin_Year",yearVal);
                js.put("SUserName", "YOUR_FPC_API_USERNAME");
                js.put("SPassword", "YOUR_FPC_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Volley runs the request asynchronously, so onCreate returns before any data arrives.
            // The listener is delivered on the main thread, which lets the parse method touch
            // views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.agriboard.example/api/FPC/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("ViewQualityCertificateHistory", response.toString());
                            parseViewQualityCertificateHistory(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            })

            {

                // Overrides the request headers so the server reads the body as UTF-8 JSON.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }

            };
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        } else {
            txt_no_record1.setVisibility(View.VISIBLE);
        }
        ImageView img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Walks the "Table" array and copies seven string fields per row into a model, decoding the
     * report file from Base64 into bytes. If any key is missing, getString throws a JSONException
     * and the loop stops. Rows read before the failure stay in QualityTestList, but the binding
     * step after the loop is skipped, so nothing is shown.
     */
    private void parseViewQualityCertificateHistory(JSONObject response) {
        try {
            // Re-parses the response from its string form, giving the method its own copy of the
            // object tree.
            JSONObject jsonRootObject = new JSONObject(response.toString());
            JSONArray resultArray = jsonRootObject.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                QualityCertificateModel model=new QualityCertificateModel();
                String GLNCode= resObj.getString("GLNCode").toString();
                String  CategoryName= resObj.getString("CategoryName").toString();
                String CropName= resObj.getString("CropName").toString();
                String  Area= resObj.getString("Area").toString();
                String LabName= resObj.getString("LabName").toString();
                String CertDate= resObj.getString("CertDate").toString();
                String  TestReportFile= resObj.getString("TestReportFile").toString();
                byte[] IdPhotoByte;
                // Text that is not valid Base64 throws IllegalArgumentException, which the
                // JSONException catch below does not handle.
                IdPhotoByte= Base64.decode(TestReportFile, Base64.DEFAULT);
                model.setSelGlnNo(GLNCode);
                model.setSelCategoryName(CategoryName);
                model.setSetSelCropName(CropName);
                model.setSelCropArea(Area);
                model.setSelLabName(LabName);
                // The certificate date goes into the model's applied-from field and the decoded
                // report bytes into its id-photo field; the adapter reads them from there.
                model.setSelAppliedFrom(CertDate);
                model.setIdPhoto(IdPhotoByte);
                QualityTestList.add(model);
            }
            // The adapter and layout manager are created only when at least one row was parsed.
            // With an empty table, for example zero rows, only the no-record text changes.
            if (QualityTestList.size()>0){
                recyclerView = (RecyclerView) findViewById(R.id.rv_view_history_quality_test_report);
                mAdapter = new AdapterViewHistoryUpdatedQualityCertificate(getApplicationContext(), QualityTestList);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                txt_no_record1.setVisibility(View.GONE);
            }else {
                txt_no_record1.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
