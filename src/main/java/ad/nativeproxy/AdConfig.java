/*
 * Holds ad settings parsed from JSON text as a string map and answers key lookups with an empty
 * string when the map is unset or the key is absent, so getters never return null.
 */
package ad.nativeproxy;

import app.ads.util.runtime.AdConfigHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class AdConfig {
	
	public HashMap<String, String> values = null;
	
	// Accepts the parsed map only when it contains the expected key
	public boolean parse(String jsonText) {
		HashMap<String, String> map = AdConfigHelper.parseJsonMap(jsonText);
		// A map without the decoded key is rejected, and values keeps whatever it held before.
		if (map.containsKey(StringDecoder2.decode(new byte[]{}, 87))) {
			values = map;
			return true;
		}
		return false;
	}
	
	public String getValue(String baseAPI) {
		String result = null;
		if (values != null) {
			result = values.get(baseAPI);
		}
		return result != null ? result : "";
	}

	public String getAdUnitId() {
		return getValue(StringDecoder.decode(new byte[]{}, 137));
	}
	
	/**
	 * Unit id and placement id are plain lookups through getValue.
	 */
	public String getPlacementId() {
		return getValue(StringDecoder.decode(new byte[]{}, 230));
	}

}
