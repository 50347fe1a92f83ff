/*
 * Displays SeedsRequirementModel entries in a RecyclerView using the item_history_seed_requirement
 * layout. Each row shows a name, variety, required quantity, required-in value and sent-on value.
 * It binds the same fields as the pest requirement adapter, plus the variety line. The caller's
 * list is kept by reference and read on every bind and count.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.model.SeedsRequirementModel;

import java.util.List;

public class AdapterSubmitFutureReqqrmnt extends RecyclerView.Adapter<AdapterSubmitFutureReqqrmnt.MyViewHolder> {

    /**
     * Set only by the constructor. getItemCount calls size on it, so it must not be null.
     */
    private List<SeedsRequirementModel> requirementList;
    /**
     * One field reused by every bind. It holds the most recently bound entry and has meaning only
     * inside onBindViewHolder.
     */
    SeedsRequirementModel requirementListModel;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_name, txt_variety;
        public TextView txt_required_qty;
        public TextView txt_required_in;
        public TextView txt_requirement_sent_on;
        LinearLayout ll_varaity_view;

        public MyViewHolder(View view) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            // The layout used here must contain txt_variety, which the pest adapter's layout is
            // not asked for.
            txt_variety = (TextView) view.findViewById(R.id.txt_variety);
            txt_required_qty = (TextView) view.findViewById(R.id.txt_required_qty);
            txt_required_in = (TextView) view.findViewById(R.id.txt_required_in);
            txt_requirement_sent_on = (TextView) view.findViewById(R.id.txt_requirement_sent_on);
            ll_varaity_view = (LinearLayout) view.findViewById(R.id.ll_varaity_view);
        }
    }

    public AdapterSubmitFutureReqqrmnt(Context context, List<SeedsRequirementModel> requirementList) {
        this.requirementList = requirementList;
        this.context = context;
    }

    @Override
    public AdapterSubmitFutureReqqrmnt.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_seed_requirement, parent, false);
        return new AdapterSubmitFutureReqqrmnt.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterSubmitFutureReqqrmnt.MyViewHolder holder, final int position) {

        // The entry is fetched once per bind and all five TextViews are filled from it.
        requirementListModel = requirementList.get(position);

        holder.txt_name.setText(requirementListModel.getName());
        // Variety is what sets these rows apart from the pest requirement rows.
        holder.txt_variety.setText(requirementListModel.getVariety());
        holder.txt_required_qty.setText(requirementListModel.getRequiredQty());
        holder.txt_required_in.setText(requirementListModel.getRequiredIn());
        holder.txt_requirement_sent_on.setText(requirementListModel.getRequiredSentOn());
    }

    @Override
    public int getItemCount() {
        return requirementList.size();
    }
}
