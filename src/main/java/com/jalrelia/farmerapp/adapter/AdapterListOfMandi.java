/*
 * Binds a list of CropMaster rows, used here as market entries, to a RecyclerView, showing each
 * one's getCropName value. Rows after the first have a checkbox whose ticked state is kept by
 * position in the static FilterSellOffers.mandiSelected. Unlike the crop adapters, changing a tick
 * here leaves the variety selection untouched.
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

public class AdapterListOfMandi extends RecyclerView.Adapter<AdapterListOfMandi.MyViewHolder> {

    /**
     * The constructor assigns the caller's list here, which must not be null.
     */
    private ArrayList<CropMaster> mandiList = new ArrayList<>();
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mandi_select;
        CheckBox select;

        public MyViewHolder( View view) {
            super(view);
            mandi_select = (TextView) view.findViewById(R.id.item_select);
            select = (CheckBox) view.findViewById(R.id.select);
        }
    }

    public AdapterListOfMandi(Context context, ArrayList<CropMaster> mandiList) {
        this.mandiList = mandiList;
        this.context = context;
    }

    @Override
    public AdapterListOfMandi.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_select, parent, false);
        return new AdapterListOfMandi.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterListOfMandi.MyViewHolder holder, final int position) {

        // The label comes from getCropName even though the rows stand for market entries.
        holder.mandi_select.setText(mandiList.get(position).getCropName());
        // The first row has no checkbox
        if (position == 0) {
            // Position 0 has no checkbox, so it can never be stored in mandiSelected.
            holder.select.setVisibility(View.GONE);
        } else {
            // The previous listener is cleared so that setChecked on a recycled holder does not
            // write another row's position into mandiSelected.
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setVisibility(View.VISIBLE);
            // The ticked state is restored from mandiSelected on each bind, since the holder may
            // last have shown another row.
            holder.select.setChecked(FilterSellOffers.mandiSelected.contains(position));
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        FilterSellOffers.mandiSelected.add(position);
                    } else {
                        // The cast to Integer removes the matching value. On a List<Integer>, a
                        // bare int would be taken as an index.
                        FilterSellOffers.mandiSelected.remove((Integer) position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mandiList.size();
    }
}
