/*
 * Shows the photos of one sell offer in a horizontally scrolling list. onCreate reads the offer id
 * from the launching intent and calls getImages. getImages acts only when NetworkChecker reports a
 * connection: it posts a JSON body through the shared Volley queue and shows a progress dialog.
 * The JSON response is passed as text to the parseGetImages task, which fills the imageList field
 * off the main thread. Back on the main thread, the task attaches an ImageListAdapter and closes
 * the dialog. With no connection, nothing is requested, no dialog appears and the list stays
 * empty.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.ImageListAdapter;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferPhotoPreviewActivity extends AppCompatActivity {

    Button btnClose;
    NetworkChecker networkChecker;
    ProgressDialog progressDialog;
    RecyclerView image_recycler;
    ImageListAdapter mAdapter;
    /**
     * Starts empty in onCreate and is only appended to by parseGetImages, so the adapter receives
     * the photo strings in the order the server returned them.
     */
    ArrayList<String> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_photo_preview);

        networkChecker = new NetworkChecker(OfferPhotoPreviewActivity.this);
        progressDialog = new ProgressDialog(OfferPhotoPreviewActivity.this);
        imageList=new ArrayList<>();

        btnClose = (Button)findViewById(R.id.btn_close);
        // Null if the intent carries no "id" extra; the value goes into the request body as it
        // stands.
        String id=getIntent().getStringExtra("id");
        image_recycler =(RecyclerView)findViewById(R.id.image_recycler);
        // HORIZONTAL with reverseLayout false makes the photos scroll sideways, with the first
        // photo at the start edge.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        image_recycler.setLayoutManager(mLayoutManager);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getImages(id);
    }

    private void getImages(String id) {
        String methodName="GetOfferImages";
        if(networkChecker.isConnectingNetwork()){

            JSONObject js = new JSONObject();
            // A JSONException here is only printed, so the request is still sent with whatever
            // fields were already set.
            try {
                js.put("SellOffer", id);
                js.put("SUserName", "YOUR_API_USER");
                js.put("SPassword", "YOUR_API_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.POST,

                    "https://api.example/api/Farmer/"+methodName , js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The response object is turned back into its JSON text so the task
                            // can parse it again on a background thread.
                            new parseGetImages().execute(String.valueOf(response));
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(OfferPhotoPreviewActivity.this, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }

            };
            VolleySingleton.getInstance(OfferPhotoPreviewActivity.this).addToRequestQueue(jsonObjReq);
            // The dialog is shown after the request is queued. parseGetImages closes it once
            // parsing finishes, or the error listener if the request fails.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Loading Images....");
            progressDialog.show();
        }
    }

    class parseGetImages extends AsyncTask<String, Void, InputStream> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... params) {
            JSONObject jObject;

            try {
                // Expects a top-level "Table" array whose entries each hold a "Photo" string. A
                // Table of two entries adds two strings, in order.
                jObject = new JSONObject(params[0]);
                JSONArray resultArray = jObject.getJSONArray("Table");
                JSONObject resObj = null;
                for(int i=0;i<resultArray.length();i++){
                    resObj = resultArray.getJSONObject(i);
                    imageList.add(resObj.getString("Photo"));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);

            // When no photo was parsed, no adapter is set and the RecyclerView stays blank, but
            // the dialog below is still dismissed.
            if (!imageList.isEmpty()) {
                    mAdapter = new ImageListAdapter(OfferPhotoPreviewActivity.this,imageList);
                    image_recycler.setAdapter(mAdapter);
            }
            progressDialog.dismiss();
        }
    }
}
