/*
 * Shows market price records as a list, one row per item. RecyclerView inflates a row and caches
 * its eight TextViews in the holder, then onBindViewHolder copies crop, variety, storage type,
 * three prices, date and market location from the list item at that position. Each of the three
 * prices gets the item's unit appended.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.model.MandiModel;

import java.util.List;

public class MandiPriceAdapter extends RecyclerView.Adapter<MandiPriceAdapter.MyViewHolder> {
    /**
     * Kept by reference; positions index straight into it and its size gives the row count.
     */
    private List<MandiModel> mandiList;
    /**
     * Holds the item bound most recently; each bind overwrites it.
     */
    MandiModel mandiModel;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_crop, txt_variety, txt_storagetype, txt_minprice, txt_maxprice;
        /**
         * Package-private, unlike the public fields above, but filled in the same constructor.
         */
        TextView txt_modal_price,txt_date,txt_location;

        public MyViewHolder(View view) {
            super(view);
            txt_crop = (TextView) view.findViewById(R.id.txt_crop);
            txt_variety = (TextView) view.findViewById(R.id.txt_variety);
            txt_storagetype = (TextView) view.findViewById(R.id.txt_storagetype);
            txt_minprice = (TextView) view.findViewById(R.id.txt_minprice);
            txt_maxprice = (TextView) view.findViewById(R.id.txt_maxprice);
            txt_modal_price = (TextView) view.findViewById(R.id.txt_modal_price);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
        }
    }


    public MandiPriceAdapter(Context context, List<MandiModel> mandiList) {
        this.mandiList = mandiList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mandi_price_adapter, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        mandiModel= mandiList.get(position);
        holder.txt_crop.setText(mandiModel.getCrop());
        holder.txt_variety.setText(mandiModel.getVariety());
        holder.txt_storagetype.setText(mandiModel.getStorageType());
        // Each price is followed by " RS/" and the unit, so for example "1200" with unit "Quintal"
        // shows as "1200 RS/Quintal"; the maximum and modal prices below use the same unit.
        holder.txt_minprice.setText(mandiModel.getMinPrice()+" RS/"+mandiModel.getSelUnitName());
        holder.txt_maxprice.setText(mandiModel.getMaxPrice()+" RS/"+mandiModel.getSelUnitName());
        holder.txt_modal_price.setText(mandiModel.getModalPrice()+" RS/"+mandiModel.getSelUnitName());
        // Date and location are shown as given, with no formatting.
        holder.txt_date.setText(mandiModel.getDate());
        holder.txt_location.setText(mandiModel.getMarketLocation());

    }

    @Override
    public int getItemCount() {
        return mandiList.size();
    }
}
