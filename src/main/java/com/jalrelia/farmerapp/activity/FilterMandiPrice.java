/*
 * Lets the user narrow the mandi price list by crop, crop variety and delivery location, and on
 * Apply writes the choice into static fields of MandiPriceActivity. Chosen crops and varieties are
 * kept as positions in the static cropSelected and varietySelected lists, which outlive the
 * screen. Crop positions index the stored crop list, and variety positions index a list rebuilt
 * from the chosen crops. The delivery location text starts from
 * MandiPriceActivity.deliveryLocation and is written back on Apply, or emptied in both places by
 * Clear. Opening the crop list or the variety list closes the other.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.AdapterCrop;
import com.jalrelia.farmerapp.adapter.AdapterVariety;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.CropMaster;
import com.jalrelia.farmerapp.model.CropVarietyModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;

import java.util.ArrayList;

import org.json.JSONArray;

public class FilterMandiPrice extends AppCompatActivity {

    /**
     * Positions into croplist, not crop ids. Being static, the selection is there again when the
     * screen reopens.
     */
    public static ArrayList<Integer> cropSelected = new ArrayList<>();
    /**
     * Positions into the variety list built from the chosen crops, not variety ids.
     */
    public static ArrayList<Integer> varietySelected = new ArrayList<>();
    LinearLayout ll_crop, ll_variety;
    RecyclerView recyclerViewCrop, recyclerViewVariety;
    AdapterCrop adapterCrop;
    AdapterVariety adapterVariety;
    Button btn_apply, btn_clear;
    EditText deliveryLocation;
    ImageView iv_expand_crop, iv_expand_variety;
    NetworkChecker networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        networkChecker=new NetworkChecker(FilterMandiPrice.this);
        recyclerViewCrop = (RecyclerView) findViewById(R.id.rv_list_of_crop);
        recyclerViewVariety = (RecyclerView) findViewById(R.id.rv_list_of_variety);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        iv_expand_crop = (ImageView) findViewById(R.id.iv_expand_crop);
        iv_expand_variety = (ImageView) findViewById(R.id.iv_expand_variety);

        deliveryLocation = (EditText) findViewById(R.id.deliveryLocation);
        deliveryLocation.setText(MandiPriceActivity.deliveryLocation);
        // Puts the cursor after the restored text. The length call needs
        // MandiPriceActivity.deliveryLocation to hold a string rather than null.
        deliveryLocation.setSelection(MandiPriceActivity.deliveryLocation.length());
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropSelected.clear();
                varietySelected.clear();
                deliveryLocation.setText("");
                // Clear resets the shared location at once, without waiting for Apply. The crop
                // and variety arrays, by contrast, keep their earlier contents until Apply.
                MandiPriceActivity.deliveryLocation="";
                adapterCrop.notifyDataSetChanged();
                adapterVariety.notifyDataSetChanged();
            }
        });
        final DatabaseAdapter db =  new DatabaseAdapter(FilterMandiPrice.this);
        final ArrayList<CropMaster> croplist = db.getMasterCropList();
        // Built from the stored crops as the variety panel builds it, so variety positions kept
        // from an earlier visit point at the same varieties again.
        final ArrayList<CropVarietyModel> varietylist = cropSelected.isEmpty() ? new ArrayList<CropVarietyModel>() : db.getCropVarietyList("-1");
        // For cropSelected [0, 3], this appends the varieties of croplist item 0, then those of
        // item 3, after the "-1" entries.
        for (int k : cropSelected) {
            varietylist.addAll(db.getCropVarietyList(croplist.get(k).getCropId()));
        }

        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh arrays replace the earlier ones, so only the current selection is sent.
                MandiPriceActivity.cropJsonArray = null;
                MandiPriceActivity.varietyJsonArray = null;

                MandiPriceActivity.cropJsonArray = new JSONArray();
                MandiPriceActivity.varietyJsonArray = new JSONArray();

                for (int i : cropSelected) {
                    CropMaster cm = croplist.get(i);
                    Log.e("111111CropId",cm.getCropId()+", Name:"+cm.getCropName());
                // Ids go in as the strings the models return, unparsed, whereas the buyer filter
                // puts numbers.
                MandiPriceActivity.cropJsonArray.put(cm.getCropId());
                }

                for (int i : varietySelected) {
                    // Reads the list last filled here in onCreate or by the variety panel.
                    CropVarietyModel cvm = varietylist.get(i);
                    Log.e("111111VarietyId",cvm.getVarietyId()+", Name:"+cvm.getVarietyName());
                    MandiPriceActivity.varietyJsonArray.put(cvm.getVarietyId());
                }

                // The typed location is copied as it is, even when empty.
                MandiPriceActivity.deliveryLocation=deliveryLocation.getText().toString();
                finish();
            }
        });

        ll_crop = (LinearLayout) findViewById(R.id.ll_crop);
        adapterCrop = new AdapterCrop(FilterMandiPrice.this, croplist);
        ll_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the crop list hides the variety list. The layout manager and adapter are
                // attached again on each opening.
                if (recyclerViewCrop.getVisibility() == View.GONE) {
                    recyclerViewVariety.setVisibility(View.GONE);
                    recyclerViewCrop.setVisibility(View.VISIBLE);
                    recyclerViewCrop.setLayoutManager(new LinearLayoutManager(FilterMandiPrice.this));
                    recyclerViewCrop.setAdapter(adapterCrop);
                } else
                    recyclerViewCrop.setVisibility(View.GONE);
            }
        });
        ll_variety = (LinearLayout) findViewById(R.id.ll_variety);
        adapterVariety = new AdapterVariety(FilterMandiPrice.this, varietylist);
        ll_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewVariety.getVisibility() == View.GONE) {
                    recyclerViewCrop.setVisibility(View.GONE);
                    // Refilled in place from the current crop choice each time the panel opens.
                    // The "-1" entries go first, only once, and only when a crop is chosen.
                    varietylist.clear();
                    int i=0;
 for (int k : cropSelected) {
     if(i==0) {
         i++;
         varietylist.addAll(db.getCropVarietyList("-1"));
     }
     CropMaster cm = croplist.get(k);
     Log.e("111111CropId",cm.getCropId()+", Name:"+cm.getCropName());
     varietylist.addAll(db.getCropVarietyList(cm.getCropId()));
 }
                    // With no crop chosen the list stays empty and the panel stays hidden, though
                    // a new adapter is still attached. That adapter replaces the one from
                    // onCreate, so Clear refreshes it from then on.
                    if (varietylist.size() > 0)
                    recyclerViewVariety.setVisibility(View.VISIBLE);
                        adapterVariety = new AdapterVariety(FilterMandiPrice.this, varietylist);
                    recyclerViewVariety.setLayoutManager(new LinearLayoutManager(FilterMandiPrice.this));
                    recyclerViewVariety.setAdapter(adapterVariety);
                } else
                    recyclerViewVariety.setVisibility(View.GONE);
            }
        });
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
