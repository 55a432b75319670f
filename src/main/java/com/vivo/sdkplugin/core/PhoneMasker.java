/*
 * Masks an account string for display by keeping a few characters and putting decoded filler
 * between them. StringValidator picks the branch: a format that is split on a decoded separator, a
 * fixed pattern, or a fallback based on length. Null or empty input returns an empty string.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.StringValidator;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PhoneMasker {
    // Hides the middle part of an account string, keeping only a few leading and trailing characters.
    public static String mask(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        if (StringValidator.isValidFormat(account)) {
            // The pieces are used up to parts[1], so a string that passes isValidFormat must split
            // into at least two pieces.
            String[] parts = account.split(StringDecoder.decode(new byte[]{47}, 111));
            int length = parts[0].length();
            // Keeps up to four leading characters but always hides at least three, then adds the
            // last character. For example, a first piece of length 9 keeps 4 and a piece of length
            // 5 keeps 2. A first piece of 3 or fewer characters is returned unmasked.
            if (length > 3) {
                int prefixLength = length - 3;
                if (prefixLength > 4) {
                    prefixLength = 4;
                }
                return parts[0].substring(0, prefixLength) + StringDecoder.decode(new byte[]{23, 61}, 61) + parts[0].substring(parts[0].length() - 1) + StringDecoder2.decode(new byte[]{}, 4) + parts[1];
            }
        } else if (StringValidator.isValidPattern(account)) {
            StringBuilder sb = new StringBuilder();
            // Keeps characters 0 to 2 and everything from index 7 on, which replaces indexes 3 to
            // 6, so the pattern must guarantee at least seven characters.
            sb.append(account.substring(0, 3));
            sb.append(StringDecoder2.decode(new byte[]{}, 48));
            sb.append(account.substring(7));
            account = sb.toString();
        } else {
            int length = account.length();
            if (length > 3) {
                int prefixLength = length - 3;
                if (prefixLength > 4) {
                    prefixLength = 4;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(account.substring(0, prefixLength));
                sb2.append(StringDecoder.decode(new byte[]{84, 126}, 126));
                sb2.append(account.substring(account.length() - 1));
                account = sb2.toString();
            } else if (length != 3) {
                if (length == 2) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(account.substring(0, 1));
                    sb3.append(StringDecoder2.decode(new byte[]{}, 17));
                    account = sb3.toString();
                }
            } else {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(account.substring(0, 1));
                sb4.append(StringDecoder.decode(new byte[]{-114}, 164));
                sb4.append(account.substring(account.length() - 1));
                account = sb4.toString();
            }
        }
        return account;
    }
}
