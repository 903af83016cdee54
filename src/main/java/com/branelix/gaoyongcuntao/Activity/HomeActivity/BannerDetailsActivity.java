/*
 * Shows a banner's detail screen. The title text and the image come from the "name" and "url"
 * intent extras, and the back button closes the activity. Everything is set up once in onCreate,
 * and the screen loads no other data.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

/**
 * 广告banner的详情页面
 */

public class BannerDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_details);
        intiView();
    }

    private void intiView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Both extras are read straight from the intent without defaults, so a missing one is
        // passed on as null to setText or Picasso.
        String bannerDetailsUrl = getIntent().getStringExtra("url");
        String bannerDetailsName = getIntent().getStringExtra("name");
        TextView title = findViewById(R.id.tv_title);
        title.setText(bannerDetailsName);
        Log.e("debug","bannerDetailsUrl:"+"\n"+bannerDetailsUrl);
        ImageView imageView = findViewById(R.id.iv_img);
        // Picasso fetches the image in the background and binds it to the view when it arrives, so
        // onCreate does not wait for the download.
        Picasso.get().load(bannerDetailsUrl).into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
