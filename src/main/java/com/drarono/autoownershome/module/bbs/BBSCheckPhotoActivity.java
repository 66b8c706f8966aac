/*
 * Shows a full-screen preview of a local post photo. initData takes two paths from the "url_o" and
 * "url_m" extras, and initView displays the edited path when it is non-empty, otherwise the
 * original. The title back button closes the screen.
 */
package com.drarono.autoownershome.module.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

public class BBSCheckPhotoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String Url_o;
    private String Url_m;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bbs_post_check_photo);
        initData(this.getIntent());
        initView();
    }

    private void initData(Intent intent){
        Url_o = "";
        Url_m = "";
        // getStringExtra returns null for an absent key, replacing the empty defaults, so callers
        // must supply "url_m" or the length check below fails.
        Url_o = intent.getStringExtra("url_o");
        Url_m = intent.getStringExtra("url_m");
    }

    private void initView(){
        TextView title= (TextView) this.findViewById(R.id.title_name);
        title.setText(R.string.bbs_picture_show);
        this.findViewById(R.id.title_back).setOnClickListener(this);
        ImageView image = (ImageView) this.findViewById(R.id.check_photo);
        String loc= "";
        // An empty edited path means no edit was saved, matching the empty default in
        // BBSPostPhoto.
        if(Url_m.length() > 0){
            loc = Url_m;
        }else{
            loc= Url_o;
        }
        AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage("file://"+loc, image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.title_back:
            this.finish();
            break;
        }
    }
}
