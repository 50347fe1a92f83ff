/*
 * Shows one card per registered farm in a RecyclerView, with its place names, area, farm id and
 * three buttons. The GPS button is visible only while the farm has no stored latitude. A tap
 * checks location permission, network and location availability, then asks for confirmation. It
 * then writes the coordinates to the local database, uploads the farm record with them to the
 * server, and stores the GLN code the server returns. The edit button reopens the registration
 * screen for a result, and the crop button opens the crop list with the farmer's details. The
 * latitude and longitude fields are shared between the click handler and the upload method, so an
 * upload always sends the last captured pair.
 */
package com.jalrelia.farmerapp.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.ActivityUpdateFarmDetails;
import com.jalrelia.farmerapp.activity.CropListActivity;
import com.jalrelia.farmerapp.activity.FarmRegistrationActivity;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.utils.GPSTracker;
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
 * Created to handle data for farm details registered by farmer of a firm.
 */
public class AdapterUpdateFarmDetails extends RecyclerView.Adapter<AdapterUpdateFarmDetails.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list reference, so bound rows and the item count
     * follow that list.
     */
    private ArrayList<FarmModel> farmList = new ArrayList<>();
    /**
     * Set by farmRegistrationDetails to the farm being uploaded just before its fields are read
     * into the request body.
     */
    FarmModel farmModel;
    /**
     * Last captured coordinates as strings, null until the first capture; written by the GPS click
     * handler and read later by farmRegistrationDetails.
     */
    String latitude=null,longitude=null;
    /**
     * Must be an Activity, because the click handlers cast it to Activity to request permission
     * and to start the edit screen for a result.
     */
    Context context;
    String farmerName,farmerRegNo;
    /**
     * Passed with the location permission request, so the user's answer arrives in the hosting
     * Activity's permission callback, not in this adapter.
     */
    private static final int REQUEST_CODE_LOCATION = 2;
    SharedPrefs shareprefs;
    NetworkChecker networkChecker;
    DatabaseAdapter db;

    // Constructor

    public AdapterUpdateFarmDetails(Context context, ArrayList<FarmModel> farmList, String farmerName, String farmerRegNo) {
        // Keeps the caller's list and farmer details, and builds the prefs, network and database
        // helpers once for all rows.
        this.farmList=farmList;
        this.context=context;
        this.farmerName=farmerName;
        this.farmerRegNo=farmerRegNo;
        shareprefs=new SharedPrefs(context);
        networkChecker=new NetworkChecker(context);
        db=new DatabaseAdapter(context);

    }


    // Inflate the view item_adapter_update_farm_details

    @Override
    public AdapterUpdateFarmDetails.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_update_farm_details, parent, false);

        return new AdapterUpdateFarmDetails.MyViewHolder(itemView);
    }


    // Set the attributes of variables

    @Override
    public void onBindViewHolder(AdapterUpdateFarmDetails.MyViewHolder holder, final int position) {

        // Fills the text views from the model at this position on every bind, since holders are
        // recycled between farms.
        holder.txt_state.setText(farmList.get(position).getState());
        holder.txt_district.setText(farmList.get(position).getDistrict());
        holder.txt_sub_district.setText(farmList.get(position).getSubDistrict());
        holder.txt_village.setText(farmList.get(position).getVillage());
        holder.txt_area.setText(farmList.get(position).getArea());
        holder.txt_farm_id.setText(farmList.get(position).getFarmId());

        // A non-empty stored latitude means this farm's GPS is already captured. Both branches set
        // text, enabled state and visibility, so a recycled holder never keeps the previous farm's
        // button state.
        if (farmList.get(position).getLat()!=null &&  !farmList.get(position).getLat().isEmpty() ) {
            holder.btn_capture_gps.setText("GPS Captured");
            holder.btn_capture_gps.setEnabled(false);
            holder.btn_capture_gps.setVisibility(View.INVISIBLE);
        } else {
            holder.btn_capture_gps.setText("Capture GPS");
            holder.btn_capture_gps.setEnabled(true);
            holder.btn_capture_gps.setVisibility(View.VISIBLE);
        }

        holder.btn_capture_gps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestPermissions returns at once, so the checks below run in this same tap
                // whatever the user later answers.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                }
                // Network is checked here because a confirmed capture is uploaded straight away.
                if (networkChecker.isConnectingNetwork()) {

                    GPSTracker gps = new GPSTracker(context);

                    // check GPS is enabled
                    boolean status = gps.canGetLocation();
                    if (status) {

                        // The coordinates are turned into strings for storage and upload, then
                        // parsed back for the zero check. For example, latitude 0.0 with longitude
                        // 77.2 fails the check, so the toast is shown and nothing is saved.
                        latitude=String.valueOf(gps.getLatitude());
                        longitude=String.valueOf(gps.getLongitude());
                        if(Double.parseDouble(latitude)!=0.0 && Double.parseDouble(longitude)!=0.0) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());

                            // Setting Dialog Title
                            alertDialog.setTitle("Capture GPS Coordinates");
                            // Setting Dialog Message
                            alertDialog.setMessage("Please ensure that you are standing in the middle of the farm. Once GPS coordinate of the farm is captured, it cannot be updated again.\nDo you want to continue?");
                            // On Ok, the coordinates are saved locally first, the upload is
                            // queued, and then this row's button is hidden so the farm cannot be
                            // captured twice from the same card.
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // capture GPS code

                                    db.updateFarmGPSData(farmList.get(position).getFarmId(), latitude, longitude);

                                    // A Handler built with no arguments posts to the current
                                    // thread's looper, here the main thread, so the upload starts
                                    // after this click callback has returned.
                                    Handler uiHandler = new Handler();
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            farmRegistrationDetails(position);
                                        }
                                    });

                                    // Changes the button on the holder directly without notifying
                                    // the adapter or changing the FarmModel in farmList.
                                    holder.btn_capture_gps.setText("GPS Captured");
                                    holder.btn_capture_gps.setEnabled(false);
                                    holder.btn_capture_gps.setVisibility(View.INVISIBLE);
                                }
                            });

                            // on pressing cancel button
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // Showing Alert Message
                            alertDialog.show();
                        } else {
                            // Reached when either coordinate reads exactly 0.0.
                            Toast.makeText(context, "Unable to capture GPS location", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // settings menu for GPS
                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                        // Setting Dialog Title
                        alertDialog.setTitle("GPS settings");
                        // Setting Dialog Message
                        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

                        // On pressing Settings button
                        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system location settings; the user has to come back
                                // and tap the button again to capture.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(intent);
                            }
                        });

                        // on pressing cancel button
                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                        });
                        // Showing Alert Message
                        alertDialog.show();
                    }

                } else {

                    // setCancelable(false) means the dialog can only be closed with its OK button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setMessage("Internet connection is required to capture GPS.")
                            .setCancelable(false)
                            .setIcon(R.mipmap.ic_launcher)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });


        holder.btn_edit_farm_details.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The extras give the registration screen a true flag and this farm's id, and the
                // shared-prefs flag is set before launch.
                Intent intent = new Intent(context, FarmRegistrationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("farmId",farmList.get(position).getFarmId());
                shareprefs.setfarmCountListFlag(true);
                // For a result, as the add button does, so the farm list reloads on return.
                ((Activity) context).startActivityForResult(intent, ActivityUpdateFarmDetails.REQUEST_CODE);

            }
        });


        holder.btn_add_crop_details.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The crop list gets the farm id and GLN from this row plus the farmer name and
                // registration number held by the adapter; FLAG_ACTIVITY_NEW_TASK lets
                // startActivity run from any Context.
                Intent intent = new Intent(context, CropListActivity.class);
                intent.putExtra("farm_id", farmList.get(position).getFarmId());
                intent.putExtra("farmer_name", farmerName);
                intent.putExtra("farmer_regis_no", farmerRegNo);
                intent.putExtra("farmer_gln_no", farmList.get(position).getGln());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        });
    }


    // Returns the total size of farmList

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so rows added to or removed from the
        // caller's list show up after the adapter is notified.
        return farmList.size();
    }

    /**
     * Looks up each row's views once so that onBindViewHolder only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_regis_no, txt_farm_id, txt_state, txt_sub_district,
                txt_village, txt_district, txt_area;
        Button btn_capture_gps,btn_edit_farm_details,btn_add_crop_details;


        public MyViewHolder(View view) {
            super(view);

            txt_farm_id= (TextView) view.findViewById(R.id.txt_farm_id);
            txt_state = (TextView) view.findViewById(R.id.txt_state);
            txt_sub_district = (TextView) view.findViewById(R.id.txt_sub_district);
            txt_village = (TextView) view.findViewById(R.id.txt_village);
            txt_district = (TextView) view.findViewById(R.id.txt_district);
            txt_area = (TextView) view.findViewById(R.id.txt_area);
            btn_capture_gps=(Button) view.findViewById(R.id.btn_capture_gps);
            btn_edit_farm_details=(Button) view.findViewById(R.id.btn_edit_farm_details);
            btn_add_crop_details=(Button) view.findViewById(R.id.btn_add_crop_details);
        }
    }

    /**
     * Builds a JSON body from the farm at this position plus the adapter's latitude and longitude,
     * POSTs it with Volley, and on success saves the returned GLN code against the returned farm
     * id. It does nothing when the network check fails.
     */
    private void farmRegistrationDetails(final int position) {

        // take new farm registration details to server

        String farmPhotoString;

        String methodName = "AddFarmDetails";
        farmModel=farmList.get(position);

        // The photo bytes are Base64-encoded with DEFAULT flags, which add line breaks to the
        // output; a missing photo is sent as an empty string.
        if(farmModel.getFarmPhoto()==null)
        {
            farmPhotoString= "";
        } else {
            farmPhotoString = Base64.encodeToString(farmModel.getFarmPhoto(), Base64.DEFAULT);
        }


        // Checked again because this runs later, posted from the confirm dialog.
        if (networkChecker.isConnectingNetwork()) {

            final JSONObject js = new JSONObject();
            try {

                    // Location fields are sent as ids from the model, not the display names shown
                    // on the card.
                    js.put("FarmID", farmModel.getFarmId());
                    js.put("FarmerID", farmModel.getFarmerGlobalId());
                    js.put("State", farmModel.getStateId());
                    js.put("District", farmModel.getDistrictId());
                    js.put("SubDistrict", farmModel.getSubDistrictId());
                    js.put("Village", farmModel.getVillageId());
                    js.put("Area", farmModel.getArea());
                    js.put("AttachFarmPhoto", farmPhotoString);
                    js.put("Lat", latitude);
                    js.put("Long", longitude);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The method name is appended to the API base path; the JSON body and the response
            // listener are handed to JsonObjectRequest.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://fpcapi.agrimarket.example/api/FPC/" + methodName, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // Expects a response holding a "Table" array whose first object
                                // has GLNCode and FarmsID. A missing key or an empty array throws
                                // JSONException, which is printed, and nothing is stored.
                                JSONArray ar = new JSONObject(response.toString()).getJSONArray("Table");
                                JSONObject jsonobject = ar.getJSONObject(0);
                                String return_Gln_no = jsonobject.getString("GLNCode");
                                String frm_id = jsonobject.getString("FarmsID");

                                // The GLN is saved against the farm id the server returned, not
                                // against the local list position.
                                if (return_Gln_no != null) {
                                    db.updateFarmGLN(frm_id,return_Gln_no.toString());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        // A failed request is not shown to the user and leaves the locally stored
                        // GLN unchanged.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {

                /* Passing some request headers. */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Sets the JSON content type on the request headers.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

        // Adding request to volley request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq);

        }
       }

}
