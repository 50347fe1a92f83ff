/*
 * Shows crop names from CropMaster rows in a RecyclerView. Each row after the first has a checkbox
 * tied to the static FilterMatchingOffers.cropSelected, which holds adapter positions. Binding
 * reads the tick from that collection, and the checkbox listener writes changes back to it. Every
 * change also empties FilterMatchingOffers.varietySelected, so crop and variety choices stay in
 * step.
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
import com.jalrelia.farmerapp.activity.FilterMatchingOffers;
import com.jalrelia.farmerapp.model.CropMaster;

import java.util.ArrayList;

public class AdapterCropMatchingOffer extends RecyclerView.Adapter<AdapterCropMatchingOffer.MyViewHolder> {


    /**
     * The caller's list replaces this default in the constructor and must not be null.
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

    public AdapterCropMatchingOffer(Context context, ArrayList<CropMaster> cropList) {
        this.cropList = cropList;
        this.context = context;
    }

    @Override
    public AdapterCropMatchingOffer.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_select, parent, false);
        return new AdapterCropMatchingOffer.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterCropMatchingOffer.MyViewHolder holder, final int position) {

        holder.crop_select.setText(cropList.get(position).getCropName());
        // The first row has no checkbox
        if (position == 0) {
            // Row 0 gets no checkbox, so it cannot be selected or stored in cropSelected.
            holder.select.setVisibility(View.GONE);
        } else {
            // The listener left from an earlier bind is removed first. Otherwise setChecked would
            // trigger it with that bind's position and corrupt the shared selection.
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setVisibility(View.VISIBLE);
            // A position in cropSelected means ticked. For example, if the set holds 1 and 3, only
            // rows 1 and 3 appear ticked.
            holder.select.setChecked(FilterMatchingOffers.cropSelected.contains(position));
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        // Any crop change, tick or untick, drops all chosen varieties.
                        FilterMatchingOffers.varietySelected.clear();
                        FilterMatchingOffers.cropSelected.add(position);
                    } else {
                        FilterMatchingOffers.varietySelected.clear();
                        // Boxing to Integer removes the entry equal to position. An int argument
                        // on a List<Integer> would remove by index instead.
                        FilterMatchingOffers.cropSelected.remove((Integer) position);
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
