/*
 * Sets up a buyer list screen with a sort choice and an offline notice. onCreate binds the views
 * through initializeObject, which must run first because later code uses txt_no_record1 and
 * radioGroup. The no-record label shows only when NetworkChecker reports no connection. Picking a
 * radio button saves the sort order in SharedPrefs as "2" or "1" and empties enquriesList; when
 * offline, it also shows a popup anchored under the radio group. The back image finishes the
 * activity through onClick.
 */
package com.jalrelia.farmerapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.adapter.RegisteredBuyerAdapter;
import com.jalrelia.farmerapp.model.RegisteredBuyerModel;
import com.jalrelia.farmerapp.utils.NetworkChecker;
import com.jalrelia.farmerapp.utils.SharedPrefs;

import java.util.ArrayList;

public class Registered_Buyer_List extends Activity implements View.OnClickListener{
    TextView txt_no_record1;
    NetworkChecker networkChecker;
    RecyclerView my_enqry_recycler;
    private ArrayList<RegisteredBuyerModel> enquriesList;
    RegisteredBuyerAdapter mAdapter;
    RadioGroup radioGroup;
    RadioButton radioActive,radioExpired;

    SharedPrefs sharedprefs;
    ImageView img_back;

    String strSearch="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_buyer_list);
        networkChecker=new NetworkChecker(this);
        sharedprefs=new SharedPrefs(this);
        initializeObject();
        // Created after initializeObject and before the radio listener is set, so the listener can
        // always clear it.
        enquriesList = new ArrayList<RegisteredBuyerModel>();
        if(networkChecker.isConnectingNetwork()){
            txt_no_record1.setVisibility(View.GONE);
        }
        else{
            txt_no_record1.setVisibility(View.VISIBLE);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports checkedId -1, for which no button is found. The guard
                // skips that case, so only a real selection changes the stored status.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (null != rb && checkedId > -1) {
                    // Matching uses the button's visible text: a label containing "Latest to
                    // Oldest" stores "2", and every other label stores "1".
                    if(rb.getText().toString().contains("Latest to Oldest")){
                        sharedprefs.setEnquiryStatus("2");
                    }
                    else{
                        sharedprefs.setEnquiryStatus("1");
                    }
                    if(networkChecker.isConnectingNetwork()){
                        // The list is emptied on both branches, so a new sort choice never keeps
                        // rows from the previous one.
                        enquriesList.clear();
                        txt_no_record1.setVisibility(View.GONE);
                    }
                    else{
                        enquriesList.clear();
                        popupShow(radioGroup);
                        txt_no_record1.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }

    @Override
    public void onClick(View view) {
        // Only img_back is registered with this listener, in initializeObject, so any other id
        // falls through with no action.
        switch(view.getId()){
            case R.id.img_back:{
                finish();
                break;
            }
        }
    }

    private void popupShow(View arg0) {

        // Placement below uses the radioGroup field as the anchor.
        final LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView=layoutInflater.inflate(R.layout.popup_internet_connection_chk, null);
        // WRAP_CONTENT in both directions sizes the popup to its inflated layout.
        final PopupWindow popupWindow=new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView popup_title=(TextView)popupView.findViewById(R.id.popup_title);
        TextView popup_message=(TextView)popupView.findViewById(R.id.textview_message);
        popup_title.setText("No Internet Connection");
        popup_message.setText("Please check you wifi or cellular data network and try again.");

        ImageView img_popup_close=(ImageView)popupView.findViewById(R.id.img_popup_close);
        Button button_ok=(Button)popupView.findViewById(R.id.button_ok);

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Connectivity is checked again when OK is pressed, so the label hides if the
                // network came back while the popup was open.
                if(networkChecker.isConnectingNetwork()){
                    txt_no_record1.setVisibility(View.GONE);
                }
                else{
                    txt_no_record1.setVisibility(View.VISIBLE);
                }
            }
        });

        img_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the icon leaves the label as it was, without a new check.
                popupWindow.dismiss();
            }
        });

        // Offsets 50 and -30 are pixels from the anchor's bottom-left corner, moving the popup
        // right and up over the group.
        popupWindow.showAsDropDown(radioGroup,50,-30);
    }

    private void initializeObject() {
        my_enqry_recycler=(RecyclerView)findViewById(R.id.my_enqry_recycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        my_enqry_recycler.setLayoutManager(mLayoutManager);
        my_enqry_recycler.setItemAnimator(new DefaultItemAnimator());
        txt_no_record1=(TextView)findViewById(R.id.txt_no_record1);
        radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
        radioActive=(RadioButton)findViewById(R.id.radioActive);
        radioExpired=(RadioButton)findViewById(R.id.radioExpired);

        img_back=(ImageView)findViewById(R.id.img_back);
        // The activity itself handles this click, dispatching on the view id in onClick.
        img_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
