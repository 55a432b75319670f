/*
 * Carries one ad's id, title, image and click URLs, plus a label, kind, extra text and sort index,
 * and serializes them as a JSON object string. The constructor sets the core fields, update fills
 * the secondary ones afterwards, and toJson emits all eight.
 */
package ad.nativeproxy;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
	public String adId;
	public String clickUrl;
	public String imageUrl;
	public String title;
	
	public String label;
	public String kind;

	public String extra;
	public int sortIndex;
	
	public AdInfo(String adId, String title, String imageUrl, String clickUrl) {
		this.adId = adId;
		this.title = title;
		this.imageUrl = imageUrl;
		this.clickUrl = clickUrl;
	}

	public String getTitle() {
		return title;
	}
	
	/**
	 * Overwrites all four secondary fields at once; until it is called they stay null and the
	 * index stays 0.
	 */
	public void update(String adLabels, String adExtra, String adKind, int index) {
		label = adLabels;
		extra = adExtra;
		kind = adKind;
		sortIndex = index;
	}
	
	public String toJson() {
		JSONObject jsonItem = new JSONObject();
		// Each put has its own catch, so any single JSONException abandons the object and returns
		// an empty string rather than partial JSON; a null field has its key removed by
		// JSONObject.put and is left out of the output.
		try { jsonItem.put(StringDecoder2.decode(new byte[]{}, 157), sortIndex); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder.decode(new byte[]{}, 12), label); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder2.decode(new byte[]{}, 143), extra); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder.decode(new byte[]{}, 246), kind); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder2.decode(new byte[]{}, 68), adId); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder.decode(new byte[]{}, 73), title); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder.decode(new byte[]{}, 170), imageUrl); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		try { jsonItem.put(StringDecoder2.decode(new byte[]{}, 75), clickUrl); }
		catch (JSONException e) { e.printStackTrace(); return ""; }
		return jsonItem.toString();
	}
	
}
