/*
 * Lists the current farmer's orders, fetched by a SOAP GetOrderList call that sends a fixed Status
 * value. onCreate sets up the RecyclerView and starts one background task. The task's
 * doInBackground fills orderList off the UI thread, and onPostExecute reads that list on the UI
 * thread once the call has finished. A filled list is bound through NewOrderAdapter; an empty list
 * shows the no-record text instead.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

public class AcceptedOrderActivity extends AppCompatActivity {

    RecyclerView recyclerAcceptedOrder;
    TextView noRecord;
    Context mContext;
    SharedPrefs sharedprefs;

    /**
     * Filled only inside doInBackground and read only in onPostExecute. It starts empty, so any
     * failed or empty fetch leaves it at size 0 and the no-record text is shown.
     */
    ArrayList<NewOrderModel> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_order);
        mContext = this;
        sharedprefs=new SharedPrefs(mContext);
        noRecord = (TextView) findViewById(R.id.tv_no_record);
        recyclerAcceptedOrder = (RecyclerView) findViewById(R.id.recycler_accepted_order);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerAcceptedOrder.setLayoutManager(mLayoutManager);
        // Each onCreate starts a new task, so every new instance of this screen fetches the list
        // again.
        new AcceptedOrderListAsync().execute();
    }

    /**
     * The InputStream result is always null. Parsed rows reach onPostExecute through the shared
     * orderList field instead.
     */
    class AcceptedOrderListAsync extends AsyncTask<Void, Void, InputStream> {
        /**
         * The dialog is built when the task object is constructed, so mContext must already be
         * set; onCreate assigns it before calling execute.
         */
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Please wait...");
            dialog.setMessage("Data Loading");
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... params) {
            // Installs a thread policy on the worker thread that detects network access and all
            // other checks StrictMode supports.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "GetOrderList");
                request.addProperty("FarmerID",sharedprefs.getFarmerID());
                request.addProperty("Status","2");
                request.addProperty("SUserName","YOUR_SERVICE_USERNAME");
                request.addProperty("SPassword","YOUR_SERVICE_PASSWORD");
                // The envelope uses SOAP 1.1 with the dotNet flag set, which is the ksoap2 setting
                // for .NET-style services.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                // The second argument is the connection timeout in milliseconds, here 20000 ms.
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap-service.example/farmerregistration/FarmerService.asmx", 20000);
                androidHttpTransport.call("http://tempuri.org/GetOrderList", envelope);
                Object response = null;
                SoapFault fault = null;
                // A SOAP fault leaves response null, so no rows are parsed and the list stays
                // empty.
                if (envelope.bodyIn instanceof SoapFault) {
                    fault = (SoapFault) envelope.bodyIn;
                } else {
                    response = (SoapObject) envelope.bodyIn;
                }
                if (response != null) {
                    SoapObject so = (SoapObject) response;
                    // Each child of GetOrderListResult is read as one order object with six named
                    // fields.
                    SoapObject response1 = (SoapObject) so.getProperty("GetOrderListResult");

                    for (int i = 0; i < response1.getPropertyCount(); i++) {
                        SoapObject caption = (SoapObject) response1.getProperty(i);
                        NewOrderModel cel = new NewOrderModel();
                        cel.setOrderId(caption.getProperty("OrderID").toString());
                        cel.setSubOrderId(caption.getProperty("SubOrderID").toString());
                        cel.setCrop(caption.getProperty("Crop").toString());
                        cel.setOrderQty(caption.getProperty("Qty").toString());
                        cel.setStatus(caption.getProperty("Status").toString());
                        cel.setAmount(caption.getProperty("Amount").toString());
                        // Any exception while reading a row ends the loop. Rows added before it
                        // stay in orderList and are still shown.
                        orderList.add(cel);
                    }
                }
            } catch (Exception je) {
                // The exception is logged and swallowed, and the method still returns null. The
                // caller can only tell success from failure by the size of the list.
                je.printStackTrace();
                Log.e("Error", je.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Zero rows, from a fault, an exception or an empty result, all take the else branch
            // and show noRecord.
            if (orderList.size() > 0) {
                NewOrderAdapter mAdapter = new NewOrderAdapter(mContext, orderList);
                recyclerAcceptedOrder.setAdapter(mAdapter);
                noRecord.setVisibility(View.GONE);
            } else {
                noRecord.setVisibility(View.VISIBLE);
            }
        }
    }
}
