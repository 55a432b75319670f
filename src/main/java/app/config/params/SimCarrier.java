/*
 * Classifies the device's SIM into carrier group 1, 2 or 3, or 0 when it is unknown. It first
 * compares the SIM operator code by prefix against three groups of three prefixes. Only when that
 * code is null does it fall back to the first six characters of the trimmed SIM serial number,
 * each group having one exact value to match. A non-null operator code that matches no prefix
 * returns 0 without trying the serial number.
 */
package app.config.params;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCarrier {
    public static int getCarrierType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 178));
        String operatorCode = telephonyManager.getSimOperator();
        if (operatorCode != null) {
            // The groups are tested in order 1, 2, 3, and the first prefix that matches wins.
            if (operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 183))
                    || operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 181))
                    || operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 209))) {
                return 1;
            } else if (operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 254))
                    || operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 70))
                    || operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 10))) {
                return 2;
            } else if (operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 244))
                    || operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 90))
                    || operatorCode.startsWith(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 177))) {
                return 3;
            }
        } else {
            String sim = telephonyManager.getSimSerialNumber();
            // The trimmed serial must be longer than six characters, so a serial of exactly six
            // characters returns 0.
            if (sim != null && sim.trim().length() > 6) {
                String carrier = sim.trim().substring(0, 6);
                if (carrier.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 64))) {
                    return 1;
                } else if (carrier.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 221))) {
                    return 2;
                } else if (carrier.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 97))) {
                    return 3;
                }
            }
        }
        // This is reached for an unmatched operator code, a null or short serial, or an unmatched
        // serial prefix.
        return 0;
    }
}
