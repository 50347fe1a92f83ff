/*
 * A fragment form that records a soil test report for the farmer whose id is read from
 * FarmerDetails.strFarmerId. It fills a farm spinner from the local database, and choosing a farm
 * reloads the crop category and crop spinners. Choosing a crop fills in its area. The report image
 * is taken by ChoosePhotoActivity2 and passed through Constant.byteArrayFlag3, which the preview,
 * the save checks, the upload and the local insert all read. Save checks the form and posts it as
 * JSON to a web service. A local row is written only when the service answers with StatusCode
 * "OK".
 */
package com.jalrelia.farmerapp.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
import com.jalrelia.farmerapp.activity.ChoosePhotoActivity2;
import com.jalrelia.farmerapp.activity.FarmerDetails;
import com.jalrelia.farmerapp.activity.FarmerPhotoPreviewActivity;
import com.jalrelia.farmerapp.activity.HistorySoilTestReport;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CategoryCropModel;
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

public class SoilTestReport extends Fragment implements View.OnClickListener {

    NetworkChecker networkChecker;
    View view;
    TextView txt_final_yr,txt_crop_area,txt_lab_name,txt_applied_from;
    Spinner spinner_farm_id,spinner_crop_category,spinner_crop;
    /**
     * Holds "Select Farm ID" at index 0, followed by the distinct farm ids, so a spinner position
     * is an index into this list.
     */
    ArrayList<String> farmIdList= new ArrayList<>();
    /**
     * Rebuilt on each farm choice as the "Select Category" placeholder followed by distinct
     * category names. The category listener indexes it by spinner position.
     */
    ArrayList<String> categoryList= new ArrayList<>();
    /**
     * Replaced with the database result for the chosen farm each time a farm is picked. The
     * category listener looks up the category id here by name.
     */
    ArrayList<CategoryCropModel> categry_model= new ArrayList<>();
    ArrayList<String> cropNameList= new ArrayList<>();
    /**
     * Replaced with the database result for the chosen farm, then searched by crop name to find
     * the crop id and area.
     */
    ArrayList<FarmFinYearModel> farmFinYearmodel= new ArrayList<>();
    /**
     * Created once in onCreateView. The date picker sets only its year, month and day, so it keeps
     * the time of day at which the view was built.
     */
    Calendar selectedFromDate;
    TextView btn_applied_from,btn_save,btn_reset,btn_view_history;
    ArrayList<FarmModel> farm_model;
    DatabaseAdapter db;
    SharedPrefs sharepefs;
    /**
     * Form state shared by the spinner listeners, save and the upload callback. A null id or name
     * means nothing is chosen yet. selUserName, selPassword and selSyncStatus are written into the
     * local row.
     */
    String selCropArea,selGlnNo,selFarmer_id,selCropIDCategory,selCategoryName,selFinancialYear,selCropName,selLabName,selAppliedFrom,farm_id,selFarmId,selCropNameID,selUserName="YOUR_SERVICE_USER",selPassword="YOUR_SERVICE_PASSWORD",selSyncStatus;
    LinearLayout ll_take_camera_pict,ll_preview_benicry;
    /**
     * Used as the request code when opening the photo screen. onActivityResult also expects the
     * result code IMAGE_RESULT, which has the same value, 100.
     */
    private static final int SOIL_IMAGE_REQUEST = 100;
    private static final int IMAGE_RESULT = 100;
    byte[] farmerPhotoByte;
    String soilImageEncoded;
    /**
     * soilID receives the value returned by the local insert after a successful upload.
     */
    long PesticidesID = 0, soilID = 0;

    public SoilTestReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializedObject must run before initSpinner, because initSpinner sets adapters and
        // listeners on the spinners it looks up. selFarmer_id must also be set first, because the
        // farm query uses it.
        view = inflater.inflate(R.layout.fragment_soil_test_report, container, false);
        networkChecker = new NetworkChecker(getActivity());
        // The financial year is fixed when the view is created. It is both posted and stored with
        // the row.
        selFinancialYear=Constant.getFinancialYear();
        db = new DatabaseAdapter(getActivity());
        sharepefs = new SharedPrefs(getActivity());
        selectedFromDate = Calendar.getInstance(Locale.getDefault());
        initializedObject(view);
        selFarmer_id=FarmerDetails.strFarmerId;
        initSpinner();
        mandatoryColor(view);
        return view;
    }


    /**
     * Appends a red asterisk to each field label by passing an HTML font tag through
     * Html.fromHtml, so the label reads, for example, "Crop" followed by a red *.
     */
    private void mandatoryColor(View view) {
        String asterisk = "<font color='#EE0000'>*</font>";
        TextView ast_fin_yr = (TextView) view.findViewById(R.id.ast_fin_yr);
        ast_fin_yr.setText( Html.fromHtml("Finacial Year"+ asterisk));
        TextView astrict_farm_id = (TextView) view.findViewById(R.id.astrict_farm_id);
        astrict_farm_id.setText( Html.fromHtml("Farm Id"+ asterisk));
        TextView astrict_crop_type = (TextView) view.findViewById(R.id.astrict_crop_type);
        astrict_crop_type.setText( Html.fromHtml("Crop Category"+ asterisk));
        TextView ast_crop = (TextView) view.findViewById(R.id.ast_crop);
        ast_crop.setText( Html.fromHtml("Crop"+ asterisk));
        TextView ast_crop_area = (TextView) view.findViewById(R.id.ast_crop_area);
        ast_crop_area.setText( Html.fromHtml("Crop Area"+ asterisk));
        TextView ast_lab_name = (TextView) view.findViewById(R.id.ast_lab_name);
        ast_lab_name.setText( Html.fromHtml("Lab Name"+ asterisk));
        TextView ast_test_date = (TextView) view.findViewById(R.id.ast_test_date);
        ast_test_date.setText( Html.fromHtml("Test Date"+ asterisk));
        TextView ast_upload = (TextView) view.findViewById(R.id.ast_upload);
        ast_upload.setText( Html.fromHtml("Upload Report"+ asterisk));


    }

    /**
     * Looks up the form views and routes clicks on the date, save, reset, history, camera and
     * preview controls to onClick. The buttons are held as TextView, which works because Button
     * extends TextView.
     */
    private void initializedObject(View view) {
        txt_final_yr = (TextView) view.findViewById(R.id.txt_final_yr);
        spinner_farm_id = (Spinner) view.findViewById(R.id.spinner_farm_id);
        spinner_crop_category = (Spinner)view.findViewById(R.id.spinner_crop_category);
        spinner_crop = (Spinner)view.findViewById(R.id.spinner_crop);
        txt_crop_area = (TextView)view.findViewById(R.id.txt_crop_area);
        txt_lab_name = (TextView)view.findViewById(R.id.txt_lab_name);
        txt_applied_from = (TextView)view.findViewById(R.id.txt_applied_from);
        btn_applied_from = (TextView)view.findViewById(R.id.btn_applied_from);
        btn_reset = (Button)view.findViewById(R.id.btn_reset);
        btn_view_history = (Button)view.findViewById(R.id.btn_view_history);
        btn_save = (Button)view.findViewById(R.id.btn_save);
        ll_take_camera_pict =(LinearLayout)view. findViewById(R.id.ll_take_camera_pict);
        ll_preview_benicry=(LinearLayout)view. findViewById(R.id.ll_preview_benicry);
        btn_applied_from.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_view_history.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        ll_take_camera_pict.setOnClickListener(this);
        ll_preview_benicry.setOnClickListener(this);

    }

    /**
     * Builds the farm spinner from the farmer's farms and attaches the listeners for all three
     * spinners. Reset calls it again, which queries the database once more and replaces both the
     * adapter and the listeners.
     */
    private void initSpinner() {
        farm_model = db.getFarmData(selFarmer_id);
        farmIdList.clear();
        for (int i = 0; i < farm_model.size(); i++) {
            farm_id = farm_model.get(i).getFarmId();
            farmIdList.add(farm_id);
        }
        // Removes duplicate ids before the placeholder is added back at the front. For example,
        // farms A, B, A give "Select Farm ID" followed by A and B, in HashSet order rather than
        // database order.
        HashSet hs = new HashSet();
        hs.addAll(farmIdList);
        farmIdList.clear();
        farmIdList.add("Select Farm ID");
        farmIdList.addAll(hs);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item,
                farmIdList);
        spinner_farm_id.setAdapter(adapter);

            spinner_crop_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the "Select Category" placeholder and clears the chosen
                    // category. Other names shown are looked up in categry_model.
                    if(position != 0){
                        selCategoryName=categoryList.get(position);
                        // Category names were deduplicated, so several categories can share one
                        // entry. The loop keeps the id of the last match in categry_model.
                        for (CategoryCropModel c : categry_model) if (c.getCategoryName().equals(selCategoryName)) selCropIDCategory=c.getCategoryId();
                    }else{
                        selCropIDCategory= null;
                        selCategoryName=null;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    selCropIDCategory=null;
                    selCategoryName=null;
                }
            });
            spinner_crop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the "Select Crop Name" placeholder. Other names shown are
                    // looked up in farmFinYearmodel.
                    if(position != 0){
                        selCropName=cropNameList.get(position);
                        // As with categories, the last crop in farmFinYearmodel with a matching
                        // name supplies both the crop id and the area shown.
                        for (FarmFinYearModel c : farmFinYearmodel) if (c.getCropName().equals(selCropName)) { selCropNameID=c.getCropID(); selCropArea=c.getArea(); }
                        txt_crop_area.setText(selCropArea);
                    }else{
                        selCropName= null;
                        selCropNameID=null;
                        // Crop area falls back to the text "0.0" whenever no crop is chosen, so
                        // the empty-area check in save does not fire for this case.
                        selCropArea="0.0";
                        txt_crop_area.setText(selCropArea);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    selCropName=null;
                    selCropNameID=null;
                    selCropArea="0.0";
                    txt_crop_area.setText(selCropArea);
                }
            });

        spinner_farm_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Farm ID" placeholder. Choosing it clears selFarmId, so
                // save asks for a farm, and leaves the dependent spinners unchanged.
                if (position != 0) {
                    // The GLN code sent and stored with the report comes from the last farm record
                    // whose id matches.
                    selFarmId = farmIdList.get(position);
                    for (FarmModel f : farm_model) if (f.getFarmId().equals(selFarmId)) selGlnNo = f.getGln();
                    // Both lists are emptied before the farm's categories are loaded. A farm with
                    // no categories therefore leaves an empty list in the spinner.
                    categry_model.clear();
                    categoryList.clear();
                    categry_model = db.getCategoryDataList(selFarmId);
                    // With categories, the spinner shows "Select Category" followed by the
                    // distinct names. Without them, the adapter wraps the empty list, so no
                    // category can be chosen and save stops at the category check.
                    if (categry_model.size() > 0) {
                        for (int i = 0; i < categry_model.size(); i++) {
                            categoryList.add(categry_model.get(i).getCategoryName());
                        }
                        HashSet hs = new HashSet();
                        hs.addAll(categoryList);
                        categoryList.clear();
                        categoryList.add("Select Category");
                        categoryList.addAll(hs);
                        ArrayAdapter<String> catgryAdapter = new ArrayAdapter<String>(
                                getActivity(), android.R.layout.simple_spinner_item,
                                categoryList);
                        catgryAdapter.notifyDataSetChanged();
                        spinner_crop_category.setAdapter(catgryAdapter);
                    }else{
                        ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(
                                getActivity(),
                                android.R.layout.simple_spinner_item, categoryList);
                        distAdapter.notifyDataSetChanged();
                        spinner_crop_category.setAdapter(distAdapter);
                    }

                    // Crops are reloaded in the same way as categories, and the same placeholder
                    // and dedupe pattern applies to crop names.
                    farmFinYearmodel.clear();
                    cropNameList.clear();
                    farmFinYearmodel = db.getFarmFinYearWiseList(selFarmId);
                    if (farmFinYearmodel.size() > 0) {
                        for (int i = 0; i < farmFinYearmodel.size(); i++) {
                            cropNameList.add(farmFinYearmodel.get(i).getCropName());
                        }
                        HashSet hs = new HashSet();
                        hs.addAll(cropNameList);
                        cropNameList.clear();
                        cropNameList.add("Select Crop Name");
                        cropNameList.addAll(hs);
                        ArrayAdapter<String> cropNameAdapter = new ArrayAdapter<String>(
                                getActivity(), android.R.layout.simple_spinner_item,
                                cropNameList);
                        cropNameAdapter.notifyDataSetChanged();
                        spinner_crop.setAdapter(cropNameAdapter);
                    }else{
                        ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(
                                getActivity(),
                                android.R.layout.simple_spinner_item, cropNameList);
                        distAdapter.notifyDataSetChanged();
                        spinner_crop.setAdapter(distAdapter);

                        // A farm with no crops shows an area of 0.0 in the text field.
                        txt_crop_area.setText("0.0");
                    }

                } else {
                    selFarmId = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Runs only when the farm spinner reports that nothing is selected. It just
                // reminds the user and changes no state.
                Toast.makeText(getActivity(), "Please Select the Farm id !!", Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Each case corresponds to one control wired in
        // initializedObject.
        switch (v.getId()){
            case R.id.btn_applied_from: // test date picker
                // The picker opens on today's date. The chosen date is checked in
                // mDateSetListener.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        new SoilTestReport.mDateSetListener(), mYear, mMonth, mDay);
                dialog.show();
                break;
            // Clears the three text fields and rebuilds the farm spinner. The report image in
            // Constant.byteArrayFlag3 is left as it was.
            case R.id.btn_reset:
                txt_crop_area.setText("");
                txt_lab_name.setText("");
                txt_applied_from.setText("");
                initSpinner();
                break;
            case R.id.btn_save:
                // Lab name and test date are read from the fields at save time. Crop area is taken
                // from selCropArea, which the crop spinner sets.
                selLabName=txt_lab_name.getText().toString();
                selAppliedFrom=txt_applied_from.getText().toString();

                // The first chain stops at the first missing selection and shows one toast. The
                // three field checks after it always run, so every empty field gets an error mark.
                // For example, no farm and an empty lab name give the "Select Farm Id" toast plus
                // an error on the lab name field.
                boolean error = false;
                if (selFarmId == null) {
                    error = true;
                    spinner_farm_id.requestFocus();
                    Toast.makeText(getActivity(), "Select Farm Id", Toast.LENGTH_SHORT).show();
                }else if (selCropIDCategory == null) { // spin_crop_cate
                    error = true;
                    spinner_crop_category.requestFocus();
                    Toast.makeText(getActivity(), "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if (selCropNameID == null) { // spin_cropname
                    error = true;
                    spinner_crop.requestFocus();
                    Toast.makeText(getActivity(), "Select Crop", Toast.LENGTH_SHORT).show();

                } else if (Constant.byteArrayFlag3==null) {
                    error = true;
                    Toast.makeText(getActivity(), "Please Upload Report", Toast.LENGTH_SHORT).show();
                }

                if (selLabName == null || selLabName.isEmpty()) { // lab_name
                    error = true;
                    txt_lab_name.setError("Lab Name Field cannot be empty");
                }
                if (selCropArea == null || selCropArea.isEmpty()) { // cropArea
                    error = true;
                    txt_crop_area.setError("Crop Area cannot be empty");
                }
                if (selAppliedFrom == null || selAppliedFrom.isEmpty()) { // test date
                    error = true;
                    txt_applied_from.setError("Applied From Field cannot be empty");

                }

                // Only a fully valid form is sent. When offline, a dialog is shown and nothing is
                // posted or stored.
                if (!error) {
                    if (networkChecker.isConnectingNetwork()) {
                        reloadUpdateSoilsData();

                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Agri Farmer App");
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
                break;
            case R.id.btn_view_history:
                // Opens the screen that lists saved soil test reports.
                Intent i = new Intent(getActivity(),HistorySoilTestReport.class);
                startActivity(i);
                break;
            case R.id.ll_preview_benicry: // picture preview
                // The preview reads the same shared image bytes that save checks and passes them
                // as the "FARMER_BIT_MAP" extra.
                farmerPhotoByte=Constant.byteArrayFlag3;
                if (farmerPhotoByte != null) {
                    Intent intent1 = new Intent(getActivity(), FarmerPhotoPreviewActivity.class);
                    intent1.putExtra("FARMER_BIT_MAP", farmerPhotoByte);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getActivity(), "No preview available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_take_camera_pict: // take report picture
                // The photo screen is expected to leave the image bytes in Constant.byteArrayFlag3
                // and to finish with result code 100.
                Intent intent = new Intent(getActivity(), ChoosePhotoActivity2.class);
                startActivityForResult(intent, SOIL_IMAGE_REQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the photo request. The image bytes come from Constant.byteArrayFlag3, not from
     * the returned Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SOIL_IMAGE_REQUEST && resultCode == IMAGE_RESULT) { // report image
            encodeTobase64FarmerProfile(Constant.byteArrayFlag3);
        }
    }

    /**
     * Base64.DEFAULT wraps the output into lines of 76 characters with a trailing newline. The
     * result is also kept in soilImageEncoded.
     */
    public String encodeTobase64FarmerProfile(byte[] b) {
        soilImageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return soilImageEncoded;
    }

    /**
     * Posts the current form as JSON to the service method named below. Network state is checked
     * again here, so a call made while offline sends nothing.
     */
    private void reloadUpdateSoilsData() {
        String methodName = "UpdateSoilTestReport";
        if (networkChecker.isConnectingNetwork()) {

            // A JSONException while filling the body is only printed, and the request is still
            // sent with whatever keys were added before the failure.
            JSONObject js = new JSONObject();
            try {
                js.put("GLNCode", selGlnNo);
                js.put("FarmerID", selFarmer_id);
                js.put("FarmID", selFarmId);
                js.put("CropID", selCropNameID);
                js.put("CropArea", selCropArea);
                // The report sent is the image that save checked, the preview shows and the local
                // row stores, even one taken before this fragment was opened.
                js.put("UploadedReport", encodeTobase64FarmerProfile(Constant.byteArrayFlag3));
                js.put("LabName", selLabName);
                js.put("TestDate", selAppliedFrom);
                js.put("ProfileID", sharepefs.getprofileId());
                js.put("Fin_Year", selFinancialYear);
                js.put("SUserName", "YOUR_SERVICE_USER");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The body is posted to the base URL followed by methodName, and the answer is parsed
            // as a JSON object.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://fpcapi.example/api/FPC/"+methodName, js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // StatusCode stays null if the answer has no "StatusCode" key, because
                            // getString throws, and that case takes the failure branch.
                            String StatusCode = null;

                            try {
                                // Parsing json object response
                                // response will be a json object
                                JSONObject obj = new JSONObject(response.toString());
                                StatusCode = obj.getString("StatusCode");

                            } catch (JSONException e) {

                                e.printStackTrace();

                            }

                            if ("OK".equals(StatusCode)) {
                                // The local row is written only after the server reports "OK", and
                                // it is marked as synced with "true". It also stores the category
                                // id and name, which are not part of the posted body.
                                selSyncStatus="true";

                                soilID = db.insertUpdateSoilDetail(selGlnNo, selFarmer_id, selFarmId, selCropIDCategory, selCategoryName, selCropNameID, selCropName, selCropArea, selLabName, selAppliedFrom,
                                        Constant.byteArrayFlag3, sharepefs.getprofileId(), selFinancialYear, selUserName, selSyncStatus, selPassword);
                                // The screen may have been left before the answer came.
                                if (getActivity() == null) return;

                                // The success dialog needs a live activity, which the early return
                                // above ensures.
                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setTitle("Agri Farmer App");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setMessage("Soil Test Report has been successfully updated.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        });
                                builder.create().show();


                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Soil Test Report update failed", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {

                // Volley calls this for network failures and for error status codes from the
                // server. No local row is written in that case.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are logged, and the user is told that the save failed.
                    VolleyLog.d("TAGGG", "Error: " + error.getMessage());
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Soil Test Report update failed", Toast.LENGTH_SHORT).show();
                }
            }) {
                // Declares the body as UTF-8 JSON for the service.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }

            };
            // Adding request to volley request queue
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);

        }
    }

    /**
     * Accepts a test date only if it is not later than the moment the date is set. Later dates
     * clear the field and show a toast.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // A date set to today is accepted, because selectedFromDate keeps the earlier time of
            // day from fragment creation and so compares as not later than now.
            Calendar currentoldDate = Calendar.getInstance(Locale.getDefault());
            selectedFromDate.set(selectedYear, selectedMonth, selectedDay);
            // selectedMonth is zero-based, so 1 is added. Day 7 of month index 0 is written as
            // "7/1/" followed by the year, with no zero padding.
            String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
            if (selectedFromDate.compareTo(currentoldDate) <= 0) {
                txt_applied_from.setText(date);
            } else {
                txt_applied_from.setText("");
                Toast.makeText(getActivity(), "Selected Test From date should be come Present or Less.", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
