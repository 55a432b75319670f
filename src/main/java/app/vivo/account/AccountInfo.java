/*
 * Holds one account's token, uid and username as public strings set through setters. toString
 * joins them with decoded label strings, puts a quote after each value and closes with a brace.
 */
package app.vivo.account;

import app.game.core.module.account.callback.listener.AccountData;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AccountInfo implements AccountData {
    public String token;
    public String uid;
    public String username;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The values are concatenated as they are, so a null field shows up as the text "null".
        return StringDecoder.decode(new byte[]{}, 157) + username + '\'' +
                StringDecoder.decode(new byte[]{}, 207) + uid + '\'' +
                StringDecoder2.decode(new byte[]{}, 112) + token + '\'' +
                        '}';
    }
}
