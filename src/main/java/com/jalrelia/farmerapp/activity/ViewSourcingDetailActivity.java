/*
 * Shows one sub-order's header details and its sourcing rows, and lets the user submit the
 * sourcing details unless the screen was opened in view mode. onCreate fills the header from
 * intent extras and starts a background SOAP call that turns the reply rows into ViewSourcingModel
 * items for a ViewSourcingAdapter. The submit button either closes the screen or starts a second
 * SOAP call. That call's Status and Remarks reach the UI thread through fields, and showResultInfo
 * shows them in a dialog that decides where to go next.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.ViewSourcingAdapter;
import com.jalrelia.farmerapp.model.ViewSourcingModel;
import com.jalrelia.farmerapp.utils.BackgroundItemDecoration;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewSourcingDetailActivity extends AppCompatActivity {
    /**
     * The activity itself, used for dialogs, toasts, the adapter and intents.
     */
    Context mContext;
    SharedPrefs sharedprefs;
    TextView tvName, tvAddress, tvSubOrderId, tvCrop, tvQty, tvAmount;
    Button submitButton;

    /**
     * Filled on the worker thread by ViewSourceDetailAsync and read on the UI thread in its
     * onPostExecute. It is only appended to and starts empty for each activity instance.
     */
    ArrayList<ViewSourcingModel> sourcingList = new ArrayList<>();
    RecyclerView sourcingRecycler;
    /**
     * Assigned only from intent extras. They stay null when the intent carries none.
     */
    String subOrderId, flagMode, name, address;

    /**
     * Hold the Status and Remarks of the last row in the submit reply. returnResult is reset to
     * null before each submit.
     */
    String returnResult, errorResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sourcing_detail);
        mContext = this;
        sharedprefs=new SharedPrefs(mContext);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSubOrderId = (TextView) findViewById(R.id.tv_sub_order_id);
        tvCrop = (TextView) findViewById(R.id.tv_crop);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // A missing key falls back to "N/A" for that field.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flagMode = bundle.getString("flagMode", "N/A");
            name = bundle.getString("name", "N/A");
            address = bundle.getString("address", "N/A");
            subOrderId = bundle.getString("subOrderId", "N/A");
            tvName.setText(name);
            tvAddress.setText(address);
            tvSubOrderId.setText(subOrderId);
            tvCrop.setText(bundle.getString("crop", "N/A"));
            tvQty.setText(bundle.getString("orderQty", "N/A"));
            tvAmount.setText(bundle.getString("totalAmount", "N/A"));
        }

        sourcingRecycler = (RecyclerView) findViewById(R.id.recycler_sourcing_list);
        // The list is laid out vertically, and BackgroundItemDecoration is applied to each row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        sourcingRecycler.setLayoutManager(mLayoutManager);
        sourcingRecycler.addItemDecoration(new BackgroundItemDecoration(mContext));

        // The sourcing list is requested once each time onCreate runs.
        new ViewSourceDetailAsync().execute();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A case-insensitive match on "view" makes the button close the screen. Any other
                // mode submits.
                if (flagMode.equalsIgnoreCase("view")) {
                    finish();
                } else
                    new SubmitSourceDetailAsync().execute();
            }
        });

        // In view mode the same button is relabelled, since it only closes the screen there.
        if (flagMode.equalsIgnoreCase("view"))
            submitButton.setText("Close");

    }

    /**
     * Loads the sourcing rows for subOrderId. Results are passed back through sourcingList, not
     * the task's return value.
     */
    class ViewSourceDetailAsync extends AsyncTask<Void, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();
            // The non-cancelable dialog stays up until onPostExecute dismisses it.
            pdia = new ProgressDialog(mContext);
            pdia.setMessage("Loading");
            pdia.show();
            pdia.setCancelable(false);
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... params) {

            // This thread policy is applied to the worker thread that runs this task.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "GetListofSorcingForOrder");
                // The request is keyed by this sub-order ID and the farmer ID stored in
                // SharedPrefs.
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("SUserName", "SERVICE_USER_PLACEHOLDER");
                request.addProperty("SPassword", "SERVICE_PASSWORD_PLACEHOLDER");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                // ksoap2 then encodes the envelope the way .NET web services expect.
                envelope.dotNet = true;
                // The timeout is 20000 milliseconds. A slower reply raises an exception that the
                // catch below logs.
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://beta.service-host.example/farmerregistration/FarmerService.asmx", 20000);
                String SOAP_ACTION = "http://tempuri.org/GetListofSorcingForOrder";
                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapObject response = null;
                SoapFault fault;
                // A SOAP fault leaves response null, so the list stays as it was.
                if (envelope.bodyIn instanceof SoapFault) {
                    fault = (SoapFault) envelope.bodyIn;
                } else {
                    response = (SoapObject) envelope.bodyIn;
                }

                if (response != null) {
                    SoapObject list = (SoapObject) response.getProperty("GetListofSorcingForOrderResult");

                    // One child per sourcing row, copied in reply order. Each row supplies GLN,
                    // sourcing ID, cold storage name, packing type, bag count and total quantity.
                    for (int j = 0; j < list.getPropertyCount(); j++) {
                        SoapObject row = (SoapObject) list.getProperty(j);
                        ViewSourcingModel model = new ViewSourcingModel();
                        model.setGln(row.getProperty("GLN").toString());
                        model.setSourcingID(row.getProperty("SourcingID").toString());
                        model.setColdStorage(row.getProperty("ColdStorageName").toString());
                        model.setPackingType(row.getProperty("PackingTypeName").toString());
                        model.setBag(row.getProperty("NoofBag").toString());
                        model.setSourcingQuantity(row.getProperty("TotalQtyQt").toString());
                        sourcingList.add(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            // The method returns without dismissing the dialog or touching views if the activity
            // has already been destroyed.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            pdia.dismiss();
            // With no rows, no adapter is attached and the list area stays empty without any
            // message.
            if (sourcingList.size() > 0) {
                sourcingRecycler.setAdapter(new ViewSourcingAdapter(mContext, sourcingList, subOrderId, flagMode));
            }
        }

    }

    /**
     * Submits the sourcing details for this sub-order and reports the outcome through returnResult
     * and errorResult.
     */
    class SubmitSourceDetailAsync extends AsyncTask<Void, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();
            pdia = new ProgressDialog(mContext);
            pdia.setMessage("Loading");
            pdia.show();
            pdia.setCancelable(false);
            // Reset so that a status left over from an earlier submit is not mistaken for this
            // one's outcome.
            returnResult = null;
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... params) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "SubmitSourcingDetails");
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("SUserName", "SERVICE_USER_PLACEHOLDER");
                request.addProperty("SPassword", "SERVICE_PASSWORD_PLACEHOLDER");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://beta.service-host.example/farmerregistration/FarmerService.asmx", 20000);
                String SOAP_ACTION = "http://tempuri.org/SubmitSourcingDetails";
                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapObject response = null;
                SoapFault fault;
                if (envelope.bodyIn instanceof SoapFault) {
                    fault = (SoapFault) envelope.bodyIn;
                } else {
                    response = (SoapObject) envelope.bodyIn;
                }

                if (response != null) {
                    SoapObject list = (SoapObject) response.getProperty("SubmitSourcingDetailsResult");

                    // Each row replaces both values, so the last row decides the result. For rows
                    // (Status "1") then (Status "2", Remarks "rejected"), the dialog shows
                    // "rejected". An empty list keeps returnResult null.
                    for (int j = 0; j < list.getPropertyCount(); j++) {
                        SoapObject row = (SoapObject) list.getProperty(j);
                        returnResult = row.getProperty("Status").toString();
                        errorResult=row.getProperty("Remarks").toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            pdia.dismiss();
            // A null status, from a fault, an exception or zero rows, gives the retry toast
            // instead of a dialog.
            if (returnResult != null) {
                // Only Status "1", ignoring case, counts as success. Any other status shows the
                // server's Remarks.
                if (returnResult.equalsIgnoreCase("1"))
                    showResultInfo("Sourcing Details Submitted Successfully.", returnResult);
                else
                    showResultInfo(errorResult, returnResult);
            } else {
                Toast.makeText(mContext, "Sourcing Details not submitted Try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose OK action depends on the result passed in, not on the
     * returnResult field.
     */
    public void showResultInfo(String message, final String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Success opens HomeActivity while this activity stays on the back stack.
                        // Any other result finishes this screen.
                        if (result.equalsIgnoreCase("1")) {
                            startActivity(new Intent(mContext, HomeActivity.class));
                        } else finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
