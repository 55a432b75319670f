/*
 * Splits a number of seconds into hours, minutes and seconds, and joins them with a decoded
 * separator string after each part.
 */
package app.main.tools;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class TimeFormatter {
    public static String formatDuration(int seconds) {
        int hours = 0;
        int minutes = 0;
        int remainingSeconds = 0;

        // Traced: 3725 leaves a remainder of 125, giving 1 hour, 2 minutes and 5 seconds. 3630
        // leaves 30, which is below 60, giving 1, 0 and 30. 125 takes the lower branch and gives
        // 0, 2 and 5.
        int remainder = seconds % 3600;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minutes = remainder / 60;
                    remainingSeconds = remainder % 60;
                    if (remainingSeconds == 0) {
                        remainingSeconds = 0;
                    }
                } else {
                    remainingSeconds = remainder;
                }
            } else {
                remainingSeconds = 0;
            }
        } else {
            minutes = seconds / 60;
            remainingSeconds = seconds % 60;
            if (remainingSeconds == 0) {
                remainingSeconds = 0;
            }
        }

        return hours + StringDecoder.decode(new byte[]{}, 56) + minutes + StringDecoder2.decode(new byte[]{}, 18) + remainingSeconds + StringDecoder2.decode(new byte[]{}, 81);
    }
}
