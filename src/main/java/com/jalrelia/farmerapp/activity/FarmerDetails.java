package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.fragment.PesticidesApplication;
import com.jalrelia.farmerapp.fragment.SoilTestReport;

/**
 * Farm practices of one farmer: pesticide application and soil test report, one fragment at a time
 * in the same frame. Photo results from ChoosePhotoActivity2 reach SoilTestReport through the
 * fragment manager, since the fragment starts the chooser itself.
 */
public class FarmerDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read by both fragments when their views are made, so it is set before any fragment exists.
     */
    public static String strFarmerId;
    Button btn_pesticides_application, btn_soil_test_report;
    TextView txt_farmer_name;
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        strFarmerId = getIntent().getStringExtra("farmerId");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_practices);
        txt_farmer_name = (TextView) findViewById(R.id.txt_farmer_name);
        txt_farmer_name.setText(getIntent().getStringExtra("farmerName") + " (" + getIntent().getStringExtra("regisNo") + ")");
        btn_pesticides_application = (Button) findViewById(R.id.btn_pesticides_application);
        btn_soil_test_report = (Button) findViewById(R.id.btn_soil_test_report);
        img_back = (ImageView) findViewById(R.id.img_back);
        btn_pesticides_application.setOnClickListener(this);
        btn_soil_test_report.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new PesticidesApplication(), btn_pesticides_application);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pesticides_application:
                showFragment(new PesticidesApplication(), btn_pesticides_application);
                break;
            case R.id.btn_soil_test_report:
                showFragment(new SoilTestReport(), btn_soil_test_report);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Replaces the frame's fragment; the tab button of the shown fragment is disabled.
     */
    private void showFragment(Fragment fragment, Button tab) {
        btn_pesticides_application.setEnabled(tab != btn_pesticides_application);
        btn_soil_test_report.setEnabled(tab != btn_soil_test_report);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
