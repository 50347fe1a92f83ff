/*
 * Screen with one button that opens a fixed market-board web page in whatever app handles web
 * links, plus a back image.
 */
package com.jalrelia.farmerapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrelia.farmerapp.R;

public class MarketPrice extends AppCompatActivity {

    Button tap_here;
    ImageView btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_price);
        tap_here=(Button)findViewById(R.id.btn_tap_here);
        btn_back=(ImageView)findViewById(R.id.img_back);

        tap_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String download_link="https://www.marketboard.example/Home/Index";
                try {

                    // An implicit ACTION_VIEW intent. When no installed app can handle the link,
                    // startActivity throws ActivityNotFoundException, which is caught below and
                    // shown as a toast.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(download_link));
                    startActivity(myIntent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MarketPrice.this, "No application can handle this request."
                            + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }


            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back and then also calls finish on this activity.
                onBackPressed();
                finish();
            }
        });
    }
}
