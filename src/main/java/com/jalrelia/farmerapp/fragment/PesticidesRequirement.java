/*
 * Collects a farmer's future pesticide requirement (name, quantity, unit, remark and the month and
 * year it is needed) and posts it as JSON with Volley. onCreateView inflates the form, loads units
 * from the local DatabaseAdapter, fills the unit, month and year spinners and wires the buttons.
 * The spinner listeners keep yearVal, monthVal and selUnitId current. The submit click checks
 * those values and calls PostFutureRequirements, whose response and error handlers re-enable the
 * button; on success a dialog clears the form. The month list depends on yearVal, so the year
 * listener rebuilds it through initMonth whenever the year changes.
 */
package com.jalrelia.farmerapp.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.HistorySeedRequirementActy;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in the fields below, written by spinner callbacks and read by the submit click
 * and the request builder.
 */
public class PesticidesRequirement extends Fragment
{


    DatabaseAdapter db;
    Spinner spinner_min_order_unit;
    EditText  et_pesticide_name;
    EditText  et_qty_requirement;
    EditText  edt_remark;

    Spinner spinner_select_month;
    Spinner spinner_select_year;
    Button btn_submit;
    private Calendar cal = Calendar.getInstance();
    /**
     * Chosen month, 1-based (1 = January). -1 means unset, and 0 means the MONTH placeholder was
     * picked while the current year is chosen; submit rejects both.
     */
    int monthVal=-1;
    /**
     * Chosen calendar year, or -1 while the YEAR placeholder is selected.
     */
    int yearVal=-1;
    NetworkChecker networkChecker;
    SharedPrefs shareprefs;
    /**
     * Id of the unit picked in the unit spinner, written only by its listener; submit rejects the
     * id "-1".
     */
    String selUnitId;
    String selQtyRequirement;
    String selRemark="";
    /**
     * unitList holds the names of UnitModelList in the same order, so one spinner position indexes
     * both lists.
     */
    ArrayList<String> unitList=new ArrayList<String>();
    ArrayList<CropMaster> UnitModelList=new ArrayList<CropMaster>();
    String seName="";
    String selUnitName;




    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        db=new DatabaseAdapter(getActivity());
        networkChecker=new NetworkChecker(getActivity());
        shareprefs=new SharedPrefs(getActivity());
        View view=inflater.inflate(R.layout.fragment_pesticides_requirement,container,false);

        spinner_select_month=(Spinner) view.findViewById(R.id.spinner_select_month);
        spinner_select_year=(Spinner) view.findViewById(R.id.spinner_select_year);
        spinner_min_order_unit=(Spinner) view.findViewById(R.id.spinner_min_order_unit);
        et_pesticide_name=(EditText) view.findViewById(R.id.et_pesticide_name);
        et_qty_requirement=(EditText) view.findViewById(R.id.et_qty_requirement);
        edt_remark=(EditText) view.findViewById(R.id.edt_remark);
        btn_submit=(Button)view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // The text is copied into fields here because PostFutureRequirements reads these
                // fields, not the views.
                seName=et_pesticide_name.getText().toString();
                selQtyRequirement=et_qty_requirement.getText().toString();
                selRemark=edt_remark.getText().toString();
                selQtyRequirement=et_qty_requirement.getText().toString();
                selRemark=edt_remark.getText().toString();
                // Nothing is submitted while offline; the user is asked to check the connection.
                // The checks run in order, and only the first failing field is reported.
                if(networkChecker.isConnectingNetwork())
                {
                    // matches("") is true only for empty text, so text of spaces alone passes.
                    if (et_pesticide_name.getText().toString().matches("")) {

                        et_pesticide_name.setError("Enter Pesiticide name");

                    }
                    else if (et_qty_requirement.getText().toString().matches("")) {

                        et_qty_requirement.setError("Enter Qty. Required");

                    }
                    else if (selUnitId.equalsIgnoreCase("-1"))
                    {
                        Toast.makeText(getActivity(), "Select Unit", Toast.LENGTH_SHORT).show();
                    }else if (yearVal == -1 || yearVal ==0 )
                    {
                        Toast.makeText(getActivity(), "Select Year", Toast.LENGTH_SHORT).show();

                    }
                    else if (monthVal == -1 || monthVal == 0)
                    {
                        Toast.makeText(getActivity(), "Select Month", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        // The button is enabled again once the answer or the error arrives.
                        btn_submit.setEnabled(false);
                        PostFutureRequirements();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Button view_history=(Button)view.findViewById(R.id.btn_view_history);
        view_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The history screen gets "3", the same value PostFutureRequirements sends as
                // RequirementType.
                Intent intent = new Intent(getActivity(), HistorySeedRequirementActy.class);
                intent.putExtra("RequirementTypeValue","3");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        Button btn_cancel=(Button)view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Cancel finishes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });

        spinner_select_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // The list is YEAR, then the current year and the two after it, so index 1
                    // gives the current year and index 3 the current year + 2.
                    yearVal = cal.get(Calendar.YEAR) + i-1;
                } else {
                    // the placeholder clears the year, so submit asks for it
                    yearVal = -1;
                }


                // Months are stored 1-based here while Calendar.MONTH is 0-based, hence the + 1. A
                // month still unset (-1) or earlier than the current month is cleared, and the
                // list is rebuilt to start at the current month. A later month stays chosen, at its
                // position in the rebuilt list.
                if (i == 1) {
                    // means current year is selected
                    if (monthVal < cal.get(Calendar.MONTH) + 1) {
                        // monthVal is cleared before initMonth and again after setSelection, and
                        // initMonth reads the yearVal just set above.
                        monthVal = -1;
                        initMonth();
                        spinner_select_month.setSelection(0);
                        monthVal = -1;
                    } else {
                        initMonth();
                        // Example: in May (Calendar.MONTH 4) with monthVal 7 (July), position 7 -
                        // 4 = 3 picks "Jul" in the list MONTH, May, Jun, Jul and so on.
                        spinner_select_month.setSelection(monthVal - cal.get(Calendar.MONTH));
                    }
                } else {
                    // other year or the placeholder is selected
                    initMonth();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //do nothing
            }
        });

        spinner_select_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (yearVal == cal.get(Calendar.YEAR)) {

                    // list starts at the current month, so the index is an offset from it
                    if (i != 0) {
                        // Example: in May (Calendar.MONTH 4), index 1 gives 5 (May) and index 3
                        // gives 7 (July).
                        monthVal = cal.get(Calendar.MONTH) + i;
                    } else {
                        monthVal = 0;
                    }
                } else {
                    // In the full list, the index equals the 1-based month, and 0 is the
                    // placeholder.
                    monthVal = i;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //do nothing
            }
        });

        // Units are loaded before initAdapter so that the adapter is built over the filled name
        // list.
        UnitModelList = db.getUnitList();
        unitList.clear();
        for (int i = 0; i < UnitModelList.size(); i++) {
            unitList.add(UnitModelList.get(i).getCropName());
        }
        // yearVal is still -1 here, so the first month list holds all twelve months.
        initMonth();
        initYear();
        initAdapter();
        mandatoryColor(view);
        return view;

    }

    /**
     * Adds a red asterisk to the labels of the required fields by rendering a small HTML fragment
     * with Html.fromHtml.
     */
    private void mandatoryColor(View view) {
        String asterisk = "<font color='#EE0000'>*</font>";

        TextView ast_fert= (TextView) view.findViewById(R.id.ast_fert);
        ast_fert.setText(Html.fromHtml("Pesticides Name" + asterisk));

        TextView ast_qty= (TextView) view.findViewById(R.id.ast_qty);
        ast_qty.setText(Html.fromHtml("Qty. Requirement" + asterisk));

        TextView ast_unit= (TextView) view.findViewById(R.id.ast_unit);
        ast_unit.setText(Html.fromHtml("Unit" + asterisk));

        TextView astrict_req_in= (TextView) view.findViewById(R.id.astrict_req_in);
        astrict_req_in.setText(Html.fromHtml("Required In" + asterisk));

    }

    /**
     * Binds unitList to the unit spinner and maps each selected position back to the matching
     * CropMaster in UnitModelList to get its id.
     */
    private void initAdapter()
    {
        ArrayAdapter<String> adapter11 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unitList);
        //Set the ArrayAdapter to it spinner_min_order_unit
        spinner_min_order_unit.setAdapter(adapter11);

        spinner_min_order_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                selUnitName = spinner_min_order_unit.getSelectedItem().toString();
                // The position indexes UnitModelList directly, which holds because unitList was
                // built from it in the same order.
                selUnitId=UnitModelList.get(position).getCropId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds the month spinner from the current yearVal: MONTH and then all twelve months for
     * any other year or the placeholder, or only the current and later months when yearVal is the
     * current year.
     */
    void initMonth() {

        ArrayList<String> monthArray = new ArrayList<String>();

        monthArray.add("Jan");
        monthArray.add("Feb");
        monthArray.add("March");
        monthArray.add("April");
        monthArray.add("May");
        monthArray.add("Jun");
        monthArray.add("Jul");
        monthArray.add("Aug");
        monthArray.add("Sep");
        monthArray.add("Oct");
        monthArray.add("Nov");
        monthArray.add("Dec");

        ArrayList<String> spinnerMonthArray = new ArrayList<String>();
        spinnerMonthArray.clear();

        spinnerMonthArray.add(0, "MONTH");
        if (yearVal == cal.get(Calendar.YEAR)) {

            // subList runs from the 0-based current month up to 12, excluded; for May (4) that
            // gives May through Dec, which the month listener turns back into 1-based months.
            spinnerMonthArray.addAll(monthArray.subList(cal.get(Calendar.MONTH), 12));
        } else
            spinnerMonthArray.addAll(monthArray);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, spinnerMonthArray);

        spinner_select_month.setAdapter(spinnerArrayAdapter);

    }

    /**
     * Fills the year spinner with YEAR and then the current year and the two years after it, which
     * the year listener turns back into yearVal by position.
     */
    void initYear() {

        ArrayList<String> spinnerYearArray = new ArrayList<String>();
        spinnerYearArray.add("YEAR");

        int currentYear = cal.get(Calendar.YEAR);
        int i = 0;
        while (i < 3) {

            spinnerYearArray.add("" + (currentYear + i));
            i++;
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, spinnerYearArray);

        spinner_select_year.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Builds the request body from the fields captured at the submit click and posts it. The
     * handlers re-enable the submit button, then report success in a dialog or failure in a toast.
     */
    private void PostFutureRequirements()
    {

        String methodName = "PostFutureRequirements";
        // add request parameters

        if (networkChecker.isConnectingNetwork()) {

            JSONObject js = new JSONObject();
            try {
                js.put("RequirementType","3");
                js.put("Name",seName);
                js.put("SeedVariety","");

                js.put("Qty", selQtyRequirement);
                js.put("UnitID",selUnitId);
                // Year and month go out as numbers, the month 1-based as set by the spinner
                // listeners.
                js.put("Year",yearVal);
                js.put("Month",monthVal);
                js.put("Remarks",selRemark);
                js.put("ProfileID",shareprefs.getprofileId());
                js.put("FarmerID",shareprefs.getFarmerID());
                js.put("SUserName","YOUR_SERVICE_USERNAME");
                js.put("SPassword","YOUR_SERVICE_PASSWORD");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.farmer-portal.example/api/Farmer/" + methodName, js,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)

                        {
                            // The button is re-enabled before the activity check, so it happens
                            // even when the fragment has been left.
                            btn_submit.setEnabled(true);
                            // The fragment may have been left before the answer came.
                            if (getActivity() == null) return;
                            try
                            {
                                JSONObject rootObj  = new JSONObject(response.toString());

                                // StatusCode is compared without case. If the key is missing,
                                // getString throws, and the catch below shows neither dialog nor
                                // toast.
                                if (rootObj.getString("StatusCode").toString().equalsIgnoreCase("OK"))
                                {
                                    Log.e("Status Req.", rootObj.getString("StatusCode").toString());
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Farmer App");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    // Because the dialog cannot be cancelled, it closes only
                                    // through OK, which also resets the form.
                                    builder.setMessage("Pesticides future requirement has been successfully registered.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // reset the form
                                            et_pesticide_name.setText("");
                                            et_qty_requirement.setText("");
                                            edt_remark.setText("");
                                            spinner_min_order_unit.setSelection(0);
                                            spinner_select_month.setSelection(0);
                                            spinner_select_year.setSelection(0);
                                            // The saved year and month are cleared here as well,
                                            // so a new submit asks for them again.
                                            yearVal = -1;
                                            monthVal = -1;

                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(),"Pesticides requirement application failed",Toast.LENGTH_SHORT).show();
                                }

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Any Volley failure (network, timeout or HTTP error status) lands here and
                    // re-enables the button before the activity check.
                    btn_submit.setEnabled(true);
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(),"Pesticides requirement application failed",Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Declares the body as UTF-8 JSON on the request headers.
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;

                }
            };

            {
                // The request goes onto the shared queue from VolleySingleton, and its listeners
                // are called back later.
                VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
            }
        }
    }
}
