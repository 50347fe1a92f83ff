/*
 * Shows the farmer's sell offers and, from each row's image button, checks with a JSON API whether
 * the offer has images before opening OfferPhotoPreviewActivity. A tap shows progressDialog and
 * calls getImages, which posts through the Volley singleton. A successful reply goes to
 * parseGetImages, which reads the Table array, starts the preview when it is non-empty and records
 * status. Its onPostExecute dismisses the dialog and shows a toast when status is 0. The dismiss
 * happens on each exit shown: no network, a Volley error, or after parsing.
 */
package com.jalrelia.farmerapp.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jalrelia.farmerapp.activity.OfferPhotoPreviewActivity;
import com.jalrelia.farmerapp.model.MySellOfferModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellOfferAdapter extends RecyclerView.Adapter<SellOfferAdapter.MyViewHolder>
{
    private List<MySellOfferModel> offerList;
    MySellOfferModel offerModel;
    Context context;
    /**
     * Recreated on every tap, so a later tap replaces the reference that the pending callbacks
     * will dismiss.
     */
    ProgressDialog progressDialog;
    /**
     * Created once in the constructor and queried before each image request.
     */
    NetworkChecker networkChecker;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txt_crop, txt_vrty, txt_qty_rqd, txt_price, txt_offer_posted_on, txt_offer_expired_on
                ,txt_delived_location, txt_crop_practices;
        public Button btnViewImage;

        public MyViewHolder(View view)
        {
            super(view);
            txt_crop = (TextView)view.findViewById(R.id.txt_crop);
            txt_vrty = (TextView)view.findViewById(R.id.txt_vrty);
            txt_qty_rqd = (TextView)view.findViewById(R.id.txt_qty_rqd);
            txt_price = (TextView)view.findViewById(R.id.txt_price);
            txt_offer_posted_on = (TextView)view.findViewById(R.id.txt_offer_posted_on);
            txt_offer_expired_on = (TextView)view.findViewById(R.id.txt_offer_expired_on);
            txt_delived_location = (TextView)view.findViewById(R.id.txt_delived_location);
            txt_crop_practices = (TextView)view.findViewById(R.id.txt_crop_practices);
            btnViewImage = (Button) view.findViewById(R.id.btn_view_image);
        }
    }
    public SellOfferAdapter(Context context, List<MySellOfferModel> offerList)
    {
        this.offerList = offerList;
        this.context = context;
        networkChecker = new NetworkChecker(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sell_offer, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        offerModel = offerList.get(position);
        offerModel = offerList.get(position);

        holder.txt_crop.setText(offerModel.getSelCrop());
        holder.txt_vrty.setText(offerModel.getSelVariety());
        // A quantity of "50" with unit "Kg" displays "50 /Kg"; the price uses the same unit
        // suffix.
        holder.txt_qty_rqd.setText(offerModel.getSelQtyOfferd()+" /"+offerModel.getSelUnitName());
        holder.txt_price.setText(offerModel.getSelPrice()+" /"+offerModel.getSelUnitName());
        holder.txt_offer_posted_on.setText(offerModel.getSelOfferdPostedOn());
        holder.txt_offer_expired_on.setText(offerModel.getSelOfferdExpiredOn());
        holder.txt_delived_location.setText(offerModel.getSeldeliveryLocation());
        // A stored text of "null", in any letter case, is shown as "Not Available"; any other
        // value is shown as it is.
        if(offerModel.getSelCropPractices().equalsIgnoreCase("null"))
            holder.txt_crop_practices.setText("Not Available");
        else
            holder.txt_crop_practices.setText(offerModel.getSelCropPractices());

        holder.btnViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCanceledOnTouchOutside only blocks taps outside the dialog; the dialog is
                // still otherwise cancelable.
                progressDialog = new ProgressDialog(context);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
                // The offer id is read from the list at tap time through the captured position.
                getImages(offerList.get(position).getSellOfferId());
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return offerList.size();
    }
    private void getImages(final String id)
    {
        String methodName = "GetOfferImages";
        // When isConnectingNetwork reports false, no request is sent and the dialog is dismissed
        // with a toast.
        if (networkChecker.isConnectingNetwork()) {
            // The body carries the keys SellOffer, SUserName and SPassword. A JSONException here
            // is only logged, and the request still goes out with whatever keys were added.
            JSONObject js = new JSONObject();
            try {
                js.put("SellOffer", id);
                js.put("SUserName", "SERVICE_USERNAME");
                js.put("SPassword", "SERVICE_PASSWORD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest
                    (
                            Request.Method.POST, "https://fpc-api.example/api/Farmer/" + methodName, js, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseGetImages parseGetImages = new parseGetImages();
                            // The reply is turned back into text because the task's parameters are
                            // Strings. The offer id travels as the second parameter.
                            parseGetImages.execute(String.valueOf(response),id);
                        }
                    },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Any Volley failure, such as a timeout, an HTTP error or an
                                    // unparseable body, ends here with the dialog dismissed.
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                    ) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<String, String>();
                            headers.put("Content-Type", "application/json; charset=utf-8");
                            return headers;
                        }
                    };

            // Queued on the shared Volley queue, which delivers both listeners on the main thread.
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq);
        } else {
            progressDialog.dismiss();
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * status becomes 1 only when the preview activity was started; onPostExecute reads it to
     * decide whether to show a toast.
     */
    class parseGetImages extends AsyncTask<String, Void, InputStream>
    {
        int status = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        @SuppressLint("NewApi")
        protected InputStream doInBackground(String... params)
        {
            JSONArray resultArray;
            // params[0] is the JSON reply text and params[1] is the offer id.
            String id = params[1];
            try
            {
                // For {"Table":[{...}]} the length is 1, so the preview starts and status is 1.
                // For {"Table":[]} status stays 0 and the toast follows. A missing Table key
                // throws JSONException, which also gives status 0.
                resultArray = (new JSONObject(params[0])).getJSONArray("Table");
                if (resultArray.length() > 0)
                {
                    Intent i = new Intent(context, OfferPhotoPreviewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the adapter's
                    // context is not an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("id", id);
                    Log.e("Starting", "OfferPhotoPreviewActivity =" + id);
                    context.startActivity(i);
                    status = 1;
                }
                else
                    status = 0;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                status = 0;
            }
            return null;
        }
        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(InputStream response)
        {
            super.onPostExecute(response);
            // Dismissed whatever the status, so the spinner closes both when the preview opened
            // and when no images were found.
            progressDialog.dismiss();
            if(status == 0)
                Toast.makeText(context, "No images available for this offer.", Toast.LENGTH_SHORT).show();

        }
    }
}
