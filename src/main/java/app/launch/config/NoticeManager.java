/*
 * Turns a JSON notice configuration into LaunchConfig entries and shows them one at a time as
 * modal dialogs over the current activity, highest id first. onItemConfirmed drives the flow: it
 * parses once (guarded by haveParse), takes the entry whose count equals the first pending id,
 * removes it from items and applies a display rule chosen by the entry's size. Size 1001 checks a
 * stored flag, 1002 a stored day of year, and 1003 a stored counter against priority; all three
 * are persisted through AdConfigHelper. A notice that should not show makes the method call itself
 * for the next one; otherwise showNotice opens it after one second, and the dialog button either
 * exits the process or moves on. All progress lives in the singleton's shared fields, so every
 * call must go through getInstance.
 */
package app.launch.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import app.config.loader.AdConfig;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.ThreadUtils;
import analytics.core.base.service.api.AnalyticsBridge;
import app.sdk.common.base.module.ModuleRegistry;
import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通告管理
 */
public class NoticeManager {
    public static String logTag = StringTableA.decode(new byte[]{}, 229);
    /**
     * Created on the first getInstance call and reused afterwards, so items, ids and haveParse
     * carry over between notices.
     */
    public static NoticeManager instance;
    //需要弹窗的通告
    public HashMap<String, LaunchConfig> items = new HashMap<>();
    //当前通告
    public LaunchConfig currentItem;
    //待处理的通告顺位
    public List<Integer> pendingIds = new ArrayList<>();
    /**
     * Remaining ids sorted from high to low; onItemConfirmed rebuilds it after removing the head,
     * so its length counts down to zero.
     */
    public Integer[] ids;
    /**
     * Unsorted snapshot of the ids in the order parseNotices read them from the JSON array.
     */
    public Object[] rawIds;
    //当前通知弹窗
    public Dialog dialog;
    //弹窗UI
    public TextView title;
    /**
     * Like title and buttonConfirm, reassigned by each showNotice call, so it refers to the most
     * recent dialog only.
     */
    public TextView descriptionText;
    public Button buttonConfirm;
    //防止重复解析
    public boolean haveParse = false;

    /**
     * 通告单利
     */
    public static NoticeManager getInstance() {
        // Lazy creation: the first call builds the manager and later calls return that same
        // object.
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * 关于通告的埋点事件
     */
    public static void trackEvent(Context context, HashMap<String, String> ext) {
        AnalyticsBridge bridge = ModuleRegistry.analytics;
        // When no analytics module is registered, the event is dropped without any error.
        if (bridge != null) {
            bridge.event2(context, StringTableB.decode(new byte[]{}, 221), ext);
        }
    }

    /**
     * 关闭应用程序
     */
    public final void closeApp() {
        Activity activity = AdSdkManager.obtain().getCurrentActivity();
        //获取活动任务管理
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringTableA.decode(new byte[]{}, 252));
        //结束所有任务
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above every task of the app is finished and removed from recents
            // before the process is killed.
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    AppLog.debug(logTag, StringTableA.decode(new byte[]{}, 73) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        // finish is skipped when the activity is already finishing, so it is not called twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish(); // 结束当前活动
        }
        // 杀死进程
        System.exit(0);
    }

    /**
     * 确定执行的事件
     */
    public void onItemConfirmed(final String noticeStr) {
        // The previous dialog is closed before the next notice is chosen, so only one notice is on
        // screen at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Parses only on the first call; later calls, including recursive ones, reuse the
        // shrinking items map.
        parseNotices(noticeStr);
        if (!hasNotice(noticeStr)) {
            return;
        }
        // Empty ids means every notice has been handled, which ends the chain.
        if (ids.length > 0) {
            // pendingIds is reset from the sorted ids, so index 0 is the highest remaining id: ids
            // [7,5,3] gives 7 now and leaves [5,3] for the next call.
            pendingIds = new ArrayList<>(Arrays.asList(ids));
        } else {
            return;
        }
        //根据顺位获取当前通告
        for (Map.Entry<String, LaunchConfig> item : items.entrySet()) {
            // Selects the entry whose count matches the head id; if several match, the last one
            // iterated wins.
            if (item.getValue().getCount() == pendingIds.get(0)) {
                currentItem = item.getValue();
            }
        }
        AppLog.debug(logTag, StringTableB.decode(new byte[]{}, 71) + pendingIds);
        pendingIds.remove(0);
        //已经获取的通知列表移除对应配置
        items.remove(currentItem.getClassName());
        //更新ID列表
        ids = toIntegerArray(pendingIds.toArray());
        AppLog.debug(logTag, StringTableB.decode(new byte[]{}, 48) + ids);
        if (currentItem != null) {
            AppLog.debug(logTag, StringTableB.decode(new byte[]{}, 192) + currentItem.getClassName() + StringTableB.decode(new byte[]{}, 75) + currentItem.getSize());
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    //处理事件时间分支
                    switch (currentItem.getSize()) {
                        case 1001:
                            boolean haveDisplay = AdConfigHelper.readBoolean(logTag, StringTableA.decode(new byte[]{}, 235) + currentItem.getClassName(), false);
                            // When the stored flag is already set, this notice is skipped and the
                            // method recurses to the next one.
                            if (haveDisplay) {
                                onItemConfirmed(noticeStr);
                            } else {
                                AdConfigHelper.writeBoolean(logTag, StringTableA.decode(new byte[]{}, 110) + currentItem.getClassName(), true);
                                // The one-second delay lets the dismissed dialog close before the
                                // next one is built.
                                MainThreadPoster.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotice(currentItem, noticeStr);
                                    }
                                }, 1000);
                            }
                            break;
                        case 1002:
                            int startDay = AdConfigHelper.readInt(logTag, StringTableB.decode(new byte[]{}, 171) + currentItem.getClassName(), -1);
                            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                            //判断今天是否已经展示过
                            if (startDay != -1 && startDay == currentDay) {
                                onItemConfirmed(noticeStr);
                            } else {
                                AdConfigHelper.writeInt(logTag, StringTableA.decode(new byte[]{}, 238) + currentItem.getClassName(), currentDay);
                                currentDay = AdConfigHelper.readInt(logTag, StringTableA.decode(new byte[]{}, 55), 0);
                                AppLog.debug(logTag, StringTableA.decode(new byte[]{}, 104) + currentDay);
                                MainThreadPoster.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotice(currentItem, noticeStr);
                                    }
                                }, 1000);
                            }
                            break;
                        case 1003:
                            int toDayCount = AdConfigHelper.readInt(logTag, StringTableA.decode(new byte[]{}, 89) + currentItem.getClassName(), 0);
                            //判断次数是否在限制内
                            if (toDayCount < currentItem.getPriority()) {
                                //自增次数
                                AdConfigHelper.writeInt(logTag, StringTableB.decode(new byte[]{}, 147) + currentItem.getClassName(), (toDayCount + 1));
                                int countToday = AdConfigHelper.readInt(logTag, StringTableA.decode(new byte[]{}, 244) + currentItem.getClassName(), 0);
                                AppLog.debug(logTag, StringTableA.decode(new byte[]{}, 148) + countToday);
                                MainThreadPoster.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotice(currentItem, noticeStr);
                                    }
                                }, 1000);
                            } else {
                                onItemConfirmed(noticeStr);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 展示通告弹窗
     */
    public void showNotice(LaunchConfig item, String noticeStr) {
        Activity activity = AdSdkManager.obtain().getCurrentActivity();
        // isDestroyed needs API 17, so older devices, and a missing, finishing or destroyed
        // activity, get no dialog and the chain stops here.
        if (Build.VERSION.SDK_INT < 17 || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HashMap<String, String> ext = new HashMap<>();
        ext.put(StringTableA.decode(new byte[]{}, 161), item.getClassName());
        ext.put(StringTableA.decode(new byte[]{}, 134), StringTableA.decode(new byte[]{}, 122));
        // An analytics event is recorded before the dialog is built, using the notice's class name
        // as one of the values.
        trackEvent(activity, ext);
        AdConfig.getInstance().hideSystemUi(activity);
        dialog = new Dialog(activity, R.style.c2o);
        // With both cancel paths off, the button is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout dialogContentView = null;
        // Image index 0 picks one layout and any other value picks the alternative; both must
        // supply the same view ids.
        if (AdConfig.getInstance().getImageIndex() == 0) {
            dialogContentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.j06, null);
        } else {
            dialogContentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.pxa, null);
        }
        title = (TextView) dialogContentView.findViewById(R.id.od);
        descriptionText = (TextView) dialogContentView.findViewById(R.id.jfe);
        buttonConfirm = dialogContentView.findViewById(R.id.ac8);
        title.setText(item.getMethodName());
        descriptionText.setText(item.getTag());
        title.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Codes other than 1 and 2 keep the layout's default button text, and the click then only
        // closes the dialog.
        if (item.getCode() == 1) {
            buttonConfirm.setText(R.string.y8c);
        } else if (item.getCode() == 2) {
            buttonConfirm.setText(R.string.ky_);
        }
        // 为按钮设置点击事件
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //触发事件
                if (item.getCode() == 1) {
                    closeApp();
                } else if (item.getCode() == 2) {
                    // The next notice is posted with a one-second delay, so the dialog field still
                    // refers to this dialog when cancel runs below.
                    onItemConfirmed(noticeStr);
                }
                dialog.cancel();
            }
        });
        dialog.setContentView(dialogContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout llContainer = (LinearLayout) dialogContentView.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Replaces the container's layout params so it is centred in the dialog, full width and
        // wrapped in height.
        llContainer.setLayoutParams(layoutParams);
        dialog.show();
    }

    /**
     * 解析数据
     */
    public final void parseNotices(String noticeStr) {
        // Runs at most once; haveParse is set even for empty or malformed input, so a bad first
        // payload is never parsed again.
        if (haveParse) {
            return;
        }
        if (!TextUtils.isEmpty(noticeStr)) {
            try {
                JSONObject jsonObject = new JSONObject(noticeStr);
                // Notices are read only when the serialized object contains this marker; otherwise
                // items stays empty and the chain ends.
                if (jsonObject.toString().contains(StringTableB.decode(new byte[]{113, 30, 121, 16, 126, 48, 95, 43, 66, 33, 68}, 29))) {
                    JSONArray notices = jsonObject.optJSONObject(StringTableA.decode(new byte[]{}, 222)).optJSONArray(StringTableB.decode(new byte[]{}, 105));
                    AppLog.debug(logTag, StringTableB.decode(new byte[]{}, 110) + notices.length());
                    for (int i = 0; i < notices.length(); i++) {
                        LaunchConfig item = new LaunchConfig();
                        JSONObject itemData = notices.optJSONObject(i);
                        // Missing fields fall back to defaults; numeric fields are read as strings
                        // and then parsed as integers.
                        item.setClassName(itemData.optString(StringTableA.decode(new byte[]{}, 68), StringTableA.decode(new byte[]{}, 217)));
                        item.setMethodName(itemData.optString(StringTableA.decode(new byte[]{}, 42), ""));
                        item.setTag(itemData.optString(StringTableB.decode(new byte[]{}, 219), StringTableB.decode(new byte[]{}, 162)));
                        item.setCount(
                                Integer.parseInt(
                                        itemData.optString(StringTableA.decode(new byte[]{}, 7), StringTableA.decode(new byte[]{}, 240))
                                )
                        );
                        int size = Integer.parseInt(
                                itemData.optString(StringTableA.decode(new byte[]{}, 214), StringTableA.decode(new byte[]{}, 170))
                        );
                        item.setSize(size);
                        // Only size 1003 uses priority, so for other sizes priority stays at
                        // whatever LaunchConfig defaults to.
                        if (size == 1003) {
                            item.setPriority(
                                    Integer.parseInt(
                                            itemData.optString(StringTableA.decode(new byte[]{}, 89), StringTableA.decode(new byte[]{}, 34))
                                    )
                            );
                        }
                        item.setCode(
                                Integer.parseInt(
                                        itemData.optString(StringTableB.decode(new byte[]{}, 140), StringTableB.decode(new byte[]{}, 69))
                                )
                        );
                        // A repeated key overwrites the earlier entry, but its id is still added
                        // to pendingIds.
                        items.put(
                                itemData.optString(StringTableB.decode(new byte[]{}, 108), StringTableB.decode(new byte[]{}, 208)),
                                item
                        );
                        // A non-numeric value makes Integer.parseInt throw NumberFormatException;
                        // the JSONException catch does not handle it, and haveParse remains false.
                        pendingIds.add(
                                Integer.parseInt(itemData.optString(StringTableB.decode(new byte[]{}, 137), StringTableB.decode(new byte[]{}, 46)))
                        );
                    }
                    rawIds = pendingIds.toArray();
                    ids = toIntegerArray(rawIds);
                    AppLog.debug(logTag, StringTableB.decode(new byte[]{}, 117) + rawIds.length + StringTableB.decode(new byte[]{}, 233) + ids.length);
                    //降序排列id列表
                    for (int i = 0; i < ids.length; i++) {
                        for (int j = i + 1; j < ids.length; j++) {
                            if (ids[i] < ids[j]) {
                                int temp = ids[i];
                                ids[i] = ids[j];
                                ids[j] = temp;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        haveParse = true;
    }

    /**
     * Casts each element to Integer; an empty input gives an empty array, and a non-Integer
     * element throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objArray) {
        Integer[] result = new Integer[objArray.length];
        for (int i = 0; i < objArray.length; i++) {
            result[i] = (Integer) objArray[i];
        }
        return result;
    }

    /**
     * True only for non-empty, valid JSON that contains the marker string while parsed items
     * remain; parse errors give false.
     */
    public boolean hasNotice(String noticeStr) {
        if (!TextUtils.isEmpty(noticeStr)) {
            try {
                JSONObject jsonObject = new JSONObject(noticeStr);
                if (jsonObject.toString().contains(StringTableA.decode(new byte[]{}, 167))) {
                    return !items.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppLog.trace(logTag, StringTableA.decode(new byte[]{}, 83));
        }
        return false;
    }
}
