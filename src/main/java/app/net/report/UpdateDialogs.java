package app.net.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.zf.kxts.vivo.R;

import app.ads.util.runtime.CacheCleaner;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;

public class UpdateDialogs {

    public static void showForceUpdate(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.s91));
        String msg = activity.getResources().getString(R.string.xm4);
        String formatted = String.format(msg, StringDecoder.decode(new byte[]{}, 185) + ConfigManager.obtain().getChannelId() + StringDecoder2.decode(new byte[]{}, 138));
        builder.setMessage(Html.fromHtml(formatted));

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 25), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CacheCleaner.clearAllCaches(activity.getApplicationContext());
                try {
                    Runtime.getRuntime().exec(StringDecoder2.decode(new byte[]{}, 91) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, 255), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height / 4);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void showUpdatePrompt(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.up));
        builder.setMessage(activity.getResources().getString(R.string.vua));
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 24), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showForceUpdate(activity);
            }
        });
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, 196), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
