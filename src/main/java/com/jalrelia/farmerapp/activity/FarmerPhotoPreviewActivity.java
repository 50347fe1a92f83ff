/*
 * Shows a preview of a photo passed as a byte array in the "FARMER_BIT_MAP" intent extra; the
 * cancel area acts like the back button.
 */
package com.jalrelia.farmerapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrelia.farmerapp.R;

public class FarmerPhotoPreviewActivity extends AppCompatActivity
{
    ImageView imgPreviewFarmerPhoto;
    LinearLayout ll_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_photo_preview);
        setTitle("Preview");

        imgPreviewFarmerPhoto=(ImageView)findViewById(R.id.img_preview);

        ll_cancel=(LinearLayout)findViewById(R.id.cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the extra is absent, the image view is left empty.
        byte[] image = getIntent().getByteArrayExtra("FARMER_BIT_MAP");
        if (image != null) {
            // decodeByteArray returns null for bytes it cannot decode, and the view then shows
            // nothing.
            Bitmap theImage = BitmapFactory.decodeByteArray(image, 0, image.length);
            imgPreviewFarmerPhoto.setImageBitmap(theImage);
        }
    }
}
