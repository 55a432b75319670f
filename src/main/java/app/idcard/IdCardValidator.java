/*
 * Validates an identity number given as a 15- or 18-character string and reports the outcome as a
 * message string rather than a boolean or an exception. validateIdCard first reduces the input to
 * a 17-character body. It then checks, in order, the body format with matchesBodyPattern, the
 * birth date with matchesDatePattern plus range tests, the two-character prefix against the table
 * from getProvinceCodes, and, for 18-character input, a weighted mod-11 check character. Every
 * pattern, message, weight and table entry comes from StringDecoder or StringDecoder2 calls. The
 * first failing check decides the returned message.
 */
package app.idcard;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证验证工具类
 *
 */
public class IdCardValidator {
    /**
     * 检查号码本体（前17位）是否符合格式
     */
    public static boolean matchesBodyPattern(String str) {
        // The pattern is compiled on every call, and matches() requires the whole string to fit,
        // not just a prefix. A null str would throw from matcher.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 201));
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查拼接后的出生日期字符串是否符合格式
     */
    public static boolean matchesDatePattern(String str) {
        // The caller passes the year, month and day already joined with separators, so this
        // pattern sees the separated form, not the raw digits.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 131));
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证身份证是否合法
     */
    public static String validateIdCard(String idCard) {
        // Eleven check characters, indexed by the weighted sum mod 11, so each remainder from 0 to
        // 10 has an entry.
        String[] ValCodeArr = {StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 225),
                StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 19) };
        // Seventeen weights, one per body character; the checksum loop parses each with
        // Integer.parseInt, so a non-numeric entry would end in the catch block.
        String[] Wi = {StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 18),
                StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 207),
                StringDecoder2.decode(new byte[]{}, 225) };
        // Holds the 17-character body that all later checks read; for 18-character input the last
        // character is left out here and compared only at the end.
        String Ai_str = "";
        // A null idCard, date parse failures and number-format errors all surface inside this try,
        // so the method returns a string instead of throwing.
        try {
            if (idCard.length() != 15 && idCard.length() != 18) {
                return StringDecoder2.decode(new byte[]{}, 169);
            }
            if (idCard.length() == 18) {
                Ai_str = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                // For 15-character input, a decoded piece is inserted after the first six
                // characters so that the birth-date offsets below line up with the 18-character
                // layout.
                Ai_str = idCard.substring(0, 6) + StringDecoder.decode(new byte[]{}, 87) + idCard.substring(6, 15);
            }
            // The body pattern must pass before the substring calls below, which rely on the body
            // being long enough.
            if (matchesBodyPattern(Ai_str) == false) {
                return StringDecoder2.decode(new byte[]{}, 249);
            }
            // 验证出生日期
            String strYear = Ai_str.substring(6, 10);// 年份
            String strMonth = Ai_str.substring(10, 12);// 月份
            String strDay = Ai_str.substring(12, 14);// 日期
            // For a body whose characters 6 to 13 are 19900115, strYear is 1990, strMonth is 01
            // and strDay is 15; the three are joined with decoded separators for the date pattern.
            String strBirthDate = strYear + StringDecoder.decode(new byte[]{}, 222) + strMonth + StringDecoder2.decode(new byte[]{}, 12) + strDay;
            if (matchesDatePattern(strBirthDate) == false) {
                return StringDecoder2.decode(new byte[]{}, 241);
            }
            GregorianCalendar gc = new GregorianCalendar();
            // The parser format and the separators joined into strParseDate must agree, or s.parse
            // throws and the catch returns the exception text.
            SimpleDateFormat s = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 13));
            String strParseDate = strYear + StringDecoder.decode(new byte[]{}, 91) + strMonth + StringDecoder2.decode(new byte[]{}, 185) + strDay;
            // Rejects a year more than 150 before the current one, and a birth date after now,
            // because the millisecond difference is then negative.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150 || (gc.getTime().getTime() - s.parse(strParseDate).getTime()) < 0) {
                return StringDecoder.decode(new byte[]{}, 138);
            }
            // Rejects month 00 or a month above 12; because this runs after the date pattern, it
            // only catches what that pattern lets through.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return StringDecoder.decode(new byte[]{}, 174);
            }
            // Days are bounded only to the range 1 to 31; the month is not consulted.
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return StringDecoder.decode(new byte[]{}, 252);
            }
            // 判断省份代码
            Hashtable h = getProvinceCodes();
            // Only the presence of the first two body characters as a key matters; the mapped
            // value is never read, and a fresh table is built on every call.
            if (h.get(Ai_str.substring(0, 2)) == null) {
                return StringDecoder2.decode(new byte[]{}, 215);
            }
            // 验证校验位
            int TotalmulAiWi = 0;
            // Multiplies each of the 17 body digits by its weight and sums the products; for
            // example, a total of 254 gives 254 % 11 = 1, which selects ValCodeArr[1] as the
            // expected eighteenth character.
            for (int i = 0; i < 17; i++) {
                TotalmulAiWi = TotalmulAiWi + Integer.parseInt(String.valueOf(Ai_str.charAt(i))) * Integer.parseInt(Wi[i]);
            }
            String Ai18 = Ai_str + ValCodeArr[TotalmulAiWi % 11];
            // Only 18-character input is compared against the rebuilt number, with a
            // case-sensitive equals. 15-character input has no check character and passes once the
            // earlier checks do.
            if (idCard.length() == 18 && !Ai18.equals(idCard)) {
                return StringDecoder2.decode(new byte[]{}, 35);
            }
        } catch (Exception e) {
            // Prints the stack trace and returns the exception's own text, so callers receive a
            // message in a different form from the decoded ones.
            e.printStackTrace();
            return e.toString();
        }
        // Reached only when no earlier check returned.
        return StringDecoder2.decode(new byte[]{}, 96);
    }

    /**
     * 功能：设置地区编码
     *
     * @return Hashtable 对象
     */
    public static Hashtable getProvinceCodes() {
        // Keys are prefixes matched against the first two body characters; a later put with an
        // equal key replaces an earlier one.
        Hashtable codes = new Hashtable();
        codes.put(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 253));
        codes.put(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 72));
        codes.put(StringDecoder2.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 167));
        codes.put(StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 239));
        codes.put(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 84));
        codes.put(StringDecoder2.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 100));
        codes.put(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 39));
        codes.put(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 243));
        codes.put(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 133));
        codes.put(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 11));
        codes.put(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 44));
        codes.put(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 219));
        codes.put(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 29));
        codes.put(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 84));
        codes.put(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 128));
        codes.put(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 171));
        codes.put(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 222));
        codes.put(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 155));
        codes.put(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 197));
        codes.put(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 244));
        codes.put(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 192));
        codes.put(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 30));
        codes.put(StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 202));
        codes.put(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 3));
        codes.put(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 128));
        codes.put(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 90));
        codes.put(StringDecoder2.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 236));
        codes.put(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 16));
        codes.put(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 240));
        codes.put(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 26));
        codes.put(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 134));
        codes.put(StringDecoder2.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 41));
        codes.put(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 51));
        codes.put(StringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 22));
        codes.put(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 89));
        // Returns a new mutable table on each call, so a caller's changes do not affect later
        // validations.
        return codes;
    }
}
