/*
 * Lets a user add a new farm or edit a stored one. The user picks a state, district, sub district
 * and village from chained spinners filled from the local database, then enters an area in acres.
 * Each spinner's selection handler rebuilds the next spinner's list, so choosing a state refills
 * districts, then sub districts, then villages; in edit mode each level also preselects the stored
 * farm's value. On submit the farm is written locally with a sync flag of 0 when a network is
 * present or 1 when not, and when online it is also posted as JSON to a remote service. The
 * service's reply supplies a GLN code that is stored against the farm, while a failed or
 * unreadable reply rewrites the row with flag 1. The photo reaches this screen through
 * onActivityResult and the shared Constant byte arrays.
 */
package com.jalrelia.farmerapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.DistModel;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.model.FarmerModel;
import com.jalrelia.farmerapp.model.StateModel;
import com.jalrelia.farmerapp.model.SubDistModel;
import com.jalrelia.farmerapp.model.VillageModel;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.DecimalFilter;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FarmRegistrationActivity extends AppCompatActivity implements View.OnClickListener{
    EditText edt_area;
    Button btn_submit,btn_cancel;
    /**
     * Photo bytes for the farm: loaded from the stored farm in edit mode and replaced when an
     * image result arrives; base64-encoded for upload and passed to the local update.
     */
    byte[] farmPhotoByte;
    /**
     * Twelve-digit timestamp pattern used only to build globalId; onClick declares its own
     * day-month-year formatter with the same name.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
    Spinner spinner_state, spinner_district, spinnerSubDistrict, spinnerVillage;
    ImageView img_back;
    /**
     * onActivityResult accepts a photo only for this request code paired with IMAGE_RESULT;
     * IMAGE_RESULT is also the result code this screen returns after adding a farm.
     */
    private final  static int FARM_IMAGE_REQUEST = 300;
    private final static int CAMERA_REQUEST = 1888;
    private final  static int IMAGE_RESULT = 100;
    DatabaseAdapter db;
    /**
     * True means edit mode. It is read from the "flag" extra only when the farm count list flag is
     * set and extras are present.
     */
    boolean activityFlag = false;
    private Calendar cal;
    /**
     * Each model list and its name list share indexes, and the name list feeds the spinner
     * adapter, so a spinner position indexes the model list directly. The sub district names are
     * the exception: they carry a "Select Mandal" entry at index 0.
     */
    ArrayList<StateModel> state_model_list = new ArrayList<>();
    ArrayList<String> state_list = new ArrayList<>();
    ArrayList<DistModel> dist_model_list = new ArrayList<>();
    ArrayList<String> dist_list = new ArrayList<>();
    ArrayList<SubDistModel> sub_dist_model_list = new ArrayList<>();
    ArrayList<String> sub_dist_list = new ArrayList<>();
    ArrayList<VillageModel> village_model_list = new ArrayList<>();
    ArrayList<String> village_list = new ArrayList<>();
    /**
     * Sub district and village ids hold the string "-1" when nothing is chosen, and submit checks
     * for that value.
     */
    String selStateId, selStateName, selDistrictId, selDistrictName, selSubDistrictId, selSubDistrictName;
    String selVillageId, selVillageName;
    String selArea;
    protected Context context;
    Context mContext;
    FarmerModel theFarmer;
    NetworkChecker networkChecker;
    Bitmap mphotodata;
    /**
     * Id for a new farm: the timestamp followed by the zero-padded profile id. It is stored
     * locally and sent as FarmID.
     */
    String globalId;
    FarmModel farmModel;
    SoapObject response;
    SharedPrefs shareprefs;
    String updateId;
    TextView tvTitle;
    String return_Gln_no;
    /**
     * Last photo string built by encodeTobase64FarmPhoto and read by farmRegistrationDetails; it
     * is empty when there is no photo.
     */
    String encodeTobase64FarmerProfile;
    /**
     * Coordinates stay empty strings unless initFarm loads the stored farm's values in edit mode.
     */
    String latitude = "";
    String longitude = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_farm_registration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mContext=FarmRegistrationActivity.this;
        // Clears any photo left by an earlier screen, so a new farm is stored without one unless
        // an image result arrives here.
        Constant.byteArrayFlag1 = null;
        networkChecker=new NetworkChecker(mContext);
        theFarmer = new FarmerModel();
        db = new DatabaseAdapter(mContext);
        shareprefs=new SharedPrefs(FarmRegistrationActivity.this);
        cal = Calendar.getInstance();
        // The profile id is parsed as an integer and padded to four digits, so "7" becomes "0007";
        // a longer id is kept whole, and a non-numeric id throws NumberFormatException.
        String formattedProfileId = String.format("%04d", Integer.parseInt(shareprefs.getprofileId()));
        // Twelve timestamp digits plus the padded id give a 16-character id when the profile id
        // has at most four digits.
        globalId = (df.format(cal.getTime())) + formattedProfileId;
        Bundle extras = getIntent().getExtras();

        // The stored farm is loaded only when the farm list flag is set; otherwise the farmer is
        // loaded so that add mode can preselect the farmer's state and district. onDestroy clears
        // this flag.
        if(shareprefs.getfarmCountListFlag()){
            if (extras != null) {
                activityFlag = getIntent().getExtras().getBoolean("flag");
                updateId = getIntent().getStringExtra("farmId");
                // farmModel is needed by every edit-mode preselection below and by the area check
                // on submit.
                farmModel = db.getTheFarmData(updateId);
                farmPhotoByte = farmModel.getFarmPhoto();
            }
        }else{
            theFarmer = db.getFarmer(shareprefs.getFarmerID());
        }

        // State names are added in model order, so the state spinner's position indexes
        // state_model_list.
        state_model_list = db.getStateList();
        for (int i = 0; i < state_model_list.size(); i++) {
            state_list.add(state_model_list.get(i).getName());
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        spinnerSubDistrict = (Spinner) findViewById(R.id.spinnerSubDistrict);
        spinnerVillage = (Spinner) findViewById(R.id.spinnerVillage);
        edt_area = (EditText) findViewById(R.id.edt_area);
        edt_area.addTextChangedListener(new DecimalFilter(edt_area, this));
        btn_submit=(Button)findViewById(R.id.btn_submit);
        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tvTitle=(TextView)findViewById(R.id.tv_edt_farm_title);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, state_list);
        spinner_state.setAdapter(stateAdapter);

        // In edit mode the stored state name is preselected; in add mode the farmer's state is,
        // and selecting it starts the district cascade.
        if(activityFlag) {
            if (!farmModel.getState().equals(null)) {
                int spinnerPosition = stateAdapter.getPosition(farmModel.getState());
                spinner_state.setSelection(spinnerPosition);

            }
        }else{
            int spinnerPosition = stateAdapter.getPosition(theFarmer.getState());
            spinner_state.setSelection(spinnerPosition);
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs for user picks and also for the selection the spinner reports after layout, so the
        // district list is built without any user action.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selStateId=state_model_list.get(position).getStateID();
                selStateName=state_model_list.get(position).getName();



                dist_model_list.clear();
                dist_list.clear();
                // The field is repointed to a fresh list from the database; the clear above
                // empties only the previous list object.
                dist_model_list=db.getDistrictList(selStateId);
                for (int i = 0; i < dist_model_list.size(); i++) {
                    dist_list.add(dist_model_list.get(i).getDistName());
                }
                // A new adapter is set each time, which resets the district spinner and fires its
                // handler, cascading down to sub districts and villages.
                ArrayAdapter<String> distAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, dist_list);

                distAdapter.notifyDataSetChanged();
                spinner_district.setAdapter(distAdapter);

                // Preselects by name: the stored farm's district when editing, otherwise the
                // farmer's district.
                if (activityFlag) {
                    if (!farmModel.getDistrict().equals(null)) {
                        int spinnerPosition = distAdapter.getPosition(farmModel.getDistrict());
                        spinner_district.setSelection(spinnerPosition);

                    }
                } else {
                    int spinnerPosition = distAdapter.getPosition(theFarmer.getDistrict());
                    spinner_district.setSelection(spinnerPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selDistrictId = dist_model_list.get(position).getDistId();
                selDistrictName = dist_model_list.get(position).getDistName();

                sub_dist_model_list.clear();
                sub_dist_list.clear();

                sub_dist_model_list = db.getSubDistrictList(selDistrictId);
                // The placeholder at index 0 means no sub district is chosen until the user picks
                // one; in add mode, unlike district, none is preselected.
                sub_dist_list.add("Select Mandal");
                for (int i = 0; i < sub_dist_model_list.size(); i++) {
                    sub_dist_list.add(sub_dist_model_list.get(i).getSubDistName());
                }
                ArrayAdapter<String> subDistAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, sub_dist_list);

                subDistAdapter.notifyDataSetChanged();
                spinnerSubDistrict.setAdapter(subDistAdapter);

                // In edit mode the stored sub district name is preselected, which fires the sub
                // district handler and loads its villages.
                if (activityFlag) {
                    if (!farmModel.getSubDistrictId().equals(null)) {
                        int spinnerPosition = subDistAdapter.getPosition(farmModel.getSubDistrict());
                        spinnerSubDistrict.setSelection(spinnerPosition);

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSubDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, giving -1 and the id "-1"; position 3 maps to
                // model index 2.
                int position1 = position-1;// For the "Select Mandal"
                if (position1 >= 0 ) {
                    selSubDistrictId = sub_dist_model_list.get(position1).getSubDistId();
                    selSubDistrictName = sub_dist_model_list.get(position1).getSubDistName();
                } else {
                    selSubDistrictId = String.valueOf(-1);
                }

                village_model_list.clear();
                village_list.clear();
                // An empty village list fires no village selection, so the village is cleared
                // here first and submit asks for one.
                selVillageId = String.valueOf(-1);

                // The village query runs with the chosen id, including "-1" for the placeholder.
                village_model_list = db.getVillageList(selSubDistrictId);
                for (int i = 0; i < village_model_list.size(); i++) {
                    village_list.add(village_model_list.get(i).getVillageName());
                }
                ArrayAdapter<String> villageAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, village_list);

                villageAdapter.notifyDataSetChanged();
                spinnerVillage.setAdapter(villageAdapter);

                if (activityFlag) {
                    // The stored village is preselected only when it is neither null nor the
                    // literal text "null".
                    if (farmModel.getVillage() != null && !farmModel.getVillage().equalsIgnoreCase("null")) {
                        int spinnerPosition = villageAdapter.getPosition(farmModel.getVillage());
                        spinnerVillage.setSelection(spinnerPosition);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The village list has no placeholder, so the position indexes village_model_list
                // directly.
                selVillageId=village_model_list.get(position).getVillageId();
                selVillageName=village_model_list.get(position).getVillageName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Edit mode relabels the title and button and fills the area and coordinates from the
        // stored farm.
        if(activityFlag){
            tvTitle.setText("Edit Farm Detail");
            btn_submit.setText(" Update");
            initFarm();
        }
        mandatoryColor();
    }

    /**
     * Show * after the text
     */
    private void mandatoryColor(){

        // Each label is rendered from HTML so that a red asterisk follows its text.
        String asterisk = "<font color='#EE0000'>*</font>";

        TextView astrict_State = (TextView) findViewById(R.id.astrict_State);
        astrict_State.setText(Html.fromHtml("State" + asterisk));

        TextView astrict_District = (TextView) findViewById(R.id.astrict_District);
        astrict_District.setText(Html.fromHtml("District" + asterisk));

        TextView astrict_Mandal = (TextView) findViewById(R.id.astrict_Mandal);
        astrict_Mandal.setText(Html.fromHtml("Sub District" + asterisk));

        TextView astrict_Village = (TextView) findViewById(R.id.astrict_Village);
        astrict_Village.setText(Html.fromHtml("Village" + asterisk));

        TextView astrict_area= (TextView) findViewById(R.id.astrict_area);
        astrict_area.setText(Html.fromHtml("Area(In Acres)" + asterisk));

    }

    /**
     * initialize Farm details
     */
    private void initFarm() {

        // Coordinates come from the stored farm, so an update sends them back unchanged.
        edt_area.setText(farmModel.getArea());
        latitude = farmModel.getLat();
        longitude = farmModel.getLng();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // The button is disabled while the click is handled and enabled again at the end
                // of this case, whatever the outcome. The network request only gets queued here,
                // so the button returns before any reply.
                btn_submit.setEnabled(false);
                //Today's date to be inserted in db
                Calendar c = Calendar.getInstance();
                // Today's date in day/month/year form becomes the farm's create date for both
                // insert and update.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String farmCreateDate = df.format(c.getTime());

                // Checks run in order: state, then area, then village, then sub district, and the
                // first failure shows its message.
                if(!(selStateId.equalsIgnoreCase("-1"))) {
                    selArea = edt_area.getText().toString();
                    // The area must be non-empty and above zero, so "0" and "0.0" are rejected and
                    // "2.5" passes.
                    if (!TextUtils.isEmpty(selArea) && (!(Double.parseDouble(selArea) <= 0))) {
                        if (selVillageId.equalsIgnoreCase("-1")) {
                            Toast.makeText(this, "Select Village", Toast.LENGTH_SHORT).show();
                        }
                        else if (selSubDistrictId.equalsIgnoreCase("-1")) {
                            Toast.makeText(this, "Select Mandal", Toast.LENGTH_SHORT).show();

                        }else{
                            if (activityFlag) {

                                // An edit may not shrink the farm: a stored area of 5.0 rejects
                                // 4.5 but accepts 5.0 or more.
                                if (Double.parseDouble(selArea) < Double.parseDouble(farmModel.getArea())) {
                                    Toast.makeText(this, "Decreasing Farm Area is not allowed", Toast.LENGTH_SHORT).show();

                                } else {
                                    // The photo is encoded before the request because
                                    // farmRegistrationDetails reads the encoded field. The local
                                    // row gets flag 0 at once, before any reply, and a failed
                                    // reply later rewrites it with flag 1 through farmNotSent.
                                    if(networkChecker.isConnectingNetwork()) {
                                        encodeTobase64FarmPhoto(farmPhotoByte);
                                        farmRegistrationDetails(String.valueOf(updateId));
                                        db.updateFarmDetailData(updateId, selStateId,selStateName , selDistrictId, selDistrictName, selSubDistrictId,
                                                selSubDistrictName,selVillageId, selVillageName, selArea, farmPhotoByte, latitude,
                                                String.valueOf(longitude), 0,farmCreateDate);

                                    }
                                    else {
                                        // With no network the update is kept locally with flag 1.
                                        db.updateFarmDetailData(updateId, selStateId, selStateName, selDistrictId, selDistrictName, selSubDistrictId,
                                                selSubDistrictName,selVillageId, selVillageName, selArea, farmPhotoByte, latitude,
                                                String.valueOf(longitude), 1,farmCreateDate);
                                    }

                                    // The success dialog shows in both network branches, before
                                    // any server reply; OK closes the screen.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setMessage("Farm has been successfully updated.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    FarmRegistrationActivity.this.finish();
                                                }
                                            });
                                    builder.create().show();
                                }
                            } else {
                                    long farm_id = 0;

                                // The row is inserted before the request is queued, and a failed
                                // reply calls farmNotSent with globalId.
                                if(networkChecker.isConnectingNetwork()) {
                                    // The photo stored here is Constant.byteArrayFlag1, the value
                                    // that onActivityResult set.
                                    farm_id = db.insertFarmDetailData(shareprefs.getprofileId(),  globalId, null, selStateId,
                                            selStateName, selDistrictId , selDistrictName, selSubDistrictId ,
                                            selSubDistrictName, selVillageId , selVillageName, selArea,
                                            Constant.byteArrayFlag1, latitude,  longitude, shareprefs.getFarmerID(), 0, farmCreateDate);
                                    Log.e("FarmInsertedonline", String.valueOf(farm_id));
                                    // Encoding comes first because the request body reads the
                                    // encoded field; the new farm is sent under globalId.
                                    encodeTobase64FarmPhoto(farmPhotoByte);
                                    farmRegistrationDetails(String.valueOf(globalId));
                                } else {
                                    farm_id = db.insertFarmDetailData(shareprefs.getprofileId(),  globalId, null, selStateId,
                                            selStateName, selDistrictId , selDistrictName, selSubDistrictId ,
                                            selSubDistrictName, selVillageId , selVillageName, selArea,
                                            Constant.byteArrayFlag1, latitude,  longitude, shareprefs.getFarmerID(), 1, farmCreateDate);
                                }

                                // The dialog and the result code appear only when the insert
                                // returns a positive row id; otherwise the screen stays open.
                                if (farm_id > 0) {
                                    // Returns IMAGE_RESULT to the screen that started this one
                                    // after a farm is added.
                                    setResult(IMAGE_RESULT);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setMessage("Farm has been successfully added.")
                                            .setCancelable(false)
                                            .setIcon(R.mipmap.ic_launcher)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    FarmRegistrationActivity.this.finish();
                                                }
                                            });

                                    builder.create().show();
                                }
                            }
                        }
                    } else {
                        // This error also covers an area of zero or below.
                        edt_area.setError("Area can not be empty.");
                    }
                }else {
                    Toast.makeText(mContext, "Please Select a state first", Toast.LENGTH_SHORT).show();
                }
                btn_submit.setEnabled(true);

                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo is copied from Constant.byteArrayFlag into byteArrayFlag1, which the insert
        // stores, and into farmPhotoByte, which the upload and update use.
        if (requestCode == FARM_IMAGE_REQUEST && resultCode == IMAGE_RESULT) {
            Constant.byteArrayFlag1 = Constant.byteArrayFlag;
            farmPhotoByte = Constant.byteArrayFlag1;
        }
    }

    /*API to send farm details and store the returned GLN code into DB*/
    private void farmRegistrationDetails(final String farmId) {
        // The method name is appended to the service's base URL to form the endpoint.
        String METHOD_NAME = "AddFarmDetails";

        // The request is built only when the network check passes again; otherwise nothing is sent
        // and no callback runs.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js=new JSONObject();
            try {
                // Location is sent as ids, not names. Area goes as the entered text, and the photo
                // as the base64 string from the last encode.
                js.put("FarmID", farmId);
                js.put("FarmerID", shareprefs.getFarmerID());
                js.put("State", selStateId);
                js.put("District",selDistrictId);
                js.put("SubDistrict", selSubDistrictId);
                js.put("Village", selVillageId);
                js.put("Area", selArea);
                js.put("AttachFarmPhoto", encodeTobase64FarmerProfile);
                js.put("Lat", latitude);
                js.put("Long", longitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("FarmJS==", String.valueOf(js));

            // A POST carrying the JSON body; Volley runs it off the main thread and delivers both
            // listeners on the main thread.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                       "https://api.farm-portal.example/api/FPC/"+METHOD_NAME, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("CheckFARMDATA13", String.valueOf(response));
                            try {
                                JSONObject resObj = new JSONObject(response.toString());
                                // Expects the reply to be {"Table":[{...}]}. The GLN code is
                                // stored against the FarmsID that the server returns, not the id
                                // that was sent. A missing key throws JSONException, and the farm
                                // counts as not sent.
                                JSONArray rslt = resObj.getJSONArray("Table");
                                // Only the first row of the "Table" array is read; an empty array
                                // throws JSONException and goes to farmNotSent.
                                JSONObject rslt1 = rslt.getJSONObject(0);

                                // This local variable shadows the field of the same name, so the
                                // field is not set here.
                                String return_Gln_no = rslt1.getString("GLNCode");
                                String frm_id = rslt1.getString("FarmsID");

                                if (return_Gln_no != null) {
                                    // The GLN code is saved against the FarmsID the server
                                    // returned.
                                    db.updateFarmGLN(frm_id, return_Gln_no.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                farmNotSent(farmId);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures are handled the same way as an unreadable reply.
                    farmNotSent(farmId);
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String,String> headers = new HashMap<String,String>();
                    // Declares the JSON body type for the POST.
                    headers.put("Content-Type","application/json; charset=utf-8");
                    return headers;
                }
            };
            // The shared queue sends the request asynchronously, so its callbacks may run after
            // this screen has finished.
            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        }
    }

    /**
     * The server did not take the farm: its local row is updated with flag 1, as offline, and the
     * user is told.
     */
    private void farmNotSent(String farmId) {
        // The selection fields and photo are read when the reply arrives, not when submit ran, and
        // today's date is written as the create date.
        db.updateFarmDetailData(farmId, selStateId, selStateName, selDistrictId, selDistrictName, selSubDistrictId,
                selSubDistrictName, selVillageId, selVillageName, selArea, farmPhotoByte, latitude,
                String.valueOf(longitude), 1, new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
        // The application context lets the toast show even when the activity has already finished.
        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the next opening of this screen start in add mode unless the
        // flag is set again.
        shareprefs.setfarmCountListFlag(false);
    }

    /**
     * Stores the result in encodeTobase64FarmerProfile as a side effect; Base64.DEFAULT wraps
     * lines, and a null array yields an empty string.
     */
    public String encodeTobase64FarmPhoto(byte[] b) {
        if (b != null) {
            encodeTobase64FarmerProfile = Base64.encodeToString(b, Base64.DEFAULT);
        }
        else{
            encodeTobase64FarmerProfile="";
        }
        return encodeTobase64FarmerProfile;
    }
}
