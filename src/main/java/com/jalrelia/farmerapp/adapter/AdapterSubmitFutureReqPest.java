/*
 * Shows a list of SeedsRequirementModel entries in a RecyclerView, one row per entry, with the
 * name, required quantity, required-in value and sent-on value. It uses the
 * item_history_seed_requirement1 layout, which binds no variety field. The list is taken by
 * reference and read on every bind and count.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.model.SeedsRequirementModel;

import java.util.List;

public class AdapterSubmitFutureReqPest extends RecyclerView.Adapter<AdapterSubmitFutureReqPest.MyViewHolder> {

    /**
     * Must be non-null: the constructor already calls size on it while logging.
     */
    private List<SeedsRequirementModel> requirementList;
    /**
     * This is shared across all binds and overwritten on each one, so it only refers to the row
     * being bound during onBindViewHolder.
     */
    SeedsRequirementModel requirementListModel;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_name;
        public TextView txt_required_qty;
        public TextView txt_required_in;
        public TextView txt_requirement_sent_on;
        LinearLayout ll_varaity_view;

        public MyViewHolder(View view) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_required_qty = (TextView) view.findViewById(R.id.txt_required_qty);
            txt_required_in = (TextView) view.findViewById(R.id.txt_required_in);
            txt_requirement_sent_on = (TextView) view.findViewById(R.id.txt_requirement_sent_on);
            ll_varaity_view = (LinearLayout) view.findViewById(R.id.ll_varaity_view);
        }
    }

    public AdapterSubmitFutureReqPest(Context context, List<SeedsRequirementModel> requirementList) {
        this.requirementList = requirementList;
        this.context = context;
        // Logs the list size at error priority under the tag "Size==", once per adapter instance.
        Log.e("Size==", String.valueOf(requirementList.size()));
    }

    @Override
    public AdapterSubmitFutureReqPest.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_seed_requirement1, parent, false);
        return new AdapterSubmitFutureReqPest.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterSubmitFutureReqPest.MyViewHolder holder, final int position) {

        // The row is cached in the shared field before its four values are copied into the
        // holder's TextViews.
        requirementListModel = requirementList.get(position);

        holder.txt_name.setText(requirementListModel.getName());
        holder.txt_required_qty.setText(requirementListModel.getRequiredQty());
        holder.txt_required_in.setText(requirementListModel.getRequiredIn());
        // The sent-on text comes from getRequiredSentOn, and each getter result goes straight into
        // setText.
        holder.txt_requirement_sent_on.setText(requirementListModel.getRequiredSentOn());
    }

    @Override
    public int getItemCount() {
        return requirementList.size();
    }
}
