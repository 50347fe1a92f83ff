/*
 * Lists the farmer's active sell offers by posting a JSON query to the ViewActiveOffer service and
 * rebuilding a RecyclerView from the "Table" array of each reply. The same request body is built
 * in onCreate, onResume, the sort radio group, the search box and the retry button of the
 * no-connection popup. Each one sends the current search text, the sort code and whichever static
 * crop, variety and mandi filter arrays are non-empty. Every successful reply goes through
 * parseViewActiveOffer, which clears the shared list and refills it. The static filter arrays and
 * the FilterSellOffers selections outlive this activity and are reset only in onBackPressed.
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
import com.jalrelia.farmerapp.adapter.SellOfferAdapter;
import com.jalrelia.farmerapp.model.MySellOfferModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back image, which is registered in initializeObject; the
 * filter button uses its own anonymous listener.
 */
public class Sell_Offers_List extends Activity implements View.OnClickListener {


    RecyclerView my_enqry_recycler;
    /**
     * Starts null and is first created in parseViewActiveOffer when a reply has rows, so every
     * notify call on it is null-guarded.
     */
    SellOfferAdapter mAdapter;
    /**
     * Shown when there is no network, a request fails in some handlers, or a reply yields no rows;
     * hidden as soon as a request is queued.
     */
    TextView txt_no_record1;
    /**
     * The one list behind the adapter. It is cleared before each refresh and again at the start of
     * every parse, so the adapter must be notified after each clear.
     */
    private ArrayList<MySellOfferModel> selOfferList;
    SharedPrefs sharedprefs;
    NetworkChecker networkChecker;
    RadioGroup radioGroup;
    RadioButton radioActive, radioExpired;
    EditText etx_searchbar;
    ImageView img_back;
    /**
     * Both values go into every request. enquiryStatus is "2" when the checked radio label
     * contains "Latest to Oldest" and "1" for any other label; strSearch is only updated from the
     * search box.
     */
    String strSearch = "", enquiryStatus = "2";
    LinearLayout btn_filter;
    /**
     * Static, so their contents survive across instances of this activity. Every request builder
     * adds an array only when it is non-null and non-empty, so an empty filter sends no key at
     * all.
     */
    static JSONArray cropJsonArray = new JSONArray(), varietyJsonArray = new JSONArray(), mandiJsonArray = new JSONArray();
    static String districtIdSelected = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_offers_list);
        networkChecker = new NetworkChecker(this);
        sharedprefs = new SharedPrefs(this);
        // Must run after setContentView, because it looks up the views that the request code below
        // uses.
        initializeObject();
        // Created before any reply can arrive. Volley delivers replies after onCreate returns, so
        // parseViewActiveOffer always finds the list.
        selOfferList = new ArrayList<>();
        btn_filter = (LinearLayout) findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen. On return, onResume sends a fresh request with whatever
                // the static filter arrays hold at that point.
                Intent intent = new Intent(Sell_Offers_List.this, FilterSellOffers.class);
                startActivity(intent);
            }
        });

        //load active sell offers
        if (networkChecker.isConnectingNetwork()) {
            // Request body: farmer id from SharedPrefs, search text, sort code, service user name
            // and password, a fixed PostedFor of "2", then the optional filter arrays.
            JSONObject js = new JSONObject();
            try {
                js.put("FarmerId", sharedprefs.getFarmerID());
                js.put("searchParam", strSearch);
                js.put("OrderBy", enquiryStatus);
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                js.put("PostedFor", "2");
                if (cropJsonArray != null && cropJsonArray.length() > 0)
                    js.put("CropIds", cropJsonArray);
                if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                    js.put("VarietyIds", varietyJsonArray);
                if (mandiJsonArray != null && mandiJsonArray.length() > 0)
                    js.put("Mandis", mandiJsonArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // POST with the JSON body. Volley runs the listeners on the main thread, so they may
            // touch views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farm-offers.example/api/Farmer/ViewActiveOffer", js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("ViewActiveOffer response", String.valueOf(response));
                            parseViewActiveOffer(response);

                        }
                    },
                    new Response.ErrorListener() {

                        // Errors are ignored here, so the no-record text stays hidden and the list
                        // stays empty.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                // Replaces the request's headers with a fresh map that holds only the JSON content
                // type.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
            // Hidden as soon as the request is queued, before any reply. parseViewActiveOffer
            // shows it again if the reply has no rows.
            txt_no_record1.setVisibility(View.GONE);
        } else {
            // Offline at start shows only the no-record text; unlike the radio and search
            // handlers, no popup appears.
            txt_no_record1.setVisibility(View.VISIBLE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports checkedId -1 and finds no button, so both guards skip
                // that case.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (null != rb && checkedId > -1) {
                    // Chooses the sort code from the label text. For example, a label reading
                    // "Latest to Oldest" gives "2", and any other label gives "1".
                    if (rb.getText().toString().contains("Latest to Oldest")) {
                        enquiryStatus = "2";
                    } else {
                        enquiryStatus = "1";
                    }

                    if (networkChecker.isConnectingNetwork()) {
                        // Empties the visible rows first, so stale offers are not shown in the old
                        // order while the new request is in flight.
                        selOfferList.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        JSONObject js = new JSONObject();
                        try {
                            js.put("FarmerId", sharedprefs.getFarmerID());
                            js.put("searchParam", strSearch);
                            js.put("OrderBy", enquiryStatus);
                            js.put("SUserName", "YOUR_SERVICE_USERNAME");
                            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                            js.put("PostedFor", "2");
                            if (cropJsonArray != null && cropJsonArray.length() > 0)
                                js.put("CropIds", cropJsonArray);
                            if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                                js.put("VarietyIds", varietyJsonArray);
                            if (mandiJsonArray != null && mandiJsonArray.length() > 0)
                                js.put("Mandis", mandiJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            txt_no_record1.setVisibility(View.VISIBLE);
                        }

                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farm-offers.example/api/Farmer/ViewActiveOffer", js,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // Hidden before parsing; the parse shows it again if the
                                        // reply has no rows.
                                        txt_no_record1.setVisibility(View.GONE);
                                        Log.e("ViewActiveOffer response", String.valueOf(response));
                                        parseViewActiveOffer(response);
                                    }
                                },
                                new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Failure leaves the list cleared (from above) and shows
                                        // the no-record text.
                                        txt_no_record1.setVisibility(View.VISIBLE);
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

                    } else {
                        // Offline: the rows are cleared, the no-connection popup is anchored under
                        // the radio group, and the no-record text appears.
                        selOfferList.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        popupShow(radioGroup);
                        txt_no_record1.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        etx_searchbar.addTextChangedListener(new TextWatcher() {

            // Runs after every edit. It only searches at more than two characters or reloads at
            // zero, so one- or two-character text keeps the current rows.
            @Override
            public void afterTextChanged(Editable arg0) {
                if (networkChecker.isConnectingNetwork()) {
                    if (etx_searchbar.getText().toString() != null) {
                        // strSearch keeps the box text even when no request is sent, so later
                        // requests from the radio group, popup retry or onResume use it.
                        strSearch = etx_searchbar.getText().toString();

                    } else {
                        strSearch = "";
                    }

                    // Threshold: "whe" (3 chars) clears the list and searches; "wh" (2 chars)
                    // sends nothing.
                    if (strSearch.length() > 2) {
                        selOfferList.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        JSONObject js = new JSONObject();
                        try {
                            js.put("FarmerId", sharedprefs.getFarmerID());
                            js.put("searchParam", strSearch);
                            js.put("OrderBy", enquiryStatus);
                            js.put("SUserName", "YOUR_SERVICE_USERNAME");
                            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                            js.put("PostedFor", "2");
                            if (cropJsonArray != null && cropJsonArray.length() > 0)
                                js.put("CropIds", cropJsonArray);
                            if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                                js.put("VarietyIds", varietyJsonArray);
                            if (mandiJsonArray != null && mandiJsonArray.length() > 0)
                                js.put("Mandis", mandiJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farm-offers.example/api/Farmer/ViewActiveOffer", js,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("ViewActiveOffer response", String.valueOf(response));
                                        parseViewActiveOffer(response);
                                    }
                                },
                                new Response.ErrorListener() {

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


                    } else if (strSearch.length() == 0) {
                        selOfferList.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        JSONObject js = new JSONObject();
                        try {
                            js.put("FarmerId", sharedprefs.getFarmerID());
                            js.put("searchParam", strSearch);
                            js.put("OrderBy", enquiryStatus);
                            js.put("SUserName", "YOUR_SERVICE_USERNAME");
                            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                            js.put("PostedFor", "2");
                            if (cropJsonArray != null && cropJsonArray.length() > 0)
                                js.put("CropIds", cropJsonArray);
                            if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                                js.put("VarietyIds", varietyJsonArray);
                            if (mandiJsonArray != null && mandiJsonArray.length() > 0)
                                js.put("Mandis", mandiJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farm-offers.example/api/Farmer/ViewActiveOffer", js,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("ViewActiveOffer response", String.valueOf(response));
                                        parseViewActiveOffer(response);
                                    }
                                },
                                new Response.ErrorListener() {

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
                    }

                } else {
                    selOfferList.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    popupShow(radioGroup);
                    txt_no_record1.setVisibility(View.VISIBLE);
                }
            }

            // Required by TextWatcher; all the work happens in afterTextChanged.
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            // Required by TextWatcher and left empty.
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is routed here.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds a wrap-content popup with a fixed title and message. OK dismisses it and retries the
     * offer request once; the close icon only dismisses it. It is always shown below radioGroup,
     * whatever view is passed in.
     */
    private void popupShow(View arg0) {


        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_internet_connection_chk, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txt_Title = (TextView) popupView.findViewById(R.id.popup_title);
        txt_Title.setText("No Internet Connection");
        TextView txt_msg = (TextView) popupView.findViewById(R.id.textview_message);
        txt_msg.setText("Please check you wifi or cellular data network and try again.");

        ImageView img_popup_close = (ImageView) popupView.findViewById(R.id.img_popup_close);
        Button button_ok = (Button) popupView.findViewById(R.id.button_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the retry. The list is not cleared here, because a successful
                // reply is cleared by parseViewActiveOffer anyway.
                popupWindow.dismiss();
                // The same request body as the other handlers, sent only if the network is back.
                if (networkChecker.isConnectingNetwork()) {
                    JSONObject js = new JSONObject();
                    try {
                        js.put("FarmerId", sharedprefs.getFarmerID());
                        js.put("searchParam", strSearch);
                        js.put("OrderBy", enquiryStatus);
                        js.put("SUserName", "YOUR_SERVICE_USERNAME");
                        js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                        js.put("PostedFor", "2");
                        if (cropJsonArray != null && cropJsonArray.length() > 0)
                            js.put("CropIds", cropJsonArray);
                        if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                            js.put("VarietyIds", varietyJsonArray);
                        if (mandiJsonArray != null && mandiJsonArray.length() > 0)
                            js.put("Mandis", mandiJsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farm-offers.example/api/Farmer/ViewActiveOffer", js,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e("ViewActiveOffer response", String.valueOf(response));
                                    parseViewActiveOffer(response);


                                }
                            },
                            new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    // On failure a short toast is shown and the no-record text
                                    // stays hidden (it was set GONE when the request was queued).
                                    Toast.makeText(getApplicationContext(), "version check", Toast.LENGTH_SHORT).show();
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
                }else {
                    txt_no_record1.setVisibility(View.VISIBLE);
                }
            }
        });


        img_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // Offset 50 px right and 30 px up from the bottom-left corner of the radio group.
        popupWindow.showAsDropDown(radioGroup, 50, -30);
    }

    /**
     * Looks up the views, gives the recycler a vertical LinearLayoutManager and wires the back
     * image. No adapter is set here, so the recycler stays empty until a reply has rows.
     */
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
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    /**
     * Replaces the rows with the "Table" array of the response. Every row must carry all ten keys
     * read below. One missing key throws a JSONException that ends the whole parse with the
     * no-record text shown, and the list and its adapter have already been cleared by then.
     */
    private void parseViewActiveOffer(JSONObject response) {
        try {
            selOfferList.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            // Reparses the reply from its text into a separate object. A missing "Table" array
            // throws here and goes to the catch.
            JSONObject rootObj = new JSONObject(response.toString());
            JSONArray resultArray = rootObj.getJSONArray("Table");
            // Maps each row to one model. Note that "MandiName" becomes the delivery location and
            // "CreatedDate" the posted-on date.
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                MySellOfferModel model = new MySellOfferModel();
                String sellOfferId = resObj.getString("ID").toString();
                String Crop = resObj.getString("Crop").toString();
                String Variety = resObj.getString("Variety").toString();
                String SaleQty = resObj.getString("SaleQty").toString();
                String SellPrice = resObj.getString("SellPrice").toString();
                String CreatedDate = resObj.getString("CreatedDate").toString();
                String OfferExpDate = resObj.getString("OfferExpDate").toString();
                String LocationName = resObj.getString("MandiName").toString();
                String FarmPractices = resObj.getString("FarmPractices").toString();
                String UnitName = resObj.getString("UnitName").toString();


                model.setSellOfferId(sellOfferId);
                model.setSelCrop(Crop);
                model.setSelVariety(Variety);
                model.setSelQtyOfferd(SaleQty);
                model.setSelPrice(SellPrice);
                model.setSelOfferdPostedOn(CreatedDate);
                model.setSelOfferdExpiredOn(OfferExpDate);
                model.setSeldeliveryLocation(LocationName);
                model.setSelCropPractices(FarmPractices);
                model.setSelUnitName(UnitName);

                selOfferList.add(model);
            }
            // A new adapter is attached on every non-empty reply. On an empty reply, any earlier
            // adapter stays attached and was already notified after the clear above, so it shows
            // no rows.
            if (selOfferList.size() > 0) {
                mAdapter = new SellOfferAdapter(this, selOfferList);
                my_enqry_recycler.setAdapter(mAdapter);
                txt_no_record1.setVisibility(View.GONE);
            } else {
                txt_no_record1.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            // Also reached when a row lacks a key; rows added before the failure stay in the list
            // but no new adapter is attached.
            e.printStackTrace();
            txt_no_record1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cropJsonArray = null;
        varietyJsonArray = null;
        mandiJsonArray = null;
        FilterSellOffers.cropSelected.clear();
        FilterSellOffers.varietySelected.clear();
        FilterSellOffers.mandiSelected.clear();
        // Fresh empty arrays replace the nulls, so the null checks in the request builders are not
        // needed on the next start.
        cropJsonArray = new JSONArray();
        varietyJsonArray = new JSONArray();
        mandiJsonArray = new JSONArray();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("FarmerId", sharedprefs.getFarmerID());
                // Uses the search text and sort code kept from before the pause.
                js.put("searchParam", strSearch);
                js.put("OrderBy", enquiryStatus);
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
                js.put("PostedFor", "2");
                if (cropJsonArray != null && cropJsonArray.length() > 0)
                    js.put("CropIds", cropJsonArray);
                if (varietyJsonArray != null && varietyJsonArray.length() > 0)
                    js.put("VarietyIds", varietyJsonArray);
                if (mandiJsonArray != null && mandiJsonArray.length() > 0)
                    js.put("Mandis", mandiJsonArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farm-offers.example/api/Farmer/ViewActiveOffer", js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("ViewActiveOffer response", String.valueOf(response));
                            parseViewActiveOffer(response);

                        }
                    },
                    new Response.ErrorListener() {

                        // Failures are ignored, and the current rows and hidden no-record text
                        // stay as they are.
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
            // Hidden when the request is queued; the parse decides whether it shows again.
            txt_no_record1.setVisibility(View.GONE);
        } else {
            txt_no_record1.setVisibility(View.VISIBLE);
        }
    }
}
