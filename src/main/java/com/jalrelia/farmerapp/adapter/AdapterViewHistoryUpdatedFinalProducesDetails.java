/*
 * Lists final produce records in a RecyclerView, one row per FinalProduceModel in the
 * constructor's list. onCreateViewHolder inflates the update-produces row, MyViewHolder caches its
 * eight text views, and onBindViewHolder writes one model's farm, crop, variety and quantity
 * values into them. The quantity labels are built at bind time from the record's unit name, so
 * each row can show its own unit.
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
import com.jalrelia.farmerapp.model.FinalProduceModel;

import java.util.List;

public class AdapterViewHistoryUpdatedFinalProducesDetails extends RecyclerView.Adapter<AdapterViewHistoryUpdatedFinalProducesDetails.MyViewHolder> {

    /**
     * The caller's list itself, not a copy, so row count and contents follow changes the caller
     * makes to it.
     */
    private List<FinalProduceModel> finalProduceList;
DatabaseAdapter db;
    /**
     * Reassigned on each bind, so it refers only to the row bound most recently.
     */
    FinalProduceModel finalProduceListModel;

    Context context;

    public AdapterViewHistoryUpdatedFinalProducesDetails(Context context, List<FinalProduceModel> finalProduceList) {
        this.finalProduceList = finalProduceList;
        this.context=context;
        db=new DatabaseAdapter(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_farm_id, txt_crop_name, txt_crop_category, variety,
                txt_harvested_quantity, txt_processed_quantity, txt_unit_name_harvest, txt_unit_name_proessed;

        public MyViewHolder(View view) {
            super(view);
            txt_farm_id = (TextView) view.findViewById(R.id.txt_farm_id);
            txt_crop_name = (TextView) view.findViewById(R.id.txt_crop_name);
            txt_crop_category = (TextView) view.findViewById(R.id.txt_crop_category);
            variety = (TextView) view.findViewById(R.id.txt_variety);
            txt_harvested_quantity = (TextView) view.findViewById(R.id.txt_harvested_quantity);
            txt_processed_quantity = (TextView) view.findViewById(R.id.txt_processed_quantity);
            txt_unit_name_harvest = (TextView) view.findViewById(R.id.txt_unit_name_harvest);
            txt_unit_name_proessed = (TextView) view.findViewById(R.id.txt_unit_name_proessed);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false makes RecyclerView attach the row itself while the parent still provides layout
        // parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_update_produces_details, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        finalProduceListModel = finalProduceList.get(position);

        holder.txt_farm_id.setText(finalProduceListModel.getSelFarmID());
        holder.txt_crop_name.setText(finalProduceListModel.getSelCropName());
        holder.txt_crop_category.setText(finalProduceListModel.getSelCropCategoryName());
        holder.variety.setText(finalProduceListModel.getSelVarietyName());
        // Harvested and processed quantities are shown as the model returns them, with no unit
        // appended; the unit appears only in the label views below.
        holder.txt_harvested_quantity.setText(finalProduceListModel.getSelHarvestQuantity());
        holder.txt_processed_quantity.setText(finalProduceListModel.getSelProcessingQuantity());
        // A unit name of "kg" gives the label "Harvested Qty(In kg):". A null unit prints as null
        // inside the parentheses.
        holder.txt_unit_name_harvest.setText("Harvested Qty(In "+finalProduceListModel.getSelUnitName()+"):");
        // Uses the same unit name as the harvested label, so both quantities in one row share a
        // single unit.
        holder.txt_unit_name_proessed.setText("Processed Qty(In "+finalProduceListModel.getSelUnitName()+"):");

    }

    @Override
    public int getItemCount() {
        // Bound positions run from zero up to one less than this count within finalProduceList.
        return finalProduceList.size();
    }
}
