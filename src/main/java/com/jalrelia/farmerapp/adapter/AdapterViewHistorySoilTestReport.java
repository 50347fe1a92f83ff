/*
 * Lists soil test reports in a RecyclerView and lets the user open a report's stored photo.
 * MyViewHolder caches the row's text views and the view_test_report layout. onBindViewHolder fills
 * the crop and lab text, then sets a click listener on that layout. On a click the listener reads
 * the photo bytes for its row from soilTestList and either starts FarmerPhotoPreviewActivity with
 * them or shows a toast when none exist.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.activity.FarmerPhotoPreviewActivity;
import com.jalrelia.farmerapp.database.DatabaseAdapter;
import com.jalrelia.farmerapp.model.SoilTestReportModel;

import java.util.List;

public class AdapterViewHistorySoilTestReport extends RecyclerView.Adapter<AdapterViewHistorySoilTestReport.MyViewHolder> {

    private List<SoilTestReportModel> soilTestList;
DatabaseAdapter db;
    /**
     * Starts null and is reassigned on each click from the clicked row, so it only ever holds the
     * last photo requested.
     */
    byte[] farmerPhotoByte=null;
    Context context;

    /**
     * Overwritten by every bind, so by the time a click happens it may point at a different row.
     */
    SoilTestReportModel soilTestListModel;

    public AdapterViewHistorySoilTestReport(Context context, List<SoilTestReportModel> soilTestList) {
        this.soilTestList = soilTestList;
        this.context=context;
        db=new DatabaseAdapter(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_farm_id, txt_crop_name, txt_crop_category, txt_lab_name,txt_dosage,txt_crop_area,txt_applied_duration;
        public LinearLayout view_test_report;


        public MyViewHolder(View view) {
            super(view);
            txt_farm_id = (TextView) view.findViewById(R.id.txt_farm_id);
            txt_crop_name = (TextView) view.findViewById(R.id.txt_crop_name);
            txt_crop_category = (TextView) view.findViewById(R.id.txt_crop_category);
            txt_lab_name = (TextView) view.findViewById(R.id.txt_lab_name);
            txt_dosage = (TextView) view.findViewById(R.id.txt_dosage);
            txt_crop_area = (TextView) view.findViewById(R.id.txt_crop_area);
            txt_applied_duration = (TextView) view.findViewById(R.id.txt_applied_duration);
            view_test_report = (LinearLayout) view.findViewById(R.id.view_test_report);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_history_soil, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
       soilTestListModel = soilTestList.get(position);

        holder.txt_farm_id.setText(soilTestListModel.getSelFarmId());
        holder.txt_crop_name.setText(soilTestListModel.getSetSelCropName());
        holder.txt_crop_category.setText(soilTestListModel.getSelCategoryName());
        holder.txt_lab_name.setText(soilTestListModel.getSelLabName());
        holder.txt_crop_area.setText(soilTestListModel.getSelCropArea());

        // A recycled row gets a new listener here, which replaces the one set for its previous
        // item.
        holder.view_test_report.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads from the list by the captured position rather than from soilTestListModel,
                // because that shared field holds whichever row was bound last, not the clicked
                // row.
                farmerPhotoByte=soilTestList.get(position).getIdPhoto();

// A record with no stored photo bytes gets a short toast instead of an empty preview screen.
if(farmerPhotoByte!=null) {
    Intent intent =new Intent(context, FarmerPhotoPreviewActivity.class);
    intent.putExtra("FARMER_BIT_MAP",farmerPhotoByte);
    // Lets startActivity work when context is not an Activity, which Android otherwise rejects.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
}else {
    Toast.makeText(context, "No preview available",Toast.LENGTH_SHORT).show();
}

            }
        });
    }

    @Override
    public int getItemCount() {
        return soilTestList.size();
    }
}
