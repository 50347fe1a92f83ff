/*
 * Shows a list of buyer enquiries, one row per item, and lets the user contact the buyer from each
 * row. RecyclerView calls onCreateViewHolder to inflate a row and cache its views, then calls
 * onBindViewHolder to fill the row from the list item at a position. The same bind step attaches
 * call, SMS and email click handlers. Each handler reads the phone number or address from the list
 * when it is clicked and starts a system intent through the stored context.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.model.BuyerEnquiryModel;

import java.util.List;

public class BuyerEnquiryAdapter extends RecyclerView.Adapter<BuyerEnquiryAdapter.MyViewHolder> {
    /**
     * Backing list, kept by reference; its size is the row count and each adapter position indexes
     * straight into it.
     */
    private List<BuyerEnquiryModel> enquriesList;
    /**
     * Scratch field that holds the item bound most recently; each onBindViewHolder call overwrites
     * it.
     */
    BuyerEnquiryModel enquiriesModel;
    Context context;
    /**
     * Written by a click handler just before it builds its intent, so each field holds the last
     * value a click used.
     */
    String strPhone,strEmail;

    /**
     * Looks up the row's TextViews once per inflated row, so later binds of a recycled row skip
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_crop, txt_vrty, txt_qty_rqd, txt_price, txt_offer_posted_on, txt_call, txt_email, txt_sms;

        public MyViewHolder(View view) {
            super(view);
            txt_crop = (TextView) view.findViewById(R.id.txt_crop);
            txt_vrty = (TextView) view.findViewById(R.id.txt_vrty);
            txt_qty_rqd = (TextView) view.findViewById(R.id.txt_qty_rqd);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_offer_posted_on = (TextView) view.findViewById(R.id.txt_offer_posted_on);
            txt_call=(TextView)view.findViewById(R.id.txt_call);
            txt_email=(TextView)view.findViewById(R.id.txt_email);
            txt_sms=(TextView)view.findViewById(R.id.txt_sms);

        }
    }


    /**
     * The context is only used by the click handlers to start activities.
     */
    public BuyerEnquiryAdapter(Context context,List<BuyerEnquiryModel> enquriesList) {
        this.enquriesList = enquriesList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent applies its layout params to the row; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buyer_enquiry_adapter, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        enquiriesModel= enquriesList.get(position);
        holder.txt_crop.setText(enquiriesModel.getSelCrop());
        holder.txt_vrty.setText(enquiriesModel.getSelVariety());
        // Quantity and unit are joined with " /", so for example "50" and "Kg" show as "50 /Kg".
        holder.txt_qty_rqd.setText(enquiriesModel.getSelQtyRequired()+" /"+enquiriesModel.getSelUnitName());
        holder.txt_price.setText(enquiriesModel.getSelPreferedPrice());
        holder.txt_offer_posted_on.setText(enquiriesModel.getSelEnquiryValidity());

        // A new listener is set on every bind and replaces the old one on a recycled row; the
        // captured position is looked up in the list again when the user clicks.
        holder.txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strPhone=enquriesList.get(position).getMono();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed; fromParts encodes the number as the URI's
                // scheme-specific part.
                Intent callIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", strPhone, null));
                // Without NEW_TASK, startActivity throws when the stored context is not an
                // Activity.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            }
        });

        holder.txt_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strPhone=enquriesList.get(position).getMono();
                // An "sms" URI with ACTION_VIEW opens a messaging app addressed to the number.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",strPhone, null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.txt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEmail=enquriesList.get(position).geteMail();
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL must be a String array, even for a single recipient; subject and
                // body start empty.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // The "message/rfc822" type narrows the apps that can take this send intent to
                // email clients.
                email.setType("message/rfc822");
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(email);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the adapter must be notified whenever
        // the list changes.
        return enquriesList.size();
    }
}
