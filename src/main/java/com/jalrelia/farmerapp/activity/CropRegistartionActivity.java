/*
 * Registers a crop against one farm. Farm and farmer details come from the intent extras, and
 * cascading category, crop, variety and unit spinners are filled from the local DatabaseAdapter.
 * On submit, the inputs are checked in a fixed order and the entered area is compared with the
 * farm's unallocated area. Depending on that comparison, the crop is either saved at once or
 * AddCropAlertDialog asks first. Saving stores the crop locally and, when a network is present,
 * also posts it as JSON through Volley; a failed post stores it again as unsent. The three date
 * fields share one DatePickerDialog and are told apart by flagDate.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.utils.CropSubmitInterface;
import com.jalrelia.farmerapp.utils.DecimalFilter;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;
import com.jalrelia.farmerapp.utils.VolleySingleton;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Handles its own submit and cancel clicks, and implements CropSubmitInterface so that
 * onSubmitCrop can start the save from outside the click handler.
 */
public class CropRegistartionActivity extends AppCompatActivity implements CropSubmitInterface,
		View.OnClickListener {

	NetworkChecker networkChecker;
	ImageView img_back;
	Button btn_submit, btn_cancel;
	TextView txt_calender, edt_date_of_birth, txt_farmer_name, txt_reg_id, txt_gln_no, imgCalenderStartDate, getImgCalenderEndDate,
			txt_PlantationDate, etStartDate, etEndDate;
	EditText etFinancialYear,edt_area, edt_yields, txt_other;
	EditText etSeason;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
	/**
	 * Today's date as read in onCreate, with month 0-based; it seeds the date picker.
	 */
	private int year, month, day;
	/**
	 * Text of the form "Y-(Y+1)", worked out once in onCreate and sent with every crop.
	 */
	String strdate_of_birth, finYear;
	String currentDateTimeString;
	SoapObject response;
	private Calendar cal;
	Spinner spinner_crop_name, spinner_crop_varietty, spinner_crop_category, spinnerUnit;
	String areaInAcres = null;

	/**
	 * Each model list is kept parallel to its name list: spinner position i in the name list is
	 * entry i of the model list, which is how the selection listeners find ids.
	 */
	ArrayList<CropVarietyModel> varietyModelList = new ArrayList<CropVarietyModel>();
	ArrayList<String> varietyList = new ArrayList<String>();

	ArrayList<CropMaster> cropModelList = new ArrayList<CropMaster>();
	ArrayList<String> cropList = new ArrayList<String>();
	ArrayList<CropMaster> cropCategoryModelList = new ArrayList<CropMaster>();
	ArrayList<String> cropCategoryList = new ArrayList<String>();
	ArrayList<CropMaster> cropUnitModelList = new ArrayList<CropMaster>();
	ArrayList<String> cropUnitList = new ArrayList<String>();
	/**
	 * An id of "-1" marks a placeholder entry and is rejected at submit.
	 */
	String selCropCategoryId, selCropId, selVarietyId, selCropType = null, selOther = null;
	String selCropName, selVarietyName, selSeasonTypeName = null, selCategoryName;
	String farm_id, farmer_regNo,farm_GlnNo,Framer_name;
	DatabaseAdapter db;
	SharedPrefs shareprefs;
	String plantationDate, estimatedYield, startDate, endDate, selUnitName, selUnitId;
	LinearLayout ll_other;
	Bundle extras = null;
	/**
	 * Farm area minus area already used by crops; it can be zero or negative when the farm is
	 * fully or over allocated.
	 */
	double remainArea;
	/**
	 * flagDate is "plantation", "start" or "end"; cropSubmitCase is "case1", "case2" or "case3".
	 */
	String flagDate, cropSubmitCase;
	/**
	 * These Calendars are reused across picks: each pick overwrites only year, month and day, so
	 * their time of day stays the moment they were created in onCreate.
	 */
	Calendar selectedPlantationDate, selectedFromDate, selectedToDate;
	String globalId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_registartion);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		db = new DatabaseAdapter(this);
		networkChecker = new NetworkChecker(this);
		shareprefs=new SharedPrefs(this);

		etFinancialYear = (EditText) findViewById(R.id.edt_fin_year);
		// compareDate is this moment moved to 31 March of the current year. For a date in June of
		// year Y it is earlier than now, giving "Y-(Y+1)"; for a February date it is later, giving
		// "(Y-1)-Y".
		Calendar compareDate = Calendar.getInstance();
		compareDate.set(Calendar.MONTH, 2);
		compareDate.set(Calendar.DATE, 31);
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		if (compareDate.compareTo(cal) < 0) {
			finYear=cal.get(Calendar.YEAR) + "-" + (year+1) ;
		}else{
			finYear=(year-1) + "-" + cal.get(Calendar.YEAR);
		}


		etFinancialYear.setText(finYear);
		etFinancialYear.setFocusable(false);
		txt_calender = (TextView) findViewById(R.id.txt_calender);
		imgCalenderStartDate = (TextView) findViewById(R.id.txt_calender_start);
		getImgCalenderEndDate = (TextView) findViewById(R.id.txt_calender_end);

		edt_area = (EditText) findViewById(R.id.edt_area);
		edt_area.addTextChangedListener(new DecimalFilter(edt_area,this));
		edt_yields = (EditText) findViewById(R.id.edt_yields);
		edt_date_of_birth = (TextView) findViewById(R.id.txt_PlantationDate);
		etStartDate = (TextView) findViewById(R.id.txt_start_date);
		etEndDate = (TextView) findViewById(R.id.txt_end_date);
		txt_other = (EditText) findViewById(R.id.txt_other);
		txt_reg_id = (TextView) findViewById(R.id.txt_reg_id);
		txt_farmer_name = (TextView) findViewById(R.id.txt_farmer_name);
		txt_gln_no = (TextView) findViewById(R.id.txt_gln_no);
		txt_PlantationDate=(TextView)findViewById(R.id.txt_PlantationDate);
		etSeason = (EditText) findViewById(R.id.edt_season);
		
		spinner_crop_name = (Spinner) findViewById(R.id.spinner_crop_name);
		spinner_crop_varietty = (Spinner) findViewById(R.id.spinner_crop_varietty);
		spinner_crop_category = (Spinner) findViewById(R.id.spinner_crop_category);
		spinnerUnit = (Spinner) findViewById(R.id.spinner_crop_unit);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ll_other = (LinearLayout) findViewById(R.id.ll_other);
		mandatoryColor();
		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Spinner names are copied in database order so positions line up with the model lists.
		cropCategoryModelList = db.getCropCategoryList();
		for (int i = 0; i < cropCategoryModelList.size(); i++)
			cropCategoryList.add(cropCategoryModelList.get(i).getCropName());

		cropUnitModelList = db.getUnitList();
		for (int i = 0; i < cropUnitModelList.size(); i++) {
			cropUnitList.add(cropUnitModelList.get(i).getCropName());
		}

		// Without extras farm_id stays null, and the area lookups below run with that null id.
		extras = getIntent().getExtras();
		if (extras != null) {
			farm_id = extras.getString("farm_id");
			Framer_name = extras.getString("farmerNAME");
			farmer_regNo = extras.getString("farmer_RegisNo");
			farm_GlnNo = extras.getString("farm_gln_no111");

			txt_farmer_name.setText(Framer_name);
			txt_reg_id.setText(farmer_regNo);
			txt_gln_no.setText(farm_GlnNo);

		}


		//Get remaining area for calculation
		String totalArea = db.getFarmArea(farm_id);
		// parseDouble throws if the stored farm area is null or not numeric, so the farm must
		// already have a numeric area.
		double farmArea = Double.parseDouble(totalArea);
		double areaUsed = db.getTotalUsedArea(farm_id);
		remainArea = farmArea - areaUsed;
		// "####0.00" keeps two decimals, so a remaining area of 2.5 shows as "2.50 Acre remains".
		DecimalFormat df = new DecimalFormat("####0.00");
		edt_area.setHint(df.format(remainArea) + " Acre remains");

		txt_calender.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is set after showDialog, but onDateSet only runs on a later tap in the
				// picker, by which time the flag is in place.
				showDialog(0);
				flagDate = "plantation";
			}
		});

		imgCalenderStartDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(0);
				flagDate = "start";
			}
		});

		getImgCalenderEndDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(0);
				flagDate = "end";
			}
		});

		// Assigning the adapters here makes each spinner report its first item once laid out,
		// which starts the category, crop and variety cascade.
		initSpinner();
		// Until a plantation or start date is picked, these hold the moment of creation, so an end
		// date is first checked against that.
		selectedPlantationDate = Calendar.getInstance(Locale.getDefault());
		selectedFromDate  = Calendar.getInstance(Locale.getDefault());
		selectedToDate  = Calendar.getInstance(Locale.getDefault());

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void mandatoryColor(){

		// Each required label gets a red asterisk, rendered through Html.fromHtml.
		String asterisk = "<font color='#EE0000'>*</font>";

		TextView astrict_crop_category = (TextView)findViewById(R.id.crop_category);
		astrict_crop_category.setText(Html.fromHtml("Crop Category"+asterisk));

		TextView astrict_crop_nme = (TextView)findViewById(R.id.astrict_crop_nme);
		astrict_crop_nme.setText(Html.fromHtml("Crop"+asterisk));

		TextView astrict_variety = (TextView)findViewById(R.id.astrict_variety);
		astrict_variety.setText(Html.fromHtml("Variety"+asterisk));

		TextView astrict_season = (TextView)findViewById(R.id.astrict_season);
		astrict_season.setText(Html.fromHtml("Season"+asterisk));

		TextView astrict_plantn_dat = (TextView)findViewById(R.id.astrict_plantn_dat);
		astrict_plantn_dat.setText(Html.fromHtml("Plantation Date"+asterisk));

		TextView astrict_estimated = (TextView)findViewById(R.id.astrict_estimated);
		astrict_estimated.setText(Html.fromHtml("Estimated Yield"+asterisk));

		TextView astrict_area = (TextView)findViewById(R.id.astrict_crop_area);
		astrict_area.setText(Html.fromHtml("Area(in Acres)"+asterisk));

		TextView astrict_unit = (TextView)findViewById(R.id.crop_unit);
		astrict_unit.setText(Html.fromHtml("Unit"+asterisk));


		TextView astrict_start = (TextView)findViewById(R.id.start_date);
		astrict_start.setText(Html.fromHtml("Season Duration From"+asterisk));


		TextView astrict_end = (TextView)findViewById(R.id.end_date);
		astrict_end.setText(Html.fromHtml("Season Duration To"+asterisk));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {

		// Activity builds this dialog on the first showDialog(0) and reuses it afterwards, so all
		// three date fields share one picker, which starts at today's date.
		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			// The current moment, so a pick of today passes the checks below: the picked Calendar
			// keeps its earlier time of day and compares as less than now.
			Calendar currentoldDate = Calendar.getInstance(Locale.getDefault());
			if (flagDate.equalsIgnoreCase("plantation")) {
				selectedPlantationDate.set(selectedYear, selectedMonth, selectedDay);
				// Month is 0-based, so picking selectedMonth 0, day 5 of year Y shows "5/1/Y".
				String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
				// Plantation must not lie in the future; a rejected pick clears the field so the
				// empty check at submit catches it.
				if(selectedPlantationDate.compareTo(currentoldDate)<=0){
					edt_date_of_birth.setText(date);
				}else{
					edt_date_of_birth.setText("");
					Toast.makeText(getApplicationContext(), "Selected plantation date shouldn't more than present date.", Toast.LENGTH_SHORT).show();
				}

			} else if (flagDate.equalsIgnoreCase("start")) {
				selectedFromDate.set(selectedYear, selectedMonth, selectedDay);
				String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
				if(selectedFromDate.compareTo(currentoldDate)<=0){
					etStartDate.setText(date);
				}else{
					etStartDate.setText("");
					Toast.makeText(getApplicationContext(), "Selected Season Duration From date shouldn't more than present date.", Toast.LENGTH_SHORT).show();
				}


			} else if (flagDate.equalsIgnoreCase("end")) {
				selectedToDate.set(selectedYear, selectedMonth, selectedDay);

				String date = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
				// The end date must fall strictly after both the plantation date and the season
				// start date; otherwise the field is cleared.
				if(selectedToDate.compareTo(selectedPlantationDate)>0 && selectedToDate.compareTo(selectedFromDate)>0){
					etEndDate.setText(date);
				}else{
					etEndDate.setText("");
					Toast.makeText(getApplicationContext(), "Selected Season Duration To date shouldn't less than Plantation date and Season Duration From date.", Toast.LENGTH_SHORT).show();
				}

			}


		}
	};

	/**
	 * Wires the cascade: a category choice reloads crops, a crop choice reloads varieties, and a
	 * variety choice toggles the free-text row. The unit spinner stands alone.
	 */
	private void initSpinner() {

		final ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, cropUnitList);
		spinnerUnit.setAdapter(unitAdapter);

		final ArrayAdapter<String> CropCategoryAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cropCategoryList);
		spinner_crop_category.setAdapter(CropCategoryAdapter);

		spinner_crop_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				CropMaster model = new CropMaster();
				// Position indexes the model list directly, relying on the parallel lists built in
				// onCreate.
				selCropCategoryId = cropCategoryModelList.get(position).getCropId();
				selCategoryName = cropCategoryModelList.get(position).getCropName();
				// An empty crop list fires no crop selection, so the crop is cleared here first.
				selCropId = "-1";
				cropModelList.clear();
				cropList.clear();
				// The placeholder category gets a single placeholder crop with id "-1", so submit
				// reports "Select Crop Category." first.
				if (selCropCategoryId.equalsIgnoreCase("-1")) {
					model.setCropId("-1");
					model.setCropName("Select Crop Name");
					cropModelList.add(model);
					cropList.add(cropModelList.get(0).getCropName());
				} else {
					Log.e("selCropCategoryId", selCropCategoryId);
					// For a real category the crop models are replaced by the database list for
					// that category, and their names are copied in the same order.
					cropModelList = db.getCropList(selCropCategoryId);
					for (int i = 0; i < cropModelList.size(); i++)
						cropList.add(cropModelList.get(i).getCropName());
				}
				final ArrayAdapter<String> CropAdapter = new ArrayAdapter<String>(CropRegistartionActivity.this, android.R.layout.simple_spinner_item, cropList);
				CropAdapter.notifyDataSetChanged();
				// Setting a new adapter makes the crop spinner report position 0 again, which in
				// turn reloads the varieties.
				spinner_crop_name.setAdapter(CropAdapter);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_crop_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				{
					selCropId = cropModelList.get(position).getCropId();
					selCropName = cropModelList.get(position).getCropName();
					// An empty variety list fires no variety selection, so the crop then has none.
					selVarietyId = null;
					selVarietyName = "";

					varietyModelList.clear();
					varietyList.clear();
					// Varieties are loaded by crop id; the crop spinner's position indexes
					// cropModelList, which the category listener rebuilt.
					varietyModelList = db.getCropVarietyList(selCropId);
					for (int i = 0; i < varietyModelList.size(); i++)
						varietyList.add(varietyModelList.get(i).getVarietyName());
					final ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(
							CropRegistartionActivity.this,
							android.R.layout.simple_spinner_item, varietyList);
					distAdapter.notifyDataSetChanged();
					spinner_crop_varietty.setAdapter(distAdapter);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner_crop_varietty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				{
					selVarietyId = varietyModelList.get(position).getVarietyId();
					selVarietyName = varietyModelList.get(position).getVarietyName();
					// A variety named "Other" (any case) shows the free-text row; submit then uses
					// that text as the variety name.
					if (selVarietyName.equalsIgnoreCase("Other")) {
						ll_other.setVisibility(View.VISIBLE);
					} else {
						ll_other.setVisibility(View.GONE);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// selUnitId is set only here, and submit's unit check reads it.
				selUnitName = spinnerUnit.getSelectedItem().toString();
				selUnitId = cropUnitModelList.get(position).getCropId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The button is disabled while the inputs are checked and re-enabled at the end of
			// this same call, in every branch.
			btn_submit.setEnabled(false);

			double inputArea = 0;
			selOther = txt_other.getText().toString();
			plantationDate = edt_date_of_birth.getText().toString();
			estimatedYield = edt_yields.getText().toString();
			startDate = etStartDate.getText().toString();
			endDate = etEndDate.getText().toString();
			selSeasonTypeName = etSeason.getText().toString();
			areaInAcres = edt_area.getText().toString();
			if(!edt_area.equals("")){
				// If parsing fails, inputArea stays 0, and the area check below then shows "Enter
				// area.".
				try{
					inputArea = Double.parseDouble(edt_area.getText().toString());
				} catch(NumberFormatException e){}
			}
			// Example: with 1.5 acres remaining, 1 acre gives case1; 2 acres gives case3; with 0
			// remaining, any positive area gives case2.
			if (inputArea <= remainArea){
				//If the input area is less than the remaining area
				cropSubmitCase = "case1";
			}else if(inputArea > remainArea && remainArea <= 0){
				//If the remaining area is 0 due to crop area is 0 or all area allocated with crops.
				cropSubmitCase = "case2";	
			}else if(inputArea > remainArea && remainArea > 0){ 
				//If the remaining area is non zero and it is less than input area (remaining area> 0 but remaining still less than input area)
				cropSubmitCase = "case3";
			}
			// Checks run in a fixed order and only the first failing field gets an error or toast,
			// so fixing one field can reveal the next.
			if(!selCropCategoryId.equalsIgnoreCase("-1")){
				if(!selCropId.equalsIgnoreCase("-1")){
					if(TextUtils.isEmpty(selSeasonTypeName)){
						etSeason.setError("Enter Season Name.");
					}else if(TextUtils.isEmpty(plantationDate)){
						txt_PlantationDate.setError("Select Plantation Date.");
					}else if (TextUtils.isEmpty(areaInAcres) || inputArea <= 0) {
						edt_area.setError("Enter area.");
					} else if (TextUtils.isEmpty(estimatedYield)) {
						edt_yields.setError("Enter estimated yield.");
					} else if (TextUtils.isEmpty(startDate)) {
						etStartDate.setError("Enter Session start date.");
					} else if (TextUtils.isEmpty(endDate)) {
						etEndDate.setError("Enter Session end date.");
					} else if  (selUnitId.equalsIgnoreCase("-1")){
						Toast.makeText(CropRegistartionActivity.this, "Please select Unit.",
								Toast.LENGTH_SHORT).show();
					} else{
						//Generate new unique ID to sent as Global ID
						String formattedProfileId = String.format("%04d", Integer.parseInt(shareprefs.getprofileId()));
						// The timestamp comes from cal, read in onCreate, so it marks when the
						// screen opened, not when submit was tapped.
						globalId= df.format(cal.getTime())+formattedProfileId;
						// The typed text replaces "Other" as the variety name stored locally, and
						// is also sent as VarietyIfOther.
						if (selVarietyName.equalsIgnoreCase("Other")) {
							selVarietyName = txt_other.getText().toString();
							selOther = txt_other.getText().toString();
						}
						// Only case1 saves at once; for case2 and case3 the save happens only if
						// onSubmitCrop is later called.
						if (cropSubmitCase.equalsIgnoreCase("case1")){
							submitCrop();				
						}else if(cropSubmitCase.equalsIgnoreCase("case2")){
							final String msg = "The farm area is completely occupied with above crops. Still you want to add a new crop.";
							FragmentManager fr = getSupportFragmentManager();
							AddCropAlertDialog.newInstance(farm_id, msg).show(fr, "dialog");
						}else if(cropSubmitCase.equalsIgnoreCase("case3")){
							final String msg = "Remaining farm area is less than the crop area (i.e. " + 
									remainArea + " Acres), still you want to add the new crop?";
							FragmentManager fr = getSupportFragmentManager();
							AddCropAlertDialog.newInstance(farm_id, msg).show(fr, "dialog");
						}				
					}
				}
				else{
					Toast.makeText(getApplicationContext(), "Select Crop Name.",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "Select Crop Category.",
						Toast.LENGTH_SHORT).show();
			}
			btn_submit.setEnabled(true);
			break;

		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@SuppressLint("DefaultLocale")
	private void submitCrop(){
		// Online, the crop is posted and also stored locally with a last argument of 0, plus
		// category and financial-year rows. Offline, it is stored with 1 and the crop list refresh
		// flag is set.
		if (networkChecker.isConnectingNetwork()) {
			// The post is queued and answered later, so the local insert below goes ahead without
			// waiting for the server.
			reloadAddCropDetails();
			
			// Integer.valueOf needs a numeric crop id; validation has already ruled out the "-1"
			// placeholder.
			db.insertCropData(shareprefs.getprofileId(),globalId, selCropName, selCropType,
					selVarietyId, selVarietyName, selSeasonTypeName,
					plantationDate,finYear, areaInAcres, estimatedYield, Integer.valueOf(selCropId),startDate,
					endDate, selCropCategoryId, selUnitId, selUnitName, farm_id, 0);

			// Category and financial-year rows are written only in the online branch.
			db.insertCategoryData(farm_id, selCropCategoryId, selCategoryName, selCropId);

			db.insertFarmFinYearWiseData(farm_id, selCropId, selCropName, areaInAcres);
			
			// Result 100 is set before the dialog, and the screen closes only when OK is tapped,
			// since the dialog cannot be cancelled.
			setResult(100);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Crop added successfully.")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   dialog.dismiss();
			        	   finish();
			           }
			       });
			builder.create().show();

		}else{
			db.insertCropData(shareprefs.getprofileId(),globalId, selCropName, selCropType,
					selVarietyId, selVarietyName, selSeasonTypeName,
					plantationDate,finYear, areaInAcres, estimatedYield, Integer.valueOf(selCropId),startDate,
					endDate, selCropCategoryId, selUnitId, selUnitName, farm_id, 1);
			setResult(100);
			// The refresh flag is set only when offline, alongside the unsent crop row.
			shareprefs.setrefreshCropListFlag(1);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Crop added successfully.")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   dialog.dismiss();
			        	   finish();
			           }
			       });
			builder.create().show();
		}
	}
	
	/**
	 * Posts the crop as JSON. The local insert in submitCrop does not wait for the answer; a failed
	 * post marks that row as not sent (cropNotSent).
	 */
	private void reloadAddCropDetails() {
		String methodName = "AddCropDetails";
		// Network is checked again here, since this method is reached only through submitCrop's
		// online branch.
		if (networkChecker.isConnectingNetwork()) {
			JSONObject js = new JSONObject();

			try {
				// With org.json, putting a null value removes the key, so an unset selVarietyId,
				// selCropType or selOther is left out of the body.
				js.put("PlantationID", globalId);
				js.put("FarmID", farm_id);
				js.put("CropID", selCropId);	
				js.put("VarietyId", selVarietyId);
				js.put("CropType", selCropType);
				js.put("Season", selSeasonTypeName);
				js.put("ProductionYear", plantationDate);
				js.put("Area", areaInAcres);
				js.put("EstimatedYeild", estimatedYield);
				js.put("VarietyIfOther", selOther);
				js.put("Fin_Year", finYear);
				js.put("Session_Start_Date", startDate);
				js.put("Session_End_Date", endDate);
				js.put("UnitID", selUnitId);
				js.put("UnitName", selUnitName);
				js.put("CategoryId", selCropCategoryId);
			} catch (JSONException e) {
				// A JSONException here is only logged, and whatever was put so far is still
				// posted.
				e.printStackTrace();
			}
			Log.e("CropJson", String.valueOf(js));
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(
					Request.Method.POST, "https://api.agriboard.example/api/FPC/" + methodName, js,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONObject response_got = new JSONObject(
										response.toString());
								// A missing StatusCode throws JSONException, which is only logged,
								// so that case does not reach cropNotSent.
								String status = response_got.getString("StatusCode");
								// Any status other than "OK", in any case, counts as a failed
								// post.
								if (status.equalsIgnoreCase("OK")) {
									Log.e("Tag", "Crop Added Successfully to server");
								} else {
									Log.e("Tag", "Failed to Add Crop to server");
									cropNotSent();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley error, including timeouts and non-success HTTP codes,
							// ends here.
							cropNotSent();
						}
					}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					// Sets the JSON content type for the POST body.
					headers.put("Content-Type", "application/json; charset=utf-8");
					return headers;
				}
			};
			// The request runs on Volley's shared queue; both callbacks read the activity fields
			// as they stand when the answer arrives.
			VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
		}
	}

	/**
	 * The server did not take the crop: its local row is stored again with flag 1, as offline, and
	 * the user is told.
	 */
	private void cropNotSent() {
		// The values come from the activity fields, which hold those of the last submit, including
		// its globalId.
		db.insertCropData(shareprefs.getprofileId(),globalId, selCropName, selCropType,
				selVarietyId, selVarietyName, selSeasonTypeName,
				plantationDate,finYear, areaInAcres, estimatedYield, Integer.valueOf(selCropId),startDate,
				endDate, selCropCategoryId, selUnitId, selUnitName, farm_id, 1);
		Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Callback used to continue the save after the case2 or case3 confirmation; it runs the same
	 * submitCrop as case1.
	 */
	@Override
	public void onSubmitCrop() {
		submitCrop();	
	}
}
