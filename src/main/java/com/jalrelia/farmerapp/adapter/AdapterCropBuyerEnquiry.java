/*
 * Lists CropMaster crop names in a RecyclerView with a checkbox on every row except the first. The
 * ticks are stored by position in the static FilterCropVarietyBuyerLocation.cropSelected. Each
 * bind reads its ticked state from there, and each user change writes back to it. Any change in
 * crop selection also empties FilterCropVarietyBuyerLocation.varietySelected.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.FilterCropVarietyBuyerLocation;
import com.jalrelia.farmerapp.model.CropMaster;

import java.util.ArrayList;

public class AdapterCropBuyerEnquiry extends RecyclerView.Adapter<AdapterCropBuyerEnquiry.MyViewHolder> {

    /**
     * The constructor overwrites this with the caller's list. getItemCount calls size on it, so a
     * null list throws.
     */
    private ArrayList<CropMaster> cropList = new ArrayList<>();
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView crop_select;
        CheckBox select;

        public MyViewHolder( View view) {
            super(view);
            crop_select = (TextView) view.findViewById(R.id.item_select);
            select = (CheckBox) view.findViewById(R.id.select);
        }
    }

    public AdapterCropBuyerEnquiry(Context context, ArrayList<CropMaster> cropList) {
        this.cropList = cropList;
        this.context = context;
    }

    @Override
    public AdapterCropBuyerEnquiry.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_select, parent, false);
        return new AdapterCropBuyerEnquiry.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterCropBuyerEnquiry.MyViewHolder holder, final int position) {

        holder.crop_select.setText(cropList.get(position).getCropName());
        // The first row has no checkbox
        if (position == 0) {
            // GONE rather than INVISIBLE, so row 0 takes no space for a checkbox and can never add
            // position 0 to cropSelected.
            holder.select.setVisibility(View.GONE);
        } else {
            // Clearing the listener before setChecked stops a reused holder's previous listener
            // from firing and editing another row's entry in cropSelected.
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setVisibility(View.VISIBLE);
            // Rebuilt from shared state on each bind because holders are reused. Scrolling away
            // and back keeps a ticked row ticked.
            holder.select.setChecked(FilterCropVarietyBuyerLocation.cropSelected.contains(position));
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        // Varieties are emptied on both tick and untick, so any crop change resets
                        // the variety choice.
                        FilterCropVarietyBuyerLocation.varietySelected.clear();
                        FilterCropVarietyBuyerLocation.cropSelected.add(position);
                    } else {
                        FilterCropVarietyBuyerLocation.varietySelected.clear();
                        // The cast to Integer makes the call match the stored value, not an index.
                        // For position 2, the entry 2 is removed wherever it sits.
                        FilterCropVarietyBuyerLocation.cropSelected.remove((Integer) position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cropList.size();
    }
}
