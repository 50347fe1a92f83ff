/*
 * Lists registered buyers with company, contact person and address. The call, SMS and email views
 * of each row become taps that hand off to the device's dialer, messaging or email app through
 * implicit intents. Each tap reads the phone number or email from the list by the bound position
 * and stores it in the strPhone or strEmail field before building the intent.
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
import com.jalrelia.farmerapp.model.RegisteredBuyerModel;

import java.util.List;

public class RegisteredBuyerAdapter extends RecyclerView.Adapter<RegisteredBuyerAdapter.MyViewHolder>
{
    private List<RegisteredBuyerModel> buyerList;
    /**
     * Reassigned on every bind; click handlers re-read the list by position instead of using it.
     */
    RegisteredBuyerModel buyerModel;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txt_compny_name, txt_conts_persn_name, txt_call, txt_email,txt_sms, txt_address;
        public MyViewHolder(View view)
        {
            super(view);
            txt_compny_name = (TextView)view.findViewById(R.id.txt_compny_name);
            txt_conts_persn_name = (TextView)view.findViewById(R.id.txt_conts_persn_name);
            txt_call = (TextView)view.findViewById(R.id.txt_call);
            txt_email = (TextView)view.findViewById(R.id.txt_email);
            txt_sms = (TextView)view.findViewById(R.id.txt_sms);
            txt_address = (TextView)view.findViewById(R.id.txt_address);
        }
    }
    public RegisteredBuyerAdapter(Context context, List<RegisteredBuyerModel> buyerList)
    {
        this.buyerList = buyerList;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.registered_buyer_adapter, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // position is captured by the three listeners below, so each one reads the buyer it was
        // bound to.
        buyerModel = buyerList.get(position);
        holder.txt_compny_name.setText(buyerModel.getCompanyName());
        holder.txt_conts_persn_name.setText(buyerModel.getContactpersonName());
        holder.txt_address.setText(buyerModel.getAddress());
        holder.txt_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                strPhone = buyerList.get(position).getCallBuyer();
                // ACTION_DIAL only fills the number into the dialer and does not place the call,
                // so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", strPhone, null));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.txt_sms.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                strPhone = buyerList.get(position).getCallBuyer();
                // The "sms" scheme with ACTION_VIEW opens a messaging app addressed to the same
                // getCallBuyer number the call view uses.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.fromParts("sms", strPhone, null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.txt_email.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                strEmail = buyerList.get(position).getEmailBuyerOn();
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in
                // one. The subject and body go out empty.
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { strEmail});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                //need this to prompts email client only
                email.setType("message/rfc822");
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(email);

            }
        });
    }
    @Override
    public int getItemCount() {
        return buyerList.size();
    }
    /**
     * Shared by all rows' listeners and overwritten on each tap, just before use.
     */
    String strPhone;
    String strEmail;
}
