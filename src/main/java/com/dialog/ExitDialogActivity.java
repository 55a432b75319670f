/*
 * Shows a layout as a centered, full-width, content-height window whose own way out is a click on
 * the lx view. Touches are not consumed and Back is ignored, so that click is the exit path this
 * activity provides.
 */
package com.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zf.kxts.vivo.R;

import app.config.loader.AdConfig;

/**
 * activity for dialog show style
 */
public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and fullscreen are applied before super.onCreate so the window starts in
        // that state.
        setRequestedOrientation(AdConfig.getInstance().getImageIndex());
        AdConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.f4f);
        findViewById(R.id.lx).setOnClickListener(this);
        // Sized after the content is set, so the window spans the width and wraps its content's
        // height.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lx) {
            finish();
        }
    }

    /**
     * Empty override, so Back never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
