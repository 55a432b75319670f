/*
 * Sends analytics events to MobclickAgent after renaming known event ids, retyping some parameters
 * and attaching common fields from az. trackEvent maps eventId to targetEventId through a fixed
 * chain of comparisons. It then copies params into customParams, skipping one key and turning
 * matching keys into Integer where they parse, and adds the az values. Finally it wraps the map
 * with UmengEventTracker.withCommonParams. Mapped events are reported under composite names built
 * from params values, while unmapped ones keep their own id. isEnabled initializes
 * UmengEventTracker each time it is asked, and the lifecycle hooks do nothing.
 */
package com.alvevan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.util.runtime.AppLog;
import app.stats.service.TrackerAdapter;
import analytics.bridge.umeng.UmengEventTracker;

import java.util.HashMap;
import java.util.Iterator;

public class StatsAdapter extends TrackerAdapter {

        // ===========================================================
        // Constants
        // ===========================================================
        private static final String unusedKey = null;

        @Override
        public void init(Context context, String channel) {
        }

        /**
         * Initializes the tracker on every query and always answers true, so being enabled never
         * depends on the context.
         */
        @Override
        public boolean isEnabled(Context context) {
            AppLog.debug(StringDecoder2.decode(new byte[]{} , 150 ) , StringDecoder.decode(new byte[]{} , 140 ));
            UmengEventTracker.init( context );
            return true;
        }

        @Override
        public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
            AppLog.debug(StringDecoder2.decode(new byte[]{} , 14 ) , StringDecoder2.decode(new byte[]{} , 109 ) + eventId);

            HashMap<String, Object> customParams = new HashMap<>();
            // An empty string means no mapping; the length check before reporting picks the branch
            // from it, so an unmatched id is sent under its own name.
            String targetEventId = "";

            // 1. 事件 ID 映射
            if (eventId.equals(StringDecoder.decode(new byte[]{} , 10 ))) {
                targetEventId = StringDecoder.decode(new byte[]{} , 165 );
            } else if (eventId.equals(StringDecoder2.decode(new byte[]{} , 110 ))) {
                targetEventId = StringDecoder.decode(new byte[]{} , 161 );
            } else if (eventId.equals(StringDecoder.decode(new byte[]{} , 94 ))) {
                targetEventId = StringDecoder2.decode(new byte[]{} , 73 );
            } else if (eventId.equals(StringDecoder.decode(new byte[]{} , 82 ))) {
                targetEventId = StringDecoder2.decode(new byte[]{} , 241 );
            } else if (eventId.equals(StringDecoder.decode(new byte[]{} , 136 ))) {
                targetEventId = StringDecoder2.decode(new byte[]{} , 148 );
            } else if (eventId.equals(StringDecoder.decode(new byte[]{} , 27 ))) {
                targetEventId = StringDecoder2.decode(new byte[]{} , 225 );
            }

            // 2. 参数类型转换
            Iterator<String> iterator = params.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();

                // This one key is never copied into customParams.
                if (StringDecoder.decode(new byte[]{} , 175 ).equals(key)) {
                    continue;
                }

                String value = params.get(key);

                // 特定参数尝试转换为 Integer
                if (key.contains(StringDecoder.decode(new byte[]{} , 99 )) && !TextUtils.isEmpty(value)) {
                    try {
                        customParams.put(key, Integer.valueOf(value)); // 转换为 Integer
                    } catch (Exception e) {
                        // 转换失败则作为 String 保留
                        customParams.put(key, value);
                    }
                } else {
                    // 其他参数作为 String 上报
                    customParams.put(key, value);
                }
            }

            // 3. 合并通用参数
            customParams.put(StringDecoder2.decode(new byte[]{} , 125 ), az.VyoTzdMrdCxOIbNJyt());
            customParams.put(StringDecoder.decode(new byte[]{} , 195 ), az.ohiXS());
            customParams.put(StringDecoder.decode(new byte[]{} , 245 ), az.lRWAUpYYdvb());

            if (!TextUtils.isEmpty(az.KRYeKXVsByHptKZGgqlg())) {
                customParams.put(StringDecoder.decode(new byte[]{} , 242 ), az.KRYeKXVsByHptKZGgqlg());
            }
            if (!TextUtils.isEmpty(az.HobICM())) {
                customParams.put(StringDecoder.decode(new byte[]{} , 95 ), az.HobICM());
            }

            AppLog.debug(StringDecoder2.decode(new byte[]{}, 123 ), StringDecoder.decode(new byte[]{} , 164 ) + eventId + StringDecoder2.decode(new byte[]{}, 238) + targetEventId + StringDecoder2.decode(new byte[]{}, 171) + customParams.toString());

            // The wrapped map is the one sent with every report below.
            HashMap umengParams = UmengEventTracker.withCommonParams(customParams);

            // 5. 执行上报
            if(targetEventId.length() > 0) {
                // When one of these three ids is mapped, an extra event is sent first, so such
                // events are reported twice. Its name joins a prefix, a params value and
                // targetEventId.
                if(eventId.equals(StringDecoder2.decode(new byte[]{} , 224 )) ||
                        eventId.equals(StringDecoder2.decode(new byte[]{} , 135 )) ||
                        eventId.equals(StringDecoder2.decode(new byte[]{} , 193 ))) {
                    MobclickAgent.onEventObject(context, StringDecoder2.decode(new byte[]{} , 31 ) + params.get(StringDecoder2.decode(new byte[]{} , 10 )) + StringDecoder.decode(new byte[]{} , 254 ) + targetEventId, umengParams);

                }

                // If the key is missing, goodsName is null, and string concatenation then writes
                // "null" into the event name.
                String goodsName = params.get(StringDecoder.decode(new byte[]{} , 237 ));

                // Targets containing this fragment use a fixed goods name instead of the one from
                // params.
                if (targetEventId.contains(StringDecoder.decode(new byte[]{} , 184 ))) {
                    goodsName = StringDecoder.decode(new byte[]{} , 89 );
                }

                // Every mapped event is reported under this composite name and never under
                // targetEventId alone.
                MobclickAgent.onEventObject(context, StringDecoder2.decode(new byte[]{} , 140 ) + params.get(StringDecoder2.decode(new byte[]{} , 191 )) + StringDecoder2.decode(new byte[]{} , 89 ) + goodsName + StringDecoder2.decode(new byte[]{} , 194 ) + targetEventId, umengParams);

            } else {
                // 其他事件直接上报
                MobclickAgent.onEventObject(context, eventId, umengParams);
            }
        }

        // --- 忽略的生命周期方法 ---

        @Override public void onCreate(Activity activity) {}
        @Override public void onStart(Activity activity) {}

        @Override
        public void onResume(Activity activity) {

        }

        @Override
        public void onPause(Activity activity) {


        }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

        // --- 忽略的方法 ---
        @Override
        public void setUserProperty(Context context, String key, String value) {
        }

        @Override
        public void trackLocation(double latitude, double longitude, int positionType) {
            UMGameAgent.pay(latitude, longitude, positionType);
        }
        @Override
        public void trackPurchase(double orderID, String itemId, int amount, double currencyAmount, int currencyType) {
            // Passes the five arguments in order to UMGameAgent.pay.
            UMGameAgent.pay(orderID, itemId, amount, currencyAmount, currencyType);
        }

    }
