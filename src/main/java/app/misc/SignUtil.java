package app.misc;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {
    //过滤参数, 去除空字段, 签名拼接必须
    public static Map<String, String> filterParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<String, String>();
        if (params == null || params.size() <= 0) {
            return result;
        }
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null || value.equals("")) {
                continue;
            }
            if (key.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 132))
                    || key.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 113))) {
                continue;
            }
            result.put(key, value);
        }
        return result;

    }
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        String value = text;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 47));
            messageDigest.reset();
            messageDigest.update(text.getBytes(StringDecoder.decode(new byte[]{}, 35)));
        } catch (NoSuchAlgorithmException e) {
            return value;
        } catch (UnsupportedEncodingException e) {
            return value;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append(StringDecoder.decode(new byte[]{}, 135)).append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        value = md5StrBuff.toString();
        return value;
    }

    /*
    * 获取参数签名
    */
    public static String sign(Map<String, String> requestParams, String appKey) {
        Map<String, String> sortedParams = filterParams(requestParams);
        String query = SignUtil.buildQuery(sortedParams, true, false);
        return md5(query + StringDecoder.decode(new byte[]{}, 134) + md5(appKey));
    }

    //生成请求参数串
    public static String buildQuery(Map<String, String> params, boolean sort, boolean escape) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // 排序
        if (sort)
            Collections.sort(keys);
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (escape) {
                try {
                    value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 51));
                } catch (UnsupportedEncodingException e) {
                }
            }

            if (i == keys.size() - 1) {// 最后一项之后不追加分隔符
                query.append(key).append(StringDecoder.decode(new byte[]{}, 246)).append(value);
            } else {
                query.append(key).append(StringDecoder2.decode(new byte[]{}, 170)).append(value).append(StringDecoder.decode(new byte[]{}, 179));
            }
        }
        return query.toString();
    }
}
