/*
 * Shows a dashboard of five tappable rows and a back image, each row opening a different update
 * screen for the farmer stored in SharedPrefs. onCreate inflates the layout, creates the prefs
 * helper, then looks up the views and attaches this activity as their click listener. onClick
 * dispatches on the tapped view's id: back closes the screen, and every row starts its target
 * activity with the same three extras.
 */
package com.jalrelia.farmerapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.utils.SharedPrefs;

/**
 * Implementing OnClickListener here lets one onClick method serve all six views, told apart by
 * their ids.
 */
public class UpdateFarmDashBoardActty extends AppCompatActivity implements View.OnClickListener {

    LinearLayout ll_update_farm,ll_update_harvest,ll_update_final_prdc,ll_update_quality_certf,ll_update_farm_prctics;
    ImageView img_back;
    /**
     * Assigned in onCreate before any listener is attached, so onClick can read it without a null
     * check.
     */
    SharedPrefs shareprefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_farm_dashbrd);
        shareprefs = new SharedPrefs(this);
        initializeObject();
    }
    /**
     * Runs after setContentView; called earlier, findViewById would return null and the
     * setOnClickListener calls would throw.
     */
    private void initializeObject(){

        ll_update_farm = findViewById(R.id.ll_update_farm);
        ll_update_harvest = findViewById(R.id.ll_update_harvest);
        ll_update_final_prdc = findViewById(R.id.ll_update_final_prdc);
        ll_update_quality_certf = findViewById(R.id.ll_update_quality_certf);
        ll_update_farm_prctics = findViewById(R.id.ll_update_farm_prctics);
        img_back = findViewById(R.id.img_back);

        ll_update_farm.setOnClickListener(this);
        ll_update_harvest.setOnClickListener(this);
        ll_update_final_prdc.setOnClickListener(this);
        ll_update_quality_certf.setOnClickListener(this);
        ll_update_farm_prctics.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids not matched by a case fall through the switch and nothing happens.
        switch (view.getId()){
            case R.id.img_back:
                // Closing the activity returns to whatever screen started it.
                finish();
                break;
            // The practices row opens FarmerDetails, not a screen named for practices.
            case R.id.ll_update_farm_prctics:
                Intent i = new Intent(UpdateFarmDashBoardActty.this,FarmerDetails.class);
                // Prefs are read at tap time, so each launch carries the current stored values.
                // Target screens must read the same keys: farmerId, regisNo and farmerName.
                i.putExtra("farmerId", shareprefs.getFarmerID());
                i.putExtra("regisNo", shareprefs.getFarmerRegistrationNumber());
                i.putExtra("farmerName", shareprefs.getUserName());

                startActivity(i);
                break;
            case R.id.ll_update_farm:
                Intent in = new Intent(UpdateFarmDashBoardActty.this,ActivityUpdateFarmDetails.class);
                in.putExtra("farmerId", shareprefs.getFarmerID());
                in.putExtra("regisNo", shareprefs.getFarmerRegistrationNumber());
                in.putExtra("farmerName", shareprefs.getUserName());

                startActivity(in);
                break;
            case R.id.ll_update_final_prdc:
                Intent f = new Intent(UpdateFarmDashBoardActty.this,UpdateFinalProduceActivity.class);
                f.putExtra("farmerId", shareprefs.getFarmerID());
                f.putExtra("regisNo", shareprefs.getFarmerRegistrationNumber());
                f.putExtra("farmerName", shareprefs.getUserName());

                startActivity(f);
                break;
            case R.id.ll_update_harvest:
                Intent ab = new Intent(UpdateFarmDashBoardActty.this,UpdateHarvestDetails.class);
                ab.putExtra("farmerId", shareprefs.getFarmerID());
                ab.putExtra("regisNo", shareprefs.getFarmerRegistrationNumber());
                ab.putExtra("farmerName", shareprefs.getUserName());

                startActivity(ab);
                break;
            case R.id.ll_update_quality_certf:
                Intent abc = new Intent(UpdateFarmDashBoardActty.this,UpdateQualityCertificates.class);
                abc.putExtra("farmerId", shareprefs.getFarmerID());
                abc.putExtra("regisNo", shareprefs.getFarmerRegistrationNumber());
                abc.putExtra("farmerName", shareprefs.getUserName());

                startActivity(abc);
                break;
        }
    }
}
