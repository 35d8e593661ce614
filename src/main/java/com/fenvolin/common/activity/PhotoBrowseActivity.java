/*
 * Full-screen viewer for one image, whose path comes from the "path" intent extra and is loaded
 * into a DragPhotoView. The activity finishes when the view reports an exit drag.
 */
package com.fenvolin.common.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.ImageLoader2;
import com.fenvolin.common.widget.DragPhotoView;

public class PhotoBrowseActivity extends BaseVMActivity {

    @Override
    protected int getLayoutResId() {
        return LayoutResourceIds.activityPhotoBrowse;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Null when the extra is missing; the value goes unchanged to ImageLoader2.
        String photoPath = getIntent().getStringExtra("path");
        DragPhotoView photoView = findViewById(ButtonIds.dragPhotoView);
        ImageLoader2.loadImageSimple(PhotoBrowseActivity.this, photoPath, photoView);
        photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView view, float translateX, float translateY, float transX, float transY) {
                finish();
            }
        });

        photoView.setOnTapListener(null);
    }

    @Override
    protected int getTitleType() {
        // 4 is NO_SHOW_TITLE_WITH_IMMERSION_TYPE in BaseVMActivity, meaning no title bar and an
        // immersive status bar.
        return 4;
    }
}
