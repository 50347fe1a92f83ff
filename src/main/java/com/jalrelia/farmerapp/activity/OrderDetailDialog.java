/*
 * Shows the details of one sub-order in a dialog. A caller builds it with newInstance, which
 * stores nine strings in the fragment's argument bundle. onCreateView inflates the layout and
 * binds the text views and button. onViewCreated then fills the views through initData and wires
 * OK to dismiss, and onResume stretches the window across the display. Because the values live in
 * the arguments rather than only in fields, they are applied again when the fragment is recreated.
 */
package com.jalrelia.farmerapp.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrelia.farmerapp.R;

public class OrderDetailDialog extends DialogFragment {

    TextView tvOrderId,tvSubOrderId,tvTotalAmount,tvPaymentMode,tvProduct,tvName,tvAddress,
            tvMobile,tvRecieved;
    Button ok;
    String orderId, subOrderId, totalAmount, paymentMode, product, name, address,
            mobile, recieved;

    /**
     * Each key written here must match the key read in initData. A key spelled differently in one
     * place leaves that row showing the "***" default.
     */
    public static OrderDetailDialog newInstance(String orderId, String subOrderId,
                                                String totalAmount, String paymentMode,
                                                String product, String name, String address,
                                                String mobile, String recieved) {
        OrderDetailDialog frag = new OrderDetailDialog();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("subOrderId", subOrderId);
        args.putString("totalAmount", totalAmount);
        args.putString("paymentMode", paymentMode);
        args.putString("product", product);
        args.putString("name", name);
        args.putString("address", address);
        args.putString("mobile", mobile);
        args.putString("recieved", recieved);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_order_detail, container);
        getDialog().setTitle("Sub-Order Detail");

        tvOrderId=(TextView)v.findViewById(R.id.tv_order_id);
        tvSubOrderId=(TextView)v.findViewById(R.id.tv_sub_order_id);
        tvTotalAmount=(TextView)v.findViewById(R.id.tv_total_amount);
        tvPaymentMode=(TextView)v.findViewById(R.id.tv_payment_mode);
        tvProduct=(TextView)v.findViewById(R.id.tv_product);
        tvName=(TextView)v.findViewById(R.id.tv_buyer_name);
        tvAddress=(TextView)v.findViewById(R.id.tv_address);
        tvMobile=(TextView)v.findViewById(R.id.tv_mobile);
        tvRecieved=(TextView)v.findViewById(R.id.tv_recieved_on);
        ok=(Button)v.findViewById(R.id.btn_ok);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initData() {
        // getString with a default returns "***" when the argument is absent or null, so a caller
        // passing null for the mobile number sees "***" instead of an empty field.
        tvOrderId.setText(getArguments().getString("orderId","***"));
        tvSubOrderId.setText(getArguments().getString("subOrderId","***"));
        tvTotalAmount.setText(getArguments().getString("totalAmount","***"));
        tvPaymentMode.setText(getArguments().getString("paymentMode","***"));
        tvProduct.setText(getArguments().getString("product","***"));
        tvName.setText(getArguments().getString("name","***"));
        tvAddress.setText(getArguments().getString("address","***"));
        tvMobile.setText(getArguments().getString("mobile","***"));
        tvRecieved.setText(getArguments().getString("recieved","***"));
    }

    @Override
    public void onResume() {
        // The dialog exists by onResume, so its window can be resized here.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // size.x is the display width in pixels. Multiplying by 1 keeps the full width, so on a
        // 1080-pixel-wide display the window is 1080 wide and as tall as its content.
        int width = size.x;
        window.setLayout((int) (width * 1), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default Dialog unchanged; the title is set in onCreateView and the size in
        // onResume.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }
}
