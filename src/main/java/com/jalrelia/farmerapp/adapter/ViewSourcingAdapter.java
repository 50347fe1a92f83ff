/*
 * Lists the sourcing entries of one sub-order, each showing GLN, packing type, bag and sourced
 * quantity, with a delete button that view mode hides. Pressing delete runs
 * DeleteSourceDetailAsync for the row's position at that moment. The task blocks the screen with a
 * dialog and calls the SOAP DeleteSourcingDetails method off the main thread. It then drops the
 * row from sourcingList and the RecyclerView only when the returned Status equals "1". The task's
 * pos and returnResult fields hand the index and the status from the background step to
 * onPostExecute.
 */
package com.jalrelia.farmerapp.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;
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
import com.jalrelia.farmerapp.model.ViewSourcingModel;

import java.io.InputStream;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewSourcingAdapter extends RecyclerView.Adapter<ViewSourcingAdapter.MyViewHolder> {
    Context context;
    ViewSourcingModel sourcingModel;

    private List<ViewSourcingModel> sourcingList;
    String subOrderId;
    /**
     * Must be non-null, since every holder's constructor compares it with "view", ignoring letter
     * case.
     */
    String flagMode;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvGln, tvPackingType, tvBag, tvSourcedQty,tvColdStorage;
        Button btnDeleteSourcing;
        public MyViewHolder(View view) {
            super(view);
            tvGln=(TextView)view.findViewById(R.id.tv_gln);
            tvPackingType=(TextView)view.findViewById(R.id.tv_packing_type);
            tvBag=(TextView)view.findViewById(R.id.bag);
            tvSourcedQty=(TextView)view.findViewById(R.id.tv_sourcing_qty);
            btnDeleteSourcing=(Button)view.findViewById(R.id.delete_sourcing);
            // Holders are inner-class instances, so this check uses the adapter's flagMode each
            // time a row view is created.
            if(flagMode.equalsIgnoreCase("view")){
                btnDeleteSourcing.setVisibility(View.GONE);



            }
        }
    }


    /**
     * subOrderId goes out with every delete request; flagMode is read only when holders are built.
     */
    public ViewSourcingAdapter(Context context, List<ViewSourcingModel> sourcingList, String subOrderId, String flagMode) {
        this.sourcingList = sourcingList;
        this.context=context;
        this.subOrderId=subOrderId;
        this.flagMode=flagMode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_view_added_sourcing, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        sourcingModel = sourcingList.get(position);
        holder.tvGln.setText(sourcingModel.getGln());
        holder.tvPackingType.setText(sourcingModel.getPackingType());
        holder.tvBag.setText(sourcingModel.getBag());
        holder.tvSourcedQty.setText(sourcingModel.getSourcingQuantity());

        holder.btnDeleteSourcing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is taken when the button is pressed, not at bind time, so it
                // reflects rows removed since this row was bound.
                new DeleteSourceDetailAsync().execute(holder.getAdapterPosition());



            }
        });
    }

    @Override
    public int getItemCount() {
        return sourcingList.size();
    }

    /**
     * One task per click. pos and returnResult are set during the background step and then used in
     * onPostExecute.
     */
    class DeleteSourceDetailAsync extends AsyncTask<Integer, Void, InputStream> {
        private ProgressDialog pdia;
        int pos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();

            pdia = new ProgressDialog(context);
            pdia.setMessage("Loading");
            pdia.show();
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            pdia.setCancelable(false);
        }

        @SuppressLint("NewApi")
        protected InputStream doInBackground(Integer... params) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            pos = params[0];

            // The id is read from the list before the request, using the clicked index, and is
            // sent as SourcingID.
            String id = sourcingList.get(pos).getSourcingID();

            final String SOAP_ACTION = "http://tempuri.org/DeleteSourcingDetails";
            final String METHOD_NAME = "DeleteSourcingDetails";
            final String NAMESPACE = "http://tempuri.org/";
            final String URL = "https://soap-service.example/farmerregistration/FarmerService.asmx";
            try {
                SoapObject soapobject = new SoapObject(NAMESPACE, METHOD_NAME);
                soapobject.addProperty("SubOrderID", subOrderId);
                soapobject.addProperty("SourcingID", id);
                soapobject.addProperty("SUserName", "YOUR_SERVICE_USERNAME");
                soapobject.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");
                SoapSerializationEnvelope soapserializationenvelope;
                soapserializationenvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapserializationenvelope.setOutputSoapObject(soapobject);
                // .NET-style encoding with a 20000 ms timeout. The call waits on this worker
                // thread for the reply.
                soapserializationenvelope.dotNet = true;
                HttpTransportSE httptransportse = new HttpTransportSE(URL, 20000);
                httptransportse.call(SOAP_ACTION, soapserializationenvelope);
                SoapObject response = null;
                SoapFault sf = null;
                // When the body is a SoapFault, response stays null and the parsing step below is
                // skipped.
                if (soapserializationenvelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) soapserializationenvelope.bodyIn;
                } else {
                    response = (SoapObject) soapserializationenvelope.bodyIn;
                }
                if (response != null) {
                    SoapObject responseSoap = (SoapObject) response.getProperty(METHOD_NAME + "Result");
                    // Every table in the result replaces returnResult, so only the Status of the
                    // final table is kept.
                    for (int i = 0; i < responseSoap.getPropertyCount(); i++) {
                        SoapObject table = (SoapObject) responseSoap.getProperty(i);
                        returnResult = table.getProperty("Status").toString();

                    }
                }

            } catch (Exception exception) {
                // Any exception, including a failed cast or a timeout, is only logged, and
                // returnResult keeps whatever it held.
                exception.printStackTrace();
                Log.e("Error", exception.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            // Returns early when the hosting AppCompatActivity has been destroyed, skipping the
            // dismissal, the toasts and the list change.
            if (((AppCompatActivity) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            pdia.dismiss();
            // No status means no toast, only the closed dialog. For example, Status "1" deletes
            // row pos, while "0" shows the failure message.
            if (returnResult != null ) {
                if (returnResult.equalsIgnoreCase("1")) {
                    Toast.makeText(context, "Sourcing Detail deleted successfully.", Toast.LENGTH_SHORT).show();
                    // The row leaves the backing list first, so the count reported by getItemCount
                    // already agrees when notifyItemRemoved is handled.
                    sourcingList.remove(pos);
                    notifyItemRemoved(pos);
                } else

                    Toast.makeText(context, "Failed to delete Sourcing Detail.", Toast.LENGTH_SHORT).show();



            }


        }

        /**
         * Null until a parsed reply supplies a Status.
         */
        String returnResult;

    }

}
