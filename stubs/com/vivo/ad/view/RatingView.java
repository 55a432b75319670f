package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's rating of an app: its score as five stars, then its download count. */
public class RatingView extends TextView {
    private float rating;
    private String downloads = "";

    public RatingView(Context context) {
        super(context);
    }

    public void setRating(float rating) {
        this.rating = rating;
        show();
    }

    public void setDownloadStr(String downloads) {
        this.downloads = downloads;
        show();
    }

    private void show() {
        int stars = Math.max(0, Math.min(5, Math.round(rating)));
        setText("★★★★★".substring(0, stars) + "☆☆☆☆☆".substring(stars) + " " + downloads);
    }
}
