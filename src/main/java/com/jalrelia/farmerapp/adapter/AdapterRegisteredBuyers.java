/*
 * Fills each RecyclerView row with one BuyerModel's company, contact person, business type, phone
 * and email, and wires two icons to outside apps. The call icon opens the dialer with the buyer's
 * number filled in. The email icon opens a compose screen addressed to the buyer. Both build an
 * Intent from the list entry at click time and start it through the Context given to the
 * constructor, adding FLAG_ACTIVITY_NEW_TASK so any Context type works.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.model.BuyerModel;

import java.util.ArrayList;

public class AdapterRegisteredBuyers extends RecyclerView.Adapter<AdapterRegisteredBuyers.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list. Both binding and the click handlers
     * read from it.
     */
    private ArrayList<BuyerModel> buyerList = new ArrayList<>();
    /**
     * Used only to start the dial and email activities, so it must stay valid as long as the list
     * is shown.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_company_name;
        public TextView tv_contact_person_name;
        public TextView tv_business_type;
        public TextView tv_contact_no;
        public TextView tv_email_id;
        ImageView iv_call, iv_email;

        public MyViewHolder(View view) {
            super(view);
            tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            tv_contact_person_name = (TextView) view.findViewById(R.id.tv_contact_person_name);
            tv_business_type = (TextView) view.findViewById(R.id.tv_business_type);
            tv_contact_no = (TextView) view.findViewById(R.id.tv_contact_no);
            tv_email_id = (TextView) view.findViewById(R.id.tv_email_id);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
            iv_email = (ImageView) view.findViewById(R.id.iv_email);
        }
    }

    public AdapterRegisteredBuyers(Context context, ArrayList<BuyerModel> buyerList) {
        this.buyerList = buyerList;
        this.context = context;
    }

    @Override
    public AdapterRegisteredBuyers.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_registered_buyers, parent, false);
        return new AdapterRegisteredBuyers.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterRegisteredBuyers.MyViewHolder holder, final int position) {

        // Each getter result goes straight into setText. The values are read from the list entry
        // at this position on every bind.
        holder.tv_company_name.setText(buyerList.get(position).getCompany());
        holder.tv_contact_person_name.setText(buyerList.get(position).getContactPerson());
        holder.tv_business_type.setText(buyerList.get(position).getBusinessType());
        holder.tv_contact_no.setText(buyerList.get(position).getContactNo());
        holder.tv_email_id.setText(buyerList.get(position).geteMail());

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the icon is clicked, using the position captured at bind
                // time, so it reflects the list's contents at that moment.
                String strPhone = buyerList.get(position).getContactNo();
                // ACTION_DIAL only opens the dialer with the number pre-filled and places no call.
                // Uri.fromParts builds a tel: URI and encodes any characters in the number that
                // need it.
                Intent intent = new Intent(
                        "android.intent.action.DIAL", Uri.fromParts("tel",
                        strPhone, null));
                // Needed when starting an activity from a non-activity context
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.iv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is fetched at click time, like the phone number above.
                String strEmail = buyerList.get(position).geteMail();

                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of recipients, so the single address is wrapped in
                // a one-element array.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                // The subject and body are set empty, so the compose screen opens with only the
                // recipient filled.
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                //need this to prompts email client only
                email.setType("message/rfc822");
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Started with the same flag as the call intent, since the same constructor
                // Context is used.
                context.startActivity(email);
            }
        });
    }

    @Override
    public int getItemCount() {
        return buyerList.size();
    }
}
