/*
 * Lists quality certificate records in a RecyclerView and opens a record's stored image on tap.
 * MyViewHolder caches six text views and the view_test_report_qlty layout. onBindViewHolder fills
 * the text and attaches a click listener. The listener reads photo bytes for its row from
 * QualityTestList and either starts FarmerPhotoPreviewActivity with them or shows a toast when the
 * bytes are null.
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
import com.jalrelia.farmerapp.model.QualityCertificateModel;

import java.util.List;

public class AdapterViewHistoryUpdatedQualityCertificate extends RecyclerView.Adapter<AdapterViewHistoryUpdatedQualityCertificate.MyViewHolder> {

    private List<QualityCertificateModel> QualityTestList;
DatabaseAdapter db;
    /**
     * Starts null and is reset on each click from the tapped row, so it holds only the last image
     * requested.
     */
    byte[] farmerPhotoByte=null;
/**
 * Every bind overwrites this field, so during a later click it may refer to another row.
 */
QualityCertificateModel QualityTestListModel;
    Context context;

    public AdapterViewHistoryUpdatedQualityCertificate(Context context, List<QualityCertificateModel> QualityTestList) {
        this.QualityTestList = QualityTestList;
        this.context=context;
        db=new DatabaseAdapter(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_farm_id_qlty, txt_crop_category_qlty, txt_crop_name_qlty, txt_crop_area_qlty, txt_lab_name_qlty,txt_test_date_qlty;
    public LinearLayout view_test_report_qlty;

        public MyViewHolder(View view) {
            super(view);
            txt_farm_id_qlty = (TextView) view.findViewById(R.id.txt_farm_id_qlty);
            txt_crop_category_qlty = (TextView) view.findViewById(R.id.txt_crop_category_qlty);
            txt_crop_name_qlty = (TextView) view.findViewById(R.id.txt_crop_name_qlty);
            txt_crop_area_qlty = (TextView) view.findViewById(R.id.txt_crop_area_qlty);
            txt_lab_name_qlty = (TextView) view.findViewById(R.id.txt_lab_name_qlty);
            txt_test_date_qlty = (TextView) view.findViewById(R.id.txt_test_date_qlty);
            view_test_report_qlty = (LinearLayout) view.findViewById(R.id.view_test_report_qlty);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_update_quality_certificates, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final  int position) {
        QualityTestListModel = QualityTestList.get(position);

        // The farm id view is filled from getSelGlnNo rather than a farm id getter.
        holder.txt_farm_id_qlty.setText(QualityTestListModel.getSelGlnNo());
        holder.txt_crop_name_qlty.setText(QualityTestListModel.getSetSelCropName());
        holder.txt_crop_category_qlty.setText(QualityTestListModel.getSelCategoryName());
        holder.txt_crop_area_qlty.setText(QualityTestListModel.getSelCropArea());
        holder.txt_lab_name_qlty.setText(QualityTestListModel.getSelLabName());
        // The test date view shows only getSelAppliedFrom, with no end value joined to it.
        holder.txt_test_date_qlty.setText(QualityTestListModel.getSelAppliedFrom());

        // A recycled row's old listener is replaced here by one tied to the newly bound position.
        holder.view_test_report_qlty.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the record by captured position instead of using QualityTestListModel,
                // which by click time holds the last bound row rather than the tapped one.
                farmerPhotoByte=QualityTestList.get(position).getIdPhoto();

// A null byte array means the record has no image, so the user gets a short toast and no activity
// starts.
if(farmerPhotoByte!=null) {
    Intent intent =new Intent(context, FarmerPhotoPreviewActivity.class);
    intent.putExtra("FARMER_BIT_MAP",farmerPhotoByte);
    // Needed because context may not be an Activity, and Android refuses startActivity from such a
    // context without a new task.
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
        return QualityTestList.size();
    }
}
