/*
 * Collects a farmer's sell offer for a crop and posts it as JSON to a web service. Chained
 * spinners hold the choices. A state picks districts from the local DatabaseAdapter, and a
 * district starts a network fetch of mandis. A category narrows crops, which narrow varieties,
 * while units come from the database and crop practices from a second fetch. Each spinner listener
 * copies the id at its position, from a model list kept aligned with the name list, into a sel
 * field; submit checks those fields and the text inputs in a fixed order before addPostSellOffer
 * reads them. Up to three photos arrive through onActivityResult, are kept base64-encoded and go
 * out in the Photos array, and two date fields share one picker dialog told apart by flagDate.
 */
package com.jalrelia.farmerapp.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.model.DistModel;
import com.jalrelia.farmerapp.model.StateModel;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by the spinner listeners, the date callback and the network
 * callbacks; each selection field starts either null or "-1" and is filled as the spinners report.
 */
public class PostSellOfferActivity extends AppCompatActivity {
    Context mContext;
    Spinner spinnerCropCategory, spinnerCropName, spinnerCropVariety, spinner_district, spinner_state;
    Spinner spinnerUnit, spinnerDeliveryLocation, spinnerCropPractices;
    EditText edt_sell_price, et_min_order_qty, et_qty_of_sale;
    Button ll_take_camera_pict_1, ll_take_camera_pict_2, ll_take_camera_pict_3;
    Button btnPreviewImage1, btnPreviewImage2, btnPreviewImage3;

    Button btn_submit, btn_cancel;

    /**
     * Ids copied from the spinners' model lists; they stay null until the matching spinner reports
     * a selection, and "-1" marks a placeholder row, which the submit checks reject.
     */
    String selCropCategoryId, selCropId, selVarietyId, selUnitId;
    String selCropName, selVarietyName, selUnitName, selLocationName, selPracticeName, selPracticeId;
    /**
     * Starts at "-1" so onCreate can load a district list before any state is chosen; the state
     * spinner overwrites it.
     */
    String selStateId = "-1", selDistrictId;


    SharedPrefs shareprefs;

    /**
     * unitList holds display names and UnitModelList the rows, aligned by index so a spinner
     * position maps straight to an id; each name/model pair below follows the same rule.
     */
    ArrayList<String> unitList = new ArrayList<>();
    ArrayList<CropMaster> UnitModelList = new ArrayList<>();

    ArrayList<CropMaster> cropCategoryModelList = new ArrayList<>();
    ArrayList<String> cropCategoryList = new ArrayList<>();

    ArrayList<CropVarietyModel> varietyModelList = new ArrayList<>();
    ArrayList<String> varietyList = new ArrayList<>();

    ArrayList<CropMaster> cropModelList = new ArrayList<>();
    ArrayList<String> cropList = new ArrayList<>();

    ArrayList<CropMaster> locationModelList = new ArrayList<>();
    ArrayList<String> locationList = new ArrayList<>();

    ArrayList<CropMaster> practiceModelList = new ArrayList<>();
    ArrayList<String> practiceList = new ArrayList<>();

    /**
     * Stays "-1" until a real mandi row is picked and is reset whenever the district changes, so
     * submit refuses an offer without a delivery location.
     */
    String selLocationId = "-1";

    DatabaseAdapter db;
    NetworkChecker networkChecker;

    TextView tvBestBeforeDate, tvExpiryDate;
    TextView tvBestBeforeClick, tvExpiryClick;


    /**
     * Compared with each other whenever a date is picked; both start at the moment the activity is
     * created, and set(year, month, day) keeps that time of day.
     */
    Calendar bestBeforeDefaultDate = Calendar.getInstance(Locale.getDefault());
    Calendar offerExpiryDate = Calendar.getInstance(Locale.getDefault());


    ArrayList<StateModel> state_model_list = new ArrayList<>();
    ArrayList<String> state_list = new ArrayList<>();

    ArrayList<DistModel> dist_model_list = new ArrayList<>();
    ArrayList<String> dist_list = new ArrayList<>();


    /**
     * Today's date at onCreate, used as the opening date of the picker dialog.
     */
    private Calendar cal;
    private int day;
    private int month;
    private int year;

    /**
     * Tells the shared date callback which field a pick belongs to, either BESTBEFORE or EXPIRY.
     */
    String flagDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sell_offer);

        shareprefs = new SharedPrefs(this);
        db = new DatabaseAdapter(this);
        networkChecker = new NetworkChecker(this);

        mContext = this;
        // The photo arrays are static and outlive this activity, so they are cleared here to keep
        // an earlier offer's photos from appearing in the previews.
        byteArray1 = byteArray2 = byteArray3 = null;

        mandatoryColor();

        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_qty_of_sale = (EditText) findViewById(R.id.et_qty_of_sale);
        et_min_order_qty = (EditText) findViewById(R.id.et_min_order_qty);
        edt_sell_price = (EditText) findViewById(R.id.edt_sell_price);

        spinnerUnit = (Spinner) findViewById(R.id.spinner_min_order_unit);
        spinnerCropCategory = (Spinner) findViewById(R.id.spinner_crop_category);
        spinnerCropName = (Spinner) findViewById(R.id.spinner_crop);
        spinnerCropVariety = (Spinner) findViewById(R.id.spinner_crop_varietty);
        spinnerCropPractices = (Spinner) findViewById(R.id.spinner_crop_practices);

        tvBestBeforeDate = (TextView) findViewById(R.id.txt_best_before_date);
        tvExpiryDate = (TextView) findViewById(R.id.txt_expiry_date);
        tvBestBeforeClick = (TextView) findViewById(R.id.txt_calender_best_before);
        tvExpiryClick = (TextView) findViewById(R.id.txt_calender_expiry);

        spinnerDeliveryLocation = (Spinner) findViewById(R.id.spinner_mandi);

        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);

        // State names and the first district names come from the local database, each name list
        // built in the same order as its model list.
        state_model_list = db.getStateList();
        for (int i = 0; i < state_model_list.size(); i++) {
            state_list.add(state_model_list.get(i).getName());

        }
        // With selStateId still "-1", this loads whatever the database returns for that id until
        // the state spinner fires and replaces it.
        dist_model_list = db.getDistrictList(selStateId);
        for (int i = 0; i < dist_model_list.size(); i++) {
            dist_list.add(dist_model_list.get(i).getDistName());

        }



        //-----take picture 1-----
        ll_take_camera_pict_1 = (Button) findViewById(R.id.btn_img_1);
        ll_take_camera_pict_2 = (Button) findViewById(R.id.btn_img_2);
        ll_take_camera_pict_3 = (Button) findViewById(R.id.btn_img_3);

        btnPreviewImage1 = (Button) findViewById(R.id.preview_farmer_photo_1);
        btnPreviewImage2 = (Button) findViewById(R.id.preview_farmer_photo_2);
        btnPreviewImage3 = (Button) findViewById(R.id.preview_farmer_photo_3);


        tvBestBeforeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog(0) opens the picker built in onCreateDialog; flagDate is set right
                // after, which is still before the user can confirm a date, so onDateSet sees the
                // right value.
                showDialog(0);
                flagDate = "BESTBEFORE";
            }
        });

        tvExpiryClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(0);
                flagDate = "EXPIRY";
            }
        });


        // Each preview button passes its slot's raw bytes under FARMER_BIT_MAP; a slot with no
        // photo yet shows a toast instead.
        btnPreviewImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (byteArray1 != null) {
                    Intent i = new Intent(mContext, FarmerPhotoPreviewActivity.class);
                    i.putExtra("FARMER_BIT_MAP", byteArray1);
                    startActivity(i);
                } else {
                    Toast.makeText(mContext, "No preview available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPreviewImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (byteArray2 != null) {
                    Intent i = new Intent(mContext, FarmerPhotoPreviewActivity.class);
                    i.putExtra("FARMER_BIT_MAP", byteArray2);
                    startActivity(i);
                } else {
                    Toast.makeText(mContext, "No preview available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPreviewImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (byteArray3 != null) {
                    Intent i = new Intent(mContext, FarmerPhotoPreviewActivity.class);
                    i.putExtra("FARMER_BIT_MAP", byteArray3);
                    startActivity(i);
                } else {
                    Toast.makeText(mContext, "No preview available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each photo button starts ChoosePhotoActivity2 with its own request code so
        // onActivityResult can tell which slot to fill.
        ll_take_camera_pict_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChoosePhotoActivity2.class);
                startActivityForResult(intent, IMAGE_REQUEST_1);
            }
        });


        ll_take_camera_pict_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChoosePhotoActivity2.class);
                startActivityForResult(intent, IMAGE_REQUEST_2);
            }
        });


        ll_take_camera_pict_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChoosePhotoActivity2.class);
                startActivityForResult(intent, IMAGE_REQUEST_3);
            }
        });


        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both quantities are read as text here and only parsed to numbers after the
                // pattern checks below have passed.
                String minOrderQty = et_min_order_qty.getText().toString();
                String saleQty = et_qty_of_sale.getText().toString();

                // Checks run in this order and stop at the first failure, showing a toast for
                // spinner choices and an inline error for text fields.
                if (selCropCategoryId.equalsIgnoreCase("-1")) {
                    Toast.makeText(PostSellOfferActivity.this, "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if (selCropId.equalsIgnoreCase("-1")) {
                    Toast.makeText(PostSellOfferActivity.this, "Select Crop", Toast.LENGTH_SHORT).show();
                } else if (selVarietyId.equalsIgnoreCase("-1")) {
                    Toast.makeText(PostSellOfferActivity.this, "Select Crop Variety", Toast.LENGTH_SHORT).show();
                } else if (!saleQty.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    et_qty_of_sale.setError("Enter Qty. of Sale");
                } else if (!minOrderQty.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    et_min_order_qty.setError("Enter minimum order quantity");
                } else if (selUnitId.equalsIgnoreCase("-1")) {
                    Toast.makeText(PostSellOfferActivity.this, "Select Unit", Toast.LENGTH_SHORT).show();
                } else if (edt_sell_price.getText().toString().matches("")) {
                    edt_sell_price.setError("Enter sale price");
                } else if (tvBestBeforeDate.getText().toString().matches("")) {
                    tvBestBeforeDate.setError("Select Best Before date");
                } else if (tvExpiryDate.getText().toString().matches("")) {
                    tvExpiryDate.setError("Select Best Before date");
                }else if (selLocationId.equalsIgnoreCase("-1")) {
                    Toast.makeText(PostSellOfferActivity.this, "Select Delivery Location", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(saleQty) < Double.parseDouble(minOrderQty)) {
                    et_qty_of_sale.setError("Quantity for Sale should be greater then or equal to the Min. Order Qty.");

                    et_qty_of_sale.setError("Quantity for Sale should be greater then or equal to the Min. Order Qty.");

                    if (!et_qty_of_sale.requestFocus()) {
                        et_qty_of_sale.requestFocus();
                    }



                } else if (selLocationId.equalsIgnoreCase("-1")) {
                    Toast.makeText(PostSellOfferActivity.this, "Select Delivery Location", Toast.LENGTH_SHORT).show();
                } else {

                    // All checks passed; the request reads the fields and views directly, so
                    // nothing is passed in.
                    addPostSellOffer();
                }
            }
        });

        // Cancel and the back arrow both go through onBackPressed and leave the form without
        // posting.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Unit names come from getCropName because units are loaded as CropMaster rows.
        UnitModelList = db.getUnitList();

        for (int i = 0; i < UnitModelList.size(); i++) {

            unitList.add(UnitModelList.get(i).getCropName());
        }

        cropCategoryModelList = db.getCropCategoryList();

        for (int i = 0; i < cropCategoryModelList.size(); i++) {

            cropCategoryList.add(cropCategoryModelList.get(i).getCropName());

        }

        // The practice spinner is filled later, when the network reply arrives, while initAdapter
        // wires the other spinners right away.
        getPractice();
        initAdapter();

    }


    /**
     * Binds each locally filled spinner to its names and listener. Setting an adapter makes a
     * spinner report its first row, so each listener runs once at start and seeds its id. A parent
     * listener that installs a new child adapter resets the child too, giving the chains category
     * to crop to variety and state to district to mandi.
     */
    private void initAdapter() {
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state_list);
        spinner_state.setAdapter(stateAdapter);

        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes state_model_list because state_list was built from it in the
                // same order.
                selStateId = state_model_list.get(position).getStateID();


                // The old district rows are cleared, then replaced by a fresh list from the
                // database for the chosen state.
                dist_model_list.clear();
                dist_list.clear();
                dist_model_list = db.getDistrictList(selStateId);
                for (int i = 0; i < dist_model_list.size(); i++) {

                    dist_list.add(dist_model_list.get(i).getDistName());
                }

                // The new adapter makes the district spinner report position 0, which in turn
                // rebuilds the mandi list.
                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(PostSellOfferActivity.this, android.R.layout.simple_spinner_item, dist_list);
                distAdapter.notifyDataSetChanged();
                spinner_district.setAdapter(distAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selDistrictId = dist_model_list.get(position).getDistId();


                // Any earlier mandi choice is dropped and selLocationId returns to "-1" until the
                // user picks again.
                locationList.clear();
                locationModelList.clear();
                selLocationId = "-1";

                // For a real district the spinner first gets the empty list and getLocation fills
                // it later; the "-1" district shows only the Select Mandi placeholder.
                if (!selDistrictId.equalsIgnoreCase("-1")) {
                    initLocationAdapter();
                    getLocation();
                } else {
                    CropMaster model = new CropMaster();
                    model.setCropId("-1");
                    model.setCropName("Select Mandi");
                    locationList.add("Select Mandi");
                    locationModelList.add(model);
                    initLocationAdapter();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitList);
        spinnerUnit.setAdapter(unitAdapter);

        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The unit name is the displayed text and the id comes from the row at the same
                // position; both go into the request.
                selUnitName = spinnerUnit.getSelectedItem().toString();
                selUnitId = UnitModelList.get(position).getCropId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> CropCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cropCategoryList);
        spinnerCropCategory.setAdapter(CropCategoryAdapter);

        spinnerCropCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CropMaster model = new CropMaster();

                // A "-1" category gets a single placeholder crop whose id is "-1"; any other id
                // loads its crops from the database.
                selCropCategoryId = cropCategoryModelList.get(position).getCropId();

                cropModelList.clear();
                cropList.clear();
                if (selCropCategoryId.equalsIgnoreCase("-1")) {

                    model.setCropId("-1");
                    model.setCropName("Select Crop Name");

                    cropModelList.add(model);

                    cropList.add(cropModelList.get(0).getCropName());

                } else {

                    cropModelList = db.getCropList(selCropCategoryId);

                    for (int i = 0; i < cropModelList.size(); i++) {
                        cropList.add(cropModelList.get(i).getCropName());
                    }
                }

                // A new adapter resets the crop spinner to its first row, which reruns the crop
                // listener and reloads the varieties.
                ArrayAdapter<String> CropAdapter = new ArrayAdapter<String>(PostSellOfferActivity.this, android.R.layout.simple_spinner_item, cropList);
                CropAdapter.notifyDataSetChanged();
                spinnerCropName.setAdapter(CropAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCropName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selCropId = cropModelList.get(position).getCropId();

                selCropName = cropModelList.get(position).getCropName();

                varietyModelList.clear();
                varietyList.clear();
                // Varieties are looked up for whatever crop id is selected, including the
                // placeholder "-1".
                varietyModelList = db.getCropVarietyList(selCropId);

                for (int i = 0; i < varietyModelList.size(); i++) {
                    varietyList.add(varietyModelList.get(i).getVarietyName());
                }

                // The new adapter makes the variety spinner report its first row, so selVarietyId
                // always belongs to the current crop.
                ArrayAdapter<String> varietyAdapter = new ArrayAdapter<String>(PostSellOfferActivity.this, android.R.layout.simple_spinner_item, varietyList);
                varietyAdapter.notifyDataSetChanged();
                spinnerCropVariety.setAdapter(varietyAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCropVariety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Variety rows use CropVarietyModel, so the id and name come from getVarietyId and
                // getVarietyName.
                selVarietyId = varietyModelList.get(position).getVarietyId();
                selVarietyName = varietyModelList.get(position).getVarietyName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts the selected district to GetDistrictWiseMandi and hands the reply to parseGetLocation.
     * Errors are ignored, so after a failure the mandi list stays empty, selLocationId stays "-1"
     * and submit stays blocked at the location check.
     */
    private void getLocation() {

        final String methodName = "GetDistrictWiseMandi";

        JSONObject js = new JSONObject();
        try {

            // The body carries the district id along with SUserName and SPassword fields; a
            // JSONException here is only printed and the request is still sent.
            js.put("District", selDistrictId);
            js.put("SUserName", "SERVICE_USER");
            js.put("SPassword", "SERVICE_PASSWORD");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://203.0.113.10/webapi/api/FPC/" + methodName, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                parseGetLocation(String.valueOf(response));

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
        VolleySingleton.getInstance(PostSellOfferActivity.this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Reads the Table array and appends a Select Mandi placeholder with id "-1" followed by one
     * row per entry, keyed by ID and LocationTypeName. The lists are appended to rather than
     * cleared because the district listener clears them before calling getLocation. A reply
     * without Table adds nothing and leaves the current adapter in place.
     */
    private void parseGetLocation(String response) {
        JSONArray rootArray = null;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            rootArray = jsonResponse.getJSONArray("Table");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (rootArray != null) {

            CropMaster model = new CropMaster();
            model.setCropId("-1");
            model.setCropName("Select Mandi");

            locationList.add("Select Mandi");
            locationModelList.add(model);

            // A row missing either key throws before anything is added for it, so that row is
            // skipped and the name and model lists stay aligned.
            for (int i = 0; i < rootArray.length(); i++) {
                CropMaster model1 = new CropMaster();

                try {
                    JSONObject resultObject = rootArray.getJSONObject(i);
                    model1.setCropId(resultObject.getString("ID"));
                    model1.setCropName(resultObject.getString("LocationTypeName"));

                    locationList.add(resultObject.getString("LocationTypeName"));
                    locationModelList.add(model1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A fresh adapter makes the spinner show the appended rows and report its first one,
            // which sets selLocationId back to the placeholder's "-1".
            initLocationAdapter();
        }
    }

    /**
     * Binds locationList to the mandi spinner and maps a picked position to its id through
     * locationModelList; called both with an empty or placeholder list and after a reply fills it.
     */
    private void initLocationAdapter() {

        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, locationList);
        spinnerDeliveryLocation.setAdapter(locationAdapter);

        spinnerDeliveryLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selLocationName = spinnerDeliveryLocation.getSelectedItem().toString();
                selLocationId = locationModelList.get(position).getCropId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the offer JSON from the current selection fields and inputs and posts it to
     * PostSellOffer, only when NetworkChecker reports a connection. The submit button is disabled
     * once the request is queued and enabled again on a failure reply or a Volley error, while a
     * success reply shows a dialog whose OK closes this screen.
     */
    private void addPostSellOffer() {

        final String methodName = "PostSellOffer";

        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                // Profile and farmer ids come from SharedPrefs; quantities, price and dates are
                // sent as the text on screen, with dates in day/month/year form.
                js.put("ProfileID", shareprefs.getprofileId());
                js.put("FarmerID", shareprefs.getFarmerID());
                js.put("CropId", selCropId);
                js.put("VarietyId", selVarietyId);
                js.put("OtherVariety", "");
                js.put("SaleQty", et_qty_of_sale.getText().toString());
                js.put("BBDate", tvBestBeforeDate.getText().toString());
                js.put("MinOrderQty", et_min_order_qty.getText().toString());
                js.put("DeliveryLocation", "1");
                // The chosen mandi id goes under DeliveryLocationName, while DeliveryLocation is
                // always the constant "1".
                js.put("DeliveryLocationName", selLocationId);
                js.put("OfferExpDate", tvExpiryDate.getText().toString());
                js.put("SellPrice", edt_sell_price.getText().toString());
                // selPracticeId is "-1" when the placeholder is chosen; if the practice list never
                // loaded it is null, and org.json's put removes the key instead of storing a null.
                js.put("Cropchaterstic", selPracticeId);
                js.put("CategoryID", selCropCategoryId);
                js.put("UnitID", selUnitId);
                js.put("UnitName", selUnitName);
                js.put("PostedFor", "2");
                js.put("SUserName", "SERVICE_USER");
                js.put("SPassword", "SERVICE_PASSWORD");


                // Only slots that received a photo are added, in slot order, so filling only slots
                // 2 and 3 sends an array of two strings.
                JSONArray Photos = new JSONArray();

                if (image1 != null) {
                    Photos.put(image1);
                }

                if (image2 != null) {
                    Photos.put(image2);
                }

                if (image3 != null) {
                    Photos.put(image3);
                }

                js.put("Photos", Photos);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://offers-api.example/api/Farmer/" + methodName, js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.e("resp", response.toString());

                    try {
                        JSONObject js = new JSONObject(response.toString());

                        // A Message equal to "1", in any case, means success; any other value
                        // re-enables submit with a failure toast, and a reply without Message is
                        // only printed, leaving the button disabled.
                        String flag = js.getString("Message");
                        if (flag.toString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PostSellOfferActivity.this);

                            builder.setTitle("Agri Market Farmer App.");
                            builder.setIcon(R.mipmap.ic_launcher);
                            // Back and outside touches can't dismiss this dialog, so the user must
                            // press OK, which finishes the activity.
                            builder.setMessage("Sell Offer has been posted successfully.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            PostSellOfferActivity.this.finish();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            btn_submit.setEnabled(true);
                            Toast.makeText(PostSellOfferActivity.this, "Post sell offer failed, try again", Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    btn_submit.setEnabled(true);
                    Toast.makeText(PostSellOfferActivity.this, "Post sell offer failed, try again", Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            VolleySingleton.getInstance(PostSellOfferActivity.this).addToRequestQueue(jsonObjReq);

            // Disabled right after queuing so repeated taps can't post the same offer again while
            // the request runs.
            btn_submit.setFocusable(false);
            btn_submit.setEnabled(false);
        } else {
            Toast.makeText(PostSellOfferActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the crop practices from GetCropPractices once, from onCreate; a failed request is
     * ignored and leaves the practice spinner without an adapter.
     */
    private void getPractice() {

        final String methodName = "GetCropPractices";



        JSONObject js = new JSONObject();
        try {

            js.put("SUserName", "SERVICE_USER");
            js.put("SPassword", "SERVICE_PASSWORD");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://offers-api.example/api/Farmer/" + methodName, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                parseGetPractice(String.valueOf(response));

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

    /**
     * Unlike the mandi parser, this adds the Select Crop Practice placeholder with id "-1" and
     * binds the adapter even when the reply has no Table array, so after any reply the spinner
     * shows at least that row. Rows are read from QtyId and QtyName.
     */
    private void parseGetPractice(String response) {
        JSONArray rootArray = null;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            rootArray = jsonResponse.getJSONArray("Table");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CropMaster model = new CropMaster();
        model.setCropId("-1");
        model.setCropName("Select Crop Practice");

        practiceList.add("Select Crop Practice");
        practiceModelList.add(model);

        if (rootArray != null) {
            for (int i = 0; i < rootArray.length(); i++) {
                CropMaster model1 = new CropMaster();

                // A row missing either key throws before any add, so practiceList and
                // practiceModelList keep matching indexes.
                try {
                    JSONObject resultObject = rootArray.getJSONObject(i);
                    model1.setCropId(resultObject.getString("QtyId"));
                    model1.setCropName(resultObject.getString("QtyName"));

                    practiceList.add(resultObject.getString("QtyName"));
                    practiceModelList.add(model1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        initPracticeAdapter();
    }

    /**
     * Binds the practice names and records the id at the picked position; binding makes the
     * spinner report its first row, so selPracticeId starts as the placeholder's "-1".
     */
    private void initPracticeAdapter() {
        ArrayAdapter<String> practiceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, practiceList);
        spinnerCropPractices.setAdapter(practiceAdapter);

        spinnerCropPractices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selPracticeName = spinnerCropPractices.getSelectedItem().toString();
                selPracticeId = practiceModelList.get(position).getCropId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Request codes tell onActivityResult which photo slot a result belongs to, and IMAGE_RESULT
     * is the result code a pick must come back with to be accepted.
     */
    private static final int IMAGE_REQUEST_1 = 200;
    private static final int IMAGE_REQUEST_2 = 300;//photo2
    private static final int IMAGE_REQUEST_3 = 400;

    private static final int IMAGE_RESULT = 100;
    /**
     * Raw photo bytes per slot, read by the preview buttons; being static, they survive across
     * activity instances until onCreate clears them.
     */
    public static byte[] byteArray1;
    public static byte[] byteArray2;
    public static byte[] byteArray3;
    /**
     * Base64 forms of the same photos, sent in the Photos array; null means the slot has no photo.
     */
    String image1 = null, image2 = null, image3 = null;


    /**
     * Builds the picker for showDialog(0), opening on the date taken in onCreate; the activity
     * keeps managed dialogs per id, so this runs only for the first opening.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, datePickerListener, year, month, day);
    }

    /**
     * Applies a picked date to whichever field flagDate names. Months arrive zero-based, so the
     * text adds one: day 5 with month 2 shows as 5/3/ followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            Calendar defaultDate = Calendar.getInstance(Locale.getDefault());

            // A best-before date is shown only when it is not earlier than the stored expiry
            // calendar; otherwise the text is cleared and a toast shown. The calendar keeps the
            // picked date either way, so later expiry checks compare against it.
            if (flagDate.equalsIgnoreCase("BESTBEFORE")) {
                bestBeforeDefaultDate.set(selectedYear, selectedMonth, selectedDay);
                String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;

                if ((bestBeforeDefaultDate.compareTo(offerExpiryDate) >= 0)) {

                    tvBestBeforeDate.setText(date);
                } else {
                    tvBestBeforeDate.setText("");
                    Toast.makeText(getApplicationContext(), "Selected Best Before date should be come Present or more.", Toast.LENGTH_SHORT).show();
                }
            } else if (flagDate.equalsIgnoreCase("EXPIRY")) {
                // An expiry date is shown only when it is not later than the stored best-before
                // calendar: with best before on the 20th, an expiry on the 15th of the same month
                // is shown and one on the 25th is cleared.
                offerExpiryDate.set(selectedYear, selectedMonth, selectedDay);
                String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;

                if ((offerExpiryDate.compareTo(bestBeforeDefaultDate) <= 0)) {

                    tvExpiryDate.setText(date);
                } else {
                    tvExpiryDate.setText("");
                    Toast.makeText(getApplicationContext(), "Selected Offer Expiry date not should be take more than Best before date.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Rewrites each required field's label with a red asterisk, rendered from a font tag through
     * Html.fromHtml.
     */
    private void mandatoryColor() {

        String asterisk = "<font color='#EE0000'>*</font>";

        TextView tv = (TextView) findViewById(R.id.astrict_crop_category);
        tv.setText(Html.fromHtml("Crop Category" + asterisk));

        tv = (TextView) findViewById(R.id.astrict_crop);
        tv.setText(Html.fromHtml("Crop" + asterisk));

        tv = (TextView) findViewById(R.id.crop_variety);
        tv.setText(Html.fromHtml("Variety" + asterisk));

        tv = (TextView) findViewById(R.id.sale_qty);
        tv.setText(Html.fromHtml("Qty. of Sale" + asterisk));

        tv = (TextView) findViewById(R.id.min_order_qty);
        tv.setText(Html.fromHtml("Min. Order Qty." + asterisk));

        tv = (TextView) findViewById(R.id.tv_unit);
        tv.setText(Html.fromHtml("Unit" + asterisk));

        tv = (TextView) findViewById(R.id.sell_price);
        tv.setText(Html.fromHtml("Sell Price(in INR/Unit)" + asterisk));

        tv = (TextView) findViewById(R.id.best_before_date);
        tv.setText(Html.fromHtml("Best Before Date" + asterisk));

        tv = (TextView) findViewById(R.id.expiry_date);
        tv.setText(Html.fromHtml("Offer Expiry Date" + asterisk));

        tv = (TextView) findViewById(R.id.astrict_delivery_location);
        tv.setText(Html.fromHtml("Delivery Location" + asterisk));

    }


    /**
     * Fills a photo slot only when the request code matches it and the result code equals
     * IMAGE_RESULT; any other result leaves the slot unchanged. The bytes are taken from the
     * static Constant.byteArrayFlag rather than from the data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == IMAGE_REQUEST_1 && resultCode == IMAGE_RESULT) {

            byteArray1 = Constant.byteArrayFlag;

            image1 = encodeTobase64(byteArray1);
        }


        if (requestCode == IMAGE_REQUEST_2 && resultCode == IMAGE_RESULT) {

            byteArray2 = Constant.byteArrayFlag;

            image2 = encodeTobase64(byteArray2);
        }

        if (requestCode == IMAGE_REQUEST_3 && resultCode == IMAGE_RESULT) {

            byteArray3 = Constant.byteArrayFlag;

            image3 = encodeTobase64(byteArray3);
        }

    }

    /**
     * Base64.DEFAULT wraps its output with line breaks, so each photo string goes into the request
     * split over several lines.
     */
    public String encodeTobase64(byte[] b) {

        String imageString = Base64.encodeToString(b, Base64.DEFAULT);

        return imageString;

    }

}
