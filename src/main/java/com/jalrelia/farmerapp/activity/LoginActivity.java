/*
 * Signs a farmer in, or skips the screen for someone already signed in. onCreate checks the saved
 * login flag and jumps straight to HomeActivity. Otherwise a tap on the login layout validates
 * both fields and, when online and not yet logged in, POSTs the credentials, device ID and stored
 * registration token. parseLoginData reads the first row of "Table", saves the registration
 * number, display name, profile ID and farmer ID in SharedPrefs, sets the login flag and opens
 * HomeActivity. reloadGetFarmFullDetailsSync requests farm rows for the saved profile and farmer
 * IDs and inserts each row into the local database in a background task. It relies on those IDs
 * having been stored by a successful login.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LoginActivity extends Activity implements View.OnClickListener {
    String userName, password, returnFarmerID, returnUsername, returnfarmerName, returnprofileID;
    EditText edt_username, edt_paaswd;
    LinearLayout ll_login;
    SoapObject response;
    DatabaseAdapter db;
    SharedPrefs shareprefs;
    String deviceId;
    NetworkChecker networkChecker;
    Boolean error = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkChecker = new NetworkChecker(this);
        shareprefs = new SharedPrefs(this);
        db = new DatabaseAdapter(this);
        // The device ID is read before the redirect check so it is cached for the login request
        // body.
        deviceId = getAndroidId();
        // finish() does not end onCreate, so the layout is still inflated and listeners attached
        // on an activity that is already closing.
        if (shareprefs.getLoginStatus()) {
            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        setContentView(R.layout.activity_login);

        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_paaswd = (EditText) findViewById(R.id.edt_paaswd);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        edt_username.setOnClickListener(this);
        edt_paaswd.setOnClickListener(this);
        ll_login.setOnClickListener(this);


    }

    /**
     * Caches the Settings ANDROID_ID on first use; later calls return the stored value unless it
     * is null or empty.
     */
    public String getAndroidId() {
        if (deviceId == null || deviceId.length() <= 0) {
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            deviceId = android_id;
        }
        return deviceId;
    }

    @Override
    public void onClick(View v) {
        // Only the login layout triggers work; taps on the two text fields fall through to the
        // default case and do nothing.
        switch (v.getId()) {
            case R.id.ll_login:
                userName = edt_username.getText().toString();
                password = edt_paaswd.getText().toString();

                // Fields are checked in order, so an empty username hides any password error until
                // it is filled in. Offline taps pass validation but send nothing and show no
                // message.
                if (TextUtils.isEmpty(userName)) {
                    edt_username.setError("Please Enter Username.");
                } else if (TextUtils.isEmpty(password)) {
                    edt_paaswd.setError("Please Enter Password.");
                } else if (networkChecker.isConnectingNetwork()) {
                    // Skips sending when a login flag is already saved, for example when a
                    // response has arrived while the user taps again.
                    if (!shareprefs.getLoginStatus()) {
                        JSONObject js = new JSONObject();
                        try {

                            js.put("UName", userName);
                            js.put("Upwd", password);
                            // The device ID and the registration token stored in SharedPrefs
                            // identify this install to the server; Flag is always sent as "1".
                            js.put("DeviceID", deviceId);
                            js.put("Reg_Token", shareprefs.getFirstTimeRegistration());
                            js.put("Flag", "1");
                            js.put("SUserName", "YOUR_FPC_API_USERNAME");
                            js.put("SPassword", "YOUR_FPC_API_PASSWORD");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                                "https://api.agriboard.example/api/Farmer/FarmerLogin", js,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        parseLoginData(response);
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Content-Type", "application/json; charset=utf-8");
                                return headers;
                            }

                        };
                        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Turns the login response into saved session state and navigation. Any parsing failure is
     * reported with the incorrect-credentials toast.
     */
    private void parseLoginData(JSONObject response) {


        try {
            JSONObject jsonRootObject = new JSONObject(response.toString());
            JSONArray resultArray = jsonRootObject.getJSONArray("Table");
            // Only the first row is used. An empty array makes getJSONObject(0) throw a
            // JSONException, which lands in the catch and shows the toast.
            JSONObject resultObj = resultArray.getJSONObject(0);

            returnprofileID = resultObj.getString("ProfileID");
            returnFarmerID = resultObj.getString("FarmerID");
            returnUsername = resultObj.getString("Username");
            returnfarmerName = resultObj.getString("DisplayName");
            String FarmerRegistration = resultObj.getString("RegistrationNumber");
            // The registration number and display name are saved before any check, so they are
            // stored even if later keys are missing.
            shareprefs.setFarmerRegistrationNumber(FarmerRegistration);
            shareprefs.setUserName(returnfarmerName);
            // getString throws instead of returning null, so reaching this line means all five
            // keys were present, and the login flag is set.
            if (returnUsername != null)
                shareprefs.setLoginStatus(true);

            // The profile and farmer IDs saved here are what the farm-details request and the
            // other screens send as FarmerID.
            if (returnprofileID != null) {
                shareprefs.setprofileId(returnprofileID);
                shareprefs.setFarmerID(returnFarmerID);
            }

            // The login flag read back from SharedPrefs decides between opening HomeActivity and
            // closing this screen, or showing the toast.
            if (shareprefs.getLoginStatus()) {
                Intent i1 = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i1);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Incorrect username or password.", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Incorrect username or password.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    /********************ReloadGetFarmFullDetailsSync Details*/

    private void reloadGetFarmFullDetailsSync() {

        String methodName = "GetFarmFullDetails";

        // The request sends only the IDs stored by parseLoginData, so it must run after a
        // successful login.
        JSONObject js = new JSONObject();
        try {
            js.put("ProfileID", shareprefs.getprofileId());
            js.put("FarmerID", shareprefs.getFarmerID());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.agriboard.example/api/FPC/" + methodName, js,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The raw body goes to an AsyncTask so that JSON parsing, Base64 decoding
                        // and database inserts run off the main thread.
                        new parseReloadGetFarmFullDetailsSync().execute(response.toString());

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    class parseReloadGetFarmFullDetailsSync extends AsyncTask<String, Void, InputStream> {
        ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);

        /**
         * Holds the value returned by the most recent insert; with zero rows it stays 0.
         */
        long insFarm = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Loading Data....");
            progressDialog.show();


        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... arg0) {
            try {

                String GLNCode, Area, StateID, DistrictID, SubDistrictID, villageId, FarmerId, FarmsID, PhotoId,
                        stateName, districtName, subDistrictName, villageName, lat, lng, createdOn;
                // Every listed key must exist in every row. A missing one throws a JSONException,
                // stops the loop and keeps only the rows already inserted.
                JSONObject jsonRootObject = new JSONObject(arg0[0]);
                JSONArray resultArray = jsonRootObject.getJSONArray("Table");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject resObj = resultArray.getJSONObject(i);
                    GLNCode = resObj.getString("GLNCode");
                    Area = resObj.getString("Area");
                    StateID = resObj.getString("State");
                    DistrictID = resObj.getString("District");
                    SubDistrictID = resObj.getString("SubDistrict");
                    villageId = resObj.getString("Village");
                    FarmerId = resObj.getString("FarmerId");
                    FarmsID = resObj.getString("FarmsID");
                    PhotoId = resObj.getString("PhotoId");
                    stateName = resObj.getString("StateName");
                    districtName = resObj.getString("DistrictName");
                    subDistrictName = resObj.getString("SubDistrictName");
                    villageName = resObj.getString("VillageName");
                    lat = resObj.getString("Center_lattitude");
                    createdOn = resObj.getString("CreatedOn");
                    // org.json's getString turns a JSON null into the text "null", so null
                    // coordinates are stored as empty strings rather than that text.
                    if (lat.equalsIgnoreCase("null")) {
                        lat = "";
                    }
                    lng = resObj.getString("Center_longitude");
                    if (lng.equalsIgnoreCase("null")) {
                        lng = "";
                    }

                    byte[] farmPhotoByte;
                    // Invalid Base64 throws IllegalArgumentException, which the JSONException
                    // catch below does not handle.
                    farmPhotoByte = Base64.decode(PhotoId, Base64.DEFAULT);

                    // One farm row is inserted per array element, keyed by the saved profile ID,
                    // along with the decoded photo bytes and the cleaned coordinates.
                    insFarm = db.insertFarmDetailData(
                            shareprefs.getprofileId(), FarmsID,
                            GLNCode, StateID, stateName, DistrictID,
                            districtName, SubDistrictID,
                            subDistrictName, villageId,
                            villageName,
                            Area, farmPhotoByte,
                            lat,
                            lng,
                            FarmerId,
                            0,
                            createdOn);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            // The dialog is dismissed whether or not any row was inserted or parsing failed.
            progressDialog.dismiss();

            if (insFarm > 0) {
            }
        }

    }

}
