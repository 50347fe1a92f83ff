/*
 * Shows the farms stored in the local database for the farmer whose id is held in SharedPrefs,
 * with the farmer's name and registration number from the launching intent shown above the list.
 * The add button opens FarmRegistrationActivity for that farmer under REQUEST_CODE. When that
 * screen returns, onActivityResult reads the farm list from the database again and attaches a new
 * adapter. That second adapter takes its name and registration number from SharedPrefs rather than
 * from the intent extras.
 */
package com.jalrelia.farmerapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterUpdateFarmDetails;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.FarmModel;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.util.ArrayList;

/**
 * Lists the farmer's farms and lets a new farm be added
 */

public class ActivityUpdateFarmDetails extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AdapterUpdateFarmDetails mAdapter;
    /**
     * Filled only from intent extras, so farmerName and farmerRegno are null when the screen is
     * opened without extras, and the first adapter receives those nulls.
     */
    String farmerRegno, farmerName, farmerId;
    TextView tvReg, tvName;
    /**
     * Ties the result from FarmRegistrationActivity, opened to add or to edit a farm, back to
     * onActivityResult.
     */
    public static int REQUEST_CODE = 100;
    ArrayList<FarmModel> farmList;
    DatabaseAdapter db;
    Button btnAddFarm;
    SharedPrefs shareprefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_farm_detail);
        shareprefs=new SharedPrefs(ActivityUpdateFarmDetails.this);
        farmList = new ArrayList<>();
        db = new DatabaseAdapter(ActivityUpdateFarmDetails.this);
        tvReg = (TextView) findViewById(R.id.farmer_reg_no);
        tvName = (TextView) findViewById(R.id.farmer_name);
        btnAddFarm = (Button) findViewById(R.id.btn_add_new_farm);
        Bundle extras = getIntent().getExtras();
        // Without extras the two header TextViews keep whatever text the layout gives them.
        if (extras != null) {
            farmerId = getIntent().getExtras().getString("farmerId");
            farmerName = getIntent().getExtras().getString("farmerName");
            farmerRegno = getIntent().getExtras().getString("regisNo");

            tvReg.setText(farmerRegno);
            tvName.setText(farmerName);

        }
        // The list is keyed by the farmer id in SharedPrefs, not by the "farmerId" extra read
        // above.
        farmList = db.getFarmData(shareprefs.getFarmerID());
        recyclerView = (RecyclerView) findViewById(R.id.rv_adapter_list_of_farms);
        mAdapter = new AdapterUpdateFarmDetails(ActivityUpdateFarmDetails.this, farmList, farmerName, farmerRegno);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        /**
         * back image closes this screen through the normal back navigation
         */
        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnAddFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FarmRegistrationActivity.class);
                i.putExtra("farmer_id", shareprefs.getFarmerID());
                // The farmer id from SharedPrefs and flag false go to the registration screen; its
                // result comes back to onActivityResult under REQUEST_CODE.
                i.putExtra("flag",false);
                startActivityForResult(i, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends only on the request code, so a cancelled return also reloads the
        // list.
        if (requestCode == REQUEST_CODE) {
            farmList.clear();
            farmList = db.getFarmData(shareprefs.getFarmerID());
            // A new adapter is built on the fresh list; setAdapter below replaces the old one,
            // which still points at the previous list object.
            mAdapter = new AdapterUpdateFarmDetails(ActivityUpdateFarmDetails.this, farmList, shareprefs.getUserName(), shareprefs.getFarmerRegistrationNumber());
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
}
