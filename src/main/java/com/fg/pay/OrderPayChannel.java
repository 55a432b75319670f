/*
 * Runs a payment channel plugin that registers itself with PaymentManager once start3 succeeds,
 * then, on each processResponse, shows a non-cancelable progress dialog whose confirm and cancel
 * buttons each start an order through PayManager.orderPay. bindOrderPayButton and bindSecondaryPay
 * each look up a partner channel (ids 11 and 10), make that channel's result close the shared
 * dialog, and hand the dialog a click handler that builds order parameters from a copy of the
 * request. After each order, when the dialog is shown, and when the stop control is pressed, the
 * order info PayManager holds is repackaged into an AnalyticsHub event. The stop control and the
 * not-ready path both report back through sendCallback, with error codes 2 and -2.
 */
package com.fg.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyvevia.CyveVia;
import com.social.plugin.SocialPlugin;
import com.reyun.tracking.utils.az;
import com.lib.analytics.AnalyticsHub;

import app.strings.KeyDecoder;
import app.strings.StringDecoder;
import app.config.params.ConfigState;
import app.config.params.ProgressDialog2;
import app.config.params.PayManager;
import app.config.params.PaymentManager;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.AdConfigHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OrderPayChannel extends SocialPlugin {

	@Override
	public boolean isInstalled(Context context) {
		// An instance whose destroyed flag is already set reports installed without calling start3
		// again. Otherwise start3 decides, and on success the channel is registered and destroy()
		// sets that flag. processResponse needs the flag set before it will build the dialog.
		if (isDestroyed()) return true;
		else if (start3(context)){
			PaymentManager.getManager().registerChannel(this);
			destroy();
			return true;
		}
		return false;
	}

	@Override
	public int getPlatformId(){
		return 13;
	}

	@Override
	public int getMinVersion(){
		return 2;
	}

	/**
	 * Returns true only when channel 11 is registered and its isDestroyed() is true; only then is
	 * a confirm handler attached. processResponse uses the boolean to decide between showing the
	 * dialog and the single-channel fallback.
	 */
	public final boolean bindOrderPayButton(final ProgressDialog2 progressDialog, final ConfigState info){
		SocialPlugin channel = PaymentManager.getManager().findChannel(11);
		if(channel != null && channel.isDestroyed()){
			// Each bind method gives its partner channel this same listener, so whichever partner
			// reports a result closes the shared dialog.
			channel.setResultListener(new SocialPlugin.ResultListener() {

				@Override
				public void onResult(ConfigState info) {
					if(progressDialog != null) progressDialog.dismiss();
				}
			});

			// Level and quality are set on a new ConfigState built from info's map, not on info
			// itself. Quality 11 matches the partner channel id used above.
			HashMap<String,String> maps = ConfigState.toMap(info);
			final ConfigState result = new ConfigState(maps);
			result.setLevel(2);
			result.setQuality(11);

			progressDialog.setConfirmListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Map<String,Object> params = new HashMap<String,Object>();
					
					// Values are read when the button is clicked, not when it is bound. The label
					// comes from the original info, the other fields from the copy.
					Integer index = result.getTileIndex();
					params.put(StringDecoder.decode(new byte[]{}, 37), index);
					
					Integer pin = result.getFrameCount();
					params.put(KeyDecoder.decode(new byte[]{}, 171), pin);
					
					String sku = info.getLabel();
					params.put(StringDecoder.decode(new byte[]{}, 127), sku);
					
					index = result.getQuality();
					params.put(StringDecoder.decode(new byte[]{}, 201), index);
					
					String hook = result.getFooter();
					params.put(StringDecoder.decode(new byte[]{}, 126), hook);
					
					String msg = result.getCaption();
					params.put(StringDecoder.decode(new byte[]{}, 136), msg);

					// Extras are copied after the fixed entries, so an extras key equal to a fixed
					// key replaces it; for example, an extras entry under the quality key
					// overrides the 11 set above.
					HashMap props = result.getExtras();
					if(props != null && !props.isEmpty()){
						Set<String> keys = (Set<String>) props.keySet();
						for(String key : keys){
							params.put(key, props.get(key));
						}
					}
					
					// The logging below reads whatever getOrderTempInfo holds once orderPay
					// returns; when that map is null or empty, no event is sent.
					PayManager.getInstance().orderPay(params);
					
					//充值关键环节日志
					HashMap<String, String> compoPrpts = PayManager.getInstance().getOrderTempInfo();					
					if(compoPrpts != null && !compoPrpts.isEmpty()) {								
						HashMap<String, Object> prpsStatis = new HashMap<String, Object>();
						// The event carries two values from az, five values copied from the order
						// info under new keys, and this channel's level as the string "11".
						String mapCode = az.VyoTzdMrdCxOIbNJyt();						
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 207), mapCode);
						
						String adaptor = az.ohiXS();						
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 36), adaptor);
						
						Object retCode = compoPrpts.get(StringDecoder.decode(new byte[]{}, 17));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 169), retCode);
						
						Object retMsg = compoPrpts.get(StringDecoder.decode(new byte[]{}, 88));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 138), retMsg);
						
						Object orderNo = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 12));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 122), orderNo);
						
						Object tier = compoPrpts.get(StringDecoder.decode(new byte[]{}, 136));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 12), tier);
						
						Object amount = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 143));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 8), amount);
						
						String level = String.valueOf(11);					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 201), level);
						
						// The optional parameter string is parsed and merged last, so its keys
						// override the fields above. A parse failure is only traced, and the event
						// is still sent without those extra fields.
						String ptrmt = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 141));
						if(ptrmt != null && ptrmt.length() > 0) {
							try {
								prpsStatis.putAll(AdConfigHelper.parseParams(ptrmt));				
							} catch (Exception e) {
								String logCont = KeyDecoder.decode(new byte[]{}, 70) + e.toString();
								AppLog.trace(KeyDecoder.decode(new byte[]{}, 141),logCont);
							}
						}
						
						AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(),
								StringDecoder.decode(new byte[]{}, 122),(HashMap) prpsStatis);
					}					
				}
			});
			
			return true;			
		}
		
		return false;
	}
	
	/**
	 * Mirrors bindOrderPayButton for partner channel 10 with quality 10. Its handler goes on the
	 * dialog's cancel button, so that button also starts an order rather than only closing the
	 * dialog.
	 */
	public final boolean bindSecondaryPay(final ProgressDialog2 progressDialog, final ConfigState info){
		SocialPlugin channel = PaymentManager.getManager().findChannel(10);
		if(channel != null && channel.isDestroyed()){
			channel.setResultListener(new SocialPlugin.ResultListener() {

				@Override
				public void onResult(ConfigState info) {
					if(progressDialog != null) progressDialog.dismiss();
				}
			});

			HashMap<String,String> maps = ConfigState.toMap(info);
			final ConfigState result = new ConfigState(maps);
			result.setLevel(2);
			result.setQuality(10);

			// Parameters are built exactly as in the confirm handler, with the same extras
			// override order, but under this method's own keys.
			progressDialog.setCancelListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					
					Map<String,Object> params = new HashMap<String,Object>();
					
					Integer index = result.getTileIndex();
					params.put(KeyDecoder.decode(new byte[]{}, 15), index);
					
					Integer pin = result.getFrameCount();
					params.put(StringDecoder.decode(new byte[]{}, 110), pin);
					
					String sku = info.getLabel();
					params.put(KeyDecoder.decode(new byte[]{}, 212), sku);
					
					index = result.getQuality();
					params.put(StringDecoder.decode(new byte[]{}, 47), index);
					
					String hook = result.getFooter();
					params.put(KeyDecoder.decode(new byte[]{}, 215), hook);
					
					String msg = result.getCaption();
					params.put(StringDecoder.decode(new byte[]{}, 126), msg);

					HashMap props = result.getExtras();
					if(props != null && !props.isEmpty()){
						Set<String> keys = (Set<String>) props.keySet();
						for(String key : keys){
							params.put(key, props.get(key));
						}
					}
					
					PayManager.getInstance().orderPay(params);
					
					//充值关键环节日志
					HashMap<String, String> compoPrpts = PayManager.getInstance().getOrderTempInfo();					
					if(compoPrpts != null && !compoPrpts.isEmpty()) {								
						HashMap<String, Object> prpsStatis = new HashMap<String, Object>();
						String mapCode = az.VyoTzdMrdCxOIbNJyt();						
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 23), mapCode);
						
						String adaptor = az.ohiXS();						
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 69), adaptor);
						
						Object retCode = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 1));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 91), retCode);
						
						Object retMsg = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 78));					
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 248), retMsg);
						
						Object orderNo = compoPrpts.get(StringDecoder.decode(new byte[]{}, 192));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 26), orderNo);
						
						Object tier = compoPrpts.get(StringDecoder.decode(new byte[]{}, 111));					
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 166), tier);
						
						Object amount = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 23));					
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 205), amount);
						
						// The level field here is "10", which is how events from the two buttons
						// can be told apart.
						String level = String.valueOf(10);					
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 102), level);
						
						String ptrmt = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 176));
						if(ptrmt != null && ptrmt.length() > 0) {
							try {
								prpsStatis.putAll(AdConfigHelper.parseParams(ptrmt));				
							} catch (Exception e) {
								String logCont = StringDecoder.decode(new byte[]{}, 176) + e.toString();
								AppLog.trace(KeyDecoder.decode(new byte[]{}, 36),logCont);
							}
						}
						
						AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(),
								KeyDecoder.decode(new byte[]{}, 102),(HashMap) prpsStatis);
					}									
				}
			});	
			
			return true;			
		}
		
		return false;
	}	

	/**
	 * A missing destroyed flag means the channel is not ready: the request is answered at once
	 * with error code -2 and no dialog is created.
	 */
	@Override
	public void processResponse(Activity activity, ConfigState info) {						
		if(!isDestroyed()){
			info.setErrorCode(-2);
			sendCallback(info);
			return;
		}
		
		// Both bind calls are separate statements, so the second runs even when the first returns
		// false, and each ready partner gets its dismiss listener either way.
		final ProgressDialog2 progressDialog = createPayDialog(info);
		boolean first = bindOrderPayButton(progressDialog, info);
		boolean second = bindSecondaryPay(progressDialog, info);
		// Both partners ready: the dialog is shown and a shown event logged. Neither ready:
		// nothing happens and no callback is sent. Exactly one ready: the fallback below runs
		// without the dialog.
		if(first && second){
			progressDialog.show();			
			
			//充值关键环节日志
			HashMap<String, String> compoPrpts = PayManager.getInstance().getOrderTempInfo();
			
			if(compoPrpts != null && !compoPrpts.isEmpty()) {								
				HashMap<String, Object> prpsStatis = new HashMap<String, Object>();
				String mapCode = az.VyoTzdMrdCxOIbNJyt();
				// Unlike the button events, this event has no level field.
				prpsStatis.put(StringDecoder.decode(new byte[]{}, 222), mapCode);
				
				String adaptor = az.ohiXS();
				prpsStatis.put(KeyDecoder.decode(new byte[]{}, 65), adaptor);
				
				Object retCode = compoPrpts.get(StringDecoder.decode(new byte[]{}, 56));								
				prpsStatis.put(KeyDecoder.decode(new byte[]{}, 233), retCode);					
				
				Object retMsg = compoPrpts.get(StringDecoder.decode(new byte[]{}, 165));
				prpsStatis.put(KeyDecoder.decode(new byte[]{}, 255), retMsg);
				
				Object orderNo = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 131));
				prpsStatis.put(StringDecoder.decode(new byte[]{}, 194), orderNo);
				
				Object tier = compoPrpts.get(StringDecoder.decode(new byte[]{}, 24));
				prpsStatis.put(KeyDecoder.decode(new byte[]{}, 180), tier);
				
				Object amount = compoPrpts.get(StringDecoder.decode(new byte[]{}, 59));
				prpsStatis.put(StringDecoder.decode(new byte[]{}, 36), amount);
				
				// Same optional-string merge as in the button handlers; keys parsed here override
				// the copied fields.
				String ptrmt = compoPrpts.get(StringDecoder.decode(new byte[]{}, 83));
				if(ptrmt != null && ptrmt.length() > 0) {
					try {
						prpsStatis.putAll(AdConfigHelper.parseParams(ptrmt));
					} catch (Exception e) {
						String logCont = KeyDecoder.decode(new byte[]{}, 152) + e.toString();
						AppLog.trace(KeyDecoder.decode(new byte[]{}, 102),logCont);
					}					
				}
				
				AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(),
						StringDecoder.decode(new byte[]{}, 72),(HashMap) prpsStatis);			
			}				
		}
		else if(!first && !second) {
			//do nothing
		}
		else {
			// Picks the partner that did bind. For example, first=false and second=true gives 10,
			// and first=true and second=false gives 11. The request's own fields go with it.
			int quality = !first ? 10 : 11;
			CyveVia.KNbzNDVch(info.getTileIndex(), info.getFrameCount(), 
					quality, info.getFooter(), info.getCaption());
		}
	}

	@Override
	public String getAppKey() {
		// The key is decoded on every call rather than stored in a field.
		return StringDecoder.decode(new byte[]{}, 18);
	}

	/**
	 * Builds the dialog from the request's frame count and label and turns off setCancelable, so
	 * the back key cannot close it. Returns null when the dialog has no window, before any stop
	 * control is wired or progress is set.
	 */
	public final ProgressDialog2 createPayDialog(final ConfigState info){
		final ProgressDialog2 progressDialog = new ProgressDialog2(AdSdkManager.obtain().getContext(),
				info.getFrameCount(),info.getLabel());
		progressDialog.setCancelable(false);
		progressDialog.setTitle(StringDecoder.decode(new byte[]{}, 104));
		
		if(progressDialog.getWindow() == null) return null;
		
		//设置终止付款按钮
		Window window = progressDialog.getWindow();
		Resources res = AdSdkManager.obtain().getContext().getResources();
		String packageName = az.vAbIb();		
		// The stop control is looked up by resource name through getIdentifier in the package name
		// that az.vAbIb() supplies.
		ImageButton stopPayBtn = (ImageButton) window.findViewById(
				res.getIdentifier(StringDecoder.decode(new byte[]{}, 220), KeyDecoder.decode(new byte[]{}, 114), packageName)
				);
		if(stopPayBtn != null) {

			// Pressing stop logs an event, then reports error code 2 through sendCallback before
			// dismissing. This is the only path shown that answers the caller with a user stop.
			stopPayBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					//充值关键环节日志
					HashMap<String, String> compoPrpts = PayManager.getInstance().getOrderTempInfo();
					
					if(compoPrpts != null && !compoPrpts.isEmpty()) {								
						HashMap<String, Object> prpsStatis = new HashMap<String, Object>();
						String mapCode = az.VyoTzdMrdCxOIbNJyt();
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 120), mapCode);
						
						String adaptor = az.ohiXS();
						prpsStatis.put(KeyDecoder.decode(new byte[]{}, 175), adaptor);
						
						Object retCode = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 97));								
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 175), retCode);					
						
						Object retMsg = compoPrpts.get(StringDecoder.decode(new byte[]{}, 162));
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 227), retMsg);
						
						Object orderNo = compoPrpts.get(StringDecoder.decode(new byte[]{}, 85));
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 95), orderNo);
						
						Object tier = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 11));
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 173), tier);
						
						Object amount = compoPrpts.get(StringDecoder.decode(new byte[]{}, 219));
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 24), amount);
						
						// Stop events carry one more field from the order info than the button
						// events do.
						Object pp = compoPrpts.get(StringDecoder.decode(new byte[]{}, 215));
						prpsStatis.put(StringDecoder.decode(new byte[]{}, 212), pp);
						
						// Same optional-string merge as elsewhere; a parse failure is traced and
						// the event is still sent.
						String ptrmt = compoPrpts.get(StringDecoder.decode(new byte[]{}, 249));
						if(ptrmt != null && ptrmt.length() > 0) {
							try {
								prpsStatis.putAll(AdConfigHelper.parseParams(ptrmt));
							} catch (Exception e) {
								String logCont = StringDecoder.decode(new byte[]{}, 245) + e.toString();
								AppLog.trace(StringDecoder.decode(new byte[]{}, 182),logCont);
							}
						}
						
						AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(),
								StringDecoder.decode(new byte[]{}, 8),(HashMap) prpsStatis);			
					}					
					
					info.setErrorCode(2);
					sendCallback(info);					
					progressDialog.dismiss();					
				}
			});		
		}
		else {
			// When no ImageButton is found, an ImageView under another resource name takes the
			// stop role with the same event, callback and dismiss sequence.
			window = progressDialog.getWindow();
			res = AdSdkManager.obtain().getContext().getResources();			
			packageName = az.vAbIb();
			ImageView diaImgView = (ImageView) window.findViewById(
					res.getIdentifier(StringDecoder.decode(new byte[]{}, 74), KeyDecoder.decode(new byte[]{}, 92), packageName)
					);
			
			// This verbose trace is written whenever the fallback lookup runs, whether or not the
			// ImageView is found.
			AppLog.verbose(StringDecoder.decode(new byte[]{}, 213),StringDecoder.decode(new byte[]{}, 68));
			
			if(diaImgView != null) {
				diaImgView.setOnClickListener(new View.OnClickListener() {						
					
					@Override
					public void onClick(View v) {
						// Traced on each click before the event is built, so a click is recorded
						// even when the order info is empty.
						AppLog.verbose(KeyDecoder.decode(new byte[]{}, 182),StringDecoder.decode(new byte[]{}, 113));
						
						//充值关键环节日志
						HashMap<String, String> compoPrpts = PayManager.getInstance().getOrderTempInfo();
						
						if(compoPrpts != null && !compoPrpts.isEmpty()) {								
							HashMap<String, Object> prpsStatis = new HashMap<String, Object>();
							String mapCode = az.VyoTzdMrdCxOIbNJyt();
							prpsStatis.put(KeyDecoder.decode(new byte[]{}, 208), mapCode);
							
							String adaptor = az.ohiXS();
							prpsStatis.put(KeyDecoder.decode(new byte[]{}, 74), adaptor);
							
							Object retCode = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 199));								
							prpsStatis.put(KeyDecoder.decode(new byte[]{}, 200), retCode);					
							
							Object retMsg = compoPrpts.get(StringDecoder.decode(new byte[]{}, 157));
							prpsStatis.put(StringDecoder.decode(new byte[]{}, 146), retMsg);
							
							Object orderNo = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 122));
							prpsStatis.put(StringDecoder.decode(new byte[]{}, 148), orderNo);
							
							Object tier = compoPrpts.get(StringDecoder.decode(new byte[]{}, 47));
							prpsStatis.put(KeyDecoder.decode(new byte[]{}, 140), tier);
							
							Object amount = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 20));
							prpsStatis.put(StringDecoder.decode(new byte[]{}, 197), amount);
							
							Object pp = compoPrpts.get(KeyDecoder.decode(new byte[]{}, 192));
							prpsStatis.put(KeyDecoder.decode(new byte[]{}, 235), pp);
							
							String ptrmt = compoPrpts.get(StringDecoder.decode(new byte[]{}, 9));
							if(ptrmt != null && ptrmt.length() > 0) {
								try {
									prpsStatis.putAll(AdConfigHelper.parseParams(ptrmt));
								} catch (Exception e) {
									String logCont = StringDecoder.decode(new byte[]{}, 10) + e.toString();
									AppLog.trace(StringDecoder.decode(new byte[]{}, 153),logCont);
								}
							}
							
							AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(),
									KeyDecoder.decode(new byte[]{}, 139),(HashMap) prpsStatis);			
						}						
												
						// Same ordering as the button path: callback with code 2 first, dismiss
						// last.
						info.setErrorCode(2);
						sendCallback(info);					
						progressDialog.dismiss();
					}
				});
			}
		}
		// Progress is set from the request's scale after the stop wiring. This also happens when
		// neither stop control was found; the dialog then closes only through the partner
		// channels' result listeners shown above.
		int diaProgress = info.getScale();
		progressDialog.setProgress(diaProgress);
		
		return progressDialog;
	}
	
}
