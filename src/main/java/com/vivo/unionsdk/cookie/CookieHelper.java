/*
 * Moves data between the WebView cookie store and the SDK. It reads page cookies into
 * name-to-value maps to build plugin and order objects, and it writes device, account and app
 * parameters back as cookies. syncCookies is the main write path. It first calls updateCookies,
 * which reads the token and open id already in the cookie and writes a signed set built from them.
 * Only when that call fails does syncCookies build the signed set itself, with no account values.
 * Every write goes through setCookies, one cookie per map entry. Every signed set comes from
 * buildParams. Both write paths do nothing unless TrustedUrlChecker accepts the URL.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.OrderKeys;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Cookie读写及同步相关参数
 */
public class CookieHelper {

	/**
	 * Reads five values from the cookies for url. Any name missing from the cookie yields null,
	 * and that null is passed to the PluginItem setters unchanged.
	 */
	public static PluginItem readSdkInfo(String url) {
		Map<String, String> cookieMap = parseCookies(url);

		String title = cookieMap.get(StringDecoder.decode(new byte[]{}, 160));
		String iconUrl = cookieMap.get(StringDecoder.decode(new byte[]{}, 134));
		String lable = cookieMap.get(StringDecoder.decode(new byte[]{}, 178));
		String packageName = cookieMap.get(StringDecoder2.decode(new byte[]{}, 127));
		String version = cookieMap.get(StringDecoder.decode(new byte[]{}, 151));

		// The debug text joins the label, icon URL, package name and title. A null value shows up
		// as the word null through string concatenation.
		String sDebug = StringDecoder.decode(new byte[]{}, 156) + lable + StringDecoder.decode(new byte[]{}, 157) + iconUrl
				+ StringDecoder2.decode(new byte[]{}, 111) + packageName + StringDecoder2.decode(new byte[]{}, 126) + title;

		Logger.debug(StringDecoder.decode(new byte[]{}, 103), sDebug);

		PluginItem pi = new PluginItem();
		pi.setPkgName(packageName);
		pi.setLabel(lable);
		pi.setIconUrl(iconUrl);
		pi.setTitle(title);
		pi.setVersion(version);

		return pi;
	}


	/**
	 * 保持Cookie同步
	 */
	public static void syncCookies(Context mContext, String url) {
		// Refreshes the cookie parameters for the page at url, then writes a further set of app
		// and device fields to a fixed domain. A null context or an untrusted URL ends the method
		// with no cookie written.
		if (mContext == null || !TrustedUrlChecker.isTrustedUrl(url)) {
			return;
		}
		// Stays empty when updateCookies succeeds, because that call has already written its
		// signed set to its own target. In that case the fields added below are the only ones sent
		// to the fixed domain.
		HashMap<String, String> params = new HashMap<String, String>();

		//优先读取Cookie中信息
		if (!CookieHelper.updateCookies(mContext, url)) {
			// Fallback when the URL has no cookie yet. This builds a signed set with null token
			// and null open id, which goes to the fixed domain together with the fields added
			// below.
			params = CookieHelper.buildParams(mContext, null, null);
		}

		//添加SDK、App相关信息
		params.put(StringDecoder2.decode(new byte[]{}, 127), String.valueOf(android.os.Build.VERSION.SDK_INT));
		params.put(StringDecoder2.decode(new byte[]{}, 58), Build.VERSION.RELEASE);
		params.put(StringDecoder2.decode(new byte[]{}, 21), mContext.getPackageName());

		//加入从H5获取的信息
		if (!TextUtils.isEmpty(url) && url.contains(StringDecoder2.decode(new byte[]{}, 181))) {
			Map<String, String> urlParam = ParamUtils.parseUrlParams(url);
			if (urlParam != null && urlParam.containsKey(StringDecoder2.decode(new byte[]{}, 8))) {
				String source = urlParam.get(StringDecoder.decode(new byte[]{}, 230));
				params.put(StringDecoder.decode(new byte[]{}, 129), source);
			}
		}

		params.put(StringDecoder2.decode(new byte[]{}, 148), String.valueOf(0));

		//添加系统、设备等信息
		params.put(StringDecoder2.decode(new byte[]{}, 4), DeviceUtils2.getDeviceInfo(mContext));

		//添加渠道号
		String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
		params.put(StringDecoder.decode(new byte[]{}, 182), channelInfo);
		//添加32or64位标识
		String abi = DeviceUtils2.is64Bit() ? StringDecoder2.decode(new byte[]{}, 255) : StringDecoder.decode(new byte[]{}, 246);
		params.put(StringDecoder2.decode(new byte[]{}, 152), abi);
		params.put(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 226));

		// 更新Cookies
		String domain = StringDecoder.decode(new byte[]{}, 254);
		// Each entry becomes its own cookie on the fixed domain. setCookies skips an empty map,
		// but that cannot happen here because several fields were just added.
		CookieHelper.setCookies(domain, params);
	}


	/**
	 * Returns the raw cookie string that CookieManager holds for url, or null when it has none.
	 */
	public static String getCookie2(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		String Cookie = cookieManager.getCookie(url);
		return Cookie;
	}

	/**
	 * Splits the cookie string for url into a name-to-value map. Names are trimmed but values are
	 * not. An item that does not split into exactly two parts is dropped, and a repeated name
	 * keeps its last value. An empty cookie gives an empty map, never null, so callers can call
	 * get directly.
	 */
	private static Map<String, String> parseCookies(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);

		Map<String, String> ret = new HashMap<String, String>();
		if (TextUtils.isEmpty(cookie)) {
			return ret;
		}
		String[] split = cookie.split(StringDecoder2.decode(new byte[]{}, 47));
		for (String item : split) {
			if (TextUtils.isEmpty(item)) {
				continue;
			}
			String[] s = item.split(StringDecoder.decode(new byte[]{}, 242));
			if (s.length == 2) {
				ret.put(s[0].trim(), s[1]);
			}
		}
		return ret;
	}

	/**
	 * Builds OrderKeys from three cookie values of url. Each value is null when its name is
	 * absent.
	 */
	public static OrderKeys readAccountInfo(String url) {
		Map<String, String> cookieMap = parseCookies(url);
		String pk = cookieMap.get(StringDecoder2.decode(new byte[]{}, 187));
		String num = cookieMap.get(StringDecoder.decode(new byte[]{}, 143));
		String account = cookieMap.get(StringDecoder.decode(new byte[]{}, 145));
		OrderKeys ai = new OrderKeys(pk, num, account);
		return ai;
	}

	/**
	 * Builds the signed parameter set. Every value except the signature passes through
	 * ResourceUtils.toParamValue before it is inserted.
	 */
	private static HashMap<String, String> buildParams(Context mContext, String accesstoken, String openid) {
		HashMap<String, String> params = new HashMap<String, String>();
		// 引入多id
		putDeviceIds(params, mContext);
		// 添加OAID
		String oaid = ResourceUtils.toParamValue(DeviceUtils.getOaid());
		params.put(StringDecoder2.decode(new byte[]{}, 107), oaid);
		// 添加VAID
		String vaid = ResourceUtils.toParamValue(DeviceUtils.getVaid());
		params.put(StringDecoder2.decode(new byte[]{}, 172), vaid);
		//添加OpenId、AccessToken
		String openId = ResourceUtils.toParamValue(openid);
		params.put(StringDecoder2.decode(new byte[]{}, 213), openId);
		String accessToken = ResourceUtils.toParamValue(accesstoken);
		params.put(StringDecoder.decode(new byte[]{}, 242), accessToken);
		// deviceSign
		String deviceSign = ResourceUtils.toParamValue(String.valueOf(SystemClock.elapsedRealtime()));
		// Time since boot changes between calls, so sets built at different moments carry
		// different signatures.
		params.put(StringDecoder.decode(new byte[]{}, 27), deviceSign);
		//添加加密参数
		String sign = ParamSigner.signParams(mContext, params);
		// The signature is added last so that it covers every value inserted before it and is not
		// part of its own input. Moving this put earlier would change the signed data.
		params.put(StringDecoder.decode(new byte[]{}, 157), sign);
		return params;
	}

	/**
	 * 清除全部Cookie
	 */
	@TargetApi(21)
	public static void clearCookies() {
		// Removes every cookie. On API 21 and above the removal is asynchronous and no callback is
		// passed. flush then writes the store to persistent storage.
		CookieManager cookieManager = CookieManager.getInstance();
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			cookieManager.removeAllCookies(null);
		} else {
			cookieManager.removeAllCookie();
		}
		cookieManager.flush();
	}

	/**
	 * Enables cookie acceptance, then writes each map entry as a separate cookie for url. A null
	 * URL, a null map or an empty map writes nothing.
	 */
	private static void setCookies(String url, Map<String, String> params) {
		if (null == url) {
			return;
		}
		if (null == params) {
			return;
		}
		if (params.size() <= 0) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		Set<Map.Entry<String, String>> entrySet = params.entrySet();
		for (Map.Entry<String, String> p : entrySet) {
			String key = p.getKey();
			String value = p.getValue();
			// The cookie string is the key, a separator, the value and a trailing suffix. A null
			// value is written as the text null.
			String cook = key + StringDecoder2.decode(new byte[]{}, 90) + value + StringDecoder.decode(new byte[]{}, 84);
			cookieManager.setCookie(url, cook);
		}
	}

	/**
	 * On API 28 and above, adds the three ids from DeviceUtils.getMiitIds, or three empty strings
	 * when that call returns null. Below API 28 none of these entries are added.
	 */
	private static void putDeviceIds(HashMap<String, String> params, Context mContext) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			MiitHelper.IdInfo ids = DeviceUtils.getMiitIds(mContext);
			if (ids != null) {
				String ssoId = ResourceUtils.toParamValue(ids.getSsoId());
				params.put(StringDecoder2.decode(new byte[]{}, 112), ssoId);
				String UDID = ResourceUtils.toParamValue(ids.getUdid());
				params.put(StringDecoder2.decode(new byte[]{}, 56), UDID);
				String AAID = ResourceUtils.toParamValue(ids.getAaid());
				params.put(StringDecoder2.decode(new byte[]{}, 156), AAID);
			} else {
				params.put(StringDecoder2.decode(new byte[]{}, 90), "");
				params.put(StringDecoder.decode(new byte[]{}, 19), "");
				params.put(StringDecoder2.decode(new byte[]{}, 244), "");
			}
		}

		if (mContext != null) {
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
			// The IMEI is added only when this flag in the app's default shared preferences is
			// true. The flag defaults to false, so if it was never stored, no IMEI is added.
			boolean useIMEI = defaultSharedPreferences.getBoolean(StringDecoder2.decode(new byte[]{}, 249), false);
			if (useIMEI) {
				String imei = DeviceUtils.getImei(mContext);
				String IMEI = ResourceUtils.toParamValue(imei);
				params.put(StringDecoder.decode(new byte[]{}, 13), IMEI);
			}
		}
	}

	/**
	 * 更新Cookie
	 */
	public static boolean updateCookies(Context mContext, String url) {
		// Reads the access token and open id from the cookie for url and writes a signed set built
		// from them. It returns false, writing nothing, for a null context, an untrusted URL or an
		// empty cookie. Otherwise it returns true, even when neither value was found.
		if (mContext == null || !TrustedUrlChecker.isTrustedUrl(url)) {
			return false;
		}

		//读取token、openid
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);
		if (TextUtils.isEmpty(cookie)) {
			return false;
		}
		// Parsed like parseCookies, but only two names are kept. If a name repeats, its last value
		// wins. A missing name stays an empty string, which buildParams then signs.
		String[] split = cookie.split(StringDecoder2.decode(new byte[]{}, 153));

		String accessToken = "";
		String openID = "";

		for (String item : split) {
			if (TextUtils.isEmpty(item)) {
				continue;
			}
			String[] s = item.split(StringDecoder2.decode(new byte[]{}, 228));
			if (s.length == 2) {
				if (TextUtils.equals(s[0].trim(), StringDecoder.decode(new byte[]{}, 3))) {
					accessToken = s[1];
				} else if (TextUtils.equals(s[0].trim(), StringDecoder2.decode(new byte[]{}, 70))) {
					openID = s[1];
				}
			}
		}

		//网页地址
		String html5Url = "";
		// URLs containing this marker write their cookies to one fixed address instead of to url
		// itself.
		boolean contains = url.contains(StringDecoder.decode(new byte[]{}, 63));
		if (contains) {
			html5Url = StringDecoder2.decode(new byte[]{}, 250);
		} else {

			html5Url = url;
		}


		Map<String, String> params = CookieHelper.buildParams(mContext, accessToken, openID);
		//更新Cookies
		CookieHelper.setCookies(html5Url, params);

		return true;
	}
}
