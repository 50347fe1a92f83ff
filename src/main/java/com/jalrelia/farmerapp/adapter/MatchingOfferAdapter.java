/*
 * Lists buyer offers that match the user, one row per item, and lets the user contact each buyer.
 * RecyclerView inflates a row and caches ten TextViews in the holder, then onBindViewHolder fills
 * company, contact, crop, variety, quantity, price and validity from the item at that position.
 * The same bind step sets call, SMS and email handlers. They read the buyer's number or address
 * from the list when clicked and start a system intent through the stored context.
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
import com.jalrelia.farmerapp.model.MatchingOfferModel;

import java.util.List;

public class MatchingOfferAdapter extends RecyclerView.Adapter<MatchingOfferAdapter.MyViewHolder> {
    /**
     * Kept by reference; positions index straight into it and its size gives the row count.
     */
    private List<MatchingOfferModel> offerList;
    /**
     * Holds the item bound most recently; each bind overwrites it.
     */
    MatchingOfferModel offerModel;
    Context context;
    /**
     * Written by a click handler just before it builds its intent.
     */
    String strPhone,strEmail;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_compny_name, txt_conts_persn_name, txt_price,txt_enqry_validty;
        public TextView txt_vrty,txt_call;
        public TextView txt_crop;
        public TextView txt_qty_rqd,txt_email,txt_sms;

        public MyViewHolder(View view) {
            super(view);
            txt_compny_name = (TextView) view.findViewById(R.id.txt_compny_name);
            txt_conts_persn_name = (TextView) view.findViewById(R.id.txt_conts_persn_name);
            txt_crop = (TextView) view.findViewById(R.id.txt_crop);
            txt_vrty = (TextView) view.findViewById(R.id.txt_vrty);
            txt_qty_rqd = (TextView) view.findViewById(R.id.txt_qty_rqd);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_enqry_validty = (TextView) view.findViewById(R.id.txt_enqry_validty);
            txt_call=(TextView)view.findViewById(R.id.txt_call);
            txt_email=(TextView)view.findViewById(R.id.txt_email);
            txt_sms=(TextView)view.findViewById(R.id.txt_sms);

        }
    }


    /**
     * The context is only used by the click handlers to start activities.
     */
    public MatchingOfferAdapter(Context context,List<MatchingOfferModel> offerList) {
        this.offerList = offerList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matching_offer_adapter, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        offerModel= offerList.get(position);
        holder.txt_compny_name.setText(offerModel.getCompanyName());
        holder.txt_conts_persn_name.setText(offerModel.getContactpersonName());
        holder.txt_crop.setText(offerModel.getCrop());
        holder.txt_vrty.setText(offerModel.getVariety());
        // Quantity and unit are joined with " /", so for example "40" and "Kg" show as "40 /Kg".
        holder.txt_qty_rqd.setText(offerModel.getQtyRequired()+" /"+offerModel.getSelUnitName());
        // Price and unit are joined with " INR/", so for example "2000" and "Quintal" show as
        // "2000 INR/Quintal".
        holder.txt_price.setText(offerModel.getPrice()+" INR/"+offerModel.getSelUnitName());
        holder.txt_enqry_validty.setText(offerModel.getEnquiryValidity());
        // A new listener is set on every bind; the captured position is looked up in the list
        // again when the user clicks.
        holder.txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same getter gives the number for both calling and SMS.
                strPhone=offerList.get(position).getCallBuyer();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; fromParts encodes the number.
                Intent callIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", strPhone, null));
                // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            }
        });

        holder.txt_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strPhone=offerList.get(position).getCallBuyer();
                // An "sms" URI with ACTION_VIEW opens a messaging app addressed to the buyer's
                // number.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",strPhone, null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.txt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEmail=offerList.get(position).getEmailBuyerOn();
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes a String array of recipients; subject and body start empty.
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
        // The row count follows the list's size, so the adapter must be notified when the list
        // changes.
        return offerList.size();
    }
}
