/*
 * Lets the farmer accept or reject a sub-order whose details arrive as intent extras, sends the
 * decision to a SOAP service and reports the outcome. The radio group listener sets status and
 * shows the rejection-reason frame only for Reject. The submit handler reads the sub-order id back
 * from its text view, insists on a reason when rejecting, and starts UpdateNewOrderAsync. That
 * task runs UpdateSubOrderStatus off the UI thread and stores the reply in updateResult.
 * onPostExecute then opens a dialog that closes the screen on success, or shows a toast on
 * failure. The status, subOrderId, remark and updateResult fields are shared between the UI thread
 * and the worker.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateNewOrderActivity extends AppCompatActivity {

    Context mContext;
    SharedPrefs sharedprefs;

    TextView tvName, tvAddress, tvSubOrderId, tvCrop, tvQty, tvAmount,tvReason;
    LinearLayout rejectionFrame;
    EditText etReason;
    // status "2" = accepted, "3" = rejected
    String updateResult, status="2", subOrderId, remark;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_new_order);
        mContext = this;
        sharedprefs = new SharedPrefs(mContext);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSubOrderId = (TextView) findViewById(R.id.tv_sub_order_id);
        tvCrop = (TextView) findViewById(R.id.tv_crop);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvReason=(TextView)findViewById(R.id.tv_reason);
        etReason=(EditText)findViewById(R.id.et_rejection_reason);
        rejectionFrame=(LinearLayout)findViewById(R.id.ll_rejection_reason);

        // The red asterisk rendered through Html.fromHtml marks the reason as required.
        tvReason.setText(Html.fromHtml("Reason for Rejection" +"<font color='#EE0000'>*</font>"));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tvName.setText(bundle.getString("name", "N/A"));
            tvAddress.setText(bundle.getString("address", "N/A"));
            tvSubOrderId.setText(bundle.getString("subOrderId", "N/A"));
            tvCrop.setText(bundle.getString("crop", "N/A"));
            // Only the displayed quantity gets the " Quintals" suffix; the extra itself is not
            // changed.
            tvQty.setText(bundle.getString("orderQty", "N/A") + " Quintals");
            tvAmount.setText(bundle.getString("totalAmount", "N/A"));
        }

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Status is chosen by the button's label text, so only labels exactly "Accept" or
                // "Reject" change it; any other label leaves the previous status and frame
                // visibility.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(selectedId);

                if (radioButton.getText().equals("Accept")) {
                    status = "2";
                    rejectionFrame.setVisibility(View.GONE);
                    Log.e("StatusAccept", status);
                }
                else if (radioButton.getText().equals("Reject")) {
                    status = "3";
                    rejectionFrame.setVisibility(View.VISIBLE);
                    Log.e("StatusReject", status);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the text view, so "N/A" is what gets sent when the extra was
                // missing.
                subOrderId = tvSubOrderId.getText().toString();
                String reason=String.valueOf(etReason.getText());

                // A rejection with an empty reason shows an inline error and sends nothing. The
                // accept path sends whatever remark already holds, which is null until a rejection
                // reason has been stored.
                if(status.equalsIgnoreCase("3")){
                    if (TextUtils.isEmpty(reason)) {
                        etReason.setError("Enter reason for rejecting order.");
                        etReason.requestFocus();
                    } else {
                        remark = reason;
                        new UpdateNewOrderAsync().execute();
                    }
                }
                else {
                    new UpdateNewOrderAsync().execute();
                }
            }
        });

    }

    public void onBtnClick(View view) {
        finish();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; only OK closes it, and OK also
     * finishes the activity.
     */
    public void showResultInfo(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Takes no input and reports no progress; the InputStream result is always null, so the
     * outcome travels through the updateResult field instead.
     */
    class UpdateNewOrderAsync extends AsyncTask<Void, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread in onPreExecute so that onPostExecute can dismiss it.
            pdia = new ProgressDialog(mContext);
            pdia.setMessage("Loading...");
            pdia.show();
            pdia.setCanceledOnTouchOutside(false);
        }

        @Override
        @SuppressLint("NewApi")
        protected InputStream doInBackground(Void... params) {

            // Sets a detect-all thread policy on the worker thread that performs the network call.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                    detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String SOAP_ACTION = "http://tempuri.org/UpdateSubOrderStatus";
                String METHOD_NAME = "UpdateSubOrderStatus";
                // Property names must match the service's parameter names; Remarks may be null as
                // noted above.
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("Status", status);
                request.addProperty("Remarks", remark);
                request.addProperty("SUserName", "YOUR_SERVICE_USERNAME");
                request.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                // A SOAP 1.1 envelope with dotNet set makes ksoap2 serialize the properties in the
                // form ASP.NET web services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                String URL = "https://beta.market.example/farmerregistration/FarmerService.asmx";
                // The transport timeout is in milliseconds, so 20000 is 20 seconds.
                HttpTransportSE transport = new HttpTransportSE(URL, 20000);
                transport.call(SOAP_ACTION, envelope);
                SoapObject response = null;
                SoapFault sf = null;
                // A SoapFault body is kept in sf but not otherwise used, so updateResult is not
                // set on a fault.
                if (envelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    response = (SoapObject) envelope.bodyIn;
                }
                SoapObject result;
                if (response != null) {
                    // The first property of the response wraps the result object; its Status
                    // property is read as a string, and onPostExecute treats "1" as success.
                    result = (SoapObject) response.getProperty(0);
                    updateResult = result.getProperty("Status").toString();
                } else {
                    Log.e("GLN and FarmId", "Response is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream inputStream) {
            super.onPostExecute(inputStream);
            // Stops if the activity was destroyed while the call ran, so no dialog or toast is
            // shown on a dead window; the progress dialog is not dismissed on this path.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            pdia.dismiss();

            // Success needs updateResult "1", and the message then follows status. For example,
            // "1" with status "3" gives the rejection message. Null or any other value gives the
            // toast, and the screen stays open.
            if ("1".equalsIgnoreCase(updateResult) && status.equalsIgnoreCase("2")) {
                showResultInfo("Order has been accepted successfully.");
            } else if ("1".equalsIgnoreCase(updateResult) && status.equalsIgnoreCase("3")) {
                showResultInfo("Order has been rejected.");
            } else {
                Toast.makeText(mContext, "Failed to update the order", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
