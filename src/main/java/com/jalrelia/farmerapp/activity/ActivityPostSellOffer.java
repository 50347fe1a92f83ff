/*
 * Lets a user build a crop sell offer and post it to a web service for the profile saved in
 * SharedPrefs. Cascading spinners are filled from the local database (states, districts, units,
 * crop categories, crops, varieties) and from two web requests (mandis for a district, crop
 * practices), and every spinner listener stores the picked id in a sel* field, where "-1" marks a
 * placeholder entry. Two date fields share one picker dialog, steered by flagDate, and each new
 * pick is checked against the other date. Up to three photos come back from a chooser screen as
 * bytes, which are kept for preview and as Base64 for upload. Submit runs ordered checks, then
 * POSTs the offer as JSON through the Volley queue and shows a progress dialog until the reply
 * arrives.
 */
package com.jalrelia.farmerapp.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class ActivityPostSellOffer extends AppCompatActivity {

    /**
     * Set in onCreate before any listener or request can run, and used by both.
     */
    Context mContext;
    SharedPrefs shareprefs;
    DatabaseAdapter db;
    NetworkChecker networkChecker;
    EditText et_qty_of_sale, et_min_order_qty, edt_sell_price;

    Spinner spinnerCropName, spinnerCropVariety,
            spinnerDeliveryLocation, spinnerCropPractices, spinnerUnit, spinnerCropCategory, spinner_district, spinner_state;
    Button btn_submit, btn_cancel, ll_take_camera_pict_1, ll_take_camera_pict_2, ll_take_camera_pict_3
            ,btnPreviewImage1,btnPreviewImage2,btnPreviewImage3;
    TextView tvBestBeforeDate, tvExpiryDate, tvBestBeforeClick, tvExpiryClick;
    /**
     * Today's date, read once in onCreate, used by onCreateDialog as the picker's opening date.
     */
    private int year;
    private int day;
    private int month;
    private Calendar cal;

    /**
     * Ids and names of the current spinner picks. Each stays null until its spinner's listener
     * first fires, and the submit checks compare the ids with "-1".
     */
    String selCropId, selCropName, selPracticeName, selPracticeId, selUnitName, selUnitId, selVarietyId, selVarietyName;
    /**
     * Each name list is built in the same order as its model list, so a spinner position indexes
     * both. Every listener relies on this to turn the picked position into an id.
     */
    ArrayList<String> unitList = new ArrayList<String>();
    ArrayList<CropMaster> UnitModelList = new ArrayList<>();

    ArrayList<CropMaster> cropCategoryModelList = new ArrayList<>();
    ArrayList<String> cropCategoryList = new ArrayList<String>();

    ArrayList<CropVarietyModel> varietyModelList = new ArrayList<>();
    ArrayList<String> varietyList = new ArrayList<String>();

    ArrayList<CropMaster> cropModelList = new ArrayList<>();
    ArrayList<String> cropList = new ArrayList<String>();

    ArrayList<CropMaster> locationModelList = new ArrayList<>();
    ArrayList<String> locationList = new ArrayList<String>();
    ArrayList<CropMaster> practiceModelList = new ArrayList<>();
    ArrayList<String> practiceList = new ArrayList<String>();

    ArrayList<StateModel> state_model_list = new ArrayList<>();
    ArrayList<String> state_list = new ArrayList<String>();

    ArrayList<DistModel> dist_model_list = new ArrayList<>();
    ArrayList<String> dist_list = new ArrayList<String>();

    /**
     * "-1" means no mandi or no state picked yet. selLocationId goes back to "-1" whenever the
     * district changes, and the submit check rejects it.
     */
    String selLocationId = "-1", selLocationName, selDistrictId, selStateId = "-1";
    ProgressDialog progressDialog;
    /**
     * Both start at the moment the screen is created and then hold the last picked best-before and
     * expiry dates. set() in the date listener replaces only the year, month and day, and the two
     * are compared there.
     */
    Calendar bestBeforeDefaultDate = Calendar.getInstance(Locale.getDefault());
    Calendar offerExpiryDate = Calendar.getInstance(Locale.getDefault());

    /**
     * These are static, so onCreate clears them: a new screen starts with no photos, as image1 to
     * image3 do. The preview buttons read them, and a null value means that slot has no photo.
     */
    public static byte[] byteArray1 = null;
    public static byte[] byteArray2 = null;
    public static byte[] byteArray3 = null;

    byte[] imageByte1, imageByte2, imageByte3;
    /**
     * The request code tells onActivityResult which photo slot the chooser filled. IMAGE_RESULT is
     * the result code that means a photo came back.
     */
    private static final int IMAGE_REQUEST_1 = 200;
    private static final int IMAGE_REQUEST_2 = 300;
    private static final int IMAGE_REQUEST_3 = 400;
    private static final int IMAGE_RESULT = 100;
    String selCropCategoryId;
    /**
     * Base64 text of the three photos. A null one is left out of the uploaded Photos array.
     */
    String image1 = null, image2 = null, image3 = null;
    /**
     * Either "BESTBEFORE" or "EXPIRY", set by the two calendar labels, so the shared date picker
     * knows which field to fill.
     */
    String flagDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sell_offer);
        mContext = this;
        shareprefs = new SharedPrefs(this);
        db = new DatabaseAdapter(this);
        networkChecker = new NetworkChecker(this);
        progressDialog = new ProgressDialog(mContext);
        byteArray1 = byteArray2 = byteArray3 = null;

        // Needs setContentView to have run first, because it looks up the label views to put stars
        // on them.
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
        spinnerDeliveryLocation = (Spinner) findViewById(R.id.spinner_mandi);
        spinnerCropPractices = (Spinner) findViewById(R.id.spinner_crop_practices);
        tvBestBeforeDate = (TextView) findViewById(R.id.txt_best_before_date);
        tvExpiryDate = (TextView) findViewById(R.id.txt_expiry_date);
        tvBestBeforeClick = (TextView) findViewById(R.id.txt_calender_best_before);
        tvExpiryClick = (TextView) findViewById(R.id.txt_calender_expiry);
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);

        ll_take_camera_pict_1 = (Button) findViewById(R.id.btn_img_1);
        ll_take_camera_pict_2 = (Button) findViewById(R.id.btn_img_2);
        ll_take_camera_pict_3 = (Button) findViewById(R.id.btn_img_3);

          btnPreviewImage1=(Button)findViewById(R.id.preview_farmer_photo_1);
          btnPreviewImage2=(Button)findViewById(R.id.preview_farmer_photo_2);
          btnPreviewImage3=(Button)findViewById(R.id.preview_farmer_photo_3);

        // Each preview button sends its slot's stored bytes to the preview screen under
        // "FARMER_BIT_MAP". A slot with no photo only shows a toast.
        btnPreviewImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (byteArray1!=null){
                    Intent i = new Intent(mContext, FarmerPhotoPreviewActivity.class);
                    i.putExtra("FARMER_BIT_MAP", byteArray1);
                    startActivity(i);
                }else {
                    Toast.makeText(mContext, "No preview available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPreviewImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (byteArray2!=null){
                    Intent i = new Intent(mContext, FarmerPhotoPreviewActivity.class);
                    i.putExtra("FARMER_BIT_MAP", byteArray2);
                    startActivity(i);
                }else {
                    Toast.makeText(mContext, "No preview available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPreviewImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (byteArray3!=null){
                    Intent i = new Intent(mContext, FarmerPhotoPreviewActivity.class);
                    i.putExtra("FARMER_BIT_MAP", byteArray3);
                    startActivity(i);
                }else {
                    Toast.makeText(mContext, "No preview available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // All three photo buttons open the same chooser. Only the request code differs, and it
        // alone decides which slot onActivityResult fills.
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

        // State names are copied in the same order as state_model_list, so a state spinner
        // position maps straight to its model.
        state_model_list = db.getStateList();
        for (int i = 0; i < state_model_list.size(); i++) {
            state_list.add(state_model_list.get(i).getName());
        }

        // No state is chosen yet ("-1"), so this list starts empty. The district list is rebuilt
        // in the state spinner's listener once a state is selected.
        dist_model_list = db.getDistrictList(selStateId);
        for (int i = 0; i < dist_model_list.size(); i++) {
            dist_list.add(dist_model_list.get(i).getDistName());
        }

        tvBestBeforeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens as the managed dialog for id 0, built by onCreateDialog. The
                // flag can be set after this call because the picked date only arrives later, in
                // datePickerListener.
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
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Please wait....");
                // Both quantities are read once here, and the same strings are used for the
                // pattern checks and the comparison.
                String minOrderQty = et_min_order_qty.getText().toString();
                String saleQty = et_qty_of_sale.getText().toString();

                // The first failing check wins, and "-1" is the id carried by every "Select ..."
                // placeholder entry. The number checks for both quantities come before the
                // parseDouble comparison, so that comparison never sees an empty field or text.
                if (selCropCategoryId.equalsIgnoreCase("-1")) {
                    Toast.makeText(ActivityPostSellOffer.this, "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if (selCropId.equalsIgnoreCase("-1")) {
                    Toast.makeText(ActivityPostSellOffer.this, "Select Crop", Toast.LENGTH_SHORT).show();
                } else if (selVarietyId.equalsIgnoreCase("-1")) {
                    Toast.makeText(ActivityPostSellOffer.this, "Select Crop Variety", Toast.LENGTH_SHORT).show();
                } else if (!saleQty.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    et_qty_of_sale.setError("Enter Qty. of Sale");
                } else if (!minOrderQty.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    et_min_order_qty.setError("Enter minimum order quantity");
                } else if (selUnitId.equalsIgnoreCase("-1")) {
                    Toast.makeText(ActivityPostSellOffer.this, "Select Unit", Toast.LENGTH_SHORT).show();
                } else if (edt_sell_price.getText().toString().matches("")) {
                    edt_sell_price.setError("Enter sale price");
                } else if (tvBestBeforeDate.getText().toString().matches("")) {
                    tvBestBeforeDate.setError("Select Best Before date");
                } else if (tvExpiryDate.getText().toString().matches("")) {
                    tvExpiryDate.setError("Select Offer Expiry date");
                } else if (selLocationId.equalsIgnoreCase("-1")) {
                    Toast.makeText(ActivityPostSellOffer.this, "Select Delivery Location", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(saleQty) < Double.parseDouble(minOrderQty)) {
                    et_qty_of_sale.setError("Quantity for Sale should be greater then or equal to the Min. Order Qty.");
                    if (!et_qty_of_sale.requestFocus()) {
                        et_qty_of_sale.requestFocus();
                    }
                } else {
                    Log.e("minorder=" + Double.parseDouble(saleQty), saleQty + "=" + Double.parseDouble(minOrderQty));
                    // addPostSellOffer checks the network itself before it sends anything.
                    addPostSellOffer();
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Unit and category names are built in model order for the spinners that initAdapter sets
        // up.
        UnitModelList = db.getUnitList();
        for (int i = 0; i < UnitModelList.size(); i++) {
            unitList.add(UnitModelList.get(i).getCropName());
        }
        cropCategoryModelList = db.getCropCategoryList();
        for (int i = 0; i < cropCategoryModelList.size(); i++) {
            cropCategoryList.add(cropCategoryModelList.get(i).getCropName());
        }
        // The request runs in the background. The practice spinner gets its adapter only when
        // parseGetPractice handles the reply, which can be after initAdapter.
        getPractice();
        initAdapter();
    }

    /**
     * A spinner reports its first selection, position 0, after its adapter is set. That starts the
     * cascades state → district → mandi and category → crop → variety, and each step rebuilds the
     * next spinner's list and adapter.
     */
    private void initAdapter() {

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state_list);
        spinner_state.setAdapter(stateAdapter);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes state_model_list because state_list was filled in the same
                // order.
                selStateId = state_model_list.get(position).getStateID();
                dist_model_list.clear();
                dist_list.clear();
                // The field now points to the new list from the database, and dist_list is
                // refilled in place to match it. The district listener therefore reads ids from
                // the same list that the names came from.
                dist_model_list = db.getDistrictList(selStateId);
                for (int i = 0; i < dist_model_list.size(); i++) {
                    dist_list.add(dist_model_list.get(i).getDistName());
                }
                // A fresh adapter makes the district spinner report position 0 again, which
                // reloads the mandis for the first district of the new state.
                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(ActivityPostSellOffer.this, android.R.layout.simple_spinner_item, dist_list);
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

                // Both lists are emptied first because parseGetLocation and the placeholder branch
                // append to them. The mandi chosen from them is dropped with them.
                locationList.clear();
                locationModelList.clear();
                selLocationId = "-1";

                // For a real district, the adapter is first set on the just-emptied list so the
                // old mandis vanish while getLocation runs. parseGetLocation then fills the list
                // and sets the adapter again. A "-1" district gets only the placeholder.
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selUnitName = spinnerUnit.getSelectedItem().toString();
                // The unit position indexes UnitModelList, and the unit name is read from the
                // spinner's own selected text.
                selUnitId = UnitModelList.get(i).getCropId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> CropCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cropCategoryList);
        spinnerCropCategory.setAdapter(CropCategoryAdapter);
        spinnerCropCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CropMaster model = new CropMaster();
                selCropCategoryId = cropCategoryModelList.get(position).getCropId();
                cropModelList.clear();
                cropList.clear();
                // A "-1" category gives the crop spinner a single "Select Crop Name" entry with id
                // "-1", which the submit's crop check rejects.
                if (selCropCategoryId.equalsIgnoreCase("-1")) {
                    model.setCropId("-1");
                    model.setCropName("Select Crop Name");
                    cropModelList.add(model);
                    cropList.add(cropModelList.get(0).getCropName());
                } else {
                    Log.e("selCropCategoryId", selCropCategoryId);
                    // The field is replaced by the database list for this category. cropList is
                    // rebuilt from it in the same order.
                    cropModelList = db.getCropList(selCropCategoryId);
                    for (int i = 0; i < cropModelList.size(); i++) {
                        cropList.add(cropModelList.get(i).getCropName());
                    }
                }

                ArrayAdapter<String> CropAdapter = new ArrayAdapter<String>(ActivityPostSellOffer.this, android.R.layout.simple_spinner_item, cropList);
                CropAdapter.notifyDataSetChanged();
                // The new adapter makes the crop spinner report position 0, which in turn reloads
                // the varieties.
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
                // The field is replaced by the database list for the picked crop, so the variety
                // listener indexes the same list that varietyList was built from.
                varietyModelList = db.getCropVarietyList(selCropId);
                for (int i = 0; i < varietyModelList.size(); i++) {
                    varietyList.add(varietyModelList.get(i).getVarietyName());
                }

                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(ActivityPostSellOffer.this, android.R.layout.simple_spinner_item, varietyList);
                distAdapter.notifyDataSetChanged();
                spinnerCropVariety.setAdapter(distAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCropVariety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The variety id and name come from varietyModelList by position, and the submit
                // checks the id against "-1".
                selVarietyId = varietyModelList.get(position).getVarietyId();
                selVarietyName = varietyModelList.get(position).getVarietyName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * This builds the offer body from the current selections and field texts, which are sent as
     * typed, and POSTs it. With no network connection it sends nothing and says so.
     */
    private void addPostSellOffer() {
        String methodName = "PostSellOffer";
        if (networkChecker.isConnectingNetwork()) {

            JSONObject js = new JSONObject();
            JSONArray Photos = new JSONArray();

                    try {

                        // The profile and farmer ids come from SharedPrefs rather than from
                        // anything on this screen.
                        js.put("ProfileID", shareprefs.getprofileId());
                        js.put("FarmerID", shareprefs.getFarmerID());
                        js.put("CropId", selCropId);
                        js.put("VarietyId", selVarietyId);
                        js.put("OtherVariety", "");
                        js.put("SaleQty", et_qty_of_sale.getText().toString());
                        js.put("BBDate", tvBestBeforeDate.getText().toString());
                        js.put("MinOrderQty", et_min_order_qty.getText().toString());
                        // DeliveryLocation is sent as the constant "1", while the picked mandi's
                        // id goes under DeliveryLocationName.
                        js.put("DeliveryLocation", "1");
                        js.put("DeliveryLocationName", selLocationId);
                        js.put("OfferExpDate", tvExpiryDate.getText().toString());
                        js.put("SellPrice", edt_sell_price.getText().toString());
                        Log.e("SellPrice", edt_sell_price.getText().toString());
                        // Before the practices reply arrives or the spinner fires, selPracticeId
                        // is null, and org.json's put with a null value removes the key, so the
                        // field is then left out.
                        js.put("Cropchaterstic", selPracticeId);
                        js.put("CategoryID", selCropCategoryId);
                        js.put("UnitID", selUnitId);
                        js.put("UnitName", selUnitName);
                        js.put("PostedFor", "6");
                        // Every request in this class sends the service user name and password in
                        // its JSON body, next to the data.
                        js.put("SUserName", "YOUR_SERVICE_USERNAME");
                        js.put("SPassword", "YOUR_SERVICE_PASSWORD");

                        // Only filled slots are added, in slot order. For example, photos in slots
                        // 1 and 3 give a Photos array of two strings, with no gap for slot 2.
                        if(image1!=null){
                            Photos.put(image1);
                        }
                        if(image2!=null){
                            Photos.put(image2);
                        }
                        if(image3!=null){
                            Photos.put(image3);
                        }

                        js.put("Photos", Photos);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            // Volley delivers both the reply and the error to these listeners on the main thread,
            // which lets them dismiss the dialog and show UI directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farmoffers.example/api/Farmer/" + methodName,
                    js, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("resp", response.toString());
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        String Message = object.getString("Message").toString();
                        // "1", compared without case, is the only Message value taken as success.
                        // Any other value shows the failure toast and keeps the form open.
                        if (Message.equalsIgnoreCase("1")) {
                            progressDialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPostSellOffer.this);
                            builder.setMessage("Sell offer posted Successfully.")
                                    .setTitle("AgriBoard FPC and FC")
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    // The dialog cannot be cancelled, so OK is the only
                                                    // way out, and it closes this screen after a
                                                    // successful post.
                                                    finish();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(ActivityPostSellOffer.this, "Post sell offer failed, try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(ActivityPostSellOffer.this, "Post sell offer failed, try again", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Sets the JSON content type for the body that JsonObjectRequest sends.
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
            // The dialog is shown just after queuing. The reply is delivered later on the main
            // thread, so its dismiss comes after this show.
            progressDialog.show();
        } else {
            Toast.makeText(ActivityPostSellOffer.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * POSTs the picked district id and hands the reply text to parseGetLocation. Errors are
     * ignored, which leaves the mandi spinner empty with selLocationId still "-1".
     */
    private void getLocation() {
        String methodName = "GetDistrictWiseMandi";
        JSONObject js = new JSONObject();
        try {
            js.put("District", selDistrictId);
            js.put("SUserName", "YOUR_SERVICE_USERNAME");
            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farmoffers.example/api/FPC/" + methodName,
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resCate = String.valueOf(response);
                parseGetLocation(resCate);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Refills the mandi lists, which the district listener emptied, with the placeholder followed
     * by one entry per "Table" row. For example, a Table of two rows gives three entries, and
     * position 0 maps to "-1". With no "Table" array, nothing is added and the adapter is not set
     * again.
     */
    private void parseGetLocation(String response) {
        JSONArray rootArray = null;
        try {
            JSONObject objectResponse = new JSONObject(response);
            rootArray = objectResponse.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (rootArray != null) {
            CropMaster model = new CropMaster();
            model.setCropId("-1");
            model.setCropName("Select Mandi");
            locationList.add("Select Mandi");
            locationModelList.add(model);
            for (int i = 0; i < rootArray.length(); i++) {
                CropMaster model1 = new CropMaster();
                JSONObject resultObject;
                try {
                    resultObject = rootArray.getJSONObject(i);
                    // Both getString calls run before either add, so a row that lacks a key is
                    // skipped whole and the two lists stay aligned.
                    model1.setCropId(resultObject.getString("ID"));
                    model1.setCropName(resultObject.getString("LocationTypeName"));
                    locationList.add(resultObject.getString("LocationTypeName"));
                    locationModelList.add(model1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            initLocationAdapter();
        }

    }

    /**
     * A new adapter wraps the locationList object. The listener maps the picked position back to
     * its id through locationModelList, which was built in the same order.
     */
    private void initLocationAdapter() {
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, locationList);
        spinnerDeliveryLocation.setAdapter(locationAdapter);
        spinnerDeliveryLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selLocationName = spinnerDeliveryLocation.getSelectedItem().toString();
                selLocationId = locationModelList.get(i).getCropId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Sends only the service credentials and hands the reply to parseGetPractice. Errors are
     * ignored, so the practice spinner then never gets an adapter. The practice is not among the
     * submit checks.
     */
    private void getPractice() {
        String methodName = "GetCropPractices";

        JSONObject js = new JSONObject();
        try {
            js.put("SUserName", "YOUR_SERVICE_USERNAME");
            js.put("SPassword", "YOUR_SERVICE_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farmoffers.example/api/Farmer/" + methodName,
                js, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("JSONARRAY", String.valueOf(response));
                String resPracticeList = String.valueOf(response);
                parseGetPractice(resPracticeList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);

    }

    /**
     * getPractice runs once per screen, in onCreate, so these appends do not repeat. The
     * placeholder is added even when the reply has no "Table" array, so the spinner at least
     * offers "Select Crop Practice".
     */
    private void parseGetPractice(String response) {
        JSONArray rootArray = null;
        try {
            JSONObject objectResponse = new JSONObject(response);
            rootArray = objectResponse.getJSONArray("Table");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CropMaster model = new CropMaster();
        model.setCropId("-1");
        model.setCropName("Select Crop Practice");
        practiceList.add("Select Crop Practice");
        practiceModelList.add(model);


        for (int i = 0; rootArray != null && i < rootArray.length(); i++) {
            CropMaster model1 = new CropMaster();
            JSONObject resultObject;
            try {
                resultObject = rootArray.getJSONObject(i);
                // Practice rows carry their id and name under QtyId and QtyName, and these are
                // stored in CropMaster's id and name.
                model1.setCropId(resultObject.getString("QtyId"));
                model1.setCropName(resultObject.getString("QtyName"));
                practiceList.add((resultObject.getString("QtyName")));
                practiceModelList.add(model1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initPracticeAdapter();
    }


    /**
     * Same pattern as the mandi adapter: the picked position indexes practiceModelList to get
     * selPracticeId.
     */
    private void initPracticeAdapter() {
        ArrayAdapter<String> practiceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, practiceList);
        spinnerCropPractices.setAdapter(practiceAdapter);
        spinnerCropPractices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selPracticeName = spinnerCropPractices.getSelectedItem().toString();
                selPracticeId = practiceModelList.get(i).getCropId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, datePickerListener, year, month, day);
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // A best-before pick is kept only if it is on or after the stored expiry date. With
            // expiry on the 10th, picking the 12th of the same month is shown, and picking the 8th
            // clears the text and shows a toast. Before any expiry pick, the comparison uses the
            // screen's creation time.
            if (flagDate.equalsIgnoreCase("BESTBEFORE")) {
                bestBeforeDefaultDate.set(selectedYear, selectedMonth, selectedDay);
                // Calendar months count from 0, hence the +1. For example, selectedMonth 2 and
                // selectedDay 5 give "5/3/" followed by the year.
                String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;


                // The calendar keeps the picked date even when the pick is rejected, so the next
                // expiry pick is compared with it.
                if (bestBeforeDefaultDate.compareTo(offerExpiryDate) >= 0) {
                    tvBestBeforeDate.setText(date);
                } else {
                    tvBestBeforeDate.setText("");
                    Toast.makeText(getApplicationContext(), "Selected Best Before date should be come Present or more.", Toast.LENGTH_SHORT).show();
                }


            } else if (flagDate.equalsIgnoreCase("EXPIRY")) {
                offerExpiryDate.set(selectedYear, selectedMonth, selectedDay);
                String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;

                // This mirrors the best-before rule: an expiry pick is kept only if it is on or
                // before the stored best-before date. Otherwise the text is cleared and a toast is
                // shown.
                if (offerExpiryDate.compareTo(bestBeforeDefaultDate) <= 0) {
                    tvExpiryDate.setText(date);
                } else {
                    tvExpiryDate.setText("");
                    Toast.makeText(getApplicationContext(), "Selected Offer Expiry date not should be take more than Best before date.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    /**
     * Adds a red asterisk through Html.fromHtml to twelve field labels. The crop practice label is
     * not among them, matching the submit checks, which do not require a practice.
     */
    private void mandatoryColor() {
        String star_symbol = "<font color='#EE0000'>*</font>";
        TextView txt_category = (TextView) findViewById(R.id.astrict_crop_category);
        txt_category.setText(Html.fromHtml("Crop Category" + star_symbol));

        TextView txt_crop_name = (TextView) findViewById(R.id.astrict_crop);
        txt_crop_name.setText(Html.fromHtml("Crop" + star_symbol));

        TextView txt_crop_variety = (TextView) findViewById(R.id.crop_variety);
        txt_crop_variety.setText(Html.fromHtml("Variety" + star_symbol));

        TextView txt_sale_qty = (TextView) findViewById(R.id.sale_qty);
        txt_sale_qty.setText(Html.fromHtml("Qty. of Sale" + star_symbol));

        TextView txt_min_order_qty = (TextView) findViewById(R.id.min_order_qty);
        txt_min_order_qty.setText(Html.fromHtml("Min. Order Qty." + star_symbol));

        TextView txt_unit = (TextView) findViewById(R.id.tv_unit);
        txt_unit.setText(Html.fromHtml("Unit" + star_symbol));

        TextView txt_sell_price = (TextView) findViewById(R.id.sell_price);
        txt_sell_price.setText(Html.fromHtml("Sell Price(in INR/Unit)" + star_symbol));

        TextView txt_best_before_date = (TextView) findViewById(R.id.best_before_date);
        txt_best_before_date.setText(Html.fromHtml("Best Before Date" + star_symbol));

        TextView txt_expiry_date = (TextView) findViewById(R.id.expiry_date);
        txt_expiry_date.setText(Html.fromHtml("Offer Expiry Date" + star_symbol));

        TextView txt_district = (TextView) findViewById(R.id.astrict_district);
        txt_district.setText(Html.fromHtml("District" + star_symbol));

        TextView txt_mandi = (TextView) findViewById(R.id.astrict_mandi);
        txt_mandi.setText(Html.fromHtml("Mandi" + star_symbol));


        TextView txt_state = (TextView) findViewById(R.id.astrict_state);
        txt_state.setText(Html.fromHtml("State" + star_symbol));


    }

    /**
     * Each request code fills only its own slot, storing the bytes for preview and their Base64
     * for upload. A new pick for a slot replaces its photo, and a result code other than
     * IMAGE_RESULT leaves the slot as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen photo's bytes are handed over through Constant.byteArrayFlag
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
     * Base64.DEFAULT wraps the output into lines, so the uploaded string contains line breaks.
     */
    public String encodeTobase64(byte[] b) {

        String imageString = Base64.encodeToString(b, Base64.DEFAULT);
        return imageString;
    }
}
