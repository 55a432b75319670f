package sdk.core.service.main.redeem;

import android.util.Log;

// Stand-in for the game SDK's redeem-code (CDKey) info query, whose server the project lacks: the query is logged and
// gets no answer.
public final class DhmHelper {

    private DhmHelper() {
    }

    public static void postInBackground(String code) {
        Log.i("DhmHelper", "redeem info " + code + ": no redeem server");
    }
}
