/*
 * Shows pesticide application history in a RecyclerView, one row per UpdatePestiidesModel in the
 * constructor's list. onCreateViewHolder inflates adapter_history_pesticides, and MyViewHolder
 * looks up its text views using the same ids the fertilizer row uses. onBindViewHolder fills one
 * row from one model, and getItemCount reports the list size.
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
import com.jalrelia.farmerapp.model.UpdatePestiidesModel;

import java.util.List;

public class AdapterViewHistoryPesticidesApplication extends RecyclerView.Adapter<AdapterViewHistoryPesticidesApplication.MyViewHolder> {

    /**
     * Held as the caller's own list object, so the count and rows track whatever that list
     * contains when RecyclerView asks.
     */
    private List<UpdatePestiidesModel> pesticidesList;
DatabaseAdapter db;
/**
 * Replaced on every bind, so it refers only to the last row bound, not to any row currently on
 * screen.
 */
UpdatePestiidesModel pesticidesModel;
    Context context;

    public AdapterViewHistoryPesticidesApplication(Context context, List<UpdatePestiidesModel> pesticidesList) {
        this.pesticidesList = pesticidesList;
        this.context=context;
        db=new DatabaseAdapter(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_farm_id, txt_crop_name, txt_crop_category, txt_fertilizer,txt_dosage,txt_crop_area,txt_applied_duration;


        public MyViewHolder(View view) {
            super(view);
            txt_farm_id = (TextView) view.findViewById(R.id.txt_farm_id);
            txt_crop_name = (TextView) view.findViewById(R.id.txt_crop_name);
            txt_crop_category = (TextView) view.findViewById(R.id.txt_crop_category);
            txt_fertilizer = (TextView) view.findViewById(R.id.txt_fertilizer);
            txt_dosage = (TextView) view.findViewById(R.id.txt_dosage);
            txt_crop_area = (TextView) view.findViewById(R.id.txt_crop_area);
            txt_applied_duration = (TextView) view.findViewById(R.id.txt_applied_duration);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The false argument lets RecyclerView attach the inflated row itself while still using
        // the parent for layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_history_pesticides, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       pesticidesModel = pesticidesList.get(position);
        holder.txt_farm_id.setText(pesticidesModel.getSelFarmer_id());
        holder.txt_crop_name.setText(pesticidesModel.getsetSelCropName());
        holder.txt_crop_category.setText(pesticidesModel.getSelCategoryName());
        // The spray id goes into the view named txt_fertilizer, because this row reuses the
        // fertilizer row's view names.
        holder.txt_fertilizer.setText(pesticidesModel.getSelFertelizer_Spray_id());
        holder.txt_dosage.setText(pesticidesModel.getSelDosage_spray_qty());
        holder.txt_crop_area.setText(pesticidesModel.getSelCropArea());
        // Shows the applied period as start, hyphen, end, for example "A-B". A null on either side
        // prints as null.
        holder.txt_applied_duration.setText( pesticidesModel.getSelAppliedFrom()+"-"+pesticidesModel.getSelAppliedTo());

    }

    @Override
    public int getItemCount() {
        // Bound positions range from zero to this size minus one within pesticidesList.
        return pesticidesList.size();
    }
}
