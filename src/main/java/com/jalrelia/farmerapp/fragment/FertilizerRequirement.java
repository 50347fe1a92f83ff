/*
 * Collects a farmer's future fertilizer requirement (name, quantity, unit, target year and month,
 * remark), checks it, and posts it as JSON through the shared Volley queue, showing a confirmation
 * dialog that clears the form on success. The unit spinner is filled from the local database, and
 * its position picks the unit id from the same list. The year and month spinners share the
 * monthVal and yearVal fields: choosing a year rebuilds the month list, which for the current year
 * starts at the current month, so the month listener must shift positions back to 1-based calendar
 * months. The submit button is disabled while a request is in flight and re-enabled by either
 * response callback.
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FertilizerRequirement extends Fragment {
    Spinner spinner_select_month, spinner_select_year, spinner_min_order_unit;
    Button btn_submit;
    /**
     * Captured once when the fragment is created, so "current" year and month stay fixed for the
     * fragment's lifetime and every year and month offset below uses the same instant.
     */
    private Calendar cal;
    EditText et_fertilizer_name, et_qty_requirement, edt_remark;
    NetworkChecker networkChecker;
    DatabaseAdapter db;
    /**
     * -1 means nothing chosen. Once chosen, yearVal is a full year and monthVal is a 1-based
     * month, 1 to 12. The month placeholder sets monthVal to 0, which validation treats like -1.
     */
    int monthVal = -1, yearVal = -1;
    ArrayList<String> unitList = new ArrayList<String>();
    /**
     * Parallel to unitList: index i of the spinner names the unit whose id is
     * UnitModelList.get(i).getCropId().
     */
    ArrayList<CropMaster> UnitModelList = new ArrayList<CropMaster>();
    String selUnitId, selUnitName, seName, selRemark = "", selQtyRequirement;
    SharedPrefs shareprefs;
    int currentyearVal;

    {
        // Runs before onCreateView, so cal is ready for initMonth and initYear.
        cal = Calendar.getInstance();
        currentyearVal = cal.get(Calendar.YEAR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseAdapter(getActivity());
        networkChecker = new NetworkChecker(getActivity());
        shareprefs = new SharedPrefs(getActivity());
        View view = inflater.inflate(R.layout.fragment_fertilizer_requirement, container, false);
        spinner_select_month = (Spinner) view.findViewById(R.id.spinner_select_month);
        spinner_select_year = (Spinner) view.findViewById(R.id.spinner_select_year);
        spinner_min_order_unit = (Spinner) view.findViewById(R.id.spinner_min_order_unit);
        et_fertilizer_name = (EditText) view.findViewById(R.id.et_fertilizer_name);
        et_qty_requirement = (EditText) view.findViewById(R.id.et_qty_requirement);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);

        db.getAllCropVarietyList();
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seName = et_fertilizer_name.getText().toString();
                selQtyRequirement = et_qty_requirement.getText().toString();
                selRemark = edt_remark.getText().toString();

                seName = et_fertilizer_name.getText().toString();
                selQtyRequirement = et_qty_requirement.getText().toString();
                selRemark = edt_remark.getText().toString();

                // When there is no network, the click only asks the user to check the connection.
                if (networkChecker.isConnectingNetwork()) {
                    // matches("") is true only for empty text, so text made only of spaces passes
                    // this check.
                    if (et_fertilizer_name.getText().toString().matches("")) {
                        et_fertilizer_name.setError("Enter Fertilizer name");

                    } else if (et_qty_requirement.getText().toString().matches("")) {
                        et_qty_requirement.setError("Enter Qty. Required");
                    } else if (selUnitId.equalsIgnoreCase("-1")) {
                        Toast.makeText(getActivity(), "Select Unit", Toast.LENGTH_SHORT).show();
                    } else if (yearVal == -1 || yearVal == 0) {
                        Toast.makeText(getActivity(), "Select Year", Toast.LENGTH_SHORT).show();
                    } else if (monthVal == -1 || monthVal == 0) {
                        Toast.makeText(getActivity(), "Select Month", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button is enabled again once the answer or the error arrives.
                        btn_submit.setEnabled(false);
                        PostFutureRequirements();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Button view_history = (Button) view.findViewById(R.id.btn_view_history);
        view_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen is opened with type "2", the same RequirementType that
                // PostFutureRequirements sends.
                Intent intent = new Intent(getActivity(), HistorySeedRequirementActy.class);
                intent.putExtra("RequirementTypeValue", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });


        spinner_select_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (position != 0) {
                    // Position 0 is the "YEAR" placeholder and clears yearVal. Position
                    // 1 is the current year, so position 2 gives the current year plus one.
                    yearVal = cal.get(Calendar.YEAR) + position - 1;
                } else {
                    yearVal = -1;
                }


                // yearVal has already been updated above, so initMonth sees the new year and
                // builds the shortened list.
                if (position == 1) {
                    // Current year: months already past are dropped from the list
                    if (monthVal < cal.get(Calendar.MONTH) + 1) {
                        monthVal = -1;
                        initMonth();
                        spinner_select_month.setSelection(0);
                        monthVal = -1;
                    } else {
                        // A later month chosen from the full list is kept, at its position in
                        // the rebuilt list that starts at the current month.
                        initMonth();
                        // Example: Calendar.MONTH 4 (May) and monthVal 7 (Jul) give position 3,
                        // which is "Jul" in the list [MONTH, May, Jun, Jul, ...].
                        spinner_select_month.setSelection(monthVal - cal.get(Calendar.MONTH));
                    }

                } else {

                    // Later years and the placeholder show all twelve months again. Replacing the
                    // adapter moves the selection back to the placeholder, which sets monthVal to 0.
                    initMonth();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_select_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The year must be compared here, because the month list layout depends on which
                // year initMonth last saw.
                if (yearVal == cal.get(Calendar.YEAR)) {
                    // List starts at the current month, so shift the position
                    if (position != 0) {
                        // Example: with Calendar.MONTH 4, position 1 ("May") gives 5 and position
                        // 3 ("Jul") gives 7, matching the 1-based months used elsewhere.
                        monthVal = cal.get(Calendar.MONTH) + position;
                    } else {
                        monthVal = 0;
                    }
                } else {
                    // Full list: the placeholder is at position 0, so position n is month n, from
                    // Jan = 1 to Dec = 12.
                    monthVal = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Unit entries come from the local database in the order the spinner will show them.
        UnitModelList = db.getUnitList();

        // unitList is a field that outlives the view, so it is cleared to avoid duplicate entries
        // if onCreateView runs again.
        if (unitList.size() > 0) {
            unitList.clear();
        }
        for (int j = 0; j < UnitModelList.size(); j++) {
            unitList.add(UnitModelList.get(j).getCropName());
        }

        // yearVal is still -1 here, so the first month list has all twelve months.
        initMonth();
        initYear();
        initAdapter();
        mandatoryColor(view);
        return view;
    }


    /**
     * Appends a red asterisk, rendered through Html.fromHtml, to the labels of the four required
     * fields.
     */
    private void mandatoryColor(View view) {
        String asterisk = "<font color='#EE0000'>*</font>";

        TextView ast_fert = (TextView) view.findViewById(R.id.ast_fert);
        ast_fert.setText(Html.fromHtml("Fertilizer Name" + asterisk));
        TextView ast_qty = (TextView) view.findViewById(R.id.ast_qty);
        ast_qty.setText(Html.fromHtml("Qty. Requirement" + asterisk));
        TextView ast_unit = (TextView) view.findViewById(R.id.ast_unit);
        ast_unit.setText(Html.fromHtml("Unit" +
                "" + asterisk));
        TextView astrict_req_in = (TextView) view.findViewById(R.id.astrict_req_in);
        astrict_req_in.setText(Html.fromHtml("Required In" +
                "" + asterisk));
    }

    /**
     * The listener records both the shown unit name and the unit id at the same index of
     * UnitModelList.
     */
    private void initAdapter() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, unitList);

        spinner_min_order_unit.setAdapter(adapter);

        spinner_min_order_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                selUnitName = spinner_min_order_unit.getSelectedItem().toString();
                // Relies on unitList having been built from UnitModelList in the same order.
                selUnitId = UnitModelList.get(position).getCropId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Rebuilds the month adapter from scratch each call; replacing the adapter resets the
     * spinner's selection.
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
        List<String> list = new ArrayList<String>();
        list.clear();
        list.add(0, "MONTH");
        // For the current year only, months before the current one are dropped. Example:
        // Calendar.MONTH 4 takes subList(4, 12), giving May through Dec after the placeholder.
        if (yearVal == cal.get(Calendar.YEAR)) {
            list.addAll(monthArray.subList(cal.get(Calendar.MONTH), 12));
        } else {
            list.addAll(monthArray);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
        spinner_select_month.setAdapter(spinnerArrayAdapter);

    }

    void initYear() {
        // Reset before the new adapter is set, so no year stays selected from before.
        yearVal = -1;
        ArrayList<String> spinnerYearArray = new ArrayList<String>();
        spinnerYearArray.add("YEAR");
        int currentYear = cal.get(Calendar.YEAR);
        // Offers the current year and the next two, after the "YEAR" placeholder at position 0.
        for (int i = 0; i < 3; i++) {
            spinnerYearArray.add("" + (currentYear + i));
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerYearArray);
        spinner_select_year.setAdapter(spinnerArrayAdapter);
    }


    /**
     * Sends the values stored by the click handler and the spinner listeners; callers validate
     * them first.
     */
    private void PostFutureRequirements() {
        String methodName = "PostFutureRequirements";
        // Connectivity is checked again; the request is only built and queued when a network is
        // available.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("RequirementType", "2");
                js.put("Name", seName);
                js.put("SeedVariety", "");
                js.put("Qty", selQtyRequirement);
                js.put("UnitID", selUnitId);
                // Year is sent as a full year and Month as a 1-based month from 1 to 12.
                js.put("Year", yearVal);
                js.put("Month", monthVal);
                js.put("Remarks", selRemark);
                js.put("ProfileID", shareprefs.getprofileId());
                js.put("FarmerID", shareprefs.getFarmerID());
                js.put("SUserName", "YOUR_SERVICE_USER");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is POSTed to an endpoint named after methodName, with js as the body.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.POST, "https://farmer-api.example/api/Farmer/" + methodName, js, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("111111111111111111",
                            response.toString());
                    // Re-enabled before the activity check, so the button becomes usable again
                    // even after the fragment is left.
                    btn_submit.setEnabled(true);
                    // The fragment may have been left before the answer came.
                    if (getActivity() == null) return;
                    try {
                        JSONObject jobject = new JSONObject(response.toString());
                        // Only a StatusCode of "OK", compared without regard to case, counts as
                        // success. Any other value shows the failure toast, and a missing
                        // StatusCode raises a JSONException that is only printed.
                        if (jobject.getString("StatusCode").toString().equalsIgnoreCase("OK")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Agri Market Farmer App");
                            builder.setIcon(R.mipmap.ic_launcher);
                            // Not cancelable, so the form is cleared only when the user presses
                            // OK.
                            builder.setMessage("Fertilizer future requirement has been successfully registered.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            et_fertilizer_name.setText("");
                                            et_qty_requirement.setText("");
                                            edt_remark.setText("");
                                            // Every input is reset and both values go back to -1,
                                            // so a new submission needs a fresh year and month.
                                            spinner_min_order_unit.setSelection(0);
                                            spinner_select_month.setSelection(0);
                                            spinner_select_year.setSelection(0);
                                            yearVal = -1;
                                            monthVal = -1;


                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            Toast.makeText(getActivity(), "Fertilizer requirement application failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error also re-enables the button before the toast.
                    btn_submit.setEnabled(true);
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "Fertilizer requirement application failed", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The body is declared as UTF-8 JSON.
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Requests are queued on the app-wide Volley queue; the callbacks above run later,
            // when the answer or the error arrives.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
        }
    }
}
