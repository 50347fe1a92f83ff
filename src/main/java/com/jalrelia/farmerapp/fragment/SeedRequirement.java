/*
 * Shows a form where a farmer records a future seed requirement and posts it as JSON to a web
 * service through Volley. onCreateView inflates the layout, wires the buttons and spinners, loads
 * the unit list from the local database and fills the month and year spinners. The spinner
 * listeners keep yearVal and monthVal in step with what is picked. The month list is rebuilt
 * whenever the year changes, so that in the current year only the current and later months appear.
 * The submit handler checks the required inputs in order, copies them into fields and calls
 * PostFutureRequirements, which builds the request body from those same fields.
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
 * Fragment for entering one seed requirement. It is sent with requirement type "1", and the
 * history button opens the history screen with that same type.
 */
public class SeedRequirement extends Fragment {

    Spinner  spinner_select_month, spinner_select_year, spinner_min_order_unit;
    EditText et_seed_name, et_qty_requirement, edt_remark, et_seed_variety;
    Button btn_submit;

    DatabaseAdapter db;
    /**
     * Read once when the fragment is created, so the current year and month used by every spinner
     * mapping stay fixed for the life of the fragment.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * -1 means nothing picked. Once a real choice is made, yearVal holds the full year and
     * monthVal a 1-based month number, and those are the values posted. A monthVal of 0 comes from
     * picking the "MONTH" placeholder.
     */
    int monthVal = -1, yearVal = -1;
    NetworkChecker networkChecker;

    ArrayList<String> unitList = new ArrayList<>();
    /**
     * Holds the units from the local database. unitList holds their names in the same order, so a
     * spinner position indexes both lists.
     */
    ArrayList<CropMaster> UnitModelList = new ArrayList<>();
    String selUnitName, selUnitId;
    /**
     * Snapshot of the text inputs, taken on each submit click and read by PostFutureRequirements.
     */
    String selQtyRequirement, seName, seVarietyName = "", selRemark = "",strRequirementTypeValue="";
    SharedPrefs shareprefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers are created before the view is built because the listeners and the unit
        // loading below use them.
        db = new DatabaseAdapter(getActivity());
        networkChecker=new NetworkChecker(getActivity());
        shareprefs=new SharedPrefs(getActivity());

        View view = inflater.inflate(R.layout.fragment_seeds_requirement, container, false);

        spinner_select_month = (Spinner) view.findViewById(R.id.spinner_select_month);
        spinner_select_year = (Spinner) view.findViewById(R.id.spinner_select_year);
        spinner_min_order_unit = (Spinner) view.findViewById(R.id.spinner_min_order_unit);

        et_seed_name = (EditText) view.findViewById(R.id.et_seed_name);
        et_seed_variety = (EditText) view.findViewById(R.id.et_seed_variety);
        et_qty_requirement = (EditText) view.findViewById(R.id.et_qty_requirement);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);

        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seName=et_seed_name.getText().toString();
                seVarietyName=et_seed_variety.getText().toString();
                selQtyRequirement=et_qty_requirement.getText().toString();
                selRemark=edt_remark.getText().toString();
                selQtyRequirement = et_qty_requirement.getText().toString();
                selRemark = edt_remark.getText().toString();

                    // Checks run in this order and only the first failing one is reported, as a
                    // field error for text inputs or as a toast for the spinners. The remark is
                    // optional and is never checked.
                    if (et_seed_name.getText().toString().matches("")) {
                        et_seed_name.setError("Enter Seed name");
                    } else if (et_seed_variety.getText().toString().matches("")) {
                        et_seed_variety.setError("Enter Variety name");
                    } else if (et_qty_requirement.getText().toString().matches("")) {
                        et_qty_requirement.setError("Enter Qty. Required");
                    } else if (selUnitId.equalsIgnoreCase("-1")){
                        Toast.makeText(getActivity(), "Select Unit", Toast.LENGTH_SHORT).show();
                    }
                    else  if (yearVal == -1 || yearVal == 0) {
                        Toast.makeText(getActivity(), "Select Year", Toast.LENGTH_SHORT).show();
                    } else if (monthVal == -1 || monthVal == 0) {
                        Toast.makeText(getActivity(), "Select Month", Toast.LENGTH_SHORT).show();
                    } else {
                        // The network is checked here and checked again inside
                        // PostFutureRequirements. Without a connection, only a dialog is shown and
                        // nothing is sent.
                        if (networkChecker.isConnectingNetwork()) {
                            // The button is enabled again once the answer or the error arrives.
                            btn_submit.setEnabled(false);
                            PostFutureRequirements();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Agri Farmer App");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setMessage("Please Check Your Internet Connection.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        }
                    }
            }
        });

        Button view_history = (Button) view.findViewById(R.id.btn_view_history);
        view_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), HistorySeedRequirementActy.class);
                // "1" matches the RequirementType sent in PostFutureRequirements, so the history
                // screen shows seed requirements.
                intent.putExtra("RequirementTypeValue", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // yearVal is set before initMonth is called, because initMonth reads yearVal to decide
        // whether to offer the full month list or the short one.
        spinner_select_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i != 0) {
                    // Position 0 is the "YEAR" placeholder, so position i maps to the current year
                    // plus i - 1. With current year Y, position 1 gives Y and position 3 gives
                    // Y+2. Picking the placeholder clears yearVal, so submit asks for the year.
                    yearVal = cal.get(Calendar.YEAR) + i - 1;
                } else {
                    yearVal = -1;
                }

                // Position 1 is the current year. If the month already chosen is earlier than the
                // current month, or no month is chosen (-1 or 0), the month is cleared and the
                // spinner goes back to its placeholder.
                if (i == 1) {
                    // Calendar.MONTH is 0-based, so adding 1 compares it with the 1-based
                    // monthVal. For example, in May, MONTH is 4 and any monthVal below 5 is
                    // cleared.
                    if (monthVal < cal.get(Calendar.MONTH) + 1) {
                        monthVal = -1;
                        initMonth();
                        spinner_select_month.setSelection(0);
                        monthVal = -1;
                    } else {
                        // A later month chosen from the full list is kept, at its position in
                        // the rebuilt list that starts at the current month.
                        initMonth();
                        // Worked example: in May, MONTH is 4 and the rebuilt list is MONTH, May,
                        // Jun, Jul, and so on. A kept July (monthVal 7) lands at position 7 - 4 =
                        // 3, which is "Jul".
                        spinner_select_month.setSelection(monthVal - cal.get(Calendar.MONTH));
                    }
                } else {
                    // Other years and the placeholder list all twelve months.
                    initMonth();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_select_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps a spinner position back to a 1-based month number. In the current year the
                // list starts at the current month, so position i is MONTH + i. For example, in
                // October (MONTH 9), position 1 gives 10 and position 3 gives 12.
                if (yearVal == cal.get(Calendar.YEAR)) {
                    if (i != 0) {
                        monthVal = cal.get(Calendar.MONTH) + i;
                    } else {
                        monthVal = 0;
                    }
                } else {
                    // In other years the list holds all twelve months after the placeholder, so
                    // the position itself is the month number, and the placeholder gives 0.
                    monthVal = i;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Units come from the local database and are not fetched from the network. The spinner
        // text for each one is its getCropName value.
        UnitModelList = db.getUnitList();

        unitList.clear();

        for (int i = 0; i < UnitModelList.size(); i++) {
            unitList.add(UnitModelList.get(i).getCropName());
        }

        // The month list is built first. yearVal is still -1 at this point, so all twelve months
        // are shown.
        initMonth();
        initYear();
        initAdapter();
        mandatoryColor(view);


        return view;
    }

    /**
     * Adds a red asterisk after each required field's label by rendering a small HTML font tag
     * with Html.fromHtml.
     */
    private void mandatoryColor(View view) {

        String asterisk = "<font color='#EE0000'>*</font>";

        TextView ast_fert = (TextView) view.findViewById(R.id.ast_fert);
        ast_fert.setText(Html.fromHtml("Seeds Name" + asterisk));

        TextView ast_seed_vrty = (TextView) view.findViewById(R.id.ast_seed_vrty);
        ast_seed_vrty.setText(Html.fromHtml("Seed Variety" + asterisk));

        TextView ast_qty = (TextView) view.findViewById(R.id.ast_qty);
        ast_qty.setText(Html.fromHtml("Qty. Requirement" + asterisk));

        TextView ast_unit = (TextView) view.findViewById(R.id.ast_unit);
        ast_unit.setText(Html.fromHtml("Unit" + asterisk));

        TextView astrict_req_in = (TextView) view.findViewById(R.id.astrict_req_in);
        astrict_req_in.setText(Html.fromHtml("Required In" + asterisk));
    }


    /**
     * Binds the unit names to the unit spinner. The selection listener records both the shown name
     * and the matching unit id.
     */
    private void initAdapter() {

        ArrayAdapter<String> adapter11 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, unitList);
        spinner_min_order_unit.setAdapter(adapter11);
        spinner_min_order_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selUnitName = spinner_min_order_unit.getSelectedItem().toString();
                // This works because unitList and UnitModelList were filled in the same order.
                selUnitId = UnitModelList.get(position).getCropId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds the month adapter with "MONTH" at position 0. Setting a new adapter replaces the
     * old list, so this is called each time the year changes.
     */
    void initMonth() {
        ArrayList<String> monthArray = new ArrayList<>();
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

        ArrayList<String> spinnerMonthArray = new ArrayList<>();
        spinnerMonthArray.clear();
        spinnerMonthArray.add(0, "MONTH");
        // In the current year only the remaining months are offered
        if (yearVal == cal.get(Calendar.YEAR)) {
            // subList takes months from the current 0-based month up to the end of the year. For
            // example, with MONTH 9, the list is MONTH, Oct, Nov, Dec.
            spinnerMonthArray.addAll(monthArray.subList(cal.get(Calendar.MONTH), 12));
        } else {
            spinnerMonthArray.addAll(monthArray);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerMonthArray);
        spinner_select_month.setAdapter(spinnerArrayAdapter);

    }

    /**
     * Offers "YEAR" followed by the current year and the next two. This layout is what the year
     * listener's mapping of the current year plus i - 1 relies on.
     */
    void initYear() {
        ArrayList<String> spinnerYearArray = new ArrayList<>();
        spinnerYearArray.add("YEAR");
        int currentYear = cal.get(Calendar.YEAR);
        for (int i = 0; i < 3; i++) {
            spinnerYearArray.add("" + (currentYear + i));
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerYearArray);
        spinner_select_year.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Posts the requirement, with MethodName doubling as the last path segment of the service URL.
     * It reads the snapshot fields plus yearVal and monthVal, and the profile and farmer ids from
     * SharedPrefs.
     */
    private void PostFutureRequirements() {
        String MethodName = "PostFutureRequirements";

        // If the connection has dropped since the click, nothing is sent and no callback runs.
        if (networkChecker.isConnectingNetwork()) {
            JSONObject js = new JSONObject();
            try {
                js.put("RequirementType", "1");
                js.put("Name", seName);
                js.put("SeedVariety", seVarietyName);
                js.put("Qty", selQtyRequirement);
                js.put("UnitID", selUnitId);

                // Year and month go out as numbers, while Qty and UnitID go out as the strings
                // taken from the form and the unit model.
                js.put("Year", yearVal);
                js.put("Month", monthVal);

                js.put("Remarks", selRemark);
                js.put("ProfileID", shareprefs.getprofileId());
                js.put("FarmerID", shareprefs.getFarmerID());
                js.put("SUserName", "YOUR_SERVICE_USERNAME");
                js.put("SPassword", "YOUR_SERVICE_PASSWORD");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON body is posted with Volley. Both callbacks run on the main thread, which is
            // why they can touch views and show dialogs directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.farmer-portal.example/api/Farmer/" + MethodName, js,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("SeedFutureRequirement", response.toString());
                            btn_submit.setEnabled(true);
                            // The fragment may have been left before the answer came.
                            if (getActivity() == null) return;
                            try {
                                // Success means the StatusCode field equals "OK" in any letter
                                // case. A response without StatusCode throws JSONException here,
                                // which is only printed, so the user sees neither the dialog nor
                                // the toast.
                                if (new JSONObject(response.toString()).getString("StatusCode").toString().equalsIgnoreCase("OK")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Agri Farmer App");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setMessage("Seeds future requirement has been successfully registered.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {

                                                    // The form is cleared only when the user taps OK on
                                                    // the success dialog. Both spinner values are set
                                                    // back to -1 so the next submit asks for them again.
                                                    et_seed_name.setText("");
                                                    et_seed_variety.setText("");
                                                    edt_remark.setText("");
                                                    et_qty_requirement.setText("");

                                                    spinner_min_order_unit.setSelection(0);
                                                    spinner_select_month.setSelection(0);
                                                    spinner_select_year.setSelection(0);
                                                    yearVal = -1;
                                                    monthVal = -1;
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // A reply whose StatusCode is anything other than OK gets the
                                    // same toast as a network error.
                                    Toast.makeText(getActivity(), "Seeds requirement application failed", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error, such as a timeout or an HTTP error status, re-enables the
                    // button so the user can try again.
                    btn_submit.setEnabled(true);
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "Seeds requirement application failed", Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Sets the JSON content type header for the request body.
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }

            };

            // The request goes on the shared queue from VolleySingleton. The callbacks above run
            // when it completes.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
        }
    }
}
