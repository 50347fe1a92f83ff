/*
 * Shows a five-day weather forecast for an Indian city picked from a list that a SOAP service
 * supplies. onCreate checks connectivity and then starts two background tasks. GetWeatherDetails
 * fetches JSON for Guntur from the OpenWeatherMap daily forecast endpoint and fills today's
 * summary and a RecyclerView. getWeatherCity loads city rows into cityList and then builds the
 * spinner. Picking a city stores its name in selCityName, and pressing Go rebuilds currentUrl from
 * it and runs GetWeatherDetails again, with activity fields carrying data from each task's worker
 * step to its onPostExecute.
 */
package com.jalrelia.farmerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.Weather_adapter;
import com.jalrelia.farmerapp.model.CityModel;
import com.jalrelia.farmerapp.model.Weather_Data_Model;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.ServiceHandler;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Weather_Activity extends Activity implements View.OnClickListener {

    /* Weather Info*/

    Weather_adapter weather_adapter;
    /**
     * JSON keys read by GetWeatherDetails: "list" is the array of daily entries, "city" is the
     * object holding the resolved city name, and "temp" is the temperature object inside each day.
     */
    private static final String TAG_LIST = "list";
    JSONArray list = null;
    JSONObject listObj = null;
    private static final String TAG_CITY_NAME = "city";
    /**
     * Written on the worker thread and shown in txt_city; it stays null until a response parses,
     * and a later failed fetch leaves the previous city's name in place.
     */
    String city_name = null;
    private static final String TAG_Temp = "temp";

    /**
     * GetWeatherDetails.doInBackground reads this field, so it must be set before each execute();
     * onCreate and the Go button both do so.
     */
    public String currentUrl;

    NetworkChecker networkChecker;
    /*  RecyclerView Components*/
    TextView txt_no_record1;
    RecyclerView weather_recycler_view;
    Spinner spinner;
    Button btn_go;
    TextView txt_city;
    /**
     * Ends up holding the last CityModel built by getWeatherCity's loop.
     */
    CityModel city;
    Weather_Data_Model weather_model;

    TextView txt_min_temp;
    TextView txt_max_temp;
    TextView txt_day_temp;
    TextView txt_night_temp;
    TextView txt_humidity;
    LinearLayout ll_gone_city;
    LinearLayout ll_gone_header;
    LinearLayout ll_gone_today_report;
    LinearLayout ll_gone_header2;

    ImageView back1;

    /**
     * Filled in the order the service returns rows; cityNameList mirrors it index for index, which
     * lets the spinner position select the matching cityList entry.
     */
    private ArrayList<CityModel> cityList = new ArrayList<>();
    private ArrayList<String> List = new ArrayList<String>();
    private ArrayList<Weather_Data_Model> weatherList = new ArrayList<>();
    private ArrayList<String> cityNameList = new ArrayList<String>();
    /**
     * Reset to null on each city call and set only when the SOAP body is not a fault.
     */
    SoapObject response;
    String selCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_);

        networkChecker = new NetworkChecker(this);
        weather_recycler_view = (RecyclerView) findViewById(R.id.weather_recycler_view);
        spinner = (Spinner) findViewById(R.id.spinner_citylist);
        btn_go = (Button) findViewById(R.id.btn_go);
        txt_city = (TextView) findViewById(R.id.txt_city);
        txt_humidity = (TextView) findViewById(R.id.txt_humidity);
        txt_min_temp = (TextView) findViewById(R.id.txt_min_temp);
        txt_max_temp = (TextView) findViewById(R.id.txt_max_temp);
        txt_day_temp = (TextView) findViewById(R.id.txt_day_temp);
        txt_night_temp = (TextView) findViewById(R.id.txt_night_temp);
        txt_no_record1 = (TextView) findViewById(R.id.txt_no_record1);

        back1 = (ImageView) findViewById(R.id.back1);

        ll_gone_city= (LinearLayout) findViewById(R.id.ll_gone_city);
        ll_gone_header= (LinearLayout) findViewById(R.id.ll_gone_header);
        ll_gone_today_report= (LinearLayout) findViewById(R.id.ll_gone_today_report);
        ll_gone_header2= (LinearLayout) findViewById(R.id.ll_gone_header2);

        btn_go.setOnClickListener(this);
        back1.setOnClickListener(this);

        // When offline, no task starts, so the spinner never gets a city list; the picker, headers
        // and today's report are hidden and only the no-record text shows.
        if (networkChecker.isConnectingNetwork()) {
            // units=metric gives Celsius, cnt=5 asks for five daily entries, and %20IN is an
            // encoded space followed by the country code.
            currentUrl = "https://api.openweathermap.org/data/2.5/forecast/daily?q=Guntur,%20IN&units=metric&cnt=5&APPID=YOUR_OPENWEATHERMAP_APP_ID";
            // Both tasks run on their own, each with its own non-cancelable progress dialog.
            new GetWeatherDetails().execute();
            new getWeatherCity().execute();
        } else {
            txt_no_record1.setVisibility(View.VISIBLE);
            ll_gone_city.setVisibility(View.GONE);
            ll_gone_header.setVisibility(View.GONE);
            ll_gone_today_report.setVisibility(View.GONE);
            ll_gone_header2.setVisibility(View.GONE);
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from getWeatherCity.onPostExecute once cityList has been filled on the worker thread.
     */
    private void inItSpinner() {
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(Weather_Activity.this, android.R.layout.simple_spinner_item, cityNameList);

        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                flag = 1;
                dataAdapter.getPosition(city.getCityName());
                // Position indexes cityList directly, which works because cityNameList was
                // appended in the same order.
                selCityName = cityList.get(position).getCityName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Appends rather than replaces, so a second call would add every name again; onCreate
        // starts getWeatherCity only once.
        for (int i = 0; i < cityList.size(); i++) {
            cityNameList.add(cityList.get(i).getCityName());
        }

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(Weather_Activity.this, android.R.layout.simple_spinner_item, cityNameList);

        spinner.setAdapter(cityAdapter);
        // Preselects Guntur to match the default forecast loaded in onCreate; the selection
        // reaches onItemSelected, which is what sets selCityName.
        spinner.setSelection(cityAdapter.getPosition("Guntur"));
    }

    int flag = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back1:
                finish();
                break;

            case R.id.btn_go:
                weatherList.clear();
                // Same query as onCreate with only the city swapped in, for example q=Pune,%20IN.
                currentUrl = "https://api.openweathermap.org/data/2.5/forecast/daily?q=" + selCityName + ",%20IN&units=metric&cnt=5&APPID=YOUR_OPENWEATHERMAP_APP_ID";
                new GetWeatherDetails().execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Fetches the city list over SOAP in doInBackground, then builds the spinner on the UI thread.
     */
    class getWeatherCity extends AsyncTask<String, Void, InputStream> {
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(Weather_Activity.this);
            pdia.setMessage("Loading...");
            pdia.show();
            pdia.setCancelable(false);
        }

        protected
        @SuppressLint("NewApi")
        InputStream doInBackground(String... params) {
            // The policy applies to the worker thread that runs this task.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork() // or .detectAll() for all detectable problems
                    .detectAll()
                    .build());

            try {
                // The action, method name and namespace must match the service's contract or the
                // call fails.
                String SOAP_ACTION = "http://tempuri.org/GetWeather_City";
                String METHOD_NAME = "GetWeather_City";
                String NAMESPACE = "http://tempuri.org/";
                String URL = "https://farmer-service.example/farmerregistration/FarmerService.asmx";

                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                Request.addProperty("SUserName", "YOUR_SERVICE_USERNAME");
                Request.addProperty("SPassword", "YOUR_SERVICE_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(Request);
                // dotNet tells ksoap2 to serialize parameters the way .NET web services expect.
                envelope.dotNet = true;
                // A 20000 ms timeout; on expiry the exception falls through to the catch below.
                HttpTransportSE androidHttp = new HttpTransportSE(URL,20000);
                androidHttp.call(SOAP_ACTION, envelope);

                response = null;

                SoapFault sf = null;

                // A fault leaves response null, so no cities are added and the spinner is built
                // empty.
                if (envelope.bodyIn instanceof SoapFault) {
                    sf = (SoapFault) envelope.bodyIn;
                } else {
                    response = (SoapObject) envelope.bodyIn;
                }

                if (response != null) {
                    // The result holds one child per city, each with CityName and CityValue
                    // properties read through toString.
                    SoapObject t = (SoapObject) response.getProperty("GetWeather_CityResult");

                    for (int i = 0; i < t.getPropertyCount(); i++) {
                        city = new CityModel();
                        SoapObject cityRow = (SoapObject) t.getProperty(i);

                        String CityName = cityRow.getProperty("CityName").toString();
                        String CityValue = cityRow.getProperty("CityValue").toString();

                        city.setCityName(CityName);
                        city.setCityValue(CityValue);

                        cityList.add(city);
                    }
                }
            } catch (Exception e1) {
            // Network, cast or missing-property errors are printed and swallowed; rows added
            // before the failure stay, and onPostExecute still builds the spinner.
            e1.printStackTrace();
            }
            // Always null, so onPostExecute's parameter carries nothing.
            return null;
        }

        @Override
        protected
        @SuppressLint("NewApi")
        void onPostExecute(InputStream response) {
            super.onPostExecute(response);
            pdia.dismiss();
            inItSpinner();
        }
    }

    /**
     * Downloads the forecast for currentUrl, converts each day into a Weather_Data_Model with
     * display-ready strings, then fills the summary views and the RecyclerView.
     */
    private class GetWeatherDetails extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdia;
        // Each task fills a list of its own, so the one the adapter shows is never changed.
        private ArrayList<Weather_Data_Model> weatherList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(Weather_Activity.this);
            pdia.setMessage("Loading...");
            pdia.show();
            pdia.setCancelable(false);
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            // A null body skips parsing, but onPostExecute still runs with an empty list.
            String jsonStr = sh.makeServiceCall(currentUrl, ServiceHandler.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                    // Writes the shared activity fields listObj, city_name and list, which
                    // onPostExecute and later runs see.
                    listObj = jsonObj.getJSONObject(TAG_CITY_NAME);
                    city_name = listObj.getString("name");


                    list = jsonObj.getJSONArray(TAG_LIST);

                    for (int i = 0; i < list.length(); i++) {

                        JSONObject c = list.getJSONObject(i);
                        weather_model = new Weather_Data_Model();

                        String humidity = c.getString("humidity");
                        String pressure = c.getString("pressure");
                        String clouds=c.getString("clouds");
                        String deg=c.getString("deg");

                        // Units are appended as text: humidity 81 becomes "81%", pressure 1012
                        // becomes "1012hpa", clouds 40 becomes "40%"; deg stays bare.
                        weather_model.setHumidity(humidity+"%");
                        weather_model.setPressure(pressure+"hpa");
                        weather_model.setClouds(clouds+"%");
                        weather_model.setDeg(deg);
                        JSONObject temp = c.getJSONObject(TAG_Temp);
                        String min = temp.getString("min");
                        String max = temp.getString("max");
                        String day = temp.getString("day");
                        String night = temp.getString("night");

                        // Forecast entry i is for i days from today
                        Calendar calendar = new GregorianCalendar();
                        // Calendar.add carries over month and year ends, so the entry two days
                        // past the last of a month gets the 2nd of the next month.
                        calendar.add(Calendar.DATE, i);
                        String date = sdf.format(calendar.getTime());

                        weather_model.setDate(date);
                        // Appends the degree sign, so min 24.5 becomes "24.5°".
                        weather_model.setMin(min + (char) 0x00B0);
                        weather_model.setMax(max + (char) 0x00B0);
                        weather_model.setDay(day + (char) 0x00B0);
                        weather_model.setNight(night + (char) 0x00B0);

                        weatherList.add(weather_model);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the bad one stay in the list and are still shown.
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdia.dismiss();
            // Shows null text on a first failed fetch, or the last city on a later one.
            txt_city.setText(city_name);
            // Entry 0 is today; with an empty list the summary views keep their previous values.
            if (!weatherList.isEmpty()) {
                txt_humidity.setText(weatherList.get(0).getHumidity());
                txt_min_temp.setText(weatherList.get(0).getMin());
                txt_max_temp.setText(weatherList.get(0).getMax());
                txt_day_temp.setText(weatherList.get(0).getDay());
                txt_night_temp.setText(weatherList.get(0).getNight());
            }

            // Adapter and layout manager are rebuilt on each run, so the list shows only this
            // task's entries, and an empty list leaves it blank.
            weather_adapter = new Weather_adapter(getApplicationContext(),weatherList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            weather_recycler_view.setLayoutManager(mLayoutManager);
            weather_recycler_view.setItemAnimator(new DefaultItemAnimator());
            weather_recycler_view.setAdapter(weather_adapter);

        }
    }
}
