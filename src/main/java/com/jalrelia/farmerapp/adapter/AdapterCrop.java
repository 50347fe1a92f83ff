/*
 * Binds a list of CropMaster rows to a RecyclerView. Each row shows a crop name and, from position
 * 1 on, a checkbox. Ticked rows are kept by adapter position in the static collection
 * FilterMandiPrice.cropSelected, so the choice outlives recycled views and that screen can read
 * it. Every tick or untick also empties FilterMandiPrice.varietySelected.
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
import com.jalrelia.farmerapp.activity.FilterMandiPrice;
import com.jalrelia.farmerapp.model.CropMaster;

import java.util.ArrayList;

public class AdapterCrop extends RecyclerView.Adapter<AdapterCrop.MyViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which is read on every bind and
     * count, so it must not be null.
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

    public AdapterCrop(Context context, ArrayList<CropMaster> cropList) {
        this.cropList = cropList;
        this.context = context;
    }

    @Override
    public AdapterCrop.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_select, parent, false);
        return new AdapterCrop.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterCrop.MyViewHolder holder, final int position) {

        holder.crop_select.setText(cropList.get(position).getCropName());
        // The first row has no checkbox
        if (position == 0) {
            holder.select.setVisibility(View.GONE);
        } else {
            // The old listener is detached first because a recycled holder still carries the
            // listener for its previous position. Without this, setChecked below would fire that
            // listener and change the old position's entry.
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setVisibility(View.VISIBLE);
            // The tick comes from cropSelected, not from the reused view. For example, if
            // cropSelected holds 4, row 4 shows ticked each time it is bound.
            holder.select.setChecked(FilterMandiPrice.cropSelected.contains(position));
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        // Both branches empty varietySelected, so changing the crop choice either
                        // way discards every variety picked so far.
                        FilterMandiPrice.varietySelected.clear();
                        FilterMandiPrice.cropSelected.add(position);
                    } else {
                        FilterMandiPrice.varietySelected.clear();
                        // The Integer cast makes this a removal by value. On a List<Integer>, an
                        // int argument would be taken as an index instead.
                        FilterMandiPrice.cropSelected.remove((Integer) position);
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
