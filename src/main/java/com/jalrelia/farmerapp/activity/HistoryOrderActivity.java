/*
 * Lists the farmer's orders fetched from a SOAP service. onCreate gives the RecyclerView a linear
 * layout and starts HistoryOrderListAsync. The task shows a non-cancelable progress dialog and
 * then, on a worker thread, calls GetOrderList with the farmer ID, status "0" and credentials.
 * Each child of GetOrderListResult becomes a NewOrderModel appended to orderList. Back on the main
 * thread, the task dismisses the dialog and either binds HistoryOrderAdapter or shows the
 * no-record label. orderList is written only in doInBackground and read only in onPostExecute.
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
import com.jalrelia.farmerapp.adapter.HistoryOrderAdapter;
import com.jalrelia.farmerapp.model.NewOrderModel;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HistoryOrderActivity extends AppCompatActivity {

    Context mContext;
    ArrayList<NewOrderModel> orderList = new ArrayList<>();
    RecyclerView recyclerHistory;
    TextView noRecord;
    SharedPrefs sharedprefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order);
        mContext = this;
        sharedprefs = new SharedPrefs(mContext);

        noRecord = findViewById(R.id.tv_no_record);
        recyclerHistory = findViewById(R.id.recycler_history_order);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerHistory.setLayoutManager(mLayoutManager);

        new HistoryOrderListAsync().execute();
    }

    class HistoryOrderListAsync extends AsyncTask<Void, Void, InputStream> {

        /**
         * Built when the task object is created, so mContext must already be set; onCreate assigns
         * it before starting the task.
         */
        ProgressDialog dialog = new ProgressDialog(mContext);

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
        protected InputStream doInBackground(Void... params) {

            // The policy applies only to this worker thread, where the network call below runs.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);

            SoapObject request;
            SoapObject response = null;
            final String METHOD_NAME = "GetOrderList";
            String NAMESPACE = "http://tempuri.org/";
            String URL = "https://soap.crop-trade.example/farmerregistration/FarmerService.asmx";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            try {
                request = new SoapObject(NAMESPACE, "GetOrderList");

                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("Status", "0");
                request.addProperty("SUserName", "YOUR_SOAP_USERNAME");
                request.addProperty("SPassword", "YOUR_SOAP_PASSWORD");

                // SOAP 1.1 envelope; dotNet = true makes ksoap2 write the request in the form
                // ASP.NET .asmx services expect.
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.setOutputSoapObject(request);
                soapEnvelope.dotNet = true;

                // The call times out after 20000 ms; a timeout is caught below like any other
                // failure.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 20000);

                androidHttpTransport.call(SOAP_ACTION, soapEnvelope);

                SoapFault sf = null;
                // A SOAP fault arrives in bodyIn as a SoapFault; response then stays null, no rows
                // are added and the no-record label ends up shown.
                if (soapEnvelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) soapEnvelope.bodyIn;
                } else {
                    response = (SoapObject) soapEnvelope.bodyIn;
                }

                if (response != null) {
                    // Each child of GetOrderListResult is one order. A missing property or a child
                    // that isn't a SoapObject throws and ends the loop, but rows read before it
                    // stay in orderList.
                    SoapObject t = (SoapObject) response.getProperty("GetOrderListResult");
                    for (int i = 0; i < t.getPropertyCount(); i++) {
                        SoapObject obj = (SoapObject) t.getProperty(i);
                        NewOrderModel model = new NewOrderModel();
                        model.setOrderId((obj.getProperty("OrderID")).toString());
                        model.setSubOrderId((obj.getProperty("SubOrderID")).toString());
                        model.setCrop((obj.getProperty("Crop")).toString());
                        model.setOrderQty((obj.getProperty("Qty")).toString());
                        model.setStatus((obj.getProperty("Status")).toString());
                        model.setAmount((obj.getProperty("Amount")).toString());

                        orderList.add(model);
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged; onPostExecute still runs and shows whatever
                // orderList holds.
                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            // The return value is unused; onPostExecute reads orderList instead.
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream result) {
            super.onPostExecute(result);
            // If the activity was destroyed during the call, stop before touching the dialog or
            // views.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;

            dialog.dismiss();

            // orderList is complete here because onPostExecute runs only after doInBackground has
            // returned.
            if (orderList.size() > 0) {

                HistoryOrderAdapter orderAdapter = new HistoryOrderAdapter(mContext, orderList);
                recyclerHistory.setAdapter(orderAdapter);
                noRecord.setVisibility(View.GONE);

            } else {
                noRecord.setVisibility(View.VISIBLE);
            }
        }
    }
}
