/*
 * Inflates the same layout as Sell_Offers_List and creates a NetworkChecker on start. It declares
 * the same view and state fields but sends no request and attaches no listeners.
 */
package com.jalrelia.farmerapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.SellOfferAdapter;
import com.jalrelia.farmerapp.model.MySellOfferModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.util.ArrayList;

/**
 * Carries no filter arrays, back-press handling or onResume refresh of its own.
 */
public class Sell_Offers_List2 extends Activity {


    RecyclerView my_enqry_recycler;
    SellOfferAdapter mAdapter;
    TextView txt_no_record1;
    private ArrayList<MySellOfferModel> selOfferList;
    SharedPrefs sharedprefs;
    NetworkChecker networkChecker;
    RadioGroup radioGroup;
    RadioButton radioActive,radioExpired;
    EditText etx_searchbar;
    ImageView img_back;

    /**
     * Same starting search text and sort code as in Sell_Offers_List.
     */
    String strSearch = "";
    String enquiryStatus = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout resource as Sell_Offers_List, so it has the same view ids.
        setContentView(R.layout.activity_sell_offers_list);
        networkChecker = new NetworkChecker(this);

    }




}
