/*
 * Loads the farmer's orders with Status 1 from a SOAP web service and shows them in a list. Each
 * onResume starts a newOrderListAsync. It shows a blocking dialog, calls GetOrderList on a worker
 * thread and collects the records into the task's own list. Then onPostExecute, back on the main
 * thread, replaces orderList with that list and attaches a new adapter. The farmer ID is read from
 * SharedPrefs, which onCreate sets up before the first resume.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.NewOrderAdapter;
import com.jalrelia.farmerapp.model.NewOrderModel;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewOrderActivity extends AppCompatActivity {

    Context mContext;
    SharedPrefs sharedprefs;
    RecyclerView recyclerNewOrder;
    TextView noRecord;
    ArrayList<NewOrderModel> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);

        mContext = this;

        sharedprefs = new SharedPrefs(mContext);
        noRecord = (TextView) findViewById(R.id.tv_no_record);

        recyclerNewOrder = (RecyclerView) findViewById(R.id.recycler_new_order);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerNewOrder.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each load fills its own list on the worker thread; onPostExecute puts it in orderList, so a
        // resume while an earlier load still runs doesn't append duplicates.
        new newOrderListAsync().execute();

    }

    /**
     * Each execution owns its dialog and its result list. The task's field initializers run when
     * onResume constructs it, after onCreate has set mContext.
     */
    class newOrderListAsync extends AsyncTask<Void, Void, InputStream> {

        ProgressDialog dialog = new ProgressDialog(mContext);
        ArrayList<NewOrderModel> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setTitle("Please wait...");
            dialog.setMessage("Data Loading");
            dialog.setCancelable(false);
            dialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... voids) {

            // Sets a StrictMode policy on the worker thread that detects violations, network
            // access included. It does not affect the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "GetOrderList");
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("Status", "1");

                request.addProperty("SUserName", "YOUR_SERVICE_USERNAME");
                request.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                // SOAP 1.1 envelope; dotNet = true selects the encoding a .NET ASMX service
                // expects. The transport times out after 20000 ms.
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.setOutputSoapObject(request);
                soapEnvelope.dotNet = true;
                HttpTransportSE transport = new HttpTransportSE("https://beta.spicemarket.example/farmerregistration/FarmerService.asmx",20000);
                transport.call("http://tempuri.org/GetOrderList", soapEnvelope);

                SoapFault sf = null;
                SoapObject response = null;


                // A SOAP fault leaves response null, so no rows are read and the screen ends up
                // showing the no-record text.
                if (soapEnvelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) soapEnvelope.bodyIn;
                } else {
                    response = (SoapObject) soapEnvelope.bodyIn;
                }

                if (response != null) {
                    // Each child of GetOrderListResult is one order record. Every listed field
                    // must exist, or getProperty fails and the catch below stops the loop.
                    SoapObject t = (SoapObject) response.getProperty("GetOrderListResult");
                    for (int i = 0; i < t.getPropertyCount(); i++) {
                        SoapObject record = (SoapObject) t.getProperty(i);
                        NewOrderModel model = new NewOrderModel();

                        model.setOrderId(record.getProperty("OrderID").toString());
                        model.setSubOrderId(record.getProperty("SubOrderID").toString());
                        model.setCrop(record.getProperty("Crop").toString());
                        model.setOrderQty(record.getProperty("Qty").toString());
                        model.setStatus(record.getProperty("Status").toString());
                        model.setAmount(record.getProperty("Amount").toString());

                        loaded.add(model);

                    }
                }
            } catch (Exception e) {
                // Any failure, whether network, timeout, cast or missing property, is only logged.
                // Records parsed before it stay in loaded and are still shown.
                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            // The return value is unused, because results pass through the task's list.
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream s) {
            super.onPostExecute(s);
            // If the activity was destroyed while the call ran, it returns before touching the
            // dialog or views.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            dialog.dismiss();
            // Replaces rather than appends, so repeated resumes never duplicate orders.
            orderList.clear();
            orderList.addAll(loaded);

            // A new adapter is built per load with rows; an empty result shows the no-record text.
            if (orderList.size() > 0) {
                NewOrderAdapter orderAdapter = new NewOrderAdapter(mContext, orderList);
                recyclerNewOrder.setAdapter(orderAdapter);
                noRecord.setVisibility(View.GONE);
            } else {
                noRecord.setVisibility(View.VISIBLE);
            }

        }
    }
}
