/*
 * Saves the account, count and token as strings in MmkvStore under keys built by the string
 * decoders, and reads the account and token back with an empty-string default. One lazily created
 * static instance is shared, and the context argument is not used.
 */
package app.idcard;

import android.content.Context;

import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class Preferences {
    public static Preferences instance;

    public static Preferences getInstance(Context context) {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public void setAccount(String account) {
        // Appending "" stores a null account as the text "null" rather than as null.
        MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 115), account + "");
    }

    public void setCount(int count) {
        MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 128), count + "");
    }

    public void setToken(String token) {
        MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 65), token + "");
    }

    public String getAccount() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 102), "");
    }

    public String getToken() {
        return MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 56), "");
    }

}
