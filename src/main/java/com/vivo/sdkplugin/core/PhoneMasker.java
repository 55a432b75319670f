package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.StringValidator;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PhoneMasker {
    // Hides the middle part of an account string, keeping only a few leading and trailing characters.
    public static String mask(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (StringValidator.isValidFormat(str)) {
            String[] split = str.split(StringDecoder.decode(new byte[]{47}, 111));
            int length = split[0].length();
            if (length > 3) {
                int i = length - 3;
                if (i > 4) {
                    i = 4;
                }
                return split[0].substring(0, i) + StringDecoder.decode(new byte[]{23, 61}, 61) + split[0].substring(split[0].length() - 1) + StringDecoder2.decode(new byte[]{}, 4) + split[1];
            }
        } else if (StringValidator.isValidPattern(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, 3));
            sb.append(StringDecoder2.decode(new byte[]{}, 48));
            sb.append(str.substring(7));
            str = sb.toString();
        } else {
            int length2 = str.length();
            if (length2 > 3) {
                int i2 = length2 - 3;
                if (i2 > 4) {
                    i2 = 4;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str.substring(0, i2));
                sb2.append(StringDecoder.decode(new byte[]{84, 126}, 126));
                sb2.append(str.substring(str.length() - 1));
                str = sb2.toString();
            } else if (length2 != 3) {
                if (length2 == 2) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(str.substring(0, 1));
                    sb3.append(StringDecoder2.decode(new byte[]{}, 17));
                    str = sb3.toString();
                }
            } else {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(str.substring(0, 1));
                sb4.append(StringDecoder.decode(new byte[]{-114}, 164));
                sb4.append(str.substring(str.length() - 1));
                str = sb4.toString();
            }
        }
        return str;
    }
}
