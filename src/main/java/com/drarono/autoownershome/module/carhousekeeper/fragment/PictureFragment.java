/*
 * Inflates a layout holding one image view and loads the image at the argument's URL into it
 * through the application's shared image loader. A tap on the image finishes the host activity.
 */
package com.drarono.autoownershome.module.carhousekeeper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;

/**
 * A question's picture full screen (FullScreeenFragmentActivity), from the "imageUrl" argument; a
 * tap closes it.
 */
public class PictureFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView picture = (ImageView) findViewById(R.id.picture_img);
        picture.setOnClickListener(this);
        // The fragment must be created with arguments; a fragment with none fails here on the null
        // bundle.
        AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(getArguments().getString("imageUrl"), picture);
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
