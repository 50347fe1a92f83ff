/*
 * Lets the user take a camera photo or pick one from the gallery, previews it, and hands it back
 * to the caller as JPEG bytes through two static fields on Constant. The click methods take a View
 * parameter, which fits android:onClick layout attributes. Each successful capture or pick
 * compresses the bitmap at quality 40, stores the bytes and sets result code 100. Save then closes
 * the screen only if a bitmap is held. Discard clears byteArrayFlag and the bitmap and returns
 * RESULT_CANCELED.
 */
package com.jalrelia.farmerapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;
import com.jalrelia.farmerapp.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ChoosePhotoActivity2 extends AppCompatActivity {

    Button btn_camera, btn_gallery, btn_save, btn_discard;
    ImageView img_preview_farmer_photo;
    Bitmap mphoto = null;
    int flag = 0;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photo2);
        img_preview_farmer_photo = (ImageView) findViewById(R.id.img_preview);
        btn_camera = (Button) findViewById(R.id.btn_camera);
        btn_gallery = (Button) findViewById(R.id.btn_gallery);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_discard = (Button) findViewById(R.id.btn_discard);
        setTitle("Select Image");
        // Request code 1 here belongs to the permission request and is separate from activity
        // request code 1, which the gallery pick uses.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    public void onCameraImageClick(View view) {

        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0 marks a camera capture; with no output Uri, the camera app returns a
        // small bitmap in the "data" extra, which onActivityResult reads.
        startActivityForResult(takePicture, 0);

    }

    public void onGalleryImageClick(View view) {

        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 marks a gallery pick, whose result carries a content Uri.
        startActivityForResult(pickPhoto, 1);

    }

    public void onSaveImageClick(View view) {
        // Save only closes the screen; any result code 100 and the Constant bytes were already set
        // when the photo arrived.
        if (mphoto != null) {
            finish();
        } else {
            Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();
        }

    }

    public void onDiscardImageClick(View view) {
        // Only byteArrayFlag is cleared; byteArrayFlag3 keeps the last compressed bytes.
        Constant.byteArrayFlag = null;
        mphoto = null;
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    mphoto = (Bitmap) imageReturnedIntent.getExtras().get("data");
                    img_preview_farmer_photo.setImageBitmap(mphoto);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 40 on the 0–100 JPEG scale trades image detail for a smaller byte
                    // array.
                    mphoto.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                    // Each toByteArray call returns its own copy, so the two Constant fields hold
                    // separate arrays with the same bytes.
                    Constant.byteArrayFlag = stream.toByteArray();
                    Constant.byteArrayFlag3 = stream.toByteArray();
                    // 100 is a custom result code, neither RESULT_OK nor RESULT_CANCELED; the
                    // screen stays open until Save or Discard.
                    setResult(100);

                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    // The preview is set straight from the Uri before getBitmap decodes the
                    // full-size image for compression.
                    img_preview_farmer_photo.setImageURI(selectedImage);
                    try {
                        mphoto = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        mphoto.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                        Constant.byteArrayFlag = stream.toByteArray();
                        Constant.byteArrayFlag3 = stream.toByteArray();

                        setResult(100);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }
}
