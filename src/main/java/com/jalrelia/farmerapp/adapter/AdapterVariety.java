/*
 * Lists crop varieties with one checkbox per row for a multi-select filter. Checked rows are kept
 * as positions in the static FilterMandiPrice.varietySelected list, so the choice outlives the
 * adapter and the filter screen can read it. Row 0 shows only its text, with its checkbox hidden.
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
import com.jalrelia.farmerapp.model.CropVarietyModel;

import java.util.ArrayList;

/**
 * Created to handle display of multiple select using check box.
 */

public class AdapterVariety extends RecyclerView.Adapter<AdapterVariety.MyViewHolder> {

    /**
     * Replaced by the caller's list in the constructor; stored selections are indexes into this
     * list's order.
     */
    private ArrayList<CropVarietyModel> varietyList = new ArrayList<>();
    Context context;

    // Constructor

    public AdapterVariety(Context context, ArrayList<CropVarietyModel> varietyList) {
        this.varietyList=varietyList;
        this.context=context;
    }


    // Inflate the view item_adapter_select

    @Override
    public AdapterVariety.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_select, parent, false);

        return new AdapterVariety.MyViewHolder(itemView);
    }

    // Set the attributes of variables

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every row, including row 0, shows the variety name.
        holder.variety_select.setText(varietyList.get(position).getVarietyName());

        // Row 0 never gets a checkbox, so position 0 is never added to the selection.
        if(position==0) {
            holder.select.setVisibility(View.GONE);
        } else {
            holder.select.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked; otherwise restoring the state of a
            // recycled row would fire the previous binding's listener and change the selection.
            holder.select.setOnCheckedChangeListener(null);
            //if true, your checkbox will be selected, else unselected
            holder.select.setChecked(FilterMandiPrice.varietySelected.contains(position));
            //set check change listener
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked) {
                        //add selected object
                        FilterMandiPrice.varietySelected.add(position);
                    }
                    else {
                        // Integer.valueOf removes the element equal to the position rather than
                        // the element at that index. For example, with [3, 5] selected, unchecking
                        // row 5 removes the value 5, while remove(5) would look for index 5.
                        FilterMandiPrice.varietySelected.remove(Integer.valueOf(position));
                    }
                }
            });
        }
    }


    // Returns the total size of varietyList

    @Override
    public int getItemCount() {
        // Row count follows the shared list passed in, including the checkbox-less row 0.
        return varietyList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView variety_select;
        CheckBox select;

        public MyViewHolder(View view) {
            super(view);

            variety_select = (TextView) view.findViewById(R.id.item_select);
            select= (CheckBox) view.findViewById(R.id.select);
        }
    }
}
