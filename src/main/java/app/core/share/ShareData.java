/*
 * Parcelable bundle of share details passed to the share Activity as an Intent extra. Fields start
 * with defaults; the Parcel constructor and writeToParcel must keep the same field order, or
 * values land in the wrong fields.
 */
package app.core.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ShareData implements Parcelable {

    public String title = StringDecoder2.decode(new byte[]{87}, 103);
    public int type = 0;
    public int mode = 1;
    public int status = 0;
    public int count = 1;
    public int level = 1;
    public String text = StringDecoder.decode(new byte[]{}, 214);
    public String subtitle = "";
    public String summary = "";

    public String account;
    public String url = null;
    public String thumbUrl = null;
    public Bitmap icon = null;
    public int enabled = 1;

    public ShareData() {

    }

    /**
     * The read order must match writeToParcel exactly; note that level comes before count here,
     * unlike the declaration order.
     */
    public ShareData(Parcel in) {
        title = in.readString();
        text = in.readString();
        type = in.readInt();
        mode = in.readInt();
        status = in.readInt();
        level = in.readInt();
        count = in.readInt();
        subtitle = in.readString();
        summary = in.readString();
        url = in.readString();
        account = in.readString();
        thumbUrl = in.readString();
        // writeParcelable records a null icon as null, so a missing bitmap comes back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        enabled = in.readInt();
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeInt(status);
        dest.writeInt(level);
        dest.writeInt(count);
        dest.writeString(subtitle);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(account);
        dest.writeString(thumbUrl);
        dest.writeParcelable(icon, 0);
        dest.writeInt(enabled);
    }

}
