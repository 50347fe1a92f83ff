/*
 * Shows a sub-order's details received as intent extras and, when the print button is pressed,
 * draws a QR code into the image view. The code holds a fixed web address prefix followed by the
 * sub-order id. onCreate binds the views and fills the text fields. The click handler builds the
 * content string and calls TextToImageEncode. That method asks ZXing for a square bit matrix and
 * paints each module in one of two theme colours. The back image simply finishes the activity.
 */
package com.jalrelia.farmerapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jalrelia.farmerapp.R;

public class UpdateLabelActivity extends AppCompatActivity {

    TextView tvSubOrderId, tvCrop, tvQty, tvAmount;
    ImageView imageView,btnBack;
    EditText editText;
    Button button;

    String subOrderId, EditTextValue ;

    Bitmap bitmap ;

    /**
     * Side length in pixels requested from the encoder for both width and height, so the code
     * image is square.
     */
    public final static int QRcodeWidth = 500 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_label);

        tvSubOrderId=(TextView)findViewById(R.id.tv_sub_order_id);
        tvCrop=(TextView)findViewById(R.id.tv_crop);
        tvQty=(TextView)findViewById(R.id.tv_qty);
        tvAmount=(TextView)findViewById(R.id.tv_amount);

        imageView = (ImageView)findViewById(R.id.imageView);
        editText = (EditText)findViewById(R.id.qr_content);
        button = (Button)findViewById(R.id.btn_print_qr);
        btnBack=(ImageView)findViewById(R.id.img_back);

        // With no extras at all, subOrderId stays null and the text views keep their layout text;
        // a single missing key instead falls back to "N/A".
        Bundle bundle= getIntent().getExtras();
        if(bundle!=null)
        {
            subOrderId=bundle.getString("subOrderId","N/A");
            tvSubOrderId.setText(subOrderId);
            tvCrop.setText(bundle.getString("crop","N/A"));
            tvQty.setText(bundle.getString("orderQty","N/A"));
            tvAmount.setText(bundle.getString("totalAmount","N/A"));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextValue = editText.getText().toString();

                // StringBuilder.append(null) writes "null", so a missing sub-order id is encoded
                // as that literal text rather than failing.
                StringBuilder result=new StringBuilder();
                result.append("http://beta.market.example/FPO/QrResult1?SubOrderId=");
                result.append(subOrderId);
                String finalResult=result.toString();
                try {
                    // A null return from TextToImageEncode reaches setImageBitmap unchanged; a
                    // WriterException is only printed and leaves the previous image in place.
                    bitmap = TextToImageEncode(finalResult);

                    imageView.setImageBitmap(bitmap);

                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Encodes Value as a QR code of QRcodeWidth by QRcodeWidth and converts the bit matrix to a
     * bitmap. It returns null when the encoder throws IllegalArgumentException; WriterException
     * propagates to the caller.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        // Loops use the matrix's own dimensions as returned by the encoder, not the requested
        // size.
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        // Row-major buffer, one colour per module at index y * width + x; with width 500, module
        // (3, 2) lands at 1003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // Set modules take navigationBarColor and unset ones take windowBackground; both
                // resources are looked up again for every pixel.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.navigationBarColor) : getResources().getColor(R.color.windowBackground);
            }
        }
        // ARGB_4444 stores 4 bits per channel, which is enough for the two flat colours used here.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
