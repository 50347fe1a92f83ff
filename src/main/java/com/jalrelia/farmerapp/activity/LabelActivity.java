/*
 * Lists the farmer's orders for a fixed status by calling a SOAP service. onCreate sets up the
 * RecyclerView's layout manager and starts OrderListAsync. That task shows a non-cancelable
 * progress dialog, sends the request on a background thread, and copies each returned record into
 * orderList. Its onPostExecute then dismisses the dialog and either binds orderList or shows the
 * no-record text. orderList is the state shared by the background and UI steps; AsyncTask runs
 * onPostExecute only after doInBackground returns, so the list is complete when it is read.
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

public class LabelActivity extends AppCompatActivity {
    Context mContext;
    SharedPrefs sharedprefs;
    TextView noRecord;
    /**
     * Written only in doInBackground and read only in onPostExecute, and each onCreate starts the
     * task once.
     */
    ArrayList<NewOrderModel> orderList = new ArrayList<NewOrderModel>();
    RecyclerView recyclerlabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        mContext = this;
        sharedprefs = new SharedPrefs(mContext);
        noRecord = (TextView) findViewById(R.id.tv_no_record);
        recyclerlabel = (RecyclerView) findViewById(R.id.recycler_label);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerlabel.setLayoutManager(mLayoutManager);
        new OrderListAsync().execute();
    }


    class OrderListAsync extends AsyncTask<Void, Void, InputStream> {
        /**
         * The dialog is built with mContext when the task is constructed, so mContext must be set
         * before the task is created, as onCreate does.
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
        protected InputStream doInBackground(Void... arg0) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build());
            try {
                // The namespace and method name here must match the SOAP action passed to call()
                // below.
                SoapObject soapobject = new SoapObject("http://tempuri.org/", "GetOrderList");
                soapobject.addProperty("FarmerID", sharedprefs.getFarmerID());
                // A fixed status value is sent, so only orders the service files under that status
                // come back.
                soapobject.addProperty("Status", "5");
                soapobject.addProperty("SUserName", "YOUR_SOAP_SERVICE_USERNAME");
                soapobject.addProperty("SPassword", "YOUR_SOAP_SERVICE_PASSWORD");

                // VER11 is SOAP 1.1.
                SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapserializationenvelope.setOutputSoapObject(soapobject);
                // The dotNet flag makes ksoap2 format the envelope for an ASMX (.NET) web service.
                soapserializationenvelope.dotNet = true;
                // The second argument is the HTTP timeout in milliseconds, here 20 seconds; a
                // timeout throws and is caught below, leaving the list empty.
                HttpTransportSE httptransportse = new HttpTransportSE("https:"
                        + "//" + "beta.spicetrade.example" + "/" + "farmerregistration" + "/" + "FarmerService" + "." + "asmx", 20000);

                httptransportse.call("http://tempuri.org/GetOrderList", soapserializationenvelope);
                SoapObject soapresult = null;
                SoapFault sf = null;

                // A SoapFault leaves soapresult null, so no rows are added and the screen shows
                // the no-record text.
                if (soapserializationenvelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) soapserializationenvelope.bodyIn;
                } else {
                    soapresult = (SoapObject) soapserializationenvelope.bodyIn;
                }

                if (soapresult != null) {

                    // Unwraps the result element; each child property of it is one order record.
                    soapresult = (SoapObject) soapresult.getProperty("GetOrderListResult");

                    // Each field is read by name. A missing property throws, and the catch ends
                    // the loop, so records parsed before it stay in orderList and are still shown.
                    for (int i = 0; i < soapresult.getPropertyCount(); i++) {
                        SoapObject record = (SoapObject) soapresult.getProperty(i);
                        NewOrderModel model = new NewOrderModel();
                        model.setOrderId(record.getProperty("OrderID").toString());
                        model.setSubOrderId(record.getProperty("SubOrderID").toString());
                        model.setCrop(record.getProperty("Crop").toString());
                        model.setOrderQty(record.getProperty("Qty").toString());
                        model.setStatus(record.getProperty("Status").toString());
                        model.setAmount(record.getProperty("Amount").toString());
                        orderList.add(model);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("Error", exception.toString());
            }
            // The return value is unused; onPostExecute works from orderList instead.
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // An empty list, whether from a fault, an exception or zero records, shows the
            // no-record text instead of an adapter.
            if (orderList.size() > 0) {
                NewOrderAdapter orderAdapter = new NewOrderAdapter(mContext, orderList);
                recyclerlabel.setAdapter(orderAdapter);
                noRecord.setVisibility(View.GONE);
            } else {
                noRecord.setVisibility(View.VISIBLE);
            }
        }
    }
}
