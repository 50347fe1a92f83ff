/*
 * Lets a farmer record one pesticide application. Farm, crop category and crop are picked from
 * spinners filled from the local database, and the pesticide, dosage and two dates are typed or
 * picked. Save posts the record as JSON to the server. The farm spinner drives the other two:
 * choosing a farm reloads the category and crop lists for that farm, and their listeners turn the
 * chosen names back into ids held in fields. Those selection fields are the shared state read by
 * the save checks and by the request builder. Only after the server answers with StatusCode OK is
 * the same record written to the local database and marked as synced.
 */
package com.jalrelia.farmerapp.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.FarmerDetails;
import com.jalrelia.farmerapp.activity.HistoryPesticidesApplication;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CategoryCropModel;
import com.jalrelia.farmerapp.model.FarmFinYearModel;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.utils.Constant;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PesticidesApplication extends Fragment implements View.OnClickListener {

    View view;
    TextView txt_final_yr;
    /**
     * farmIdList, categoryList and cropNameList are the exact lists behind the three spinners,
     * each with a placeholder at index 0, so a spinner position indexes them directly.
     */
    ArrayList<String> farmIdList = new ArrayList<>();
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Rows behind the category and crop spinners. They are replaced whenever a farm is chosen, and
     * are searched by the shown name to recover ids and crop area.
     */
    ArrayList<CategoryCropModel> categry_model = new ArrayList<>();
    ArrayList<String> cropNameList = new ArrayList<>();
    ArrayList<FarmFinYearModel> farmFinYearmodel = new ArrayList<>();
    /**
     * Both start at the instant the view is created, and later only their year, month and day are
     * replaced. They therefore keep that time of day, which the date checks rely on.
     */
    Calendar selectedFromDate, selectedToDate;
    Spinner spinner_farm_id, spinner_crop, spinner_crop_category;
    SharedPrefs sharepefs;
    DatabaseAdapter db;
    /**
     * The selection ids and names stay null until a real spinner item is chosen, and the save
     * checks treat null as not chosen. selCropArea becomes "0.0" when the crop placeholder is
     * chosen.
     */
    String selCropArea, selFarmId, selCategoryName, selFinancialYear, strFinancialYear, selCropName, selCropNameID, selCropIDCategory;
    String selFertelizer_Spray_id, selDosage_spray_qty, selAppliedFrom, selAppliedTo;
    EditText edt_dosage;
    TextView txt_crop_area, txt_fertilizer, txt_financial_yr, btn_applied_from, txt_applied_from, txt_applied_to, btn_applied_to, btn_reset, btn_save, btn_view_history;
    /**
     * selUserName and selPassword are stored with each local row. The request body carries the
     * same literal values directly.
     */
    String selFarmer_id, selGlnNo, selSyncStatus, farm_id, selUserName = "YOUR_API_USER", selPassword = "YOUR_API_PASSWORD";
    NetworkChecker networkChecker;
    /**
     * Row id returned by the last successful local insert.
     */
    long PesticidesID = 0;
    ArrayList<FarmModel> farm_model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pesticides_application, container, false);
        // Order matters below: the database and prefs exist before initSpinner reads farms, views
        // are bound before spinners get adapters, and the farmer id is read before initSpinner
        // queries farms for it.
        networkChecker = new NetworkChecker(getActivity());

        selectedFromDate = Calendar.getInstance(Locale.getDefault());
        selectedToDate = Calendar.getInstance(Locale.getDefault());
        selFinancialYear = Constant.getFinancialYear();
        db = new DatabaseAdapter(getActivity());
        sharepefs = new SharedPrefs(getActivity());
        initializedObject(view);
        // Read from a static field of FarmerDetails, so that screen must have set it before this
        // fragment's view is created.
        selFarmer_id = FarmerDetails.strFarmerId;
        initSpinner();
        mandatoryColor(view);
        return view;
    }

    /**
     * Each label is built as HTML so that a red asterisk follows its text, marking the fields the
     * save checks require.
     */
    private void mandatoryColor(View view) {
        String asterisk = "<font color='#EE0000'>*</font>";
        TextView ast_fin_yr = (TextView) view.findViewById(R.id.ast_fin_yr);
        ast_fin_yr.setText(Html.fromHtml("Finacial Year" + asterisk));

        TextView astrict_farm_id = (TextView) view.findViewById(R.id.astrict_farm_id);
        astrict_farm_id.setText(Html.fromHtml("Farm Id" + asterisk));

        TextView astrict_crop_type = (TextView) view.findViewById(R.id.astrict_crop_type);
        astrict_crop_type.setText(Html.fromHtml("Crop Category" + asterisk));

        TextView ast_crop = (TextView) view.findViewById(R.id.ast_crop);
        ast_crop.setText(Html.fromHtml("Crop" + asterisk));

        TextView ast_crop_area = (TextView) view.findViewById(R.id.ast_crop_area);
        ast_crop_area.setText(Html.fromHtml("Crop Area" + asterisk));

        TextView ast_ferti = (TextView) view.findViewById(R.id.ast_ferti);
        ast_ferti.setText(Html.fromHtml("Pesticides" + asterisk));

        TextView ast_dosage= (TextView) view.findViewById(R.id.ast_dosage);
        ast_dosage.setText(Html.fromHtml("Dosage" + asterisk));

        TextView ast_applict_from= (TextView) view.findViewById(R.id.ast_applict_from);
        ast_applict_from.setText(Html.fromHtml("Harvest From" + asterisk));

        TextView ast_applict_to= (TextView) view.findViewById(R.id.ast_applict_to);
        ast_applict_to.setText(Html.fromHtml("Harvest To" + asterisk));
    }

    /**
     * Binds every view this fragment uses, and routes the two date buttons, save, reset and
     * history to onClick.
     */
    private void initializedObject(View view) {
        txt_final_yr = (TextView) view.findViewById(R.id.txt_final_yr);
        spinner_farm_id = (Spinner) view.findViewById(R.id.spinner_farm_id);
        spinner_crop_category = (Spinner) view.findViewById(R.id.spinner_crop_category);
        spinner_crop = (Spinner) view.findViewById(R.id.spinner_crop);
        txt_crop_area = (TextView) view.findViewById(R.id.txt_crop_area);
        txt_fertilizer = (TextView) view.findViewById(R.id.txt_fertilizer);
        edt_dosage = (EditText) view.findViewById(R.id.edt_dosage);
        txt_applied_from = (TextView) view.findViewById(R.id.txt_applied_from);
        btn_applied_from = (TextView) view.findViewById(R.id.btn_applied_from);
        txt_applied_to = (TextView) view.findViewById(R.id.txt_applied_to);
        btn_applied_to = (TextView) view.findViewById(R.id.btn_applied_to);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);
        btn_view_history = (Button) view.findViewById(R.id.btn_view_history);
        btn_save = (Button) view.findViewById(R.id.btn_save);

        btn_applied_from.setOnClickListener(this);
        btn_applied_to.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_view_history.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each date button opens a picker preset to today. The chosen date is checked and written
        // by the matching listener class at the end of the fragment.
        switch (v.getId()) {
            case R.id.btn_applied_from:
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new mDateSetListener(), mYear, mMonth, mDay);
                dialog.show();
                break;

            case R.id.btn_applied_to:
                final Calendar c1 = Calendar.getInstance();
                int mYear1 = c1.get(Calendar.YEAR);
                int mMonth1 = c1.get(Calendar.MONTH);
                int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog1 = new DatePickerDialog(getActivity(), new mToDateSetListener(), mYear1, mMonth1, mDay1);
                dialog1.show();
                break;

            // Reset clears the typed fields and rebuilds the farm spinner. initSpinner also
            // re-reads the farm list from the database and registers the spinner listeners again.
            // The selection fields are not cleared here.
            case R.id.btn_reset:
                txt_crop_area.setText("");
                txt_fertilizer.setText("");
                edt_dosage.setText("");
                txt_applied_from.setText("");
                txt_applied_to.setText("");
                initSpinner();
                break;

            case R.id.btn_save:
                // The pesticide field is read as a free text value and sent as the spray id.
                selFertelizer_Spray_id = txt_fertilizer.getText().toString();
                selAppliedFrom = txt_applied_from.getText().toString();
                selAppliedTo = btn_applied_to.getText().toString();
                selDosage_spray_qty = edt_dosage.getText().toString();

                // These two reads replace the ones just above, so the dates checked and sent are
                // the text of txt_applied_from and txt_applied_to.
                selAppliedFrom = txt_applied_from.getText().toString();
                selAppliedTo = txt_applied_to.getText().toString();

                /**
                 * in this block code for validation which is not empty field.
                 */
                boolean error = false;
                // The three selections are checked as an else-if chain, so only the first missing
                // one is focused and toasted. Each text field check below runs on its own and can
                // flag several fields at once.
                if (selFarmId == null) {
                    error = true;
                    spinner_farm_id.requestFocus();
                    Toast.makeText(getActivity(), "Select Farm Id", Toast.LENGTH_SHORT).show();
                } else if (selCropIDCategory == null) {
                    error = true;
                    spinner_crop_category.requestFocus();
                    Toast.makeText(getActivity(), "Select Crop Category", Toast.LENGTH_SHORT).show();
                } else if (selCropNameID == null) {
                    error = true;
                    spinner_crop.requestFocus();
                    Toast.makeText(getActivity(), "Select Crop", Toast.LENGTH_SHORT).show();
                }

                if (selFertelizer_Spray_id == null || selFertelizer_Spray_id.isEmpty()){
                    error = true;
                    txt_fertilizer.setError("Fertilizer Field cannot be empty");
                }
                if (selAppliedFrom == null || selAppliedFrom.isEmpty()){
                    error = true;
                    txt_applied_from.setError("Applied From Field cannot be empty");
                }
                if (selAppliedTo == null || selAppliedTo.isEmpty()){
                    error = true;
                    txt_applied_to.setError("Applied To Field cannot be empty");
                }
                if (selDosage_spray_qty == null || selDosage_spray_qty.isEmpty()){
                    error = true;
                    edt_dosage.setError("Fertilizer Field cannot be empty");
                }
                // Nothing is sent while any check failed. With no network, only a dialog is shown
                // and the entered values stay on screen.
                if (!error) {
                if (networkChecker.isConnectingNetwork()) {
                    reloadUpdatePesticidesData();
                } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("JALRELIA Farmer App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Please Check Your Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }
                );
                AlertDialog alert = builder.create();
                alert.show();
                }
                }
                break;

            case R.id.btn_view_history:
                Intent i=new Intent(getActivity(),HistoryPesticidesApplication.class);
                startActivity(i);
                break;

            default:
                break;
        }
    }

    /**
     * Fills the farm spinner with the farmer's distinct farm ids and registers the listeners of
     * all three spinners. The category and crop spinners get their lists only later, when a farm
     * is chosen.
     */
    private void initSpinner() {

        farm_model = db.getFarmData(selFarmer_id);
        farmIdList.clear();
        for (int i = 0; i < farm_model.size(); i++) {
            farm_id = farm_model.get(i).getFarmId();
            farmIdList.add(farm_id);
        }

        // A HashSet drops duplicate farm ids. The placeholder goes in first so it stays at
        // position 0, and the ids after it follow the set's iteration order, not the database
        // order. For example, rows F1, F2, F1 give the placeholder plus F1 and F2 in some order.
        HashSet hs = new HashSet();
        hs.addAll(farmIdList);
        farmIdList.clear();
        farmIdList.add("Select Farm ID");

        farmIdList.addAll(hs);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, farmIdList);
        spinner_farm_id.setAdapter(adapter);

        spinner_crop_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the placeholder and is mapped back to null, which the save check
                // then rejects. Other names shown are looked up in categry_model.
                if (position != 0) {
                    selCategoryName = categoryList.get(position);
                    // If two rows share a category name, the id of the last matching row wins.
                    for (CategoryCropModel c : categry_model) if (c.getCategoryName().equals(selCategoryName)) selCropIDCategory = c.getCategoryId();
                } else {
                    selCropIDCategory = null;
                    selCategoryName = null;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selCropIDCategory = null;
                selCategoryName = null;
            }
        });

        // A real crop takes its id and area from the last farmFinYearmodel row with that name and
        // shows the area. The placeholder clears the crop id and resets the shown area to 0.0.
        spinner_crop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position != 0) {
                    selCropName = cropNameList.get(position);
                    for (FarmFinYearModel c : farmFinYearmodel) if (c.getCropName().equals(selCropName)) { selCropNameID = c.getCropID(); selCropArea = c.getArea(); }
                    txt_crop_area.setText(selCropArea);
                } else {
                    selCropName = null;
                    selCropNameID = null;
                    selCropArea = "0.0";
                    txt_crop_area.setText(selCropArea);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selCropName = null;
                selCropNameID = null;
                selCropArea = "0.0";
                txt_crop_area.setText(selCropArea);
            }
        });

        spinner_farm_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Choosing the placeholder only clears selFarmId, so save asks for a farm. selGlnNo
                // and both dependent spinners keep their previous contents.
                if (position != 0) {
                    selFarmId = farmIdList.get(position);
                    // Keeps the GLN of the chosen farm, which goes into the request and the local
                    // row.
                    for (FarmModel f : farm_model) if (f.getFarmId().equals(selFarmId)) selGlnNo = f.getGln();

                    // The category model and names are rebuilt for the new farm. The old list is
                    // cleared before categry_model is replaced with the database result.
                    categry_model.clear();
                    categoryList.clear();
                    categry_model = db.getCategoryDataList(selFarmId);
                    // With no category rows, the spinner gets an empty adapter, so no category of
                    // this farm can be chosen.
                    if (categry_model.size() <= 0) {
                        ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoryList);
                        distAdapter.notifyDataSetChanged();
                        spinner_crop_category.setAdapter(distAdapter);
                    } else {
                        for (int i = 0; i < categry_model.size(); i++) {
                            categoryList.add(categry_model.get(i).getCategoryName());
                        }
                        // Category names are deduplicated the same way as farm ids, with the
                        // placeholder first.
                        HashSet hs = new HashSet();
                        hs.addAll(categoryList);
                        categoryList.clear();
                        categoryList.add("Select Category");
                        categoryList.addAll(hs);

                        ArrayAdapter<String> catgryAdapter =
                                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoryList);
                        catgryAdapter.notifyDataSetChanged();
                        spinner_crop_category.setAdapter(catgryAdapter);
                    }

                    // The crop lists are rebuilt from this farm's crop rows.
                    farmFinYearmodel.clear();
                    cropNameList.clear();
                    farmFinYearmodel = db.getFarmFinYearWiseList(selFarmId);
                    // With no crop rows, the only item is "No data" at position 0, which the crop
                    // listener handles as the placeholder, and the shown area is set to 0.0.
                    if (farmFinYearmodel.size() <= 0) {
                        cropNameList.add("No data");
                        ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cropNameList);
                        distAdapter.notifyDataSetChanged();
                        spinner_crop.setAdapter(distAdapter);
                        txt_crop_area.setText("0.0");
                    } else {
                        for (int i = 0; i < farmFinYearmodel.size(); i++) {
                            cropNameList.add(farmFinYearmodel.get(i).getCropName());
                        }
                        // Crop names are deduplicated like farm ids, with the placeholder first so
                        // position 0 stays reserved.
                        HashSet hs = new HashSet();
                        hs.addAll(cropNameList);
                        cropNameList.clear();
                        cropNameList.add("Select Crop Name");
                        cropNameList.addAll(hs);

                        ArrayAdapter<String> cropNameAdapter =
                                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cropNameList);
                        cropNameAdapter.notifyDataSetChanged();
                        spinner_crop.setAdapter(cropNameAdapter);

                    }
                } else {
                    selFarmId = null;
                }
            }

            // Only a toast is shown; the selection fields are left as they were.
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getActivity(), "Please Select the Farm id !!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the pesticide application to the server and,
     * when the server answers OK, stores it in the local database.
     */

    private void reloadUpdatePesticidesData() {
        // Network state is checked again here, so when offline nothing is built or queued.
        final String methodName="UpdatePesticides";
        if (networkChecker.isConnectingNetwork()) {
            // If a put throws, the exception is only printed and the request still goes out with
            // the fields put so far.
            JSONObject js =new JSONObject();
            try {
                js.put("GLNCode", selGlnNo);
                js.put("FarmerID", selFarmer_id);
                js.put("FarmID", selFarmId);
                js.put("CropID", selCropNameID);
                js.put("CropArea", selCropArea);
                js.put("SprayId", selFertelizer_Spray_id);
                js.put("SprayQty", selDosage_spray_qty);
                js.put("FromDate",selAppliedFrom);
                js.put("ToDate", selAppliedTo);
                // ProfileID comes from shared preferences and is also stored in the local row on
                // success.
                js.put("ProfileID", sharepefs.getprofileId());
                js.put("SUserName", "YOUR_API_USER");
                js.put("SPassword", "YOUR_API_PASSWORD");
                js.put("Fin_Year", selFinancialYear);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The method name is appended to the service base path to form the endpoint.
            final String URL="https://api.farmerapp.example/api/FPC/"+methodName;
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    URL,js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("PESTICIDE_SUBMIT_111",response.toString());
                            // A missing or non-string StatusCode leaves this null. Then nothing is
                            // stored and the failure toast is shown.
                            String  StatusCode = null;
                            try {
                                JSONObject obj=new JSONObject(response.toString());
                                StatusCode = obj.getString("StatusCode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only the exact string OK counts as success. Any other value shows
                            // the failure toast and stores nothing locally.
                            if ("OK".equals(StatusCode)) {
                                // Sync status is stored as the string true, since the server has
                                // already accepted this record.
                                selSyncStatus="true";
                            // The local row also keeps the category id and name, which are not
                            // sent in the request body.
                            PesticidesID = db.insertUpdatePesticidesDetail(selGlnNo, selFarmer_id, selFarmId, selCropIDCategory,
                                    selCategoryName, selCropNameID, selCropName, selCropArea, selFertelizer_Spray_id,
                                    selDosage_spray_qty, selAppliedFrom, selAppliedTo, sharepefs.getprofileId(),
                                    selFinancialYear, selUserName, selSyncStatus, selPassword);
                            // The screen may have been left before the answer came.
                            if (getActivity() == null) return;
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("JALRELIA Farmer App");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setMessage("Pesticides Application has been successfully updated.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            }
                                    );
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Pesticides Application update failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                // Network, timeout and HTTP errors land here, and nothing is stored locally.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the error is logged and the user is told that the save failed.
                    VolleyLog.d("TAGGG", "Error: " + error.getMessage());
                    Log.e("Dev 111", "33333");
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Pesticides Application update failed", Toast.LENGTH_SHORT).show();
                }
            })  {
                // Sets the JSON content type header; the body is the JSON object built above.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // The request goes onto the shared Volley queue, and the listeners above run later
            // when the reply or error arrives.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
        }
    }

    /**
     * Accepts an applied-from date only if it is not after now. selectedFromDate keeps the time of
     * day it was created with, so picking today gives an instant earlier than now and passes,
     * while picking tomorrow fails and blanks the field.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar currentoldDate = Calendar.getInstance(Locale.getDefault());
            selectedFromDate.set(selectedYear, selectedMonth, selectedDay);

            // The picker's month is zero-based, hence the +1, and no zero padding is added: day 5
            // with month index 2 gives "5/3/" followed by the year.
            String date = "" + selectedDay + "/"
                    + (selectedMonth + 1) + "/" + selectedYear;
            if (selectedFromDate.compareTo(currentoldDate) <= 0) {
                txt_applied_from.setText(date);
            } else {
                // selectedFromDate keeps the rejected date even though the field is cleared, and
                // the to-date check compares against it.
                txt_applied_from.setText("");
                Toast.makeText(getActivity(), "Selected Harvest From date should be come Present or Less.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Accepts an applied-to date only when it is on or after selectedFromDate and not after now.
     */
    class mToDateSetListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Example: with the from date set three days back, picking two days back passes both
            // tests, four days back fails the first, and tomorrow fails the second. If no from
            // date was picked, selectedFromDate is still the creation instant, so only today
            // passes.
            Calendar currentoldDate = Calendar.getInstance(Locale.getDefault());
            selectedToDate.set(selectedYear, selectedMonth, selectedDay);

            String date = "" + selectedDay + "/"
                    + (selectedMonth + 1) + "/" + selectedYear;

            /**
             * in this code for Validation of date.
             */

            if (selectedToDate.compareTo(selectedFromDate) >= 0 && selectedToDate.compareTo(currentoldDate) <= 0) {
                txt_applied_to.setText(date);
            } else {
                txt_applied_to.setText("");
                Toast.makeText(getActivity(), "Selected Harvest To not should be take more than Harvest From date.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
