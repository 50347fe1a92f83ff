/*
 * Lists past orders and, when a row's view button is clicked, fetches that sub-order's details
 * from a SOAP service and shows them. onBindViewHolder fills each row and sets a click handler
 * that sets flag and starts a SubOrderListAsync with the sub-order ID. The task shows a blocking
 * progress dialog, calls the service on a worker thread, and copies the reply into the adapter's
 * own String fields. It then reads those fields back on the UI thread to open a detail dialog or a
 * detail activity. The context has to be an AppCompatActivity, because the task casts it to one to
 * get its lifecycle and fragment manager.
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
import com.jalrelia.farmerapp.activity.ViewDispatchDetailActivity;
import com.jalrelia.farmerapp.activity.ViewSourcingDetailActivity;
import com.jalrelia.farmerapp.model.NewOrderModel;

import java.io.InputStream;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HistoryOrderAdapter extends RecyclerView.Adapter<HistoryOrderAdapter.MyViewHolder> {
    private List<NewOrderModel> orderList;
    NewOrderModel orderModel;
    Context context;
    /**
     * Shared between the task's worker thread, which writes them, and onPostExecute, which reads
     * them; they hold the sub-order fetched most recently.
     */
    String orderId, subOrderId, totalAmount, paymentMode, product, name, address, mobile, recieved, orderQty;
    /**
     * flag and flagState pick what onPostExecute opens: flag 1 opens the detail dialog, and flag 2
     * opens the sourcing screen when flagState is 1 or the dispatch screen when flagState is 2.
     */
    int flag, flagState;

    /**
     * Caches the row's views once per inflated row; only the view-order button gets a click
     * handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderId, tvSubOrderId, tvCrop, tvOrderQty, tvStatus, tvAmount;
        Button btnSourcing, btnDispatch, btnViewOrder;

        public MyViewHolder(View view) {
            super(view);
            tvOrderId = (TextView) view.findViewById(R.id.txt_order_id);
            tvSubOrderId = (TextView) view.findViewById(R.id.txt_sub_order_id);
            tvCrop = (TextView) view.findViewById(R.id.txt_crop);
            tvOrderQty = (TextView) view.findViewById(R.id.txt_order_qty);
            tvStatus = (TextView) view.findViewById(R.id.txt_status);
            tvAmount = (TextView) view.findViewById(R.id.txt_amount);
            btnViewOrder = (Button) view.findViewById(R.id.btn_view_order);
        }
    }


    /**
     * The context is used for the progress dialog, toasts and starting screens, and is later cast
     * to AppCompatActivity.
     */
    public HistoryOrderAdapter(Context context, List<NewOrderModel> orderList) {
        this.orderList = orderList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_history_order, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        orderModel = orderList.get(position);
        holder.tvOrderId.setText(orderModel.getOrderId());
        holder.tvSubOrderId.setText(orderModel.getSubOrderId());
        holder.tvCrop.setText(orderModel.getCrop());
        // The quantity always gets a fixed unit, so for example "12" shows as "12 Quintals".
        holder.tvOrderQty.setText(orderModel.getOrderQty() + " Quintals");
        holder.tvStatus.setText(orderModel.getStatus());
        holder.tvAmount.setText(orderModel.getAmount());

        holder.btnViewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // flag is set before the task starts so that onPostExecute takes the detail-dialog
                // branch.
                flag = 1;
                // A new task is created on every click because an AsyncTask instance can be
                // executed only once.
                new SubOrderListAsync().execute(orderList.get(position).getSubOrderId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * The task's type arguments say it returns an InputStream, but its result is carried in the
     * adapter's fields and the loaded flag.
     */
    class SubOrderListAsync extends AsyncTask<String, Void, InputStream> {
        private ProgressDialog pdia;
        /**
         * Set only after every field of the reply has been read, so a fault, an empty reply or an
         * exception leaves it false.
         */
        boolean loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog needs a window-owning context such as an Activity to show.
            pdia = new ProgressDialog(context);
            pdia.setMessage("Loading...");
            pdia.show();
            // Not cancelable, so the user cannot dismiss it while the request is running.
            pdia.setCancelable(false);
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... params) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            // The only argument is the sub-order ID passed by the click handler.
            String id = params[0];

            try {
                // The SOAP request is built from the service namespace and the operation name; the
                // ID and the service login go in as named properties.
                SoapObject soapobject = new SoapObject("http://tempuri.org/", "GetSubOrderDetails");
                soapobject.addProperty("SubOrderID", id);
                soapobject.addProperty("SUserName", "YOUR_SERVICE_USER");
                soapobject.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                // SOAP 1.1 envelope; dotNet = true makes ksoap2 use the serialization style that
                // .NET services expect.
                SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapserializationenvelope.setOutputSoapObject(soapobject);

                soapserializationenvelope.dotNet = true;
                // Blocking call with a 20000 ms timeout; the SOAPAction is the namespace followed
                // by the operation name.
                new HttpTransportSE("https://farmer-service.example/farmerregistration/FarmerService.asmx", 20000).call("http://tempuri.org/GetSubOrderDetails", soapserializationenvelope);
                SoapFault sf = null;
                SoapObject response = null;

                // bodyIn holds either a fault or the reply object; a fault leaves response null,
                // so loaded stays false.
                if (soapserializationenvelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) soapserializationenvelope.bodyIn;
                } else {
                    response = (SoapObject) soapserializationenvelope.bodyIn;
                }

                if (response != null) {
                    // The first child of the reply is the record, and its fields are read by name;
                    // a missing name throws, which the catch below handles.
                    SoapObject t = (SoapObject) response.getProperty(0);
                    orderId = t.getProperty("OrderID").toString();
                    subOrderId = t.getProperty("SubOrderID").toString();
                    totalAmount = t.getProperty("Amount").toString();
                    paymentMode = t.getProperty("PaymentMode").toString();
                    product = t.getProperty("CropName").toString();
                    name = t.getProperty("BuyerName").toString();
                    address = t.getProperty("Address").toString();
                    mobile = t.getProperty("MobileNo").toString();
                    recieved = t.getProperty("ReceivedOn").toString();
                    loaded = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("Error", exception.toString());
            }

            // Always returns null; onPostExecute relies on the fields and loaded instead.
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {

            super.onPostExecute(response);
            try {
                // Dismissing can throw if the dialog's window is already gone, and that error is
                // ignored so the result handling still runs.
                pdia.dismiss();
            } catch (Exception e) {
            }
            // If the activity was destroyed while the request ran, nothing is shown; this cast
            // throws ClassCastException when the context is not an AppCompatActivity.
            if (((AppCompatActivity) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            // Any failure, whether a fault, a null reply, an exception or a missing field, ends
            // here with a short toast.
            if (!loaded) {
                Toast.makeText(context, "Failed to load the order details.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (flag == 1) {

                FragmentManager fr = ((AppCompatActivity) context).getSupportFragmentManager();
                // All nine fetched fields are passed to the dialog, which is shown under the tag
                // "fragment_registration".
                OrderDetailDialog.newInstance(orderId, subOrderId, totalAmount, paymentMode, product, name, address, mobile, recieved).show(fr, "fragment_registration");

            }else if (flag == 2 && flagState == 1) {

                // The sourcing screen gets the sub-order and buyer fields in view mode.
                Intent intent = new Intent(context, ViewSourcingDetailActivity.class);
                intent.putExtra("flagMode", "view");
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderQty", orderQty);
                intent.putExtra("crop", product);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                context.startActivity(intent);
            } else if (flag == 2 && flagState == 2) {

                // The dispatch screen gets the same extras as the sourcing screen, plus the order
                // ID.
                Intent intent = new Intent(context, ViewDispatchDetailActivity.class);
                intent.putExtra("flagMode", "view");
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
