/*
 * Lists harvest records in a RecyclerView, one row per HarvestDetailsModel in the constructor's
 * list. onCreateViewHolder inflates the update-harvest row, and MyViewHolder looks up its seven
 * text views once. onBindViewHolder copies farm, crop, variety, quantity and period values into
 * them, and builds the quantity label from the record's unit name.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.HarvestDetailsModel;

import java.util.List;

public class AdapterViewHistoryUpdatedHarvestDetails extends RecyclerView.Adapter<AdapterViewHistoryUpdatedHarvestDetails.MyViewHolder> {

    /**
     * Stored by reference from the constructor's harvest argument, so later changes to that list
     * show up here.
     */
    private List<HarvestDetailsModel> harvestList;
DatabaseAdapter db;
/**
 * Each bind replaces this field, so it only holds the last row bound.
 */
HarvestDetailsModel harvestModel;
    Context context;

    public AdapterViewHistoryUpdatedHarvestDetails(Context context, List<HarvestDetailsModel> harvest) {
        this.harvestList = harvest;
        this.context=context;
        db=new DatabaseAdapter(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_farm_id, txt_crop_name, txt_crop_category, variety, txt_harvested_quantity, txt_harvest_period, txt_unit_name;


        public MyViewHolder(View view) {
            super(view);
            txt_farm_id = (TextView) view.findViewById(R.id.txt_farm_id);
            txt_crop_name = (TextView) view.findViewById(R.id.txt_crop_name);
            txt_crop_category = (TextView) view.findViewById(R.id.txt_crop_category);
            variety = (TextView) view.findViewById(R.id.txt_variety);
            txt_harvested_quantity = (TextView) view.findViewById(R.id.txt_harvested_quantity);
            txt_harvest_period = (TextView) view.findViewById(R.id.txt_harvest_period);
            txt_unit_name = (TextView) view.findViewById(R.id.txt_unit_name);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds it to the parent on its own.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_update_harvest_details, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       harvestModel = harvestList.get(position);
        holder.txt_farm_id.setText(harvestModel.getSelFarmID());
        holder.txt_crop_name.setText(harvestModel.getSelCropName());
        holder.txt_crop_category.setText(harvestModel.getSelCropCategoryName());
        holder.variety.setText(harvestModel.getSelVarietyName());
        holder.txt_harvested_quantity.setText(harvestModel.getSelHarvestQuantity());
        // Harvest period is from, hyphen, to: "A" and "B" show as "A-B", and a null value prints
        // as null.
        holder.txt_harvest_period.setText( harvestModel.getSelHarvestFrom()+"-"+harvestModel.getSelHarvestTo());
        // For a unit name of "kg" the label reads "Estimated Qty(In kg)*", with the unit taken
        // from each record.
        holder.txt_unit_name.setText("Estimated Qty(In "+harvestModel.getSelUnitName()+")*");
    }

    @Override
    public int getItemCount() {
        // Valid bind positions are zero to this size minus one within harvestList.
        return harvestList.size();
    }
}
