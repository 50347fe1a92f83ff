/*
 * Records how much of a harvested crop a farmer has processed. The user picks one of the farmer's
 * farms, then a crop category, crop and variety that the local database holds for that farm, and
 * the result is posted to a remote service. onCreate reads the farmer from the launching Intent,
 * fills the farm spinner and installs the spinner listeners. The farm listener reloads the other
 * three spinners, and each other listener copies the chosen entry's ids into the sel* fields. Save
 * checks those fields in a fixed order and, when a network is present, sends them as one JSON POST
 * whose success reply closes the screen.
 */
package com.jalrelia.farmerapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CategoryCropModel;
import com.jalrelia.farmerapp.model.CropModel;
import com.jalrelia.farmerapp.model.FarmFinYearModel;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFinalProduceActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txt_unit_name, farmer_reg_no, farmer_name, txt_farm_area, txt_final_yr, txt_harvest_qty;
    Spinner spinner_farm_id, spinner_crop_category, spinner_crop, spinner_crop_variety;
    EditText edt_processing_qty;
    Button btn_reset, btn_save, btn_view_history;
    /**
     * The sel* fields carry the current selection between the spinner listeners, onClick and the
     * request builder; onClick treats a null id as "not selected", and the listeners set ids back
     * to null when the placeholder row is chosen. selOtherVariety keeps "N/A" and is sent as
     * OtherVariety.
     */
    String selProfileID, selFarmerID, selRegisNo, selFarmerName, selFarmID, selFin_Year, selHarvestQuantity,
            selProcessingQuantity, selFarmArea, selVarietyName, selVarietyId, selOtherVariety = "N/A", selEstimatedQty,
            selCropCategoryId, selCropCategoryName, selCropID, selCropName, selGLNCode, selSUserName, selPassword,
            selSyncStatus, selUnitId, selUnitName,cropSubmitCase;
    DatabaseAdapter db;
    SharedPrefs shareprefs;
    NetworkChecker networkChecker;
    /**
     * Each display list keeps a placeholder at index 0, so a spinner position p is also the index
     * into its list; for farms, p maps to farm_model entry p - 1.
     */
    ArrayList<String> farmIdList = new ArrayList<>();
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * categry_model, farmFinYearmodel and crop_model are replaced on each farm selection and are
     * searched by display name when a category, crop or variety is chosen.
     */
    ArrayList<CategoryCropModel> categry_model = new ArrayList<>();
    ArrayList<String> cropNameList = new ArrayList<>();
    ArrayList<FarmModel> farm_model;
    ArrayList<FarmFinYearModel> farmFinYearmodel = new ArrayList<>();
    ArrayList<CropModel> crop_model = new ArrayList<>();
    ArrayList<String> varietyNameList = new ArrayList<>();
    long finalProducesID = 0;
    double inputArea = 0, remainArea = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_produce);
        initializedViewReference();
        // The financial year is fixed when the screen opens and filters the variety query; the
        // request computes it again when it is sent.
        selFin_Year = Constant.getFinancialYear();
        db = new DatabaseAdapter(this);
        networkChecker = new NetworkChecker(this);
        shareprefs = new SharedPrefs(this);
        Bundle extras = getIntent().getExtras();
        // Without extras, selFarmerID stays null and is passed to getFarmData as is, and the two
        // farmer labels keep their layout text.
        if (extras != null) {
            selFarmerID = extras.getString("farmerId");
            selRegisNo = extras.getString("regisNo");
            selFarmerName = extras.getString("farmerName");
            farmer_reg_no.setText(selRegisNo);
            farmer_name.setText(selFarmerName);
        }
        // farm_model must be filled before initSpinner runs, because the farm listener indexes it
        // by position - 1.
        farm_model = db.getFarmData(selFarmerID);
        farmIdList.add("Select Farm ID");
        for (int i = 0; i < farm_model.size(); i++) {
            String FarmID = farm_model.get(i).getFarmId();
            farmIdList.add(FarmID);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, farmIdList);
        spinner_farm_id.setAdapter(adapter);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The farm adapter is already set here, so the farm listener finds farm_model and
        // farmIdList in step with each other.
        initSpinner();
        mandatoryColor();
    }

    /**
     * Appends a red asterisk, rendered through Html.fromHtml, to each mandatory field label.
     */
    private void mandatoryColor() {
        String asterisk = "<font color='#EE0000'>*</font>";
        TextView txt_fin_yr_view = (TextView) findViewById(R.id.txt_fin_yr_view);
        txt_fin_yr_view.setText(Html.fromHtml("Finacial Year" + asterisk));
        TextView astrict_farm_id = (TextView) findViewById(R.id.astrict_farm_id);
        astrict_farm_id.setText(Html.fromHtml("Farm Id" + asterisk));
        TextView ast_farm_aread = (TextView) findViewById(R.id.ast_farm_aread);
        ast_farm_aread.setText(Html.fromHtml("Farm Area" + asterisk));
        TextView astrict_crop_type = (TextView) findViewById(R.id.astrict_crop_type);
        astrict_crop_type.setText(Html.fromHtml("Crop Category" + asterisk));
        TextView ast_crop = (TextView) findViewById(R.id.ast_crop);
        ast_crop.setText(Html.fromHtml("Crop" + asterisk));
        TextView astrict_crop_variety = (TextView) findViewById(R.id.astrict_crop_variety);
        astrict_crop_variety.setText(Html.fromHtml("Variety" + asterisk));
    }

    /**
     * Wires the four spinners. Choosing a farm rebuilds the category, crop and variety adapters
     * from the database. Choosing any of those three only resolves ids from the model lists that
     * the farm choice loaded.
     */
    private void initSpinner() {
        spinner_crop_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "Select Category" and clears the selection. The lookup does not
                // stop at the first match, so if two models share a name, the id of the last one
                // in the list is kept.
                if (position != 0) {
                    selCropCategoryName = categoryList.get(position);
                    for (CategoryCropModel c : categry_model) if (c.getCategoryName().equals(selCropCategoryName)) selCropCategoryId = c.getCategoryId();
                } else {
                    selCropCategoryId = null;
                    selCropCategoryName = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selCropCategoryId = null;
                selCropCategoryName = null;
            }
        });
        spinner_crop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Crop ids come from farmFinYearmodel by name, with the same last-match rule;
                // position 0 clears both crop fields.
                if (position != 0) {
                    selCropName = cropNameList.get(position);
                    for (FarmFinYearModel c : farmFinYearmodel) if (c.getCropName().equals(selCropName)) selCropID = c.getCropID();
                } else {
                    selCropID = null;
                    selCropName = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selCropID = null;
                selCropName = null;
            }
        });
        spinner_crop_variety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selVarietyName = varietyNameList.get(position);
                    // Takes the variety id, yield and unit from the CropModel whose variety name
                    // matches; with duplicate names the last match supplies all four values.
                    for (CropModel c : crop_model) if (c.getCropVariety().equals(selVarietyName)) { selVarietyId = c.getCropVarietyId(); selEstimatedQty = c.getYield(); selUnitId = c.getUnitId(); selUnitName = c.getUnitName(); }
                    // The yield is shown as the harvest quantity. For example, yield "120" with
                    // unit "Kg" shows "120" and the label "Harvest Qty(In Kg)*". A null yield
                    // shows "0.0" and the plain label.
                    if (selEstimatedQty != null) {
                        txt_harvest_qty.setText(selEstimatedQty);
                        txt_unit_name.setText("Harvest Qty(In " + selUnitName + ")*");
                    } else {
                        txt_harvest_qty.setText("0.0");
                        txt_unit_name.setText("Harvest Qty");
                    }
                } else {
                    // Resetting to the placeholder clears the variety and the displayed quantity
                    // but leaves selUnitId and selUnitName as they were.
                    selVarietyId = null;
                    selVarietyName = null;
                    selEstimatedQty = null;
                    txt_harvest_qty.setText("0.0");
                    txt_unit_name.setText("Harvest Qty");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selVarietyId = null;
                selVarietyName = null;
                selEstimatedQty = null;
                txt_harvest_qty.setText("0.0");
                txt_unit_name.setText("Harvest Qty");
            }
        });
        spinner_farm_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder row changes nothing, so the previous farm's id, GLN and
                // area stay selected.
                if (position != 0) {
                    // The offset of one skips the "Select Farm ID" row, which has no farm_model
                    // entry.
                    selFarmID = farm_model.get(position - 1).getFarmId();
                    selGLNCode = farm_model.get(position - 1).getGln();
                    selFarmArea = farm_model.get(position - 1).getArea();
                    txt_farm_area.setText(selFarmArea);
                    // Clears any "Farm Area cannot be empty" error set by an earlier save attempt.
                    txt_farm_area.setError(null);

                    // The old lists are emptied before the field is pointed at the fresh list from
                    // the database, so nothing from the previous farm remains in them.
                    categry_model.clear();
                    categoryList.clear();
                    categry_model = db.getCategoryDataList(selFarmID);
                    for (int i = 0; i < categry_model.size(); i++) {
                        categoryList.add(categry_model.get(i).getCategoryName());
                    }
                    // The HashSet drops repeated category names but does not keep the order the
                    // database returned them in, so the listeners look the chosen name up.
                    Set<String> unique = new HashSet<String>();
                    unique.addAll(categoryList);
                    categoryList.clear();
                    categoryList.add("Select Category");
                    categoryList.addAll(unique);
                    // A new adapter is built for each farm so the spinner shows exactly the
                    // rebuilt categoryList.
                    ArrayAdapter<String> catgryAdapter = new ArrayAdapter<String>(UpdateFinalProduceActivity.this,
                            android.R.layout.simple_spinner_item, categoryList);
                    catgryAdapter.notifyDataSetChanged();
                    spinner_crop_category.setAdapter(catgryAdapter);
                    //spinner content updation according to farm
                    farmFinYearmodel.clear();
                    cropNameList.clear();
                    // Crop names come from the farm's financial-year-wise records; only the farm
                    // id is passed here.
                    farmFinYearmodel = db.getFarmFinYearWiseList(selFarmID);
                    for (int i = 0; i < farmFinYearmodel.size(); i++) {
                        cropNameList.add(farmFinYearmodel.get(i).getCropName());
                    }
                    Set<String> cropNameUnique = new HashSet<String>();
                    cropNameUnique.addAll(cropNameList);
                    cropNameList.clear();
                    cropNameList.add("Select Crop Name");
                    cropNameList.addAll(cropNameUnique);
                    ArrayAdapter<String> cropNameAdapter = new ArrayAdapter<String>(UpdateFinalProduceActivity.this,
                            android.R.layout.simple_spinner_item, cropNameList);
                    cropNameAdapter.notifyDataSetChanged();
                    spinner_crop.setAdapter(cropNameAdapter);

                    //spinner content updation according to farm
                    crop_model.clear();
                    varietyNameList.clear();
                    // Varieties are filtered by both the farm and the financial year fixed in
                    // onCreate, so a farm with no harvest data for that year shows only the
                    // placeholder.
                    crop_model = db.getHarvestVarietyData(selFarmID, selFin_Year);
                    for (int i = 0; i < crop_model.size(); i++) {
                        varietyNameList.add(crop_model.get(i).getCropVariety());
                    }
                    Set<String> vartyUnique = new HashSet<String>();
                    vartyUnique.addAll(varietyNameList);
                    varietyNameList.clear();
                    varietyNameList.add("Select Crop Variety");
                    varietyNameList.addAll(vartyUnique);
                    ArrayAdapter<String> varietyAdapter = new ArrayAdapter<String>(UpdateFinalProduceActivity.this,
                            android.R.layout.simple_spinner_item, varietyNameList);
                    varietyAdapter.notifyDataSetChanged();
                    spinner_crop_variety.setAdapter(varietyAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    /**
     * Binds every view the activity uses and registers this activity as click handler for the
     * three buttons; onCreate calls it before any view is touched.
     */
    private void initializedViewReference() {
        txt_unit_name = (TextView) findViewById(R.id.txt_unit_name);
        farmer_reg_no = (TextView) findViewById(R.id.farmer_reg_no);
        farmer_name = (TextView) findViewById(R.id.farmer_name);
        edt_processing_qty = (EditText) findViewById(R.id.edt_processing_qty);

        txt_farm_area = (TextView) findViewById(R.id.txt_farm_area);
        txt_final_yr = (TextView) findViewById(R.id.txt_final_yr);
        txt_harvest_qty = (TextView) findViewById(R.id.txt_estimated_qty);

        spinner_farm_id = (Spinner) findViewById(R.id.spinner_farm_id);
        spinner_crop_category = (Spinner) findViewById(R.id.spinner_crop_category);
        spinner_crop = (Spinner) findViewById(R.id.spinner_crop);
        spinner_crop_variety = (Spinner) findViewById(R.id.spinner_crop_variety);
        txt_harvest_qty = (TextView) findViewById(R.id.txt_harvest_qty);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_view_history = (Button) findViewById(R.id.btn_view_history);
        btn_view_history.setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // Only the save and history buttons have cases, so a click on the reset button passes
        // through the switch without effect.
        switch (v.getId()) {
            case R.id.btn_save:
                boolean selEdited = false;
                // Quantities and area are read from the views at click time, so the harvest
                // quantity is whatever the variety listener last wrote into that text view.
                selHarvestQuantity = txt_harvest_qty.getText().toString();
                selProcessingQuantity = edt_processing_qty.getText().toString();
                selFarmArea = txt_farm_area.getText().toString();
                // An entry that is not a number, such as "." alone, stays NaN and is refused below
                // like an empty one.
                double processingQty = Double.NaN;
                try {
                    processingQty = Double.parseDouble(selProcessingQuantity);
                } catch (NumberFormatException e) {}
                // Checks run in this order and only the first failing one is reported, either as a
                // toast with focus moved to a spinner or as an error on a field.
                if (selFarmID == null) {
                    spinner_farm_id.requestFocus();
                    Toast.makeText(this, "Select Farm Id", Toast.LENGTH_SHORT).show();
                } else if (selCropCategoryId == null) {
                    spinner_crop_category.requestFocus();
                    Toast.makeText(this, "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if (selCropID == null) {
                    spinner_crop.requestFocus();
                    Toast.makeText(this, "Select Crop", Toast.LENGTH_SHORT).show();
                } else if (selVarietyId == null) {
                    spinner_crop.requestFocus();
                    Toast.makeText(this, "Select Variety", Toast.LENGTH_SHORT).show();
                } else if (selFarmArea == null || selFarmArea.isEmpty()) {
                    txt_farm_area.setError("Farm Area cannot be empty");
                } else if (selHarvestQuantity == null || selHarvestQuantity.isEmpty()) {
                    txt_harvest_qty.setError("Harvest Qty. cannot be empty");
                } else if (Double.isNaN(processingQty)) {
                    edt_processing_qty.setError("Processing Qty. cannot be empty");
                } else if (Double.parseDouble(selHarvestQuantity) < processingQty) {
                    edt_processing_qty.setError("Quantity for Sale should be greater then or equal to the Min. Order Qty.");
                    if (!edt_processing_qty.requestFocus()) {
                        edt_processing_qty.requestFocus();
                    }
                } else {
                    if (!selEdited) {
                        // Connectivity is checked again inside reloadUpdateUpdateFinalProduceData,
                        // so a network lost between the two checks sends nothing and shows no
                        // message.
                        if (networkChecker.isConnectingNetwork()) {
                            reloadUpdateUpdateFinalProduceData();
                        } else {
                            // The dialog only informs the user: it cannot be cancelled with back,
                            // and its OK button dismisses it without retrying the save.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Farmer App");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setMessage("Please Check Your Internet Connection.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                }
                break;
            case R.id.btn_view_history:
                // Opens the history screen in a new task; this screen stays open underneath.
                Intent intent = new Intent(this,HistoryUpdatedFinalProduces.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        }

    }

    /**
     * Sends the validated selection in one POST. FarmerID and ProfileID come from SharedPrefs
     * rather than from the Intent extras used for the labels.
     */
    private void reloadUpdateUpdateFinalProduceData() {
        String methodName="UpdateFinalProduce";
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("GLNCode", selGLNCode);
                js.put("FarmerID", shareprefs.getFarmerID());
                js.put("FarmID", selFarmID);
                js.put("CropID", selCropID);
                js.put("VarietyId", selVarietyId);
                // Both quantities are sent as the raw text the user saw or typed, not as numbers:
                // the harvest quantity as BeforeDriedQty and the processing quantity as FinalQty.
                js.put("BeforeDriedQty", selHarvestQuantity);
                js.put("FinalQty", selProcessingQuantity);
                js.put("OtherVariety", selOtherVariety);
                js.put("ProfileID", shareprefs.getprofileId());
                js.put("Fin_Year", Constant.getFinancialYear());
                js.put("UnitId", selUnitId);
                js.put("UnitName", selUnitName);
                js.put("SUserName", "api_user");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Log the request without the service password
            Object password = js.remove("SPassword");
            Log.e("FinalJS is", String.valueOf(js));
            try {
                // Restores the value removed for logging so the body sent matches the one built
                // above; if the key was never added, remove returned null and it stays absent.
                js.put("SPassword", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The method name is appended to the service base path, and the JSON object becomes
            // the request body.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://fpcapi.farmerapp.example/api/FPC/"+methodName,
                    js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only a StatusCode of exactly "OK" gives visible feedback. Any
                                // other value does nothing, and a missing key throws a
                                // JSONException that is only printed.
                                JSONObject jSon = new JSONObject(
                                        response.toString());
                                String result = jSon.getString("StatusCode");
                                if (result.equals("OK")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateFinalProduceActivity.this);
                                    builder.setTitle("Farmer App.");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setMessage("Final produces Details has been Submitted successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    // Closing the activity after a successful submit
                                                    // returns the user to the screen that launched it.
                                                    finish();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are only logged through VolleyLog, so the user
                    // sees no message when the request fails.
                    VolleyLog.d("TAGGG", "Error: " + error.getMessage());
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Replaces the default headers with a single JSON content type; no other
                    // headers are sent.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // The request goes onto the app-wide Volley queue, and Volley delivers the listener
            // callbacks on the main thread, which lets them show dialogs directly.
            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        }
    }
}
