/*
 * Loads the farmer's orders that are ready for pickup and lists them. onCreate prepares a vertical
 * RecyclerView and starts ReadyToPickupListAsync, which shows a blocking progress dialog. On a
 * worker thread, the task calls the GetOrderList SOAP operation with status 4 and the farmer id
 * stored in SharedPrefs, then copies each returned record into orderList. Back on the main thread,
 * the task either attaches a NewOrderAdapter or shows the no-record label, unless the activity has
 * already been destroyed.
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

public class ReadyToPickupActivity extends AppCompatActivity {

    Context mContext;
    /**
     * Filled only by the background task and read afterwards in onPostExecute; it starts empty for
     * each activity instance.
     */
    ArrayList<NewOrderModel> orderList = new ArrayList<NewOrderModel>();
    SharedPrefs sharedprefs;
    TextView noRecord;
    RecyclerView recyclerReadyOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_to_pickup);
        mContext=this;
        sharedprefs=new SharedPrefs(mContext);
        noRecord =(TextView)findViewById(R.id.tv_no_record);
        recyclerReadyOrder=(RecyclerView)findViewById(R.id.recycler_ready_pickup);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerReadyOrder.setLayoutManager(mLayoutManager);
        new ReadyToPickupListAsync().execute();
    }
    class ReadyToPickupListAsync extends AsyncTask<Void, Void, InputStream> {
        /**
         * Built together with the task in onCreate, so the dialog is tied to mContext, which is
         * this activity.
         */
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Please wait...");
            dialog.setMessage("Data Loading");
            // Not cancelable, so Back cannot close it; it closes only in onPostExecute.
            dialog.setCancelable(false);
            dialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... params) {

            // The policy applies to the pool thread running this task, not to the UI thread, and
            // turns on detection of every checked operation there.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                SoapObject soapobject = new SoapObject(
                        "http://tempuri.org/", "GetOrderList");
                soapobject.addProperty("FarmerID", sharedprefs.getFarmerID());
                // status 4: orders ready to pick up
                soapobject.addProperty("Status", "4");
                soapobject.addProperty("SUserName", "YOUR_SOAP_USER");
                soapobject.addProperty("SPassword", "YOUR_SOAP_PASSWORD");

                SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                soapserializationenvelope.setOutputSoapObject(soapobject);
                // Makes ksoap2 encode the request in the form .NET ASMX services expect.
                soapserializationenvelope.dotNet = true;
                HttpTransportSE httptransportse = new HttpTransportSE(
                        "https://beta.example/farmerregistration/FarmerService.asmx", 20000);
                String action="http://tempuri.org/GetOrderList";
                httptransportse.call(action, soapserializationenvelope);
                SoapObject response = null;
                SoapFault sf = null;
                // A SOAP fault leaves response null, so no records are added and the screen ends
                // up showing the no-record label.
                if (soapserializationenvelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) soapserializationenvelope.bodyIn;
                } else {
                    response = (SoapObject) soapserializationenvelope.bodyIn;
                }
                if (response != null) {
                    // Each child of GetOrderListResult is one order record. Three children give
                    // three NewOrderModel entries, in server order.
                    SoapObject t = (SoapObject) response.getProperty("GetOrderListResult");
                    for (int i = 0; i < t.getPropertyCount(); i++) {
                        SoapObject record = (SoapObject)t.getProperty(i);
                        NewOrderModel model=new NewOrderModel();
                        // getProperty throws when a named field is missing, which ends the loop
                        // through the catch below; models added earlier are kept.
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
                // Any failure, network or parsing, is only logged, and the task still reaches
                // onPostExecute with whatever orderList holds.
                exception.printStackTrace();
                Log.e("Error", exception.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream result) {
            super.onPostExecute(result);
            // Leaving early here skips the dismiss and all view updates once the activity is gone.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            // On a live screen, closed first on every outcome, before either the list or the label
            // is shown.
            dialog.dismiss();
            // An empty list, whether from no records, a fault or an exception, shows the label
            // instead of an adapter.
            if (orderList.size() > 0) {
                NewOrderAdapter orderAdapter = new NewOrderAdapter(mContext, orderList);
                recyclerReadyOrder.setAdapter(orderAdapter);
                noRecord.setVisibility(View.GONE);
            }
            else{
                noRecord.setVisibility(View.VISIBLE);
            }
        }
    }
}
