/*
 * Renders crop names from CropMaster rows in a RecyclerView. Every row except the first carries a
 * checkbox whose ticked state is kept as a position in the static FilterSellOffers.cropSelected.
 * Binding restores the tick from that collection, and the checkbox listener updates it. Each
 * change also empties FilterSellOffers.varietySelected.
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
import com.jalrelia.farmerapp.activity.FilterSellOffers;
import com.jalrelia.farmerapp.model.CropMaster;

import java.util.ArrayList;

public class AdapterCropSellOffers extends RecyclerView.Adapter<AdapterCropSellOffers.MyViewHolder> {


    /**
     * The constructor sets this to the caller's list, and it is then read for every row and for
     * the count.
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

    public AdapterCropSellOffers(Context context, ArrayList<CropMaster> cropList) {
        this.cropList = cropList;
        this.context = context;
    }

    @Override
    public AdapterCropSellOffers.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_select, parent, false);
        return new AdapterCropSellOffers.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterCropSellOffers.MyViewHolder holder, final int position) {

        holder.crop_select.setText(cropList.get(position).getCropName());
        // The first row has no checkbox
        if (position == 0) {
            // The first row never shows a checkbox, so position 0 never reaches cropSelected
            // through this adapter.
            holder.select.setVisibility(View.GONE);
        } else {
            // Needed before setChecked: a reused holder keeps its last listener, which would
            // otherwise fire and add or remove a position from another row.
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setVisibility(View.VISIBLE);
            // The state comes from cropSelected because the checkbox view may have last shown a
            // different row.
            holder.select.setChecked(FilterSellOffers.cropSelected.contains(position));
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        FilterSellOffers.cropSelected.add(position);
                        // Varieties are cleared after the crop set changes. The order does not
                        // matter, since the two collections are independent here.
                        FilterSellOffers.varietySelected.clear();
                    } else {
                        // The Integer cast picks removal by value. With position 5, the stored 5
                        // is dropped, not the entry at index 5 of a List.
                        FilterSellOffers.cropSelected.remove((Integer) position);
                        FilterSellOffers.varietySelected.clear();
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
