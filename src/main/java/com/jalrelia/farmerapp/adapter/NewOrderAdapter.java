/*
 * Shows one row per sub-order in a RecyclerView. Tapping a row's view or update button fetches
 * that sub-order's details from a SOAP service before any screen opens. A tap stores its intent in
 * the adapter fields flag and flagState, plus orderQty for updates, then starts SubOrderListAsync.
 * The task copies the reply into the adapter's shared String fields, and its onPostExecute reads
 * those fields to open OrderDetailDialog or one of four update activities. The context must be an
 * AppCompatActivity, because onPostExecute casts it to one.
 */
package com.jalrelia.farmerapp.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.OrderDetailDialog;
import com.jalrelia.farmerapp.activity.SourcingDetailActivity;
import com.jalrelia.farmerapp.activity.UpdateLabelActivity;
import com.jalrelia.farmerapp.activity.UpdateNewOrderActivity;
import com.jalrelia.farmerapp.activity.UpdateReadyPickupActivity;
import com.jalrelia.farmerapp.model.NewOrderModel;

import java.io.InputStream;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewOrderAdapter extends RecyclerView.Adapter<NewOrderAdapter.MyViewHolder>
{
    /**
     * Held by reference, so the adapter sees changes made to the caller's list only after the
     * matching notify call.
     */
    private List<NewOrderModel> orderList;
    /**
     * Scratch reference that each bind reassigns; click handlers re-read the list by position
     * instead of using it.
     */
    NewOrderModel orderModel;
    Context context;
    /**
     * flag 1 means view details and 2 means update. flagState 1 to 4 maps NewOrderActivity,
     * AcceptedOrderActivity, ReadyToPickupActivity and LabelActivity to their update screens. A
     * host that matches none of these leaves flagState at its previous value, which starts at 0,
     * and an update with 0 opens nothing.
     */
    int flag, flagState;
    /**
     * doInBackground fills all of these except orderQty, which the tapped row sets before the
     * fetch. onPostExecute then reads them as dialog arguments or intent extras.
     */
    String subOrderId, orderId, totalAmount, paymentMode, product, name, address, mobile, recieved, orderQty;
    /**
     * Declared as an inner, non-static class so the constructor can read the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvOrderId, tvSubOrderId, tvCrop, tvOrderQty, tvStatus, tvAmount;
        Button btnViewOrder, btnUpdateOrder;
        public MyViewHolder(View view)
        {
            super(view);
            tvOrderId = (TextView)view.findViewById(R.id.txt_order_id);
            tvSubOrderId = (TextView)view.findViewById(R.id.txt_sub_order_id);
            tvCrop = (TextView)view.findViewById(R.id.txt_crop);
            tvOrderQty = (TextView)view.findViewById(R.id.txt_order_qty);
            tvStatus = (TextView)view.findViewById(R.id.txt_status);
            tvAmount = (TextView)view.findViewById(R.id.txt_amount);
            btnViewOrder = (Button)view.findViewById(R.id.btn_view_order);
            btnUpdateOrder = (Button)view.findViewById(R.id.btn_update_order);
            // The host check compares fully qualified class names as strings, so a renamed or
            // moved LabelActivity keeps the default button text.
            if(context.getClass().getName().equals("com.jalrelia.farmerapp.activity.LabelActivity"))
                btnUpdateOrder.setText("View/Update Label");

        }
    }
    /**
     * The context is kept for dialogs, toasts, intents and the AppCompatActivity casts in
     * onPostExecute.
     */
    public NewOrderAdapter(Context context, List<NewOrderModel> orderList)
    {
        this.orderList = orderList;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_new_order, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        orderModel = orderList.get(position);
        holder.tvOrderId.setText(orderModel.getOrderId());
        holder.tvSubOrderId.setText(orderModel.getSubOrderId());
        holder.tvCrop.setText(orderModel.getCrop());
        // A quantity of "12" is shown as "12 Quintals".
        holder.tvOrderQty.setText(orderModel.getOrderQty()+" Quintals");
        holder.tvStatus.setText(orderModel.getStatus());
        holder.tvAmount.setText(orderModel.getAmount());

        holder.btnViewOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // flag 1 makes onPostExecute show the detail dialog and ignore flagState.
                flag = 1;
                SubOrderListAsync subOrderListAsync = new SubOrderListAsync();
                // A fresh task is built on every tap because an AsyncTask instance can execute
                // only once.
                subOrderListAsync.execute(orderList.get(position).getSubOrderId());
            }
        });
        holder.btnUpdateOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // flag 2 sends onPostExecute to the update screen that flagState selects.
                flag = 2;
                // the hosting activity decides which update screen is opened
                if(context.getClass().getName().equals("com.jalrelia.farmerapp.activity.NewOrderActivity"))
                    flagState = 1;
                else if(context.getClass().getName().equals("com.jalrelia.farmerapp.activity.AcceptedOrderActivity"))
                    flagState = 2;
                else if (context.getClass().getName().equals("com.jalrelia.farmerapp.activity.ReadyToPickupActivity"))
                    flagState = 3;
                else if (context.getClass().getName().equals("com.jalrelia.farmerapp.activity.LabelActivity"))
                    flagState = 4;

                // Taken from the row because none of the reply fields read in doInBackground
                // carries a quantity.
                orderQty = orderList.get(position).getOrderQty();

                SubOrderListAsync subOrderListAsync = new SubOrderListAsync();
                subOrderListAsync.execute(orderList.get(position).getSubOrderId());
            }
        });
    }
    @Override
    public int getItemCount() {
        return orderList.size();
    }
    /**
     * Takes the sub-order id as its only parameter. doInBackground always returns null, so success
     * is reported through loaded instead of the result.
     */
    class SubOrderListAsync extends AsyncTask<String, Void, InputStream>
    {
        private ProgressDialog pdia;
        boolean loaded;
        @Override
        protected  void onPreExecute()
        {
            super.onPreExecute();
            // Built on the adapter's context, so that context must be able to host a dialog
            // window.
            pdia = new ProgressDialog(context);
            pdia.setMessage("Loading...");
            pdia.show();
            // Made non-cancelable so the user cannot dismiss the spinner while the call is
            // pending.
            pdia.setCancelable(false);
        }
        @Override
        @SuppressLint("NewApi")
        protected InputStream doInBackground(String... params)
        {
            // Turns on detection of all thread-policy violations for this worker thread only.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            String id = params[0];
            final String NAMESPACE = "http://tempuri.org/";
            final String METHOD_NAME = "GetSubOrderDetails";
            final String SOAP_ACTION = "http://tempuri.org/"+METHOD_NAME;
            final String URL = "https://order-service.example/farmerregistration/FarmerService.asmx";

            try
            {
                SoapObject soapobject = new SoapObject(NAMESPACE, METHOD_NAME);
                soapobject.addProperty("SubOrderID", id);
                soapobject.addProperty("SUserName", "SERVICE_USERNAME");
                soapobject.addProperty("SPassword", "SERVICE_PASSWORD");
                // Uses a SOAP 1.1 envelope, and dotNet makes ksoap2 encode the request the way an
                // ASP.NET .asmx service expects.
                SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapserializationenvelope.setOutputSoapObject(soapobject);
                soapserializationenvelope.dotNet = true;
                // The 20000 ms timeout makes a stalled call throw into the catch below.
                HttpTransportSE httptransportse = new HttpTransportSE(URL, 20000);
                httptransportse.call(SOAP_ACTION, soapserializationenvelope);
                SoapObject response = null;
                SoapFault soapFault = null;
                // A fault reply leaves response null, so no fields are copied, loaded stays false
                // and the failure toast is shown.
                if (soapserializationenvelope.bodyIn instanceof SoapFault)
                    soapFault = (SoapFault)soapserializationenvelope.bodyIn;
                else
                    response = (SoapObject)soapserializationenvelope.bodyIn;
                SoapObject t;
                if (response != null)
                {
                    // The first child of the reply holds the detail record, and each field is read
                    // by name. If any read throws, the catch leaves loaded false, but fields
                    // assigned before the throw keep their new values.
                    t = (SoapObject) response.getProperty(0);
                    orderId = t.getProperty("OrderID").toString();
                    subOrderId = t.getProperty("SubOrderID").toString();
                    totalAmount = t.getProperty("Amount").toString();
                    paymentMode = t.getProperty("PaymentMode").toString();
                    product =  t.getProperty("CropName").toString();
                    name = t.getProperty("BuyerName").toString();
                    address = t.getProperty("Address").toString();
                    mobile = t.getProperty("MobileNo").toString();
                    recieved = t.getProperty("ReceivedOn").toString();
                    // Set only after all nine fields have been copied.
                    loaded = true;
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                Log.e("Error", exception.toString());
            }

            return null;
        }
        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(InputStream response)
        {
            super.onPostExecute(response);
            // The dismiss call is wrapped because the dialog's window may already be gone, and any
            // error is ignored.
            try{
                pdia.dismiss();
            }catch(Exception ex){}
            // Stops when the host activity was destroyed during the call, so nothing is shown on a
            // dead screen.
            if (((AppCompatActivity) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            // Reached after a fault, a network or parse exception, or a null body.
            if (!loaded)
            {
                Toast.makeText(context, "Failed to load the order details.", Toast.LENGTH_SHORT).show();
                return;
            }

            // flag 1 opens OrderDetailDialog. flag 2 with flagState 1, 2, 3 or 4 opens
            // UpdateNewOrderActivity, SourcingDetailActivity, UpdateReadyPickupActivity or
            // UpdateLabelActivity. Any other combination does nothing.
            if(flag == 1)
            {
                FragmentManager fr = ((AppCompatActivity) context).getSupportFragmentManager();
                OrderDetailDialog.newInstance(orderId, subOrderId, totalAmount, paymentMode, product, name, address, mobile, recieved).show(fr, "fragment_registration");
            }
            else if(flag == 2 && flagState == 1)
            {
                // This screen gets no orderId extra, unlike the other three update screens.
                Intent intent = new Intent(context, UpdateNewOrderActivity.class);
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderQty", orderQty);
                intent.putExtra("crop", product);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                context.startActivity(intent);
            }
            else if (flag == 2 && flagState == 2)
            {
                Intent intent = new Intent(context, SourcingDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderQty", orderQty);
                intent.putExtra("crop", product);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                context.startActivity(intent);
            }
            else if (flag == 2 && flagState == 3)
            {
                Log.e("State", "Ready To Pickup");
                Intent intent = new Intent(context, UpdateReadyPickupActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderQty", orderQty);
                intent.putExtra("crop", product);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                context.startActivity(intent);
            }
            else if (flag == 2 && flagState == 4)
            {
                Log.e("State", "Ready To Pickup");
                Intent intent = new Intent(context, UpdateLabelActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderQty", orderQty);
                intent.putExtra("crop", product);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                context.startActivity(intent);
            }

        }
    }
}
