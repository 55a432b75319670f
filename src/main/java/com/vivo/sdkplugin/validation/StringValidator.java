/*
 * Two static regex checks on a string, each requiring the whole string to match. isValidFormat
 * returns false for a null or empty value, or one lacking a decoded substring, before it compiles
 * its pattern. isValidPattern has no such guard, so a null value throws from Pattern.matcher.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
  public static boolean isValidFormat(final String value) {
    if (TextUtils.isEmpty(value) || !value.contains(StringDecoder.decode(new byte[]{}, 128))) {
      return false;
    }
    final Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 22));
    final Matcher matcher = p.matcher(value);
    return matcher.matches();
  }

  public static boolean isValidPattern(final String value) {
    final Pattern p = Pattern.compile(TextDecoder.decode(new byte[]{}, 206));
    final Matcher matcher = p.matcher(value);
    return matcher.matches();
  }
}
