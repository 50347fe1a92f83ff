/*
 * Lets a farmer record how much of a sub-order is sourced from a GLN stock lot, saving each entry
 * through SOAP calls to one ASP.NET web service. onCreate reads the order from intent extras and
 * starts three background loads for GLNs, cold storages and package types, each filling the lists
 * behind a spinner. Choosing a GLN starts a fourth load of per-year available quantities, and
 * every onResume refreshes the remaining quantity and the count of saved entries. A shared
 * TextWatcher turns bags times kg per bag into quintals, and the click handler checks that figure
 * against the remaining quantity before SaveAddMoreAsync posts it. The background tasks and the UI
 * thread share state only through this activity's fields: the tasks write them and the click
 * handlers read them.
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
import com.jalrelia.farmerapp.model.GLNDetailModel;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds the screen's shared state: the AsyncTask inner classes write the lists and strings below,
 * and the click handlers and spinner listeners read them.
 */
public class SourcingDetailActivity extends AppCompatActivity {

    /**
     * Each call sends SOAP_ACTION + METHOD_NAME as its action, so the two prefixes must match the
     * service's namespace.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String SOAP_ACTION = "http://tempuri.org/";
    private static final String URL = "https://farmer-service.example/farmerregistration/FarmerService.asmx";
    /**
     * Timeout in milliseconds for every HttpTransportSE call, so 20000 gives 20 seconds.
     */
    private static final int TIME_OUT = 20000;

    Context mContext;
    TextView tvName, tvAddress, tvSubOrderId, tvCrop, tvQty, tvAmount;
    TextView tvSourceBag, tvPerPackQty, tvQtyAvailable, tvSourcedQty;

    Spinner spnrGLN, spnrYear, spnrColdStorage, spnrPckgType;
    ArrayList<String> listGLN = new ArrayList<>();
    ArrayList<String> listYear = new ArrayList<>();

    /**
     * listColdStorage and listColdStorageId are filled in the same loop, so index i of the names
     * list matches index i of the ids list; the spinner maps its position to an id through this.
     */
    ArrayList<String> listColdStorage = new ArrayList<>();
    ArrayList<String> listColdStorageId = new ArrayList<>();

    /**
     * These two lists are index-aligned in the same way as the cold storage lists.
     */
    ArrayList<String> listpackageType = new ArrayList<>();
    ArrayList<String> listpackageTypeId = new ArrayList<>();
    /**
     * Filled in the same loop as listYear, so the year spinner's position also selects the
     * matching model with its quantity and sourcing id.
     */
    ArrayList<GLNDetailModel> glnDetailList = new ArrayList<>();
    /**
     * Kept as the raw strings from extras or the service. remainingQty and sourcingCount stay null
     * until RemainingQuantityAsync succeeds, and onSourcingBtnClick refuses to act while either is
     * null.
     */
    String orderId, subOrderId, crop, requiredQuantity, remainingQty, totalAmount;
    String selGLN, selYear, selColdStorageId, selPackageTypeId, sourcingId, availQty, noOfBag, qtyPerPack, sourcedQty, sourcingCount;
    EditText etPackQuantity, etsourceBag;
    SharedPrefs sharedprefs;
    /**
     * Status text of the last save, cleared before each save so an earlier result is never read
     * again.
     */
    String ReturnResult;
    TextView tvFarmerName, tvRemainingQty;
    /**
     * qtyAfterSourcing is recomputed on every button click as remaining minus sourced quantity.
     */
    Double qtyAfterSourcing, previousSourcedQty = 0.0;
    Double quantityToSource;
    Button btnSourcingAndCount;
    /**
     * Decides where a successful save goes: false reloads this screen for another entry, true
     * opens the update view.
     */
    boolean proceedFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sourcing_detail);
        mContext = this;
        // Must exist before initView, which reads the user name from it.
        sharedprefs = new SharedPrefs(mContext);
        // Views are looked up before the extras are read because the extras are written straight
        // into them.
        initView();
        // Without extras the order fields stay null, and the service calls below send null ids.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requiredQuantity = bundle.getString("orderQty", "N/A");
            orderId = bundle.getString("orderId", "N/A");
            subOrderId = bundle.getString("subOrderId", "N/A");
            crop = bundle.getString("crop", "N/A");

            tvName.setText(bundle.getString("name", "N/A"));
            tvAddress.setText(bundle.getString("address", "N/A"));
            tvSubOrderId.setText(bundle.getString("subOrderId", "N/A"));
            tvCrop.setText(crop);
            tvQty.setText(requiredQuantity);
            totalAmount = bundle.getString("totalAmount", "N/A");
            tvAmount.setText(totalAmount);
        }
        // AsyncTask.execute queues tasks on one serial executor by default, so these three lookups
        // run one after another, each with its own progress dialog.
        new getGlnListAsync().execute();
        new getColdStorageAsync().execute();
        new getPackageTypeAsync().execute();
        // Both fields share one watcher, so editing either one recomputes the sourced total.
        etPackQuantity.addTextChangedListener(quantityWatcher);
        etsourceBag.addTextChangedListener(quantityWatcher);

    }

    private void initView() {
        tvSourceBag = (TextView) findViewById(R.id.tv_source_bag);
        tvPerPackQty = (TextView) findViewById(R.id.tv_pack_qty);

        // Html.fromHtml renders the trailing asterisk in red to mark the field as required.
        tvSourceBag.setText(Html.fromHtml("No. of Sourced Bag<font color='#EE0000'>*</font>:"));
        tvPerPackQty.setText(Html.fromHtml("Per Pack Qty(in kg)<font color='#EE0000'>*</font>:"));

        spnrGLN = (Spinner) findViewById(R.id.spinner_gln);
        spnrYear = (Spinner) findViewById(R.id.spinner_year);
        spnrColdStorage = (Spinner) findViewById(R.id.spinner_cold_storage);
        spnrPckgType = (Spinner) findViewById(R.id.spinner_package_type);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSubOrderId = (TextView) findViewById(R.id.tv_sub_order_id);
        tvCrop = (TextView) findViewById(R.id.tv_crop);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
         tvFarmerName = (TextView) findViewById(R.id.tv_farmer_name);
        tvQtyAvailable = (TextView) findViewById(R.id.tv_farm_qty);
        tvSourcedQty = (TextView) findViewById(R.id.tv_sourced_qty);
        tvFarmerName.setText(sharedprefs.getUserName());
        etPackQuantity = (EditText) findViewById(R.id.et_pack_qty);
        etsourceBag = (EditText) findViewById(R.id.et_source_bag);
        tvRemainingQty = (TextView) findViewById(R.id.tv_remaining_qty);
        btnSourcingAndCount = (Button) findViewById(R.id.sourcing_detail_count);


    }

    /**
     * Handles three buttons, told apart by view id. It first derives qtyAfterSourcing from the
     * remaining quantity and the computed sourced total. For example, remaining 12.5 and sourced
     * 10.0 give 2.5, so save-and-proceed behaves like add-more. Remaining 10.0 and sourced 10.0
     * give 0.0, which sets the proceed flag.
     */
    public void onSourcingBtnClick(View view) {
        if (remainingQty == null || sourcingCount == null) {
            Toast.makeText(getApplicationContext(), "Failed to load the remaining quantity.", Toast.LENGTH_SHORT).show();
            return;
        }
        sourcedQty = tvSourcedQty.getText().toString();
        // The sourced label may still be empty if nothing has been typed yet; "0.0" keeps
        // parseDouble from throwing.
        if (sourcedQty.equals("")) {
            sourcedQty = "0.0";
        }
        qtyAfterSourcing = Double.parseDouble(remainingQty) - Double.parseDouble(sourcedQty);
        switch (view.getId()) {
            case R.id.btn_save_proceed:
                Log.e("QtyAfterSrc", String.valueOf(qtyAfterSourcing));
                // Proceed is chosen only when this entry would use up the rest of the quantity or
                // more; overshoots are then rejected in btnAddMore.
                if (qtyAfterSourcing > 0) {
                    btnAddMore(false);
                    Log.e("flag11","false");
                } else {
                    btnAddMore(true);
                    Log.e("flag11","true");
                }
                break;

            case R.id.btn_add_more:
                btnAddMore(false);
                break;

            case R.id.sourcing_detail_count:
                // Opens the saved entries read-only, and only when at least one exists.
                if (Integer.parseInt(sourcingCount) > 0) {
                    Intent intent = new Intent(mContext, ViewSourcingDetailActivity.class);
                    intent.putExtra("subOrderId", subOrderId);
                    intent.putExtra("totalAmount", totalAmount);
                    intent.putExtra("crop", tvCrop.getText().toString());
                    intent.putExtra("name", tvName.getText().toString());
                    intent.putExtra("address", tvAddress.getText().toString());
                    intent.putExtra("orderQty", requiredQuantity);
                    intent.putExtra("orderQty", requiredQuantity);
                    intent.putExtra("flagMode", "view");
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Stores the flag for SaveAddMoreAsync, then checks in a fixed order. If proceeding and
     * nothing remains, it skips input checks and goes straight to the update view. Otherwise it
     * reports the first problem found (empty bags, empty kg, zero bags, zero kg, over the
     * remaining quantity) and starts the save only when none apply. Text that is not a number
     * makes the parse calls throw.
     */
    private void btnAddMore(Boolean flag) {
        proceedFlag = flag;
        noOfBag = etsourceBag.getText().toString();
        qtyPerPack = etPackQuantity.getText().toString();
        Log.e("remainingQty",remainingQty);
        if (proceedFlag == true && (Double.parseDouble(remainingQty)) == 0) {
            Intent intent = new Intent(mContext, ViewSourcingDetailActivity.class);
            intent.putExtra("subOrderId", subOrderId);
            intent.putExtra("totalAmount", totalAmount);
            intent.putExtra("crop", tvCrop.getText().toString());
            intent.putExtra("name", tvName.getText().toString());
            intent.putExtra("address", tvAddress.getText().toString());
            intent.putExtra("orderQty", requiredQuantity);
            intent.putExtra("orderQty", requiredQuantity);
            intent.putExtra("flagMode", "update");
            // finish only closes this activity after the handler returns, so the new one still
            // starts and Back will not come back here.
            finish();
            startActivity(intent);
        } else if (noOfBag.equals("")) {
            etsourceBag.setError("No. of Bag can not be empty.");
        } else if (qtyPerPack.equals("")) {
            etPackQuantity.setError("Please specify quantity per bag.");
        } else if (Integer.parseInt(noOfBag) == 0) {
            etsourceBag.setError("No. of Bag can not be empty.");
        } else if (Double.parseDouble(qtyPerPack) == 0.0) {
            etPackQuantity.setError("Please specify quantity per bag.");
        } else if (qtyAfterSourcing < 0) {
            showResultInfo("Sourced quantity is exceeding the required one");
        } else {
            new SaveAddMoreAsync().execute();
        }
    }

    /**
     * Binds the GLN list to its spinner. Every selection, including the one the spinner reports
     * when first populated, loads that GLN's year data.
     */
    private void initGlnListSpinner() {
        ArrayAdapter<String> adapterGLN = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listGLN);
        spnrGLN.setAdapter(adapterGLN);
        spnrGLN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selGLN = listGLN.get(i);
                // Each selection starts a new detail load that replaces the year list and rebuilds
                // the year spinner.
                new getGlnDetailAsync().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Binds listYear to the year spinner. Because glnDetailList was filled row for row with
     * listYear, position i picks the same row in both.
     */
    private void initYearListSpinner() {
        ArrayAdapter<String> adapterYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listYear);
        spnrYear.setAdapter(adapterYear);
        spnrYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selYear = listYear.get(i);
                tvQtyAvailable.setText(glnDetailList.get(i).getQty());
                // sourcingId and availQty are sent as-is by the next save.
                sourcingId = glnDetailList.get(i).getSourcingId();
                availQty = glnDetailList.get(i).getQty();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initColdStorageSpinner() {
        ArrayAdapter<String> adapterColdStorage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listColdStorage);
        spnrColdStorage.setAdapter(adapterColdStorage);
        spnrColdStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the spinner position to the service id through the parallel id list.
                selColdStorageId = listColdStorageId.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initPackgTypeSpinner() {
        ArrayAdapter<String> adapterPackage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listpackageType);
        spnrPckgType.setAdapter(adapterPackage);
        spnrPckgType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same position-to-id lookup as the cold storage spinner.
                selPackageTypeId = listpackageTypeId.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shared by the bags and kg-per-bag fields to keep the sourced total label current.
     */
    private final TextWatcher quantityWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int toatalBag = 0;
            double qty = 0.0;
            if (s.length() == 0) {
                tvSourcedQty.setText("0");
            } else {

                if (!etsourceBag.getText().toString().equals("")) {
                    toatalBag = Integer.parseInt(etsourceBag.getText().toString());
                }
                String txtQty = etPackQuantity.getText().toString();
                if (!txtQty.equals("")) {
                    // A lone "." would make Double.parseDouble throw NumberFormatException; "0."
                    // parses to 0.0.
                    if (txtQty.equals(".")) {
                        txtQty = "0.";
                    }
                    qty = Double.parseDouble(txtQty);
                }
                // bags times kg per bag, shown in quintals
                double sourcedAmount = (toatalBag * qty) / 100;
                tvSourcedQty.setText(String.valueOf(sourcedAmount));
            }

        }

    };

    /**
     * Runs after onCreate as well as on every return, such as coming back from the detail view or
     * after the restart that follows a save, so the remaining quantity is always refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new RemainingQuantityAsync().execute();
    }

    /**
     * Shows a message that can only be closed with OK; the empty handler relies on the positive
     * button dismissing the dialog by itself.
     */
    public void showResultInfo(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(content)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Every task below follows the same shape. The dialog is built when the task is constructed on
     * the UI thread and shown in onPreExecute. The background step sends one SOAP request and
     * parses the result into fields, and onPostExecute updates views. The InputStream result is
     * always null and only fills the generic type.
     */
    class getGlnListAsync extends AsyncTask<Void, Void, InputStream> {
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
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "GetGLNforSourcing";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // The farmer id comes from SharedPrefs and the sub-order id from the launching
                // intent.
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("SUserName", "SERVICE_USER_NAME");
                request.addProperty("SPassword", "SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                // Makes ksoap2 format the request the way a .NET web service expects.
                envelope.dotNet = true;
                HttpTransportSE transport = new HttpTransportSE(URL, TIME_OUT);
                transport.call(SOAP_ACTION + METHOD_NAME, envelope);
                Object response = envelope.bodyIn;
                SoapFault sf = null;
                SoapObject so = null;
                // A fault leaves so null, so parsing is skipped and the list stays empty.
                if (response instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    so = (SoapObject) envelope.bodyIn;
                }
                if (so != null) {
                    // The "<method>Result" element holds one child per row, and each row's GLN
                    // text is appended.
                    SoapObject rec = (SoapObject) so.getProperty(METHOD_NAME + "Result");
                    for (int cc = 0; cc < rec.getPropertyCount(); cc++) {
                        SoapObject rs = (SoapObject) rec.getProperty(cc);
                        listGLN.add(rs.getProperty("GLN").toString());

                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                final String err = ex.toString();
                Log.e("Error", err);

            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final InputStream result) {
            super.onPostExecute(result);
            // If the activity was destroyed during the call, no view is touched; the dialog is not
            // dismissed either.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            dialog.dismiss();
            // An empty result leaves the GLN spinner without an adapter, so no detail load is ever
            // triggered.
            if (listGLN.size() > 0) {
                initGlnListSpinner();
            }

        }

    }

    /**
     * Loads the years and available quantities for the selected GLN and sub-order.
     */
    class getGlnDetailAsync extends AsyncTask<Void, Void, InputStream> {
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
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "GetAvailQtyforSourcing";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("GLN", selGLN);
                request.addProperty("SUserName", "SERVICE_USER_NAME");
                request.addProperty("SPassword", "SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                HttpTransportSE transport = new HttpTransportSE(URL, TIME_OUT);
                transport.call(SOAP_ACTION + METHOD_NAME, envelope);
                Object response = envelope.bodyIn;
                SoapFault sf = null;
                SoapObject so = null;
                if (response instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    so = (SoapObject) envelope.bodyIn;
                }
                if (so != null) {
                    SoapObject rec = (SoapObject) so.getProperty(METHOD_NAME + "Result");
                    // Both lists are cleared before refilling so they hold only the rows for the
                    // newly chosen GLN, and stay index-aligned.
                    if (listYear.size() > 0) {
                        listYear.clear();
                    }
                    if (glnDetailList.size() > 0) {
                        glnDetailList.clear();
                    }
                    for (int cc = 0; cc < rec.getPropertyCount(); cc++) {
                        SoapObject rs = (SoapObject) rec.getProperty(cc);
                        GLNDetailModel model = new GLNDetailModel();
                        listYear.add(rs.getProperty("Year").toString());
                        model.setYear(rs.getProperty("Year").toString());
                        model.setQty(rs.getProperty("AvailQty").toString());
                        // Each row's sourcing id is kept so a save can refer to the chosen stock
                        // row.
                        model.setSourcingId(rs.getProperty("SourcingID").toString());
                        glnDetailList.add(model);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                final String err = ex.toString();
                Log.e("Error", err);

            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final InputStream result) {
            super.onPostExecute(result);
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            dialog.dismiss();
            // The year spinner is rebuilt only when rows came back.
            if (listYear.size() > 0) {
                initYearListSpinner();
            }

        }

    }

    /**
     * Loads the cold storage names and ids; the request needs only the service credentials.
     */
    class getColdStorageAsync extends AsyncTask<Void, Void, InputStream> {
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
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "GetColdStorage";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("SUserName", "SERVICE_USER_NAME");
                request.addProperty("SPassword", "SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                HttpTransportSE transport = new HttpTransportSE(URL, TIME_OUT);
                transport.call(SOAP_ACTION + METHOD_NAME, envelope);
                Object response = envelope.bodyIn;
                SoapFault sf = null;
                SoapObject so = null;
                if (response instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    so = (SoapObject) envelope.bodyIn;
                }
                if (so != null) {
                    SoapObject rec = (SoapObject) so.getProperty(METHOD_NAME + "Result");
                    for (int cc = 0; cc < rec.getPropertyCount(); cc++) {
                        SoapObject rs = (SoapObject) rec.getProperty(cc);
                        // Name and id are appended in the same step so both lists stay
                        // index-aligned.
                        listColdStorage.add(rs.getProperty("ColdStorageName").toString());
                        listColdStorageId.add(rs.getProperty("ColdStorageID").toString());

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                final String err = ex.toString();
                Log.e("Error", err);

            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final InputStream result) {
            super.onPostExecute(result);
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            dialog.dismiss();
            if (listColdStorage.size() > 0) {
                initColdStorageSpinner();
            }

        }

    }

    /**
     * Loads the packing type names and ids in the same way as the cold storage load.
     */
    class getPackageTypeAsync extends AsyncTask<Void, Void, InputStream> {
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
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "GetPackingType";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("SUserName", "SERVICE_USER_NAME");
                request.addProperty("SPassword", "SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                HttpTransportSE transport = new HttpTransportSE(URL, TIME_OUT);
                transport.call(SOAP_ACTION + METHOD_NAME, envelope);
                Object response = envelope.bodyIn;
                SoapFault sf = null;
                SoapObject so = null;
                if (response instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    so = (SoapObject) envelope.bodyIn;
                }
                if (so != null) {
                    SoapObject rec = (SoapObject) so.getProperty(METHOD_NAME + "Result");
                    for (int cc = 0; cc < rec.getPropertyCount(); cc++) {
                        SoapObject rs = (SoapObject) rec.getProperty(cc);
                        // Kept aligned by appending name and id together.
                        listpackageType.add(rs.getProperty("PackingTypeName").toString());
                        listpackageTypeId.add(rs.getProperty("PackingTypeID").toString());

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                final String err = ex.toString();
                Log.e("Error", err);

            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final InputStream result) {
            super.onPostExecute(result);
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            dialog.dismiss();
            if (listpackageType.size() > 0) {
                initPackgTypeSpinner();
            }

        }

    }

    /**
     * Posts one sourcing entry built from the fields set by the spinners, the watcher and
     * btnAddMore, then routes the user based on the returned status and proceedFlag.
     */
    class SaveAddMoreAsync extends AsyncTask<Void, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            super.onPreExecute();
            pdia = new ProgressDialog(mContext);
            pdia.setTitle("Please wait...");
            pdia.setMessage("Loading");
            pdia.show();
            pdia.setCancelable(false);
            ReturnResult = null;
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(Void... arg0) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "AddSourcingDetails";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("OrderID", orderId);
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("SourcingID", sourcingId);
                request.addProperty("FarmerID", sharedprefs.getFarmerID());
                request.addProperty("GLN", selGLN);
                // AvailableQty and SourcingID come from the chosen year row. NoofBags and
                // PerPackQtyKG are the typed text, and TotalQtyQt is the quintal total read from
                // the label.
                request.addProperty("AvailableQty", availQty);
                request.addProperty("ColdStorageID", selColdStorageId);
                request.addProperty("NoofBags", noOfBag);
                request.addProperty("PerPackQtyKG", qtyPerPack);
                request.addProperty("TotalQtyQt", sourcedQty);
                request.addProperty("PackingType", selPackageTypeId);
                request.addProperty("SUserName", "SERVICE_USER_NAME");
                request.addProperty("SPassword", "SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;
                HttpTransportSE transport = new HttpTransportSE(URL, TIME_OUT);
                transport.call(SOAP_ACTION + METHOD_NAME, envelope);
                Object response = envelope.bodyIn;
                SoapFault sf = null;
                SoapObject so = null;
                if (response instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    so = (SoapObject) envelope.bodyIn;
                }
                if (so != null) {
                    String mainCatTag = METHOD_NAME + "Result";
                    SoapObject rec = (SoapObject) so.getProperty(mainCatTag);
                    // If several rows come back, only the last row's Status is kept.
                    for (int cc = 0; cc < rec.getPropertyCount(); cc++) {
                        SoapObject rs = (SoapObject) rec.getProperty(cc);
                        ReturnResult = rs.getProperty("Status").toString();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                final String err = ex.toString();
                Log.e("Error", err);

            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final InputStream response) {
            super.onPostExecute(response);
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            pdia.dismiss();
            if (ReturnResult != null) {
                // Status "1" means success. For add-more, the activity restarts itself with the
                // same intent, which clears the form and reloads the remaining quantity; for
                // proceed it opens the update view and stays on the back stack.
                if (ReturnResult.equalsIgnoreCase("1")) {
                    if (!proceedFlag) {
                        finish();
                        startActivity(getIntent());
                        Toast.makeText(getApplicationContext(), "Sourcing Details added successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, ViewSourcingDetailActivity.class);
                        intent.putExtra("subOrderId", subOrderId);
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("crop", tvCrop.getText().toString());
                        intent.putExtra("name", tvName.getText().toString());
                        intent.putExtra("address", tvAddress.getText().toString());
                        intent.putExtra("orderQty", requiredQuantity);
                        intent.putExtra("orderQty", requiredQuantity);
                        intent.putExtra("flagMode", "update");
                        startActivity(intent);
                    }
                } else {

                    Toast.makeText(getApplicationContext(), "Sourcing Details not added Try again.", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Fetches the sub-order's remaining quantity and the number of saved sourcing entries.
     */
    class RemainingQuantityAsync extends AsyncTask<String, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(mContext);
            pdia.setTitle("Please wait...");
            pdia.setMessage("Loading...");
            pdia.show();
            pdia.setCancelable(false);
        }

        @SuppressLint("NewApi")
        @Override
        protected InputStream doInBackground(String... arg0) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().detectAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                String METHOD_NAME = "GetRemainingQty";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("SubOrderID", subOrderId);
                request.addProperty("SUserName", "SERVICE_USER_NAME");
                request.addProperty("SPassword", "SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                envelope.dotNet = true;

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
                        TIME_OUT);
                androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);

                Object response = envelope.bodyIn;
                SoapFault sf = null;
                SoapObject so = null;
                if (response instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    so = (SoapObject) envelope.bodyIn;
                }
                if (so != null) {
                    // Reads by position: the first child of the response holds the remaining
                    // quantity at index 0 and the entry count at index 1.
                    SoapObject rec = (SoapObject) so.getProperty(0);

                    remainingQty = rec.getProperty(0).toString();
                    // An empty remaining quantity is stored as "0.0" so later parseDouble calls do
                    // not throw.
                    if (remainingQty.equalsIgnoreCase("")) {
                        remainingQty = "0.0";
                    }
                    sourcingCount = rec.getProperty(1).toString();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                String err = ex.toString();
                Log.e("Error", err);

            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final InputStream response) {
            super.onPostExecute(response);
            // Dismissal is guarded by try/catch instead of the lifecycle check the other tasks
            // use, since the activity may already be gone.
            try {
                pdia.dismiss();
            } catch (Exception e) {

            }
            // The same null check as onSourcingBtnClick, so a failed load leaves the labels
            // unchanged.
            if (remainingQty == null || sourcingCount == null) {
                Toast.makeText(getApplicationContext(), "Failed to load the remaining quantity.", Toast.LENGTH_SHORT).show();
                return;
            }
            tvRemainingQty.setText(remainingQty);
            btnSourcingAndCount.setText("View updated Sourcing Details (" + sourcingCount + ")");
            // With no saved entries the view button is disabled, matching the count check in
            // onSourcingBtnClick.
            if (Integer.parseInt(sourcingCount) > 0) {
                btnSourcingAndCount.setBackgroundResource(R.drawable.btn_shape_blue);
            } else {
                btnSourcingAndCount.setEnabled(false);
            }
        }

    }

}
