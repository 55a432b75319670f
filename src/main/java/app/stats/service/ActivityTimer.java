/*
 * Keeps running duration counts for one timed object. start records a starting value from
 * az.rFLSK(), and each pause or accumulate adds the elapsed amount divided by 1000 to the total
 * and saved counts. The today and recent counts are also raised when the stored date and timestamp
 * checks pass, and each updated count is written to MmkvStore.
 */
package app.stats.service;

import com.reyun.tracking.utils.az;

import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityTimer {
    public long startTime;
    public long totalDuration;   // 总时长
    public long todayDuration;  // 今日时长
    public long recentDuration; // 近期时长

    public long savedDuration;

    public void start() {
        startTime = az.rFLSK();
    }

    /**
     * Pause leaves startTime at the value accumulate just took, so a later accumulate or pause
     * counts from that point.
     */
    public void pause() {
        accumulate();
    }

    public void resume() {

    }

    public void stop() {
    }


    public boolean isToday(){
        String date = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 115),"");
        return date.equals(todayDate());
    }
    public boolean isWithinLastDay(){
        long savedTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 136),0);
        long diff = System.currentTimeMillis() - savedTime;
        // True only for a stored time from just after it up to 86,400,000 ms later. With the
        // default 0 the difference is the whole current epoch time, so the result is false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }
    public final String todayDate(){
        return new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 208), Locale.CHINA)
                .format(new Date(System.currentTimeMillis()));
    }
    public void accumulate(){
        if (startTime > 0){
            long now = az.rFLSK();
            // Integer division truncates, so a difference of 2500 gives 2 and anything under 1000
            // gives 0.
            long duration = (now - startTime) / 1000;
            // 计算时间差
            if (duration>0){
                totalDuration += duration;
                savedDuration += duration;
                // Overwrites the stored value with this object's running total rather than adding
                // to what was stored.
                MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 124),savedDuration);
                if (isToday()){
                    todayDuration += duration;
                    MmkvStore.putLong(StringDecoder2.decode(new byte[]{}, 133),todayDuration);
                }
                if (isWithinLastDay()){
                    recentDuration += duration;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 229),recentDuration);
                }
            }
            // Reset even when duration is 0, so a part under 1000 does not carry into the next
            // call.
            startTime = az.rFLSK();
        }
    }


}
