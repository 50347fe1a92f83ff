/*
 * Collects a quality-certificate report for one farmer's farm and crop and posts it to a remote
 * service. onCreate fills the farm spinner from the local database through initSpinner and
 * requests report types from the server; parseGetQCReportType and qcrReportAdapter then fill the
 * report-type spinner. Spinner listeners and the save handler share their state through the sel*
 * fields, and choosing a farm reloads the category and crop spinners for that farm. The report
 * image comes back from ChoosePhotoActivity2 in Constant.byteArrayFlag3 and is Base64-encoded into
 * reportImageEncoded. Save validates the form, calls reloadUpdateQualityCerfData, and stores a
 * local record only when the server answers with StatusCode "OK".
 */
package com.jalrelia.farmerapp.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.ImageView;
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
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CategoryCropModel;
import com.jalrelia.farmerapp.model.FarmFinYearModel;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.model.QCReportTypeModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on its own buttons and picture panels through onClick, so every view
 * registered in initializedObject must have a case there to do anything.
 */
public class UpdateQualityCertificates extends AppCompatActivity implements View.OnClickListener{
    TextView txt_final_year_qlty,farmer_reg_no,farmer_name;
    Spinner spinner_farm_id_qlty,spinner_crop_category_qlty,spinner_crop_qlty,spinner_type_report;
    TextView txt_applied_from_qlty,txt_crop_area_qlty,txt_lab_name_qlty;
    TextView btn_applied_from_qlty,btn_reset_qlty,btn_view_history_qlty,btn_save_qlty;

    LinearLayout ll_take_camera_pict,ll_preview_benicry;
    /**
     * Filled from Constant.byteArrayFlag3 only when the preview panel is tapped, and then handed
     * to the preview screen.
     */
    byte[] reportPhotoByte;
    /**
     * Both constants are 100, so onActivityResult reacts only when the picker returns result code
     * 100 rather than RESULT_OK (-1).
     */
    private static final int REPORT_IMAGE_REQUEST = 100;
    private static final int IMAGE_RESULT = 100;
    ArrayList<FarmModel> farm_model;
    /**
     * Each display list keeps its prompt at index 0, so a spinner position indexes the list
     * directly.
     */
    ArrayList<String> farmIdList =  new ArrayList<>();
    ArrayList<String> categoryList =  new ArrayList<>();
    ArrayList<CategoryCropModel>categry_model = new ArrayList<>();
    ArrayList<String> cropNameList =  new ArrayList<>();
    ArrayList<FarmFinYearModel>farmFinYearmodel = new ArrayList<>();


    Calendar selectedFromDate;
    DatabaseAdapter db;
    SharedPrefs sharepefs;
    NetworkChecker networkChecker;

    String farm_id;
    /**
     * Null means no farm has been chosen yet; the save handler checks this first.
     */
    String selFarmId=null;
    String selFarmerID,selRegisNo,selFarmerName,selLabName,selCropArea,selFinancialYear,selAppliedFrom,selGlnNo,selSyncStatus;
    /**
     * Set by the category and crop spinner listeners and reset to null when their prompt is
     * chosen; the save handler refuses to submit while either id is null.
     */
    String selCropIDCategory=null,selCategoryName=null,selCropNameID=null,selCropName=null;
    String reportImageEncoded;
    /**
     * Sent as SUserName and SPassword in the update request and written into the local record
     * after a successful upload.
     */
    String selUserName="YOUR_API_USERNAME",selPassword="YOUR_API_PASSWORD";
    View view;
    /**
     * qualityCerffDataID receives the value returned by the local insert after the server accepts
     * an upload.
     */
    long PesticidesID=0,qualityCerffDataID=0;
    /**
     * qcrTpteModel holds only server rows while QcrNameList also starts with a prompt, so spinner
     * position p maps to qcrTpteModel index p - 1.
     */
    ArrayList<QCReportTypeModel> qcrTpteModel = new ArrayList<>();
    ArrayList<String> QcrNameList = new ArrayList<String>();
      String selQcrId=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_quality_certificates);
        // Views must be looked up before the extras below are written into farmer_reg_no and
        // farmer_name.
        initializedObject();
        networkChecker = new NetworkChecker(UpdateQualityCertificates.this);
        // The financial year is fixed once per screen and sent with every upload and local record.
        selFinancialYear = Constant.getFinancialYear();
        // The database adapter must exist before initSpinner reads farm data from it.
        db = new DatabaseAdapter(this);
        sharepefs = new SharedPrefs(this);
        // Kept as a field so the date listener can reuse it; the time of day set here stays
        // attached to every date picked later.
        selectedFromDate=Calendar.getInstance(Locale.getDefault());
        Bundle extras = getIntent().getExtras();
        // Without extras, selFarmerID stays null and initSpinner passes null to getFarmData.
        if(extras !=null)
        {
            selFarmerID= extras.getString("farmerId");
            selRegisNo = extras.getString("regisNo");
            selFarmerName = extras.getString("farmerName");
            farmer_reg_no.setText(selRegisNo);
            farmer_name.setText(selFarmerName);
        }
        // When offline, no request is made, the report-type spinner gets no adapter, and save is
        // then blocked at the "Select Type of Report" check.
        if(networkChecker.isConnectingNetwork()) {
            String methodName="GetQCReportType";
            JSONObject js=new JSONObject();
            try {
                js.put("SUserName", "YOUR_API_USERNAME");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://fpc-api.example/api/FPC/" + methodName,js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("QCReportType_Response", response.toString());
                            // Parsing and building the spinner both happen on the response
                            // callback, so the report-type list fills only after the server
                            // answers.
                            parseGetQCReportType(response);
                         }
                    }, new Response.ErrorListener() {
                // Errors are ignored, which leaves the report-type spinner empty.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The body is sent as JSON, so the content type is declared explicitly.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Queued on the shared Volley queue; the answer arrives later on the main thread.
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
        }
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after db is created because it reads farms for selFarmerID.
        initSpinner();
        // Runs last, once the layout is set, because it changes label views found by id.
        mandatoryColor();
    }
    private void initializedObject() {
        // Buttons are stored in TextView fields, so later code uses them only through TextView and
        // View methods.
        farmer_reg_no=(TextView)findViewById(R.id.farmer_reg_no);
        farmer_name=(TextView)findViewById(R.id.farmer_name);
        txt_final_year_qlty=(TextView)findViewById(R.id.txt_final_year_qlty);
        spinner_farm_id_qlty=(Spinner)findViewById(R.id.spinner_farm_id_qlty);
        spinner_crop_category_qlty=(Spinner)findViewById(R.id.spinner_crop_category_qlty);
        spinner_crop_qlty=(Spinner)findViewById(R.id.spinner_crop_qlty);
        spinner_type_report = (Spinner)findViewById(R.id.spinner_type_report);
        txt_crop_area_qlty=(TextView)findViewById(R.id.txt_crop_area_qlty);
        txt_lab_name_qlty=(TextView)findViewById(R.id.txt_lab_name_qlty);
        txt_applied_from_qlty=(TextView)findViewById(R.id.txt_applied_from_qlty);
        btn_applied_from_qlty=(TextView)findViewById(R.id.btn_applied_from_qlty);
        btn_reset_qlty=(Button)findViewById(R.id.btn_reset_qlty);
        btn_view_history_qlty=(Button)findViewById(R.id.btn_view_history_qlty);
        btn_save_qlty=(Button)findViewById(R.id.btn_save_qlty);


        ll_take_camera_pict=(LinearLayout)findViewById(R.id.ll_take_camera_pict_qlty);
        ll_preview_benicry=(LinearLayout)findViewById(R.id.ll_preview_benicry_qlty);
        // Every one of these views is routed into the single onClick switch below.
        btn_applied_from_qlty.setOnClickListener(this);
        btn_save_qlty.setOnClickListener(this);
        btn_view_history_qlty.setOnClickListener(this);
        btn_reset_qlty.setOnClickListener(this);
        ll_take_camera_pict.setOnClickListener(this);
        ll_preview_benicry.setOnClickListener(this);
    }


    /**
     * Fills the farm spinner from the farms stored for selFarmerID and installs the three
     * dependent spinner listeners; reset calls it again, so farmIdList is cleared first and
     * rebuilt without duplicates.
     */
    private void initSpinner() {
        farm_model = db.getFarmData(selFarmerID);
              farmIdList.clear();
              for (int i = 0; i < farm_model.size(); i++) {
                  farm_id = farm_model.get(i).getFarmId();
                  farmIdList.add(farm_id);
              }
              // Removes duplicate farm ids; for farms F1, F2, F1 the list becomes "Select Farm ID"
              // followed by F1 and F2 in HashSet iteration order, not database order.
              HashSet hs = new HashSet();
              hs.addAll(farmIdList);
              farmIdList.clear();
              farmIdList.add("Select Farm ID");
              farmIdList.addAll(hs);
              ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, farmIdList);
              spinner_farm_id_qlty.setAdapter(adapter);

        spinner_crop_category_qlty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, which clears the category selection so save stops at
                // the category check.
                if (position != 0) {
                    selCategoryName = categoryList.get(position);
                    // Category ids are found by name, and when several models share a name the
                    // last one in the list wins.
                    for (CategoryCropModel c : categry_model) if (c.getCategoryName().equals(selCategoryName)) selCropIDCategory = c.getCategoryId();
                }
                else {
                    selCropIDCategory=null;
                    selCategoryName=null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selCropIDCategory=null;
                selCategoryName=null;
            }
        });
        spinner_crop_qlty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selCropName = cropNameList.get(position);
                    // If two rows share a crop name, the last row's id and area win; rows (Wheat,
                    // id 3, 1.5) and (Wheat, id 7, 2.0) give id 7 and area 2.0.
                    for (FarmFinYearModel c : farmFinYearmodel) if (c.getCropName().equals(selCropName)) { selCropNameID = c.getCropID(); selCropArea = c.getArea(); }
                    txt_crop_area_qlty.setText(selCropArea);
                    // Clears any "Crop Area cannot be empty" error left by an earlier save
                    // attempt.
                    txt_crop_area_qlty.setError(null);
                }
                else {
                    selCropName=null;
                    selCropNameID=null;
                    // The area becomes "0.0", which is not empty, so on save only the crop-id
                    // check catches this case.
                    selCropArea="0.0";
                    txt_crop_area_qlty.setText("0.0");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selCropName=null;
                selCropNameID=null;
                selCropArea="0.0";
                txt_crop_area_qlty.setText("0.0");
            }
        });
              spinner_farm_id_qlty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                  @Override
                  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                      // Choosing the prompt again leaves selFarmId and selGlnNo at their earlier
                      // values, because only non-zero positions assign them.
                      if (position != 0) {
                          selFarmId = farmIdList.get(position);
                          // The GLN code of the chosen farm is sent with the upload and stored
                          // locally.
                          for (FarmModel f : farm_model) if (f.getFarmId().equals(selFarmId)) selGlnNo = f.getGln();
                          categry_model.clear();
                           categoryList.clear();
                          // The list is replaced with a new one from the database, so the clear
                          // above only empties the old list object.
                          categry_model = db.getCategoryDataList(selFarmId);
                          // With no categories the spinner gets an empty list with no prompt
                          // entry, so no category can be chosen.
                          if (categry_model.size() <= 0) {
                              ArrayAdapter catgryAdapter = new ArrayAdapter(UpdateQualityCertificates.this, android.R.layout.simple_spinner_item, categoryList);
                              catgryAdapter.notifyDataSetChanged();
                              spinner_crop_category_qlty.setAdapter(catgryAdapter);
                          } else {
                              for (int j = 0; j < categry_model.size(); j++) {
                                  categoryList.add(categry_model.get(j).getCategoryName());
                              }
                              // Duplicate category names collapse here, which is why the lookup by
                              // name above can match more than one model.
                              HashSet hs = new HashSet();
                              hs.addAll(categoryList);
                              categoryList.clear();
                              categoryList.add("Select Category");
                              categoryList.addAll(hs);
                              ArrayAdapter<String> catgryAdapter;
                              catgryAdapter = new ArrayAdapter<String>(UpdateQualityCertificates.this, android.R.layout.simple_spinner_item, categoryList);
                              catgryAdapter.notifyDataSetChanged();
                              spinner_crop_category_qlty.setAdapter(catgryAdapter);
                          }
                          farmFinYearmodel.clear();
                          cropNameList.clear();
                          // Crops for the farm come from the farm's financial-year rows, which
                          // also supply each crop's id and area.
                          farmFinYearmodel = db.getFarmFinYearWiseList(selFarmId);
                          if (farmFinYearmodel.size() <= 0) {
                              ArrayAdapter cropNameAdapter = new ArrayAdapter(UpdateQualityCertificates.this, android.R.layout.simple_spinner_item, cropNameList);
                              cropNameAdapter.notifyDataSetChanged();
                              spinner_crop_qlty.setAdapter(cropNameAdapter);
                              // No crops means no area, so the display shows "0.0".
                              txt_crop_area_qlty.setText("0.0");
                          } else {
                              for (int j = 0; j < farmFinYearmodel.size(); j++) {
                                  cropNameList.add(farmFinYearmodel.get(j).getCropName());
                              }
                              // Deduplicates crop names the same way as farm ids and categories,
                              // with the prompt placed back at index 0.
                              HashSet hs = new HashSet();
                              hs.addAll(cropNameList);
                              cropNameList.clear();
                              cropNameList.add("Select Crop Name");
                              cropNameList.addAll(hs);
                              ArrayAdapter<String> cropNameAdapter;
                              cropNameAdapter = new ArrayAdapter<String>(UpdateQualityCertificates.this, android.R.layout.simple_spinner_item, cropNameList);
                              cropNameAdapter.notifyDataSetChanged();
                              spinner_crop_qlty.setAdapter(cropNameAdapter);
                          }
                      }
                  }

                  @Override
                  public void onNothingSelected(AdapterView<?> parent) {
                      // Only warns; none of the selection fields are cleared here.
                      Toast.makeText(UpdateQualityCertificates.this, "Please Select the Farm id !!", Toast.LENGTH_LONG).show();

                  }
              });

          }

    @Override
    public void onClick(View v) {
        // Dispatches every registered view by id; views without a case do nothing.
        switch (v.getId()) {
            case R.id.btn_applied_from_qlty:
                // The date dialog opens on today's date; the listener rejects later dates.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected "+mDay);
                DatePickerDialog dialog = new DatePickerDialog(this,
                        new mDateSetListener(), mYear,
                        mMonth, mDay);
                dialog.show();
                break;
            // Clears the three text fields and rebuilds the farm spinner; the sel* fields are not
            // cleared here directly, and selCropArea keeps its value even though the area text is
            // emptied.
            case R.id.btn_reset_qlty:
                txt_crop_area_qlty.setText("");
                txt_lab_name_qlty.setText("");
                txt_applied_from_qlty.setText("");
                initSpinner();
                break;
            // The selection checks form one chain, so only the first missing selection is
            // reported, while the three text checks below each run independently and can mark
            // several fields at once.
            case R.id.btn_save_qlty:
                selLabName = txt_lab_name_qlty.getText().toString();
                selAppliedFrom = txt_applied_from_qlty.getText().toString();
                boolean error = false;
                if(selFarmId==null){
                    error = true;
                    spinner_farm_id_qlty.requestFocus();
                    Toast.makeText(UpdateQualityCertificates.this, "Select Farm Id", Toast.LENGTH_SHORT).show();
                } else if(selCropIDCategory==null){
                    error = true;
                    spinner_crop_category_qlty.requestFocus();
                    Toast.makeText(UpdateQualityCertificates.this, "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if(selCropNameID==null){
                    error = true;
                    spinner_crop_qlty.requestFocus();
                    Toast.makeText(UpdateQualityCertificates.this, "Select Crop", Toast.LENGTH_SHORT).show();
                } else if(Constant.byteArrayFlag3==null){
                    error = true;
                    Toast.makeText(UpdateQualityCertificates.this, "Please Upload Report", Toast.LENGTH_SHORT).show();
                }
                else if(selQcrId==null){
                    error = true;
                    spinner_type_report.requestFocus();
                    Toast.makeText(UpdateQualityCertificates.this, "Select Type of Report", Toast.LENGTH_SHORT).show();
                }
                if(selLabName==null||selLabName.isEmpty()){
                    error = true;
                    txt_lab_name_qlty.setError("Lab Name Field cannot be empty");
                }
                // Checks the selCropArea field rather than the text view, so an area set by the
                // crop spinner passes even after reset empties the text.
                if(selCropArea==null||selCropArea.isEmpty()){
                    error = true;
                    txt_crop_area_qlty.setError("Crop Area cannot be empty");
                }
                if(selAppliedFrom==null||selAppliedFrom.isEmpty()){
                    error = true;
                    txt_applied_from_qlty.setError("Applied From Field cannot be empty");
                }
                // Any failed check above leaves error true, and nothing is sent.
                if(error==false) {
                    // The network is checked here for the offline dialog and again inside
                    // reloadUpdateQualityCerfData before sending.
                    if (networkChecker.isConnectingNetwork()) {
                           reloadUpdateQualityCerfData();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateQualityCertificates.this);
                        builder.setTitle("Demo Farmer App");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Please Check Your Internet Connection.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
            case R.id.btn_view_history_qlty:
                Intent i = new Intent( UpdateQualityCertificates.this,HistoryUpdatedQualityCertif.class);
                startActivity(i);
                break;
            case R.id.ll_preview_benicry_qlty:
                // Reads the shared array at tap time, so the preview shows whatever image was
                // picked last.
                reportPhotoByte = Constant.byteArrayFlag3;
                if(reportPhotoByte != null){
                    Intent intent1 = new Intent(UpdateQualityCertificates.this, FarmerPhotoPreviewActivity.class);
                    intent1.putExtra("FARMER_BIT_MAP", reportPhotoByte);
                    startActivity(intent1);
                }else {
                    Toast.makeText(UpdateQualityCertificates.this, "No preview available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_take_camera_pict_qlty:
                Intent intent = new Intent(UpdateQualityCertificates.this, ChoosePhotoActivity2.class);
                // The picker is expected to leave the image in Constant.byteArrayFlag3 and return
                // result code 100.
                startActivityForResult(intent, REPORT_IMAGE_REQUEST);
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the report-picker request with result code 100 triggers encoding; other results
        // leave reportImageEncoded unchanged.
        if (requestCode == REPORT_IMAGE_REQUEST && resultCode == IMAGE_RESULT) {

            // The encoded text is kept in reportImageEncoded for the upload; the return value is
            // not used here.
            encodeTobase64Report(Constant.byteArrayFlag3);
        }

    }
    //image to base64 string
    public String encodeTobase64Report(byte[] b) {

        // Base64.DEFAULT adds a line break every 76 characters, and those breaks are sent as part
        // of UploadedReport.
        reportImageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.e("soilImageEncoded",reportImageEncoded);

        return reportImageEncoded;
    }

    /**
     * Builds the upload JSON from the sel* fields, shared preferences and the encoded image, posts
     * it, and on StatusCode "OK" writes a local record and shows a confirmation dialog.
     */
    private void reloadUpdateQualityCerfData()
    {
        String methodName = "UpdateQualityCertificate";
        if(networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try{
                js.put("GLNCode",selGlnNo );
                // The farmer id comes from shared preferences, not from the selFarmerID extra used
                // to load the farms.
                js.put("FarmerID",sharepefs.getFarmerID() );
                js.put("FarmID",selFarmId );
                js.put("CropID",selCropNameID);
                js.put("Area", selCropArea);
                js.put("QualityCertID",selQcrId );
                js.put("UploadedReport", reportImageEncoded);
                js.put("LabName", selLabName);
                js.put("TestDate",selAppliedFrom );
                js.put("ProfileID", sharepefs.getprofileId());
                js.put("Fin_Year", selFinancialYear);
                js.put("SUserName",selUserName );
                js.put("SPassword",selPassword );
                // logged copy leaves out the service password
                JSONObject logJs = new JSONObject(js.toString());
                // The removal acts on a copy parsed from js's text, so js itself still carries
                // SPassword when sent.
                logJs.remove("SPassword");
                Log.e("Quality JS value=",String.valueOf(logJs));
            } catch (JSONException e1) {
                // A failure partway through leaves js holding only the keys put so far, and that
                // partial object is still sent.
                e1.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://fpc-api.example/api/FPC/"+methodName,js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            String StatusCode=null;

                            try {
                                JSONObject obj = new JSONObject(response.toString());
                                // A missing StatusCode throws, leaving StatusCode null, which the
                                // comparison below treats as not "OK".
                                StatusCode = obj.getString("StatusCode");
                            } catch (JSONException e) {
                                e.printStackTrace(); }
                            // Any other status adds no local record and shows no message.
                            if("OK".equals(StatusCode)){
                                selSyncStatus="true";
                                // The local record is written only after the server accepts the
                                // upload, and it stores the raw image bytes rather than the Base64
                                // text.
                                qualityCerffDataID = db.insertUpdateQualityCertificateDetail(selGlnNo,selFarmId,selFarmId,
                                        selCropIDCategory,selCategoryName,selCropNameID,selCropName,selCropArea,selLabName,selAppliedFrom,
                                        Constant. byteArrayFlag3,sharepefs.getprofileId(),selFinancialYear,selUserName,
                                        selSyncStatus,selPassword);
                                AlertDialog.Builder builder=new AlertDialog.Builder(UpdateQualityCertificates.this);
                                builder.setTitle("Demo Farmer App");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setMessage("Quality certificate Details has been Submitted successfully.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(final DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert=builder.create();
                                alert.show();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors are only logged; the user sees no message.
                    VolleyLog.d("TAGGG", "Error: " + error.getMessage());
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
    /**
     * Adds the prompt first, then one name and one model per entry of the response's "Table"
     * array, and installs the adapter only after the loop finishes; a parse error stops before the
     * adapter is set, leaving the spinner empty. The lists are never cleared, so a second call
     * would append duplicates.
     */
    private void parseGetQCReportType(JSONObject response) {
        QCReportTypeModel model = new QCReportTypeModel();
        model.setId("-1");
        model.setReportTypeNamel("Select Report Type");
        QcrNameList.add("Select Report Type");

        try {
            JSONObject jobj = new JSONObject(response.toString());
            JSONArray resultArray = jobj.getJSONArray("Table");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resObj = resultArray.getJSONObject(i);
                QCReportTypeModel model1 = new QCReportTypeModel();
                // Both keys are required; a row missing either throws and ends parsing at that
                // row.
                String id =resObj.getString("id").toString();
                String ReportTypeName=resObj.getString("ReportTypeName").toString();
                model1.setId(id);
                model1.setReportTypeNamel(ReportTypeName);
                QcrNameList.add(ReportTypeName);
                qcrTpteModel.add(model1);
            }
            // Installing the adapter here also installs the selection listener, so selQcrId can
            // change only after a successful parse.
            qcrReportAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void qcrReportAdapter() {
        ArrayAdapter    reportTypeAdapter = new ArrayAdapter(UpdateQualityCertificates.this, android.R.layout.simple_spinner_item, QcrNameList);
        spinner_type_report.setAdapter(reportTypeAdapter);
        spinner_type_report.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Position 2 maps to qcrTpteModel index 1, the second server row, because the
                    // prompt occupies position 0 only in the name list.
                    selQcrId = qcrTpteModel.get(position - 1).getId();
                    Log.e("555selQcrId=",selQcrId);

                }
                else {
                    selQcrId=null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Losing the report-type selection also clears the crop selection and resets the
                // area to "0.0".
                selQcrId=null;
                selCropName=null;
                selCropNameID=null;
                selCropArea="0.0";
                txt_crop_area_qlty.setText("0.0");
            }
        });
    }

    // Accepts the picked test date only if it is today or earlier
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Holds the current moment, including the time of day.
            Calendar currentoldDate = Calendar.getInstance(Locale.getDefault());
            // Only year, month and day change, so the time saved in onCreate stays; today's date
            // therefore compares as earlier than now and is accepted.
            selectedFromDate.set(selectedYear, selectedMonth, selectedDay);
            // The month from the picker is zero-based; year Y, month 0, day 5 shows as "5/1/Y".
            String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
            // Future dates are rejected, and the text shown here is sent as TestDate.
            if (selectedFromDate.compareTo(currentoldDate) <= 0) {
                txt_applied_from_qlty.setText(date);
            } else {
                // Clearing the field makes the save check report "Applied From Field cannot be
                // empty".
                txt_applied_from_qlty.setText("");
                Toast.makeText(getApplicationContext(), "Selected Qty. From date should be come Present or Less.", Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Adds a red asterisk to each label of a required field by rendering the text with
     * Html.fromHtml.
     */
    private void mandatoryColor(){
        String asterisk = "<font color='#EE0000'>*</font>";

        TextView  lblfinanciyear= (TextView) findViewById(R.id.lbl_financial_year);
        lblfinanciyear.setText(Html.fromHtml("Finacial Year" + asterisk));
        TextView  ibl_farmerId= (TextView) findViewById(R.id.ibl_farm_id);
        ibl_farmerId.setText(Html.fromHtml("Farm Id" + asterisk));
        TextView  lblcropCategory= (TextView) findViewById(R.id.lbl_crop_category);
        lblcropCategory.setText(Html.fromHtml("Crop Category" + asterisk));
        TextView  lblcrop= (TextView) findViewById(R.id.lbl_crop);
        lblcrop.setText(Html.fromHtml("Crop" + asterisk));
        TextView  type_report= (TextView) findViewById(R.id.lbl_report);
        type_report.setText(Html.fromHtml("Type of Report" + asterisk));
        TextView  crop_area= (TextView) findViewById(R.id.lbl_crop_area);
        crop_area.setText(Html.fromHtml("Crop Area (in Acres)" + asterisk));
        TextView  lbl_lab_name= (TextView) findViewById(R.id.lbl_lab_name);
        lbl_lab_name.setText(Html.fromHtml("Lab Name" + asterisk));
        TextView  test_date= (TextView) findViewById(R.id.test_date);
        test_date.setText(Html.fromHtml("Test Date" + asterisk));
        TextView  upload_report= (TextView) findViewById(R.id.upload_report);
        upload_report.setText(Html.fromHtml("Upload Report" + asterisk));

    }

}
