/*
 * Computes a signature over the values of a parameter map. signParams takes the values only,
 * URL-decodes each one and sorts them. signValues then joins them with a separator, removes
 * four-byte characters and passes the text to Wave.waveStringNet. The result is prefixed and
 * URL-encoded. A null map, and errors caught in signValues, give an empty string.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 签名相关
 */
public class ParamSigner {

	/**
	 * 签名
	 */
	public static String signParams(Context context, HashMap map) {
		// A null map is logged with a new Throwable to capture the stack trace, and gives an empty
		// signature.
		if (map == null) {
			Logger.error(StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 167), new Throwable());
			return "";
		}
		ArrayList<String> values = mapToValues(map, true);
		return signSortedList(context, values);
	}

	/**
	 * 签名
	 */
	private static String signValues(Context context, Object... values) {
		// Example: values a and b produce separator, a, separator, b, so every value, including
		// the first, is preceded by the separator. A null entry adds only the separator.
		if (context == null || values == null) {
			Logger.error(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 107));
			return "";
		}
		try {
			// 拼接
			StringBuffer strBuf = new StringBuffer();
			if (values != null) {
				for (Object v : values) {
					if (v == null) {
						v = "";
					}
					strBuf.append(StringDecoder2.decode(new byte[]{}, 70));
					strBuf.append(v.toString());
				}
			}

			// If stripping fails it returns an empty string, and the hash is then taken over that
			// empty string.
			String finalStr = stripFourByteChars(strBuf.toString());
			long sign = Wave.waveStringNet(finalStr);
			String result = URLEncoder.encode(StringDecoder.decode(new byte[]{}, 254) + sign, StringDecoder2.decode(new byte[]{}, 149));
			return result;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 去除Four Byte字符
	 */
	private static String stripFourByteChars(String str) {
		// Converts the string to bytes, drops each four-byte sequence and decodes the rest. The
		// test keeps the top five bits: 0xF0 gives 0xF0, so it is skipped along with the next
		// three bytes, while 0xE2 gives 0xE0 and is kept. Sign extension from byte to int does not
		// affect the result, because the mask reads only the low eight bits. A lead byte among the
		// last three bytes is kept, since a full sequence no longer fits.
		try {
			List<Byte> byteList = new ArrayList<>();
			byte[] bytes = str.getBytes(StringDecoder.decode(new byte[]{}, 238));
			for (int i = 0, len = bytes.length; i < len; i++) {
				int b = bytes[i];
				//前5个bits是11110表示大于等于4字节字符
				if((b & 0b11111000) == 0b11110000 && len - i >= 4) {
					i += 3;
					continue;
				}
				byteList.add(bytes[i]);
			}

			byte[] finalBytes = new byte[byteList.size()];
			for (int i = 0; i < finalBytes.length; i++) {
				finalBytes[i] = byteList.get(i);
			}

			return new String(finalBytes, StringDecoder2.decode(new byte[]{}, 69));
		} catch (Exception e) {
			String message = e.getMessage();
			Logger.error(StringDecoder.decode(new byte[]{}, 88), message, new Throwable());
		}
		return "";
	}

	/**
	 * 取出map中的值，needAutoDecode表示是否需要自动解码
	 */
	private static ArrayList mapToValues(HashMap map, boolean needAutoDecode) {
		// Returns only the values, and the keys are dropped. A null value becomes an empty string.
		// When decoding, an unsupported charset leaves the value unchanged. A null or empty map
		// gives an empty list.
		ArrayList<String> list = new ArrayList();
		if (map == null || map.isEmpty()) {
			return list;
		}

		Set<Map.Entry> entrySet = map.entrySet();
		for (Map.Entry p : entrySet) {
			String tmp = (String) p.getValue();
			if (tmp == null) {
				tmp = "";
			}
			if (needAutoDecode) {
				// 去除URL转码
				try {
					tmp = URLDecoder.decode(tmp, StringDecoder2.decode(new byte[]{}, 213));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			list.add(tmp);
		}
		return list;
	}

	private static String signSortedList(Context context, ArrayList list) {
		String result = "";
		if (list != null && list.size() > 0) {
			// Sorting makes the joined string, and so the signature, independent of HashMap
			// iteration order. A null or empty list returns an empty string without hashing.
			Collections.sort(list);
			String[] arr = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				arr[i] = (String) list.get(i);
			}
			result = signValues(context, arr);
		}
		return result;
	}
}
