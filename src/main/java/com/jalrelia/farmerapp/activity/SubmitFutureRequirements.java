/*
 * Three tab buttons and a back arrow share one click handler, which maps each tab to a fresh form
 * fragment placed in a single frame container. The first tab's form is shown only on a fresh
 * start; after recreation the fragment manager restores the form that was on screen.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.fragment.FertilizerRequirement;
import com.jalrelia.farmerapp.fragment.PesticidesRequirement;
import com.jalrelia.farmerapp.fragment.SeedRequirement;

/**
 * Future requirements of seeds, fertilizers and pesticides, one form at a time in the same frame.
 */
public class SubmitFutureRequirements extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three tabs; showFragment keeps exactly one of them disabled, the one whose form is
     * shown.
     */
    Button btn_seed_requirement, btn_fertilizer_requirement, btn_pesticides_requirement;
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_future_requirements);
        btn_seed_requirement = (Button) findViewById(R.id.btn_seed_requirement);
        btn_fertilizer_requirement = (Button) findViewById(R.id.btn_fertilizer_requirement);
        btn_pesticides_requirement = (Button) findViewById(R.id.btn_pesticides_requirement);
        img_back = (ImageView) findViewById(R.id.img_back);
        btn_seed_requirement.setOnClickListener(this);
        btn_fertilizer_requirement.setOnClickListener(this);
        btn_pesticides_requirement.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new SeedRequirement(), btn_seed_requirement);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_seed_requirement:
                // Each click builds a new fragment instance rather than reusing the one shown
                // before.
                showFragment(new SeedRequirement(), btn_seed_requirement);
                break;
            case R.id.btn_fertilizer_requirement:
                showFragment(new FertilizerRequirement(), btn_fertilizer_requirement);
                break;
            case R.id.btn_pesticides_requirement:
                showFragment(new PesticidesRequirement(), btn_pesticides_requirement);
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
        // Example: showing the fertilizer form leaves seed and pesticides enabled and fertilizer
        // disabled, so the tab of the form on screen cannot be pressed again.
        btn_seed_requirement.setEnabled(tab != btn_seed_requirement);
        btn_fertilizer_requirement.setEnabled(tab != btn_fertilizer_requirement);
        btn_pesticides_requirement.setEnabled(tab != btn_pesticides_requirement);
        // replace removes whatever fragment the frame held before adding this one, so only one
        // form is in the frame at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
