/*
 * Fetches buyer enquiries with a Volley JSON POST to the ViewEnquiry endpoint and turns the
 * "Table" array in the reply into BuyerEnquiryModel rows for the RecyclerView. Every request
 * carries the same body: search text, sort order, country, state and district, plus crop and
 * variety id arrays when they are not empty. Those filter values live in static, package-visible
 * fields that persist across instances of this screen, and onBackPressed resets them along with
 * the selection lists of FilterCropVarietyBuyerLocation. Reloads happen in onResume, when the
 * search text changes, and when the sort radio changes; when there is no network, the sort path
 * opens a retry popup.
 */
package com.jalrelia.farmerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.BuyerEnquiryAdapter;
import com.jalrelia.farmerapp.model.BuyerEnquiryModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//lists buyer enquiries for the farmer
public class Buy_Enquiry_List extends Activity implements View.OnClickListener {
    RadioGroup radioGroup;
    /**
     * Sent as they are in every request body; they start empty and are emptied again in
     * onBackPressed.
     */
    static  String country="",state="",district="";
    /**
     * Put into the body only when non-null and non-empty, so an empty array sends no "CropIds" or
     * "VarietyIds" key at all.
     */
    static JSONArray cropJsonArray= new JSONArray();
    static JSONArray varietyJsonArray= new JSONArray();
    LinearLayout btn_filter;
    RecyclerView my_enqry_recycler;
    private ArrayList<BuyerEnquiryModel> enquriesList;
    TextView txt_no_record1;
    RadioButton radioActive,radioExpired;
    BuyerEnquiryAdapter mAdapter;
    String strSearch="";
    ImageView img_back;
    NetworkChecker networkChecker;
    EditText etx_searchbar;
    SharedPrefs sharedprefs;
    /**
     * Sent as "OrderBy"; the radio listener sets "2" when the checked button's text contains
     * "Latest to Oldest" and "1" for any other button.
     */
    String enquiryStatus="2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_enquiry_list);
        networkChecker = new NetworkChecker(this);
        sharedprefs=new SharedPrefs(this);
        // Must run before the radio listener is attached below, because radioGroup is only looked
        // up inside initializeObject.
        initializeObject();
        enquriesList = new ArrayList<>();

        /**
         * creating instance of filter button layout and
         * set on click listener
         */
        btn_filter = (LinearLayout) findViewById(R.id.btn_filter);
        // The filter screen is started without a result code; its choices take effect when
        // onResume reloads the list after it closes.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Buy_Enquiry_List.this, FilterCropVarietyBuyerLocation.class);
                startActivity(intent);
            }
        });

        /**
         * reload enquiries in the sort order selected by user
         */

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("333radioGroup call", "radioGroup");
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // A null button or a checkedId of -1, which a cleared group reports, skips the
                // reload.
                if (null != rb && checkedId > -1) {
                    // For example, checking a button labelled "Latest to Oldest" sends OrderBy
                    // "2", while any other label sends "1".
                    if (rb.getText().toString().contains("Latest to Oldest")) {
                            enquiryStatus = "2";
                    } else {
                        enquiryStatus = "1";
                    }
                    // When online, the rows are cleared and the same body as loadEnquiries is
                    // sent, so the new order keeps the search text and filters.
                    if (networkChecker.isConnectingNetwork()) {
                        enquriesList.clear();
                        JSONObject js = new JSONObject();
                        try {
                            // The chosen order is sent with the filters in force.
                            js.put("searchParam", strSearch);
                            js.put("OrderBy", enquiryStatus);
                            js.put("CountryID", country);
                            js.put("StateID", state);
                            js.put("DistrictID", district);
                            if (cropJsonArray != null && cropJsonArray.length() > 0) js.put("CropIds", cropJsonArray);
                            if (varietyJsonArray != null && varietyJsonArray.length() > 0) js.put("VarietyIds", varietyJsonArray);
                            js.put("SUserName", "YOUR_SERVICE_USERNAME");
                            js.put("SPassword", "YOUR_SERVICE_PASSWORD");

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // This path's error listener is empty, so a failed request shows no
                        // message.
                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                                "https://api.agri.example/api/Farmer/ViewEnquiry", js,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        parseViewActiveOffer(response);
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

                        // Adding request to request queue
                        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
                        // Hidden before any reply arrives; parseViewActiveOffer shows it again
                        // when the reply has no rows.
                        txt_no_record1.setVisibility(View.GONE);

                    } else {
                        // When offline, the rows are cleared and a retry popup opens under the
                        // radio group.
                        enquriesList.clear();
                        popupShow(radioGroup);
                        txt_no_record1.setVisibility(View.VISIBLE);
                    }
                    // Runs right after the request is queued, before any response, so the current
                    // adapter redraws with the cleared list; a successful reply later installs a
                    // new adapter.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows a "No Internet Connection" popup under radioGroup; OK dismisses it and, if the network
     * is now up, sends the same enquiry request once, while the close icon only dismisses.
     */
    private void popupShow(View arg0) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_internet_connection_chk, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((TextView) popupView.findViewById(R.id.popup_title)).setText("No Internet Connection");
        ((TextView) popupView.findViewById(R.id.textview_message)).setText("Please check you wifi or cellular data network and try again.");
        ImageView img_popup_close = (ImageView) popupView.findViewById(R.id.img_popup_close);
        Button button_ok = (Button)popupView.findViewById(R.id.button_ok);
        button_ok.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The network is checked again on OK; if it is still down, only the no-record text
                // shows and the popup is not reopened.
                if(networkChecker.isConnectingNetwork()){
                    JSONObject js = new JSONObject();
                    try {
                        js.put("searchParam", strSearch);
                        js.put("OrderBy", enquiryStatus);
                        js.put("CountryID", country);
                        js.put("StateID", state);
                        js.put("DistrictID", district);

                        if (cropJsonArray != null && cropJsonArray.length() > 0) {
                            js.put("CropIds",cropJsonArray);
                        }
                        if (varietyJsonArray != null && varietyJsonArray.length() > 0) {
                            js.put("VarietyIds",varietyJsonArray);

                        }
                        js.put("SUserName", "YOUR_SERVICE_USERNAME");
                        js.put("SPassword", "YOUR_SERVICE_PASSWORD");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                            "https://api.agri.example/api/Farmer/ViewEnquiry", js,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    parseViewActiveOffer(response);
                                }
                            }, new Response.ErrorListener() {
                        // Errors on the retry are ignored, like those on the radio path.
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
                    VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
                    txt_no_record1.setVisibility(View.GONE);
                }else{
                    txt_no_record1.setVisibility(View.VISIBLE);
                }

            }
        }));
        img_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup is offset 50 pixels right of and 30 pixels up from the anchor's bottom-left
        // corner.
        popupWindow.showAsDropDown(radioGroup, 50, -30);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display after onCreate and on every return, for example from the filter
        // screen, so newly set static filters are applied.
        loadEnquiries();
    }

    private void loadEnquiries() {
        // Clearing the list and detaching the adapter removes the old rows while the request is in
        // flight.
        enquriesList.clear();
        my_enqry_recycler.setAdapter(null);
        Log.e("1111111111", "onResume()");
        // Offline, this path only shows the no-record text; it opens no popup.
        if(networkChecker.isConnectingNetwork()){
            Log.e("1111111111", "onResume()");
            JSONObject js = new JSONObject();
            try {
                Log.e("1111111111", "onResume()");
                js.put("SUserName","YOUR_SERVICE_USERNAME");
                js.put("SPassword","YOUR_SERVICE_PASSWORD");
                js.put("searchParam", strSearch);
                js.put("OrderBy", enquiryStatus);
                js.put("CountryID", country);
                js.put("StateID", state);
                js.put("DistrictID", district);
                if (cropJsonArray != null && cropJsonArray.length() > 0) {
                    js.put("CropIds",cropJsonArray);
                }
                if (varietyJsonArray != null && varietyJsonArray.length() > 0) {
                    js.put("VarietyIds", varietyJsonArray);

                }
                Log.e("1111111111", "onResume()");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.agri.example/api/Farmer/ViewEnquiry", js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("1111111response",""+response);
                            parseViewActiveOffer(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This is the only request path that tells the user when the server call
                    // fails.
                    Toast.makeText(getApplicationContext(),"Server Error", Toast.LENGTH_SHORT).show();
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
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
            txt_no_record1.setVisibility(View.GONE);
        }else{
            txt_no_record1.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Copies an Integer list into an int array in order, logging each value; an empty list gives
     * an empty array, and a null element throws when it is unboxed.
     */
    public static int[] convertIntegers(ArrayList<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        for (int i=0; i < ret.length; i++)
        {
            ret[i] = integers.get(i).intValue();
            Log.e("111111 list to array", "" +ret[i]);

        }
        return ret;
    }

    private void initializeObject() {
        my_enqry_recycler = (RecyclerView) findViewById(R.id.my_enqry_recycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        my_enqry_recycler.setLayoutManager(mLayoutManager);
        my_enqry_recycler.setItemAnimator(new DefaultItemAnimator());
        txt_no_record1 = (TextView) findViewById(R.id.txt_no_record1);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioActive = (RadioButton) findViewById(R.id.radioActive);
        radioExpired = (RadioButton) findViewById(R.id.radioExpired);
        etx_searchbar = (EditText) findViewById(R.id.etx_searchbar);
        // As on the sell offers list: three or more characters search, an empty box reloads the
        // unfiltered list, and one or two characters leave the current rows in place.
        etx_searchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                strSearch = etx_searchbar.getText().toString();
                // Each qualifying keystroke sends its own request; typing "rice" sends one for
                // "ric" and another for "rice", and each reply rebuilds the list when it arrives.
                if (strSearch.length() > 2 || strSearch.length() == 0) {
                    loadEnquiries();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only img_back is registered with this listener, so that is the only case handled.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
    /**
     * Rebuilds enquriesList from the reply's "Table" array; a missing "Table" key or any missing
     * field in a row throws JSONException, which the catch below handles.
     */
    private void parseViewActiveOffer(JSONObject response) {
        enquriesList.clear();
        try {
            //getting the whole json object from the response
            JSONObject rootObj = new JSONObject(response.toString());
            JSONArray resultArray = rootObj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                BuyerEnquiryModel model = new BuyerEnquiryModel();
                String Crop = resObj.getString("Crop").toString();
                String Variety = resObj.getString("Variety").toString();
                String RequiredQty = resObj.getString("RequiredQty").toString();
                String BuyPrice = resObj.getString("BuyPrice").toString();
                // Validity is the two values joined by a hyphen, so "A" and "B" become "A-B".
                String fromToDate =resObj.getString("OfferValidFrom").toString()+"-"+ resObj.getString("OfferValidTo").toString();
                String UnitName = resObj.getString("UnitName").toString();
                Log.e("11111MandiModel", Crop + " " + Variety + " " + RequiredQty + " " + BuyPrice + " " + fromToDate + " " + UnitName + " ");

                // The contact number and email are stored on the model along with the crop
                // details.
                String mono=resObj.getString("MobileNo").toString();
                String email=resObj.getString("EmailId").toString();
                model.setMono(mono);
                model.seteMail(email);
                model.setSelCrop(Crop);
                model.setSelVariety(Variety);
                model.setSelQtyRequired(RequiredQty);
                model.setSelPreferedPrice(BuyPrice);
                model.setSelEnquiryValidity(fromToDate);
                model.setSelUnitName(UnitName);
                //adding the model to enquiry list
                enquriesList.add(model);

            }
            // A new adapter is built on the application context for every non-empty reply; zero
            // rows show the no-record text instead.
            if(enquriesList.size()>0) {
                mAdapter = new BuyerEnquiryAdapter(getApplicationContext(), enquriesList);
                my_enqry_recycler.setAdapter(null);
                my_enqry_recycler.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                txt_no_record1.setVisibility(View.GONE);
            }else{
                txt_no_record1.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the reply cannot be read as rows but its "StatusCode" equals "OK" ignoring case,
            // it is shown as no records; any other status leaves the visibility as it was.
            try {
                JSONObject rootObj = new JSONObject(response.toString());
                String masage = rootObj.get("StatusCode").toString();
                if(masage.equalsIgnoreCase("OK")){
                    txt_no_record1.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

    }
    @Override
    public void onBackPressed() {
        // The static filters and the filter screen's selection lists are reset after leaving, so
        // the next visit starts unfiltered.
        super.onBackPressed();
        cropJsonArray=null;
        varietyJsonArray=null;
        FilterCropVarietyBuyerLocation.varietySelected.clear();
        FilterCropVarietyBuyerLocation.cropSelected.clear();
        cropJsonArray=new JSONArray();
        varietyJsonArray=new JSONArray();
        country="";
        state="";
        district="";
        finish();
    }
}
