/*
 * Shows a message passed in the starting Intent as a small popup window along the top edge of the
 * screen. Window flags and attributes are set before super.onCreate and setContentView. A touch
 * outside the popup or a tap on the close view finishes it. The screen orientation and the layout
 * choices both follow the index returned by AdConfig.
 */
package com.selnedor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import app.config.loader.AdConfig;
import app.net.report.UpdateDialogs;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 定制的通告弹框
 */
public class NoticeActivity extends Activity {

	public TextView messageView;
	public String message;

	/**
	 * Looks up the system status bar height as a named dimension resource. It returns 0 when no
	 * such resource is found, and a 30dp fallback in pixels if the lookup throws.
	 */
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			int resourceId = getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 218),
					StringDecoder2.decode(new byte[]{}, 25));
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Exception e) {
			statusBarHeight = UpdateDialogs.dpToPx(this, 30.0F);
		}
		return statusBarHeight;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		int targetSdkVersion = getApplicationInfo().targetSdkVersion;
		// This config value serves both as the requested screen orientation and as the switch
		// between the landscape and portrait layouts below.
		int orientation = AdConfig.getInstance().getImageIndex();
		// 目标版本28及以上且系统为8.x时不设置屏幕方向
		if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			// On that combination the request is only logged and skipped.
			AppLog.verbose(StringDecoder2.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 103));
		} else {
			setRequestedOrientation(orientation);
		}
		// A non-modal window lets touches outside it reach the windows behind it. Watching outside
		// touches delivers them here as ACTION_OUTSIDE, which onTouchEvent uses to close the
		// popup.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		
		Window win = getWindow();
		View decorView = win.getDecorView();
		int offsetY = 0;
		decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        // In landscape the popup spans the full width at the very top. Otherwise lp.y pushes it
        // down by the status bar height so it is not hidden under the bar.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
        } else {
            offsetY = getStatusBarHeight();
        }
        lp.y = offsetY;
        
        win.setAttributes(lp);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sao);
		findViewById(R.id.aqq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent it = getIntent();
		message = it.getStringExtra(StringDecoder.decode(new byte[]{}, 199));

		// In landscape the text is 10sp and left aligned, with 10dp side margins and a 2dp top
		// margin. This replaces the view's layout params with RelativeLayout params.
		messageView = (TextView) findViewById(R.id.bxp);
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			AppLog.debug(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 186));
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			messageView.setGravity(Gravity.LEFT);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = UpdateDialogs.dpToPx(this, 10.0F);
			params.rightMargin = UpdateDialogs.dpToPx(this, 10.0F);
			params.topMargin = UpdateDialogs.dpToPx(this, 2.0F);
             messageView.setLayoutParams(params);
		}
		messageView.setText(message);

		// Sets a flag through AdConfigHelper once the message is on screen.
		AdConfigHelper.setFlag(StringDecoder2.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 2), true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
