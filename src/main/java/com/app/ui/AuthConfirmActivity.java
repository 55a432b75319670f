/*
 * Dialog-style screen that closes only through its confirm button.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zf.kxts.vivo.R;

import app.config.loader.AdConfig;

public class AuthConfirmActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and fullscreen settings from AdConfig are applied before super.onCreate.
        setRequestedOrientation(AdConfig.getInstance().getOrientation());
        AdConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gv_);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the full width, fits its
        // content's height and is centered.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Overriding Activity.onTouchEvent to return false skips its default
        // close-on-outside-touch handling.
        return false;
    }

    /**
     * Left empty so the back key does nothing.
     */
    @Override
    public void onBackPressed() {
    }
}
