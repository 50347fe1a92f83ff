/*
 * Shows the user's crops as a list, one row per item, with name, variety, season, season span,
 * area and plantation date. RecyclerView inflates a row and caches its TextViews in the holder,
 * then onBindViewHolder copies fields from the list item at that position into them. The
 * constructor also builds a DatabaseAdapter from the same context.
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
import com.jalrelia.farmerapp.model.CropModel;

import java.util.List;

public class CropList_adapter extends RecyclerView.Adapter<CropList_adapter.MyViewHolder> {
    /**
     * Kept by reference; adapter positions index straight into it and its size gives the row
     * count.
     */
    private List<CropModel> cropList;
    /**
     * Holds the item bound most recently; each bind overwrites it.
     */
    CropModel cropModel;
    Context context;
    DatabaseAdapter db;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_crop_name, txt_crop_variety, txt_session, txt_session_duration, txt_crop_area, txt_plantation_date;

        public MyViewHolder(View view) {
            super(view);
            txt_crop_name = (TextView) view.findViewById(R.id.txt_crop_name);
            txt_crop_variety = (TextView) view.findViewById(R.id.txt_crop_variety);
            // The "session" holder fields point at the season views of the layout.
            txt_session = (TextView) view.findViewById(R.id.txt_season);
            txt_session_duration = (TextView) view.findViewById(R.id.txt_season_duration);
            txt_crop_area = (TextView) view.findViewById(R.id.txt_crop_area);
            txt_plantation_date = (TextView) view.findViewById(R.id.txt_plantation_date);
        }
    }

    public CropList_adapter(Context context, List<CropModel> cropList) {
        this.cropList = cropList;
        this.context = context;
        // One DatabaseAdapter per adapter instance, built from the context passed in.
        db = new DatabaseAdapter(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_list_adapter, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        cropModel = cropList.get(position);
        holder.txt_crop_name.setText(cropModel.getCropName());
        holder.txt_crop_variety.setText(cropModel.getCropVariety());
        holder.txt_session.setText(cropModel.getSeason());
        // The season span joins start and end with a hyphen, so for example "X" and "Y" show as
        // "X-Y".
        holder.txt_session_duration.setText(cropModel.getCropStartDate() + "-" + cropModel.getCropEndDate());
        // Reads the same item again through the list rather than through cropModel; both refer to
        // cropList.get(position).
        holder.txt_crop_area.setText(cropList.get(position).getCropArea());
        holder.txt_plantation_date.setText(cropList.get(position).getPlantationDate());

    }

    @Override
    public int getItemCount() {
        return cropList.size();
    }
}
