/*
 * Lets a farmer record a harvest for one of their farms. Choosing a farm fills the category, crop
 * and variety spinners from the local database. Picking a variety shows its estimated yield and
 * unit, and two date pickers set the harvest range. Spinner listeners keep the chosen names and
 * ids in shared fields, which the save button checks before storing anything. With a network the
 * entry is posted to the web service and stored locally with sync status true only after the
 * server answers OK; without one it is stored at once with sync status false, and either
 * successful store shows a dialog whose OK clears the text fields.
 */
package com.jalrelia.farmerapp.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the five form buttons, which initializedViewReference
 * registers.
 */
public class UpdateHarvestDetails extends AppCompatActivity implements View.OnClickListener {

    TextView txt_farm_area, farmer_name, farmer_reg_no, txt_estimated_qty, txt_harvest_from, txt_harvest_to, txt_final_yr,txt_unit_name;
    Spinner spinner_farm_id, spinner_crop_category, spinner_crop_variety, spinner_crop;
    EditText edt_harvest_qty;
    Button btn_applied_from, btn_applied_to, btn_reset, btn_view_history, btn_save;
    /**
     * Current form selections: a null id means its spinner is at the prompt or nothing was chosen,
     * and save rejects that. selOtherVariety starts as an empty string and is sent and stored as
     * it is. flagDate holds start or end so the date callback knows which field to fill.
     */
    String selFin_Year, selGLNCode, selFarmerName, selRegisNo, selUnitId, selUnitName, selSUserName, selVarietyName, selCropName,
            selEstimatedQty, selVarietyId, selCropID,
          selCropCategoryId, selCropCategoryName,
            selOtherVariety = "", flagDate, selFarmID, selHarvestTo, selHarvestQuantity, selFarmArea, selPassword, selProfileID, selFarmerID, selHarvestFrom, selSyncStatus;
    DatabaseAdapter db;
    NetworkChecker networkChecker;
    SharedPrefs shareprefs;
    /**
     * Farms of the farmer kept in shared preferences; entry k appears at spinner position k+1
     * because farmIdList starts with a prompt.
     */
    ArrayList<FarmModel> farm_model;
    /**
     * Each name list is shown in a spinner with a prompt at position 0, and the chosen name is
     * looked up in the matching model list to get its ids.
     */
    ArrayList<String> farmIdList = new ArrayList<>();
    ArrayList<String> categoryList = new ArrayList<>();
    ArrayList<CategoryCropModel> categry_model = new ArrayList<>();
    ArrayList<String> cropNameList = new ArrayList<>();
    ArrayList<FarmFinYearModel> farmFinYearmodel = new ArrayList<>();
    ArrayList<CropModel> crop_model = new ArrayList<>();
    ArrayList<String> varietyNameList = new ArrayList<>();

    /**
     * Row id from the last local insert; a value above 0 counts as a stored row and brings up the
     * success dialog.
     */
    long harvestID = 0;
    private Calendar cal;
    /**
     * Today's date, captured in onCreate and used as the date picker's starting value.
     */
    private int day, month, year;
    /**
     * Last picked from and to dates, used for range checks. They are created in onCreate and only
     * their date fields are set later, so their time of day is earlier than any later now, which
     * lets today pass the not-after-today test.
     */
    Calendar selectedFromDate;
    Calendar selectedToDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_harvest_details);
        initializedViewReference();
        // This financial year filters the variety query and goes into every stored record and
        // request.
        selFin_Year = Constant.getFinancialYear();
        db = new DatabaseAdapter(this);
        networkChecker = new NetworkChecker(this);
        shareprefs = new SharedPrefs(this);

        selectedFromDate = Calendar.getInstance(Locale.getDefault());
        selectedToDate = Calendar.getInstance(Locale.getDefault());

        // get current date
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        mandatoryColor();
        Bundle extras = getIntent().getExtras();
        // The prompt is added before any farm id so that the farms occupy positions 1 to n.
        farmIdList.add("Select Farm ID");

        // Without extras the farmer id, registration number and name stay null.
        if (extras != null) {
            selFarmerID = extras.getString("farmerId");
            selRegisNo = extras.getString("regisNo");
            selFarmerName = extras.getString("farmerName");

            farmer_reg_no.setText(selRegisNo);
            farmer_name.setText(selFarmerName);

        }

        // Farms are loaded for the farmer id in shared preferences, not for the id passed in the
        // intent.
        farm_model = db.getFarmData(shareprefs.getFarmerID());

        for (int i = 0; i < farm_model.size(); i++) {
            String FarmID = farm_model.get(i).getFarmId();
            farmIdList.add(FarmID);
            Log.e("FertilizerAppfarm_id=", FarmID);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, farmIdList);
        spinner_farm_id.setAdapter(adapter);

        // Listeners are attached after the farm adapter is set.
        initSpinner();

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

    /**
     * Registers selection listeners on the four spinners, and calling it again replaces the
     * earlier ones. The farm listener rebuilds the lists of the other three spinners, and those
     * three map the chosen name back to ids, so a farm must be chosen before they have entries to
     * pick.
     */
    private void initSpinner() {
        spinner_crop_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the "Select Category" prompt. Other positions show a de-duplicated
                // name, looked up in the model list. Choosing the prompt clears the selection, and
                // save then rejects the form.
                if (i != 0) {
                    selCropCategoryName = categoryList.get(i);
                    // The loop does not stop at the first match, so with duplicate names the id of
                    // the last matching model wins.
                    for (CategoryCropModel c : categry_model) if (c.getCategoryName().equals(selCropCategoryName)) selCropCategoryId = c.getCategoryId();

                } else {
                    selCropCategoryId = null;
                    selCropCategoryName = null;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selCropCategoryId = null;
                selCropCategoryName = null;
            }
        });

        spinner_crop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the "Select Crop Name" prompt. Any other name shown is looked up
                // in the farm's crop list.
                if (i != 0) {

                    selCropName = cropNameList.get(i);
                    // As with categories, the last crop with this name sets selCropID.
                    for (FarmFinYearModel c : farmFinYearmodel) if (c.getCropName().equals(selCropName)) selCropID = c.getCropID();
                } else {

                    selCropID = null;
                    selCropName = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selCropID = null;
                selCropName = null;
            }
        });

        spinner_crop_variety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the "Select Crop Variety" prompt. Any other name shown is looked
                // up in the variety list loaded for the farm and year.
                if (i != 0) {
                    selVarietyName = varietyNameList.get(i);
                    // Every matching variety overwrites id, yield and unit, so the last match in
                    // crop_model wins. These come from the farm's varieties for the current
                    // financial year.
                    for (CropModel c : crop_model) if (c.getCropVariety().equals(selVarietyName)) { selVarietyId = c.getCropVarietyId(); selEstimatedQty = c.getYield(); selUnitId = c.getUnitId(); selUnitName = c.getUnitName(); }

                    // When no yield is known the box shows 0.0 and selEstimatedQty stays null, so
                    // save flags the estimate field.
                    if(selEstimatedQty !=null) {
                        txt_estimated_qty.setText(selEstimatedQty);
                        txt_estimated_qty.setError(null);
                        // selUnitName is the chosen variety's unit, found with it above.
                        txt_unit_name.setText("Estimated Qty(In "+ selUnitName+ ")" + "*");
                    }else {

                        txt_estimated_qty.setText("0.0");
                        txt_unit_name.setText("Estimated Qty");
                    }

                } else {

                    // Going back to the prompt clears the variety and its estimate, so save will
                    // refuse the form.
                    selVarietyId = null;
                    selVarietyName = null;
                    selEstimatedQty = null;
                    txt_estimated_qty.setText("0.0");
                    txt_unit_name.setText("Estimated Qty");


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selVarietyId = null;
                selVarietyName = null;
                selEstimatedQty = null;
                txt_estimated_qty.setText("0.0");
                txt_unit_name.setText("Estimated Qty");
            }
        });
        // Selecting a farm sets its GLN code and area and reloads the three dependent spinners for
        // that farm.
        spinner_farm_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps to farm_model entry i-1; for example the second farm, shown at
                // position 2, is farm_model index 1.
                if (i != 0) {

                    selFarmID = farm_model.get(i - 1).getFarmId();
                    Log.e("ListselFarmID", selFarmID);

                    selGLNCode = farm_model.get(i - 1).getGln();

                    selFarmArea = farm_model.get(i - 1).getArea();
                    txt_farm_area.setText(selFarmArea);
                    txt_farm_area.setError(null);

                    // Each of the three lists is rebuilt the same way: load models for the farm,
                    // collect names, drop duplicates through a HashSet and put the prompt back at
                    // position 0. A HashSet keeps no fixed order, so name positions can change
                    // between loads, which is why the listeners look names up rather than use the
                    // index.
                    categry_model.clear();
                    categoryList.clear();
                    // clear empties the old list object, and the field is then replaced by the
                    // list the database returns.
                    categry_model = db.getCategoryDataList(selFarmID);

                    for (int i2 = 0; i2 < categry_model.size(); i2++) {
                        String catgry_name = categry_model.get(i2).getCategoryName();
                        categoryList.add(catgry_name);
                        Log.e("ListHarvest", categry_model.get(i2).getCategoryName());
                    }

                    HashSet<String> category_ = new HashSet<String>();
                    category_.addAll(categoryList);
                    categoryList.clear();
                    categoryList.add("Select Category");
                    categoryList.addAll(category_);

                    ArrayAdapter<String> catgryAdapter = new ArrayAdapter<String>(UpdateHarvestDetails.this, android.R.layout.simple_spinner_item, categoryList);
                    catgryAdapter.notifyDataSetChanged();

                    // A new adapter starts the spinner at its prompt, so a category chosen for
                    // another farm is not carried over.
                    spinner_crop_category.setAdapter(catgryAdapter);

                    farmFinYearmodel.clear();
                    cropNameList.clear();
                    farmFinYearmodel = db.getFarmFinYearWiseList(selFarmID);

                    for (int i1 = 0; i1 < farmFinYearmodel.size(); i1++) {
                        String cropname = farmFinYearmodel.get(i1).getCropName();
                        cropNameList.add(cropname);
                    }

                    HashSet<String> cropname = new HashSet<String>();
                    cropname.addAll(cropNameList);
                    cropNameList.clear();
                    cropNameList.add("Select Crop Name");
                    cropNameList.addAll(cropname);

                    ArrayAdapter<String> cropNameAdapter = new ArrayAdapter<String>(UpdateHarvestDetails.this, android.R.layout.simple_spinner_item, cropNameList);
                    cropNameAdapter.notifyDataSetChanged();

                    spinner_crop.setAdapter(cropNameAdapter);

                    crop_model.clear();
                    varietyNameList.clear();
                    // Unlike categories and crops, varieties are filtered by both farm and
                    // financial year.
                    crop_model = db.getHarvestVarietyData(selFarmID, selFin_Year);

                    for (int i3 = 0; i3 < crop_model.size(); i3++) {

                        String varietyName = crop_model.get(i3).getCropVariety();
                        varietyNameList.add(varietyName);

                    }

                    HashSet<String> variety = new HashSet<String>();
                    variety.addAll(varietyNameList);
                    varietyNameList.clear();
                    varietyNameList.add("Select Crop Variety");
                    varietyNameList.addAll(variety);

                    ArrayAdapter<String> varietyAdapter = new ArrayAdapter<String>(UpdateHarvestDetails.this, android.R.layout.simple_spinner_item, varietyNameList);
                    varietyAdapter.notifyDataSetChanged();

                    spinner_crop_variety.setAdapter(varietyAdapter);

                } else {

                    // With the farm prompt chosen, each dependent spinner is left with only its
                    // own prompt.
                    categry_model.clear();
                    categoryList.clear();
                    categoryList.add("Select Category");
                    ArrayAdapter<String> catgryAdapter = new ArrayAdapter<String>(UpdateHarvestDetails.this, android.R.layout.simple_spinner_item, categoryList);
                    catgryAdapter.notifyDataSetChanged();

                    spinner_crop_category.setAdapter(catgryAdapter);

                    farmFinYearmodel.clear();
                    cropNameList.clear();
                    cropNameList.add("Select Crop Name");
                    ArrayAdapter<String> cropNameAdapter = new ArrayAdapter<String>(UpdateHarvestDetails.this, android.R.layout.simple_spinner_item, cropNameList);
                    cropNameAdapter.notifyDataSetChanged();

                    spinner_crop.setAdapter(cropNameAdapter);

                    crop_model.clear();
                    varietyNameList.clear();
                    varietyNameList.add("Select Crop Variety");
                    ArrayAdapter<String> varietyAdapter = new ArrayAdapter<String>(UpdateHarvestDetails.this, android.R.layout.simple_spinner_item, varietyNameList);
                    varietyAdapter.notifyDataSetChanged();

                    spinner_crop_variety.setAdapter(varietyAdapter);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Binds the layout views and registers this activity for the five buttons; it must run after
     * setContentView and before any code that uses these fields.
     */
    private void initializedViewReference() {
        txt_unit_name=(TextView)findViewById(R.id.txt_unit_name);
        farmer_reg_no = (TextView) findViewById(R.id.farmer_reg_no);
        farmer_name = (TextView) findViewById(R.id.farmer_name);
        txt_farm_area = (TextView) findViewById(R.id.txt_farm_area);
        txt_final_yr = (TextView) findViewById(R.id.txt_final_yr);
        txt_estimated_qty = (TextView) findViewById(R.id.txt_estimated_qty);
        txt_harvest_from = (TextView) findViewById(R.id.txt_harvest_from);
        txt_harvest_to = (TextView) findViewById(R.id.txt_harvest_to);

        spinner_farm_id = (Spinner) findViewById(R.id.spinner_farm_id);
        spinner_crop_category = (Spinner) findViewById(R.id.spinner_crop_category);
        spinner_crop = (Spinner) findViewById(R.id.spinner_crop);
        spinner_crop_variety = (Spinner) findViewById(R.id.spinner_crop_variety);

        edt_harvest_qty = (EditText) findViewById(R.id.edt_harvest_qty);

        btn_applied_from = (Button) findViewById(R.id.btn_applied_from);
        btn_applied_from.setOnClickListener(this);
        btn_applied_to = (Button) findViewById(R.id.btn_applied_to);
        btn_applied_to.setOnClickListener(this);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_view_history = (Button) findViewById(R.id.btn_view_history);
        btn_view_history.setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Both date buttons open the same dialog id 0, and flagDate decides which field the
            // picked date fills.
            case R.id.btn_applied_from:
                flagDate = "start";
                // showDialog hands the dialog to the activity, which builds it through
                // onCreateDialog.
                showDialog(0);
                break;

            case R.id.btn_applied_to:
                flagDate = "end";
                showDialog(0);
                break;

            // Reset clears the text fields and registers the spinner listeners again; spinner
            // positions and the selection fields are not changed here.
            case R.id.btn_reset:

                txt_farm_area.setText("");
                edt_harvest_qty.setText("");
                txt_harvest_from.setText("");
                txt_harvest_to.setText("");

                initSpinner();

                break;

            case R.id.btn_save:
                // Values are read at save time; farm area is the text view filled when the farm is
                // chosen.
                selHarvestQuantity = edt_harvest_qty.getText().toString();
                selFarmArea = txt_farm_area.getText().toString();
                selHarvestFrom = txt_harvest_from.getText().toString();
                selHarvestTo = txt_harvest_to.getText().toString();

                // The spinner checks form one else-if chain, so only the first missing choice gets
                // a toast, while each empty field below is marked on its own. For example, no crop
                // and an empty quantity give the Select Crop toast plus an error on the quantity
                // box, and nothing is saved.
                boolean error = false;

                if (selFarmID == null) {
                    error = true;
                    spinner_farm_id.requestFocus();
                    Toast.makeText(UpdateHarvestDetails.this, "Select Farm Id", Toast.LENGTH_SHORT).show();
                } else if (selCropCategoryId == null) {
                    error = true;
                    spinner_crop_category.requestFocus();
                    Toast.makeText(UpdateHarvestDetails.this, "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if (selCropID == null) {
                    error = true;
                    spinner_crop.requestFocus();
                    Toast.makeText(UpdateHarvestDetails.this, "Select Crop", Toast.LENGTH_SHORT).show();
                } else if (selVarietyId == null) {
                    error = true;
                    spinner_crop_variety.requestFocus();
                    Toast.makeText(UpdateHarvestDetails.this, "Select Variety", Toast.LENGTH_SHORT).show();
                }

                if (selFarmArea==null|| selFarmArea.isEmpty()) {
                    error = true;
                    txt_farm_area.setError("Farm Area cannot be empty");
                }
                if (selHarvestQuantity == null || selHarvestQuantity.isEmpty()) {
                    error = true;
                    edt_harvest_qty.setError("Harvest Qty. cannot be empty");

                }
                // The estimate comes from the variety selection, not from anything typed in.
                if (selEstimatedQty == null|| selEstimatedQty.isEmpty()) {
                    error = true;
                    txt_estimated_qty.setError("Estimated Qty. cannot be empty.");
                }
                if (selHarvestFrom == null || selHarvestFrom.isEmpty()) {
                    error = true;
                    txt_harvest_from.setError("Harvest From date cannot be empty.");
                }
                if (selHarvestTo == null || selHarvestTo.isEmpty()) {
                    error = true;
                    txt_harvest_to.setError("Harvest To date cannot be empty.");
                }


                if (!error) {

                    // On the online path the local row is written only inside the response
                    // callback, after the server replies.
                    if (networkChecker.isConnectingNetwork()) {

                        reloadUpdateHarvestData();

                    } else {
                        // Offline, the record is stored right away and marked as not sent to the
                        // server.
                        selSyncStatus = "false";
                        harvestID = db.insertUpdateHarvestDetail(selFin_Year, selFarmerID, selFarmID, selCropID,
                                selVarietyId, selHarvestQuantity, selHarvestFrom, selHarvestTo, selGLNCode, selOtherVariety,
                                selProfileID, selSUserName, selPassword, selCropCategoryId, selCropCategoryName,
                                selCropName, selVarietyName,selUnitId,selUnitName, selSyncStatus);

                        // No dialog appears when the insert returns 0 or less.
                        if (harvestID > 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateHarvestDetails.this);
                            builder.setTitle("Agro Board App");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setMessage("Update harvest Details has been Submitted successfully.").setCancelable(false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                // OK clears the same text fields as reset and re-registers the
                                // spinner listeners.
                                public void onClick(DialogInterface dialog, int id) {
                                    txt_farm_area.setText("");
                                    edt_harvest_qty.setText("");
                                    txt_harvest_from.setText("");
                                    txt_harvest_to.setText("");

                                    initSpinner();


                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                }

                break;

            // Opens the list of harvests already recorded.
            case R.id.btn_view_history:
                Intent intent = new Intent(this, HistoryUpdatedHarvest.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

        }
    }

    /**
     * Any id gives a date picker that starts at the date captured in onCreate; with showDialog the
     * activity creates it once and reuses it afterwards.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, datePickerListener, year, month, day);
    }

    /**
     * Checks the picked date against now and the other bound, then fills or clears the matching
     * field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Taken at callback time, so it includes the current time of day.
            Calendar currentoldDate = Calendar.getInstance(Locale.getDefault());

            // flagDate is always set by the button that opened the dialog, before the dialog is
            // shown.
            if (flagDate.equalsIgnoreCase("start")) {

                selectedFromDate.set(selectedYear, selectedMonth, selectedDay);
                // The month index starts at 0 and nothing is zero-padded: day 5 with month index 2
                // gives 5/3/ followed by the year.
                String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                // A from date after now is rejected and the field is cleared.
                if (selectedFromDate.compareTo(currentoldDate) <= 0) {
                    txt_harvest_from.setText(date);

                } else {

                    txt_harvest_from.setText("");
                    Toast.makeText(getApplicationContext(), "Selected Harvest From date should be come Present or Less.",
                            Toast.LENGTH_SHORT).show();

                }

            } else if (flagDate.equalsIgnoreCase("end")) {

                selectedToDate.set(selectedYear, selectedMonth, selectedDay);
                String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                // The to date must fall between the from date and now, both ends included. A from
                // date on day 10 and a to date on day 8 of the same month makes compareTo
                // negative, so the field is cleared; the same day for both passes.
                if ((selectedToDate.compareTo(selectedFromDate) >= 0) && ((selectedToDate.compareTo(currentoldDate) <= 0))) {
                    txt_harvest_to.setText(date);

                } else {

                    txt_harvest_to.setText("");
                    Toast.makeText(getApplicationContext(), "Selected Harvest To not should be take more than Harvest From date.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    /**
     * Posts the validated form to the UpdateHarvest service, and only an OK answer leads to a
     * local row with sync status true and the success dialog.
     */
    private void reloadUpdateHarvestData() {
        String methodName="UpdateHarvest";
        if (networkChecker.isConnectingNetwork()) {

            JSONObject js = new JSONObject();

            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put before it.
            try {
                js.put("GLNCode",selGLNCode);
                js.put("FarmerID",selFarmerID);
                js.put("FarmID",selFarmID);
                js.put("CropID",selCropID);
                js.put("VarietyId",selVarietyId);
                js.put("Quantity",selHarvestQuantity);
                js.put("HarvestFrom",selHarvestFrom);
                js.put("HarvestTo",selHarvestTo);
                js.put("OtherVariety",selOtherVariety);
                // The profile id is read from shared preferences for the request.
                js.put("ProfileID",shareprefs.getprofileId());
                js.put("UnitId",selUnitId);
                js.put("UnitName",selUnitName);
                js.put("Fin_Year",selFin_Year);
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // the request body carries service credentials, so only identifiers are logged
            Log.e("JSObject=", "FarmID=" + selFarmID + ", CropID=" + selCropID);
            // Sends the JSON body by POST and expects a JSON object back.
            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.harvest-portal.example/api/FPC/" + methodName, js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("JSError", response.toString());
                    String StatusCode = null;

                    try {
                        // If the reply has no StatusCode the exception is printed, StatusCode
                        // stays null, and nothing is stored or shown.
                        JSONObject obj = new JSONObject(response.toString());
                        StatusCode = obj.getString("StatusCode");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ("OK".equals(StatusCode)) {
                        selSyncStatus = "true";

                        harvestID = db.insertUpdateHarvestDetail(selFin_Year, selFarmerID, selFarmID, selCropID,
                                selVarietyId, selHarvestQuantity, selHarvestFrom, selHarvestTo, selGLNCode, selOtherVariety,
                                selProfileID, selSUserName, selPassword, selCropCategoryId, selCropCategoryName,
                                selCropName, selVarietyName,selUnitId,selUnitName, selSyncStatus);
                    }

                    // Both conditions are needed, so a failed insert after an OK answer shows no
                    // dialog.
                    if ("OK".equals(StatusCode) && harvestID > 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateHarvestDetails.this);
                        builder.setTitle("Agro Board App");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Harvest Application has been successfully registered.").setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                txt_farm_area.setText("");
                                edt_harvest_qty.setText("");
                                txt_harvest_from.setText("");
                                txt_harvest_to.setText("");

                                initSpinner();

                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            }, new Response.ErrorListener() {
                // A failed request is only logged; no local row is written and the user sees no
                // message.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("TAGGG", "Error: " + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // Volley runs the request in the background on the shared queue and delivers both
            // callbacks on the main thread, so they can touch the views.
            VolleySingleton.getInstance(UpdateHarvestDetails.this).addToRequestQueue(jsonObjReq);
        }
    }
    /**
     * Gives nine field labels a red asterisk by rendering each one as HTML, marking them as
     * required.
     */
    private void mandatoryColor() {
        String s = "<font color='#EE0000'>*</font>";

        TextView txt_fin_yr_view = (TextView) findViewById(R.id.txt_fin_yr_view);
        txt_fin_yr_view.setText(Html.fromHtml("Finacial Year" + s));

        TextView astrict_farm_id = (TextView) findViewById(R.id.astrict_farm_id);
        astrict_farm_id.setText(Html.fromHtml("Farm Id" + s));

        TextView ast_farm_aread = (TextView) findViewById(R.id.ast_farm_aread);
        ast_farm_aread.setText(Html.fromHtml("Farm Area" + s));

        TextView astrict_crop_type = (TextView) findViewById(R.id.astrict_crop_type);
        astrict_crop_type.setText(Html.fromHtml("Crop Category" + s));

        TextView ast_crop = (TextView) findViewById(R.id.ast_crop);
        ast_crop.setText(Html.fromHtml("Crop" + s));

        TextView astrict_crop_variety = (TextView) findViewById(R.id.astrict_crop_variety);
        astrict_crop_variety.setText(Html.fromHtml("Variety" + s));

        TextView ast_harvst_from = (TextView) findViewById(R.id.ast_harvst_from);
        ast_harvst_from.setText(Html.fromHtml("Harvest From" + s));

        TextView ast_hrvst_to = (TextView) findViewById(R.id.ast_hrvst_to);
        ast_hrvst_to.setText(Html.fromHtml("Harvest To" + s));

        TextView ast_hrvst_qty = (TextView) findViewById(R.id.ast_hrvst_qty);
        ast_hrvst_qty.setText(Html.fromHtml("Harvested Qty" + s));

    }

}
