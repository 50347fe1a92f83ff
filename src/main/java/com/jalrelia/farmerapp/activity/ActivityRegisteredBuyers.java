/*
 * Search screen for registered buyers, filtered by company name, business type, state and
 * district. onCreate requests an unfiltered buyer list and the business-type and state lists as
 * separate Volley JSON POSTs. Their responses arrive independently on the main thread and fill the
 * RecyclerView and the spinners. Picking a state clears the district spinner and fetches that
 * state's districts. Spinner listeners and the Search button write the sel* fields, which
 * getRegisteredBuyerList reads when it builds each request. Each model list holds a placeholder
 * with ID "-1" at index 0, matching the label at position 0 of its spinner. This lets a spinner
 * position index the model list directly.
 */
package com.jalrelia.farmerapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterRegisteredBuyers;
import com.jalrelia.farmerapp.model.BusinessTypeModel;
import com.jalrelia.farmerapp.model.BuyerModel;
import com.jalrelia.farmerapp.model.DisttModel;
import com.jalrelia.farmerapp.model.StateModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegisteredBuyers extends AppCompatActivity {

    EditText edt_company_name;
    Spinner spinner_businessType, spinner_state, spinner_distt;
    Button btn_search, btn_reset;
    private RecyclerView recyclerView;
    private AdapterRegisteredBuyers mAdapter;
    ProgressDialog pd;
    NetworkChecker networkChecker;
    /**
     * Current filter values. They start empty, so the first load sends no filter. Spinner
     * listeners store "-1" for the placeholder rows, and getRegisteredBuyerList turns that into ""
     * before sending.
     */
    String selCompanyName = "", selBuyerTypeID = "", selStateId = "", selDisttId = "";
    TextView txt_no_record1;

    /**
     * Appended to by parseGetRegisteredBuyerList. The Search button clears it first, so each
     * search shows only its own results.
     */
    ArrayList<BuyerModel> buyerList = new ArrayList<BuyerModel>();
    /**
     * The state, district and business-type model lists run parallel to the string lists below.
     * The entry at index i belongs to spinner position i.
     */
    ArrayList<StateModel> stateList = new ArrayList<StateModel>();
    ArrayList<DisttModel> disttList = new ArrayList<DisttModel>();
    ArrayList<BusinessTypeModel> businessTypeList = new ArrayList<BusinessTypeModel>();

    /**
     * Labels shown by the three spinners, each with a placeholder label at index 0.
     */
    ArrayList<String> arrayStateList = new ArrayList<String>();
    ArrayList<String> arrayDisttList = new ArrayList<String>();
    ArrayList<String> arrayTypeList = new ArrayList<String>();
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_buyers);
        networkChecker = new NetworkChecker(this);
        edt_company_name = (EditText) findViewById(R.id.edt_company_name);
        spinner_businessType = (Spinner) findViewById(R.id.spinner_businessType);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_distt = (Spinner) findViewById(R.id.spinner_distt);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        txt_no_record1 = (TextView) findViewById(R.id.txt_no_record1);
        recyclerView=(RecyclerView)findViewById(R.id.rv_activity_registered_buyers);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company name is read only when Search is clicked; typing alone sends
                // nothing.
                selCompanyName = edt_company_name.getText().toString();
                buyerList.clear();
                // Notifying the old adapter removes the previous rows from the screen while the
                // new request is pending.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getRegisteredBuyerList();
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only resets the inputs and sends no request. Moving a spinner back to
                // position 0 fires its listener, which stores that row's placeholder ID.
                edt_company_name.setText("");
                spinner_businessType.setSelection(0);
                spinner_state.setSelection(0);
                spinner_distt.setSelection(0);
            }
        });
        // All three requests are asynchronous, so responses may arrive in any order. The listeners
        // are attached at once by initializedSpinner, before any response installs a spinner
        // adapter.
        getRegisteredBuyerList();
        getBusinessTypeList();
        getStateList();
        initializedSpinner();
    }

    private void initializedSpinner() {
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Both district lists are cleared on every state change because parseGetDisttList
                // appends to them.
                arrayDisttList.clear();
                disttList.clear();
                // Position 0 maps to the "-1" placeholder added in parseGetStateList. That case
                // shows only the "Select Distt." label and sends no district request.
                selStateId = stateList.get(position).getStateID();
                if (selStateId.equalsIgnoreCase("-1")) {
                    arrayDisttList.add("Select Distt.");
                    ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(ActivityRegisteredBuyers.this, android.R.layout.simple_spinner_item, arrayDisttList);
                    spinner_distt.setAdapter(distAdapter);
                } else {
                    // Removing the adapter while the request runs keeps the previous state's
                    // districts from being picked.
                    spinner_distt.setAdapter(null);
                    getDisttList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spinner_distt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is the placeholder label. "-1" is also the ID stored in disttList at
                // index 0.
                if (position != 0) {
                    selDisttId = disttList.get(position).getDistrictID();
                } else {
                    selDisttId = "-1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                Toast.makeText(getApplicationContext(), "Please Select the State name !!", Toast.LENGTH_LONG).show();
            }
        });

        spinner_businessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Index 0 of businessTypeList holds the placeholder with ID "-1", so choosing
                // "Select Type." stores "-1".
                selBuyerTypeID = businessTypeList.get(position).getSelId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    private void getRegisteredBuyerList() {
        // The arguments make the dialog indeterminate and cancelable with the back key. Touching
        // outside it is then disabled.
        pd = ProgressDialog.show(this, "Please Wait...", "Loading Application..", false, true);
        pd.setCanceledOnTouchOutside(false);
        String methodName = "ViewRegisteredBuyer";
        // Placeholder IDs are sent as empty strings, and the fields themselves are overwritten.
        // For example, with "Select State." chosen, selStateId goes from "-1" to "" and the State
        // filter is sent empty.
        if (selStateId.equalsIgnoreCase("-1")) {
            selStateId = "";
        }
        if (selDisttId.equalsIgnoreCase("-1")) {
            selDisttId = "";
        }
        if (selBuyerTypeID.equalsIgnoreCase("-1")) {
            selBuyerTypeID = "";
        }

        // When offline, the dialog is closed at once, a toast is shown and no request is queued.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("CompanyName", selCompanyName);
                js.put("ContactPersonName", "");
                js.put("State", selStateId);
                js.put("District", selDisttId);
                js.put("BusinessType", selBuyerTypeID);
                js.put("SUserName", "YOUR_API_USERNAME");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON body is POSTed to the base URL plus the method name. Volley delivers the
            // parsed JSON response to parseGetRegisteredBuyerList on the main thread.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://farmer-api.example/api/Farmer/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseGetRegisteredBuyerList(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request failure the dialog is dismissed and buyerList stays as it was.
                    // After a search click that means empty.
                    pd.dismiss();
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
            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        } else {
            pd.dismiss();
            Toast.makeText(getApplicationContext(), "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseGetRegisteredBuyerList(JSONObject response) {
        try {
            JSONObject mainObj = new JSONObject(response.toString());
            // Each element of the "Table" array must carry all five keys. A missing one throws
            // JSONException, which ends the loop while keeping the rows already added.
            JSONArray resultArray = mainObj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                BuyerModel obj = new BuyerModel();
                obj.setCompany(resObj.getString("CompanyName"));
                obj.setContactPerson(resObj.getString("Name"));
                obj.setBusinessType(resObj.getString("BusinessType"));
                obj.setContactNo(resObj.getString("MobileNo"));
                obj.seteMail(resObj.getString("EmailId"));
                buyerList.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter is built for each response. An empty or unparsable response only shows the
        // no-record text.
        if(buyerList.size()>0)
        {
            mAdapter = new AdapterRegisteredBuyers(ActivityRegisteredBuyers.this, buyerList);
            recyclerView.setAdapter(mAdapter);
            txt_no_record1.setVisibility(View.GONE);
        }else
        {
            txt_no_record1.setVisibility(View.VISIBLE);
        }
        // The dialog is dismissed only after the list has been bound, on both the found and
        // not-found paths.
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Unlike the buyer request, this shows no dialog. When offline or on error it does nothing,
     * and the state spinner gets no adapter.
     */
    private void getStateList() {
        String methodName = "DisplayState";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("SUserName", "YOUR_API_USERNAME");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://farmer-api.example/api/Farmer/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseGetStateList(response);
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

    private void parseGetStateList(JSONObject response) {
        try {
            JSONObject mainObj = new JSONObject(response.toString());
            JSONArray resultArray = mainObj.getJSONArray("Table");
            // The placeholder goes into stateList and arrayStateList before any server row. Both
            // lists therefore start at the same index, and position 0 means "no state".
            StateModel stateModelDefault = new StateModel();
            stateModelDefault.setStateID("-1");
            stateModelDefault.setName("N/A");
            stateModelDefault.setStatus("N/A");
            stateModelDefault.setCode("N/A");
            stateModelDefault.setCountryId("-1");
            stateList.add(stateModelDefault);
            arrayStateList.add("Select State.");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                StateModel stateModel = new StateModel();
                stateModel.setStateID(resObj.getString("StateID"));
                stateModel.setName(resObj.getString("Name"));
                stateModel.setStatus(resObj.getString("Status"));
                stateModel.setCode(resObj.getString("Code"));
                stateModel.setCountryId(resObj.getString("CountryId"));
                stateList.add(stateModel);
                arrayStateList.add(resObj.getString("Name"));
            }
            // Installing the adapter lets the spinner select position 0, which fires the state
            // listener with the placeholder.
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayStateList);
            spinner_state.setAdapter(stateAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDisttList() {
        String methodName = "DisplayDistrictByState";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                // Sends the selStateId set by the state listener just before this call.
                js.put("State", selStateId);
                js.put("SUserName", "YOUR_API_USERNAME");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://farmer-api.example/api/Farmer/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseGetDisttList(response);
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

    private void parseGetDisttList(JSONObject response) {
        try {
            JSONObject mainObj = new JSONObject(response.toString());
            JSONArray resultArray = mainObj.getJSONArray("Table");
            // The placeholder goes into disttList here. Its label is added to arrayDisttList only
            // after duplicate names are dropped, so both lists still begin with the placeholder.
            DisttModel disttModelDefault = new DisttModel();
            disttModelDefault.setStateID("-1");
            disttModelDefault.setDistrictID("-1");
            disttModelDefault.setName("N/A");
            disttModelDefault.setStatus("N/A");
            disttList.add(disttModelDefault);
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                DisttModel disttModel = new DisttModel();
                disttModel.setStateID(resObj.getString("StateID"));
                disttModel.setDistrictID(resObj.getString("DistrictID"));
                disttModel.setName(resObj.getString("Name"));
                disttModel.setStatus(resObj.getString("Status"));
                disttList.add(disttModel);
                arrayDisttList.add(resObj.getString("Name"));
            }
            // insertion order is kept so spinner positions match disttList
            LinkedHashSet<String> uniqueValues= new LinkedHashSet<>();
            // The LinkedHashSet drops repeated district names and keeps the first-seen order of
            // the rest.
            uniqueValues.addAll(arrayDisttList);
            arrayDisttList.clear();
            // The label is prepended after removing duplicates so it sits at position 0, paired
            // with the "-1" entry in disttList.
            arrayDisttList.add("Select Distt.");
            arrayDisttList.addAll(uniqueValues);
            ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayDisttList);
            distAdapter.notifyDataSetChanged();
            // Setting the adapter selects position 0, so the district listener resets selDisttId
            // to "-1".
            spinner_distt.setAdapter(distAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request pattern as getStateList. There is no dialog, and offline or error cases leave
     * the type spinner without an adapter.
     */
    private void getBusinessTypeList() {
        String methodName = "GetBusinessType";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("SUserName", "YOUR_API_USERNAME");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://farmer-api.example/api/Farmer/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseBusinessTypeList(response);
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

    private void parseBusinessTypeList(JSONObject response) {
        try {
            JSONObject mainObj = new JSONObject(response.toString());
            JSONArray resultArray = mainObj.getJSONArray("Table");
            // The "-1" placeholder at index 0 keeps businessTypeList aligned with arrayTypeList,
            // whose first label is "Select Type.".
            BusinessTypeModel businessTypeDefault = new BusinessTypeModel();
            businessTypeDefault.setSelId("-1");
            businessTypeDefault.setSelName("N/A");
            businessTypeList.add(businessTypeDefault);
            arrayTypeList.add("Select Type.");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                BusinessTypeModel businessTypeModel = new BusinessTypeModel();
                businessTypeModel.setSelId(resObj.getString("BusinessTypeId"));
                businessTypeModel.setSelName(resObj.getString("BusinessType"));
                businessTypeList.add(businessTypeModel);
                arrayTypeList.add(resObj.getString("BusinessType"));
            }
            // Installing the adapter selects position 0, so the type listener first stores the
            // placeholder "-1".
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayTypeList);
            spinner_businessType.setAdapter(stateAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
