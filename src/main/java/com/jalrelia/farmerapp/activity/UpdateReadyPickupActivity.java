/*
 * Records a dispatch against one sub-order on a single Android screen. It shows the order details
 * passed in the launching intent and loads packing types and the remaining quantity from a SOAP
 * web service. It recalculates the dispatched quantity live as bag count and per-pack weight are
 * typed, then submits the entry through another SOAP call. Three AsyncTasks write activity fields
 * on worker threads, and the UI thread reads those fields later in onPostExecute and the click
 * handler. Packing types load once in onCreate and the remaining quantity reloads on every
 * onResume, and saving is refused until that remaining quantity has loaded.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateReadyPickupActivity extends AppCompatActivity {
    /**
     * Header labels filled from intent extras, plus the computed dispatch quantity and the
     * remaining quantity returned by the service.
     */
    TextView tvName, tvAddress, tvOrderId, tvSubOrderId, tvCrop, tvAmount, tvQty, tvDispatchQty,
            tvRemainingQty, tvDispatchedBag, tvPerPackQty;
    EditText etDispatchedBag, etPackQuantity;
    Spinner spnrPckgType;
    Button btndispatchAndCount;
    Context mContext;
    SharedPrefs sharedprefs;
    /**
     * Request values for AddDispatchDetailAsync. They are captured from the UI by the click
     * handler and btnAddMore before the task starts, so the worker thread never reads views.
     */
    String orderId, subOrderId, amount, selPackageTypeId, dispatchedQty, qtyPerPack, orderQty, noOfBag;
    /**
     * listpackageType and listpackageTypeId are filled in the same loop and share indices, so a
     * spinner position maps straight to its ID.
     */
    ArrayList<String> listpackageType = new ArrayList<>();
    ArrayList<String> listpackageTypeId = new ArrayList<>();
    /**
     * True when the save should lead to the dispatch list instead of reloading this screen for
     * another entry.
     */
    boolean proceedFlag = false;
    /**
     * "N/A" marks values not yet returned by GetRemainingQtyDispatch. The click handler checks it
     * before parsing, so Double.parseDouble never sees it.
     */
    String remainingQty = "N/A", dispatchCount = "N/A";
    /**
     * Remaining quantity minus the quantity being dispatched, set on each save or add click and
     * reused by btnAddMore's validation.
     */
    double qtyAfterDispatch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_ready_pickup);
        mContext = this;
        sharedprefs = new SharedPrefs(mContext);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvSubOrderId = (TextView) findViewById(R.id.tv_sub_order_id);
        tvCrop = (TextView) findViewById(R.id.tv_crop);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        spnrPckgType = (Spinner) findViewById(R.id.spinner_package_type);
        etPackQuantity = (EditText) findViewById(R.id.et_pack_qty);
        etDispatchedBag = (EditText) findViewById(R.id.et_dispatched_bag);
        tvDispatchQty = (TextView) findViewById(R.id.tv_dispatched_qty);
        tvRemainingQty = (TextView) findViewById(R.id.tv_remaining_qty);
        tvDispatchedBag = (TextView) findViewById(R.id.tv_dispatched_bag);
        tvPerPackQty = (TextView) findViewById(R.id.tv_pack_qty);

        // The red asterisk rendered by Html.fromHtml marks the two inputs that btnAddMore
        // requires.
        tvDispatchedBag.setText(Html.fromHtml("No. of Sourced Bag" + "<font color='#EE0000'>*</font>" + ":"));
        tvPerPackQty.setText(Html.fromHtml("Per Pack Qty(in kg)" + "<font color='#EE0000'>*</font>" + ":"));
        btndispatchAndCount = (Button) findViewById(R.id.btn_dispatched_list);

        // Without extras, orderId, subOrderId, amount and orderQty stay null, and the SOAP
        // requests send those nulls.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId", "N/A");
            subOrderId = bundle.getString("subOrderId", "N/A");
            amount = bundle.getString("totalAmount", "N/A");
            orderQty = bundle.getString("orderQty", "N/A");

            tvOrderId.setText(orderId);
            tvSubOrderId.setText(subOrderId);
            tvName.setText(bundle.getString("name", "N/A"));
            tvAddress.setText(bundle.getString("address", "N/A"));
            tvCrop.setText(bundle.getString("crop", "N/A"));
            tvQty.setText(orderQty);
            tvAmount.setText(amount);
        }
        // Packing types are fetched once per creation. The remaining quantity is fetched in
        // onResume instead, so it also refreshes after returning from the detail screens.
        new getPackageTypeAsync().execute();

        // Both inputs share one watcher, so editing either recomputes the dispatched quantity from
        // both.
        etPackQuantity.addTextChangedListener(quantityWatcher);
        etDispatchedBag.addTextChangedListener(quantityWatcher);
    }

    /**
     * Builds the spinner only after getPackageTypeAsync has filled the lists. The selection
     * listener copies the matching ID into selPackageTypeId, which stays null until an item is
     * selected.
     */
    private void initPackgTypeSpinner() {
        ArrayAdapter<String> adapterPackage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listpackageType);
        spnrPckgType.setAdapter(adapterPackage);
        spnrPckgType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Indexing listpackageTypeId by the spinner position relies on both lists having
                // been appended in the same order.
                selPackageTypeId = listpackageTypeId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shared click handler for the screen's buttons, presumably wired from the layout's onClick
     * attribute given its View parameter.
     */
    public void onUpdateReadyPickupBtnClick(View v) {
        switch (v.getId()) {
            // Opens the sourcing detail screen read-only via flagMode "view", passing along the
            // header values already shown.
            case R.id.btn_sourcing_list:
                Intent intent = new Intent(mContext, ViewSourcingDetailActivity.class);
                intent.putExtra("subOrderId", subOrderId);
                intent.putExtra("totalAmount", amount);
                intent.putExtra("crop", tvCrop.getText().toString());
                intent.putExtra("name", tvName.getText().toString());
                intent.putExtra("address", tvAddress.getText().toString());
                intent.putExtra("orderQty", orderQty);
                intent.putExtra("flagMode", "view");
                startActivity(intent);
                break;
            case R.id.btn_add_more:
            // Add-more and save-and-proceed share one path and differ only in how proceedFlag is
            // chosen below.
            case R.id.btn_save_proceed:
                if (remainingQty.equals("N/A")) {
                    Toast.makeText(getApplicationContext(), "Failed to load the remaining quantity.", Toast.LENGTH_SHORT).show();
                    break;
                }

                dispatchedQty = tvDispatchQty.getText().toString();
                // An empty label is treated as zero so the subtraction below can parse it.
                if (dispatchedQty.equals(""))
                    dispatchedQty = "0.0";

                // Example: remaining 5.0 and dispatched 3.0 give 2.0, so more stock is left.
                // Remaining 5.0 and dispatched 5.0 give 0.0, which counts as complete.
                qtyAfterDispatch = Double.parseDouble(remainingQty) - Double.parseDouble(dispatchedQty);

                // Add-more always keeps proceedFlag false. Save-and-proceed sets it true only when
                // nothing would remain, that is when qtyAfterDispatch is zero or negative.
                if (qtyAfterDispatch > 0 || v.getId() == R.id.btn_add_more) {
                    btnAddMore(false);
                } else {
                    btnAddMore(true);
                }
                break;
            // Button whose label RemainingDispatchAsync rewrites with the current dispatch count.
            case R.id.btn_dispatched_list:
                Intent intentDispatch = new Intent(mContext, ViewDispatchDetailActivity.class);
                intentDispatch.putExtra("subOrderId", subOrderId);
                intentDispatch.putExtra("totalAmount", amount);
                intentDispatch.putExtra("crop", tvCrop.getText().toString());
                intentDispatch.putExtra("name", tvName.getText().toString());
                intentDispatch.putExtra("address", tvAddress.getText().toString());
                intentDispatch.putExtra("orderQty", orderQty);
                intentDispatch.putExtra("flagMode", "view");
                startActivity(intentDispatch);
                break;
            default:
                break;
        }
    }


    /**
     * Either skips straight to the dispatch list or validates the inputs and starts
     * AddDispatchDetailAsync. The flag says whether to move on after a successful save.
     */
    private void btnAddMore(Boolean flag) {
        proceedFlag = flag;
        noOfBag = etDispatchedBag.getText().toString();
        qtyPerPack = etPackQuantity.getText().toString();
        // A sub-order already fully dispatched (remaining exactly 0) with proceed requested opens
        // the dispatch list without saving anything.
        if (proceedFlag && Double.parseDouble(remainingQty) == 0) {

            Intent intentDispatch = new Intent(mContext, ViewDispatchDetailActivity.class);
            intentDispatch.putExtra("subOrderId", subOrderId);
            intentDispatch.putExtra("totalAmount", amount);
            intentDispatch.putExtra("crop", tvCrop.getText().toString());
            intentDispatch.putExtra("name", tvName.getText().toString());
            intentDispatch.putExtra("address", tvAddress.getText().toString());
            intentDispatch.putExtra("orderQty", orderQty);
            // This screen is finished before the list opens, so Back from the list does not return
            // here.
            finish();
            startActivity(intentDispatch);
        } else {
            // Checks run in order, so only the first problem is flagged: empty bag count, empty
            // per-pack weight, zero bags, zero weight, then overdispatch. Example: remaining 3.0
            // with 10 bags of 50 kg gives 5.0 dispatched and qtyAfterDispatch -2.0, which raises
            // the alert.
            if (noOfBag.equals("")) {
                etDispatchedBag.setError("No. of Bag can not be empty.");
            } else if (qtyPerPack.equals("")) {
                etPackQuantity.setError("Please specify quantity per bag.");
            } else if (Integer.parseInt(noOfBag) == 0) {
                etDispatchedBag.setError("No. of Bag can not be empty.");
            } else if (Double.parseDouble(qtyPerPack) == 0) {
                etPackQuantity.setError("Please specify quantity per bag.");
            } else if (qtyAfterDispatch < 0) {
                showResultInfo("Dispatch quantity is exceeding the required one");
            } else {
                // Reaching here means noOfBag, qtyPerPack and dispatchedQty hold validated values
                // that the task will send.
                new AddDispatchDetailAsync().execute();
            }
        }
    }

    // Get Remaining quantity

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the remaining quantity
        // and dispatch count stay current after returning from other screens.
        new RemainingDispatchAsync().execute();
    }

    /**
     * Fetches the remaining quantity and dispatch count for subOrderId into the activity fields,
     * then shows them once finished.
     */
    class RemainingDispatchAsync extends AsyncTask<String, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(mContext);
            pdia.setMessage("Loading...");
            pdia.show();
            // The dialog cannot be dismissed by the user, so it blocks the screen until
            // onPostExecute closes it.
            pdia.setCancelable(false);
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... params) {
            // Applies a StrictMode thread policy to this worker thread before the network call.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "GetRemainingQtyDispatch";
                String URL = "https://farmerservice.example/farmerregistration/FarmerService.asmx";
                String SOAP_ACTION = "http://tempuri.org/GetRemainingQtyDispatch";
                String NAMESPACE = "http://tempuri.org/";

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("SUserName", "YOUR_SERVICE_USER");
                request.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                // Makes ksoap2 serialize the request the way an ASP.NET .asmx service expects.
                envelope.dotNet = true;

                //call for connection
                HttpTransportSE transportse = new HttpTransportSE(URL, 20000);
                transportse.call(SOAP_ACTION, envelope);
                SoapObject responseBody = null;
                SoapFault fault = null;

                // A SOAP fault is stored but not used further, so remainingQty and dispatchCount
                // simply stay unchanged.
                if (envelope.bodyIn instanceof SoapFault) {
                    fault = (SoapFault) envelope.bodyIn;
                } else {
                    responseBody = (SoapObject) envelope.bodyIn;
                }

                if (responseBody != null) {
                    // The result is read by position: the first child of the body, whose property
                    // 0 is the remaining quantity and property 1 the dispatch count.
                    SoapObject remDisp = (SoapObject) responseBody.getProperty(0);

                    remainingQty = remDisp.getProperty(0).toString();
                    dispatchCount = remDisp.getProperty(1).toString();
                }


            } catch (Exception e) {

                e.printStackTrace();
                Log.e("Error", e.toString());
            }
            // The InputStream result type is unused. The outcome travels through the activity
            // fields instead.
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(InputStream in) {
            super.onPostExecute(in);
            try {
                // A dismiss failure, for example after the window is gone, is swallowed so that
                // the labels below are still updated.
                pdia.dismiss();
            } catch (Exception e) {
            }

            // Shows "N/A" until a load succeeds, matching the guard in the click handler.
            tvRemainingQty.setText(remainingQty);
            btndispatchAndCount.setText("View updated Dispatched Detail (" + dispatchCount + ")");
        }
    }

    /**
     * Sends one dispatch entry built from the fields captured by btnAddMore, then either reloads
     * this screen or opens the dispatch list, depending on proceedFlag.
     */
    class AddDispatchDetailAsync extends AsyncTask<Void, Void, InputStream> {
        private ProgressDialog pdia;
        /**
         * Holds the Status of the last record in the response, and stays null if the call failed
         * or returned no records.
         */
        String returnResult;

        protected void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();
            pdia = new ProgressDialog(mContext);
            pdia.setMessage("Loading");
            pdia.show();
            pdia.setCancelable(false);
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... params) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                // Sting Method Name
                String methodName = "AddDispatchDetails";

                // Invoking web service
                // Create a soap request with name space and its method name.
                String NAMESPACE = "http://tempuri.org/";
                String URL = "https://farmerservice.example/farmerregistration/FarmerService.asmx";
                String SOAP_ACTION = "http://tempuri.org/AddDispatchDetails";

                SoapObject request = new SoapObject(NAMESPACE, methodName);

                request.addProperty("OrderID", orderId);
                request.addProperty("SubOrderID", subOrderId);
                // The farmer ID comes from the app's stored preferences rather than from the
                // intent.
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("NoofBags", noOfBag);
                request.addProperty("PerPackQtyKG", qtyPerPack);
                // dispatchedQty is the watcher's computed figure, the per-pack kilograms times
                // bags divided by 100 that is sent as TotalQtyQt.
                request.addProperty("TotalQtyQt", dispatchedQty);
                request.addProperty("PackingType", selPackageTypeId);
                request.addProperty("SUserName", "YOUR_SERVICE_USER");
                request.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;

                //call for connection
                HttpTransportSE transportse = new HttpTransportSE(URL, 20000);
                transportse.call(SOAP_ACTION, envelope);
                SoapObject responseBody = null;
                SoapFault fault = null;

                if (envelope.bodyIn instanceof SoapFault) {
                    fault = (SoapFault) envelope.bodyIn;
                } else {
                    responseBody = (SoapObject) envelope.bodyIn;
                }

                if (responseBody != null) {
                    SoapObject result = (SoapObject) responseBody.getProperty("AddDispatchDetailsResult");

                    // Each record overwrites returnResult, so only the final record's Status
                    // decides success.
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        SoapObject record = (SoapObject) result.getProperty(i);

                        returnResult = record.getProperty("Status").toString();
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
        protected void onPostExecute(InputStream in) {
            super.onPostExecute(in);
            // Stops before touching dialogs or views when the activity has already been destroyed
            // while the request was running.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            pdia.dismiss();
            // A null status closes the dialog without showing any message.
            if (returnResult != null) {
                if (returnResult.equalsIgnoreCase("1")) {
                    // When staying on this screen, restarting it with its own intent clears the
                    // inputs and triggers a fresh remaining-quantity load for the next entry.
                    if (!proceedFlag) {
                        finish();
                        startActivity(getIntent());
                        Toast.makeText(getApplicationContext(), "Dispatch Details added successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        // When proceeding, the dispatch list opens on top of this screen, which is
                        // left running.
                        Intent intentDispatch = new Intent(mContext, ViewDispatchDetailActivity.class);
                        intentDispatch.putExtra("subOrderId", subOrderId);
                        intentDispatch.putExtra("totalAmount", amount);
                        intentDispatch.putExtra("crop", tvCrop.getText().toString());
                        intentDispatch.putExtra("name", tvName.getText().toString());
                        intentDispatch.putExtra("address", tvAddress.getText().toString());
                        intentDispatch.putExtra("orderQty", orderQty);
                        startActivity(intentDispatch);
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Dispatch Details not added Try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the packing type names and IDs into the two parallel lists and builds the spinner if
     * any arrived.
     */
    class getPackageTypeAsync extends AsyncTask<Void, Void, InputStream> {

        /**
         * Created when the task is constructed, which happens on the UI thread in onCreate, while
         * mContext is already set.
         */
        ProgressDialog dialog = new ProgressDialog(mContext);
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

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                // Sting Method Name
                String methodName = "GetPackingType";

                // Invoking web service
                // Create a soap request with name space and its method name.
                String NAMESPACE = "http://tempuri.org/";
                String URL = "https://farmerservice.example/farmerregistration/FarmerService.asmx";
                String SOAP_ACTION = "http://tempuri.org/GetPackingType";

                SoapObject request = new SoapObject(NAMESPACE, methodName);
                // Add the property to request object.
                request.addProperty("SUserName", "YOUR_SERVICE_USER");
                request.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;

                //call for connection
                HttpTransportSE transportse = new HttpTransportSE(URL, 20000);
                transportse.call(SOAP_ACTION, envelope);
                SoapObject responseBody = null;
                SoapFault fault = null;

                if (envelope.bodyIn instanceof SoapFault) {
                    fault = (SoapFault) envelope.bodyIn;
                } else {
                    responseBody = (SoapObject) envelope.bodyIn;
                }

                if (responseBody != null) {
                    SoapObject result = (SoapObject) responseBody.getProperty("GetPackingTypeResult");

                    // Appends without clearing first. This is harmless because the task runs only
                    // once per activity instance.
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        SoapObject record = (SoapObject) result.getProperty(i);

                        listpackageType.add(record.getProperty("PackingTypeName").toString());
                        listpackageTypeId.add(record.getProperty("PackingTypeID").toString());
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
        protected void onPostExecute(InputStream in) {
            super.onPostExecute(in);
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            dialog.dismiss();
            // With an empty list the spinner gets no adapter, and selPackageTypeId stays null.
            if (listpackageType.size() > 0) {
                initPackgTypeSpinner();
            }
        }
    }

    /**
     * Recomputes the dispatched quantity shown in tvDispatchQty from the bag count and the
     * kilograms per pack.
     */
    private final TextWatcher quantityWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // recompute dispatched quantity from number of bags and per-pack kg
            int toatalBag = 0;
            double qty = 0, dispatchedAmount = 0;
            // Clearing the field being edited shows 0 even if the other field still holds a value.
            if (s.length() == 0) {
                tvDispatchQty.setText("0");
            } else {
                if (!etDispatchedBag.getText().toString().equals("")) {
                    toatalBag = Integer.parseInt(etDispatchedBag.getText().toString());
                }

                String txtQty = etPackQuantity.getText().toString();
                if (!txtQty.equals("")) {
                    // A lone decimal point is what a user has typed just before entering decimals,
                    // so it is read as zero here rather than parsed.
                    if (txtQty.equals(".")) {
                        txtQty = "0.0";
                    }
                    qty = Double.parseDouble(txtQty);
                }
                // Dividing the kilogram total by 100 gives quintals. Example: 10 bags at 50 kg
                // give 500 kg, shown as 5.0.
                dispatchedAmount = (toatalBag * qty) / 100;
                tvDispatchQty.setText(String.valueOf(dispatchedAmount));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Shows a modal message that can only be closed with OK. The button's handler does nothing
     * beyond that default close.
     */
    public void showResultInfo(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(content).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
