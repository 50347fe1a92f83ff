/*
 * Shows fertilizer application history in a RecyclerView, one row per UpdateFertilizerModel in the
 * list passed to the constructor. onCreateViewHolder inflates an adapter_history_fertilizer row,
 * and MyViewHolder finds its seven text views once. onBindViewHolder then copies one model's
 * values into those views, and getItemCount reads its size from the same list.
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
import com.jalrelia.farmerapp.model.UpdateFertilizerModel;

import java.util.List;

public class AdapterViewHistoryFertilizerApplication extends RecyclerView.Adapter<AdapterViewHistoryFertilizerApplication.MyViewHolder> {

    /**
     * Kept by reference, not copied, so the row count and contents follow any later change the
     * caller makes to this list.
     */
    private List<UpdateFertilizerModel> fertilizerList;
DatabaseAdapter db;
/**
 * Each bind overwrites this field, so between binds it holds only the row bound most recently.
 */
UpdateFertilizerModel fertilizerModel;
    Context context;

    public AdapterViewHistoryFertilizerApplication(Context context, List<UpdateFertilizerModel> fertilizerList) {
        this.fertilizerList = fertilizerList;
        this.context=context;
        db=new DatabaseAdapter(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_farm_id, txt_crop_name, txt_crop_category, txt_fertilizer,txt_dosage,txt_crop_area,txt_applied_duration;


        public MyViewHolder(View view) {
            super(view);
            // These lookups run once per inflated row, so a recycled row rebinds without searching
            // the layout again.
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
        // Passing false leaves attaching the row to RecyclerView, which adds it itself, while the
        // parent still supplies the row's layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_history_fertilizer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       fertilizerModel = fertilizerList.get(position);
        holder.txt_farm_id.setText(fertilizerModel.getSelFarmer_id());
        holder.txt_crop_name.setText(fertilizerModel.getsetSelCropName());
        holder.txt_crop_category.setText(fertilizerModel.getSelCategoryName());
        holder.txt_fertilizer.setText(fertilizerModel.getSelFertelizer_Spray_id());
        holder.txt_dosage.setText(fertilizerModel.getSelDosage_spray_qty());
        holder.txt_crop_area.setText(fertilizerModel.getSelCropArea());
        // Joins the start and end values with a hyphen, so "A" and "B" show as "A-B". String
        // concatenation writes a null value as the text null.
        holder.txt_applied_duration.setText( fertilizerModel.getSelAppliedFrom()+"-"+fertilizerModel.getSelAppliedTo());

    }

    @Override
    public int getItemCount() {
        // Positions given to onBindViewHolder run from zero to this size minus one, so they must
        // index the same list.
        return fertilizerList.size();
    }
}
