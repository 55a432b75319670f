/*
 * Decides whether a URL belongs to one of two hard-coded hosts. isTrustedUrl rejects empty URLs
 * and URLs without one of two accepted prefixes, then calls hostMatches. hostMatches replaces
 * characters that java.net.URI would reject, parses the host and tests it as a suffix against each
 * list entry. A parse exception is logged and the URL is treated as untrusted.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 校验URL是否属于可信域名
 */
public final class TrustedUrlChecker {

	/**
	 * Maps characters that java.net.URI refuses in a URL to replacement strings, so the URL can be
	 * parsed for its host.
	 */
	private static final HashMap charReplacements = new HashMap();
	static {
		charReplacements.put('|', StringDecoder.decode(new byte[]{}, 21));
		charReplacements.put('>', StringDecoder2.decode(new byte[]{}, 103));
		charReplacements.put('<', StringDecoder2.decode(new byte[]{}, 164));
		charReplacements.put('%', StringDecoder.decode(new byte[]{}, 107));
		charReplacements.put('{', StringDecoder.decode(new byte[]{}, 26));
		charReplacements.put('}', StringDecoder.decode(new byte[]{}, 87));
		charReplacements.put('^', StringDecoder2.decode(new byte[]{}, 185));
		charReplacements.put('`', StringDecoder2.decode(new byte[]{}, 221));
		charReplacements.put(' ', StringDecoder2.decode(new byte[]{}, 195));
		charReplacements.put((char) 34, StringDecoder2.decode(new byte[]{}, 36));
	}

	/**
	 * Copies str one character at a time, swapping each mapped character for its replacement.
	 * Autoboxing the char lets it match the Character keys.
	 */
	private static String replaceSpecialChars(String str) {
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char curchar = str.charAt(i);
			if (charReplacements.containsKey(curchar)) {
				ret.append((String) charReplacements.get(curchar));
			} else {
				ret.append(curchar);
			}
		}
		return ret.toString();
	}

	/**
	 * Each call builds the two-entry host list anew.
	 */
	public static boolean isTrustedUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		if (!(url.startsWith(StringDecoder2.decode(new byte[]{}, 43)) || url.startsWith(StringDecoder2.decode(new byte[]{}, 4)))) {
			return false;
		}

		ArrayList legalHosts = new ArrayList();
		legalHosts.add(StringDecoder2.decode(new byte[]{}, 116));
		legalHosts.add(StringDecoder.decode(new byte[]{}, 243));

		boolean isTrusted = false;
		try {
			isTrusted = hostMatches(url, legalHosts);
		} catch (Exception e) {
			Logger.error(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 183), e);
		}
		return isTrusted;
	}

	/*
	 * 检查URL是否匹配域名列表
	 */
	public static boolean hostMatches(String url, ArrayList Hosts) throws URISyntaxException {
		// Requires a further prefix, then parses the host. A URL the URI parser cannot read
		// throws, and a null or empty host returns false.
		if (!url.startsWith(StringDecoder.decode(new byte[]{}, 41))) {
			return false;
		}

		String fixedUrl = replaceSpecialChars(url);
		URI uri = new URI(fixedUrl);
		String urlhost = uri.getHost();
		if (TextUtils.isEmpty(urlhost)) {
			return false;
		}
		// The host and each list entry are both given a prefix before the suffix test, so the
		// match runs on the prefixed forms. An entry that already starts with the checked text is
		// left as it is.
		urlhost = StringDecoder.decode(new byte[]{}, 148) + urlhost;

		for (String host : (ArrayList<String>) Hosts) {
			if (!host.startsWith(StringDecoder.decode(new byte[]{}, 107))) {
				host = StringDecoder2.decode(new byte[]{}, 79) + host;
			}
			// An entry shorter than two characters never matches.
			if (urlhost.endsWith(host) && host.length() >= 2) {
				return true;
			}
		}
		return false;
	}
}
