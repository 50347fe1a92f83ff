/*
 * newInstance puts the farm id and message into the fragment's arguments. onCreateView inflates
 * the layout and looks up the message view and both buttons. onViewCreated then fills in the
 * message from the arguments and wires the buttons: Yes calls back into the activity and then
 * dismisses, while No only dismisses. onViewCreated needs the lookups from onCreateView to have
 * run first.
 */
package com.jalrelia.farmerapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.utils.CropSubmitInterface;

/**
 * Asks whether a crop is still to be added when the farm area does not hold it. Confirm hands over
 * to the hosting activity's CropSubmitInterface.
 */
public class AddCropAlertDialog extends DialogFragment {

    TextView tv_message;
    Button btn_yes, btn_no;

    /**
     * Putting the values in the arguments Bundle lets them survive when the system recreates the
     * fragment, which constructor parameters would not.
     */
    public static AddCropAlertDialog newInstance(String farmId, String msg) {
        AddCropAlertDialog frag = new AddCropAlertDialog();
        Bundle args = new Bundle();
        args.putString("farmId", farmId);
        args.putString("msg", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_crop_alert, container);
        getDialog().setTitle("Add Crop");
        tv_message = (TextView) v.findViewById(R.id.tv_message);
        btn_yes = (Button) v.findViewById(R.id.btn_yes);
        btn_no = (Button) v.findViewById(R.id.btn_no);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_message.setText(getArguments().getString("msg"));
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CropSubmitInterface) getActivity()).onSubmitCrop();
                dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
