/*
 * Performs one SNTP exchange over UDP and stores the result. requestTime fills a 48-byte client
 * packet with writeTimestamp, sends it to port 123, and decodes the reply with readTimestamp and
 * readInt. Those helpers convert between Java milliseconds and NTP timestamps counted from 1900.
 * checkPacket rejects unusable replies before any field changes. syncedTime is the corrected wall
 * time at the moment lastSyncRealtime was read from elapsedRealtime.
 */
package app.ads.util.runtime;

import android.os.SystemClock;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 网络时间解析类
 */
public class NtpClient {
    /**
     * Thrown by checkPacket for an unusable reply. requestTime catches it along with every other
     * exception and returns false.
     */
    public static class NtpException extends Exception {
        public NtpException(String str) {
            super(str);
        }
    }

    /**
     * SystemClock.elapsedRealtime at the moment the reply arrived. It stays 0 until a sync
     * succeeds.
     */
    public long lastSyncRealtime;
    /**
     * Local wall time at reception plus clockOffset, in milliseconds.
     */
    public long syncedTime;
    /**
     * Estimated server time minus local time, in milliseconds. A positive value means the local
     * clock is behind.
     */
    public long clockOffset;


    /**
     * Rejects a reply in four cases: leap indicator 3, meaning the server clock is unsynchronized;
     * a mode other than 4 (server) or 5 (broadcast); a stratum of 0 or above 15; or a zero
     * transmit timestamp.
     */
    public static void checkPacket(byte leap, byte mode, int stratum, long transmitTime) throws NtpException {
        if (leap == 3) {
            throw new NtpException(StringDecoder.decode(new byte[]{}, 40));
        } else if (mode != 4 && mode != 5) {
            throw new NtpException(StringDecoder2.decode(new byte[]{}, 244) + mode);
        } else if (stratum == 0 || stratum > 15) {
            throw new NtpException(StringDecoder2.decode(new byte[]{}, 187) + stratum);
        } else if (transmitTime == 0) {
            throw new NtpException(StringDecoder2.decode(new byte[]{}, 31));
        }
    }

    /**
     * 最后同步的系统时间
     */
    public long getLastSyncRealtime() {
        return lastSyncRealtime;
    }

    /***
     * 返回NTP的时间
     */
    public long getSyncedTime() {
        return syncedTime;
    }


    /**
     * Reads a 64-bit NTP timestamp at offset i as 32-bit seconds since 1900 plus a 32-bit
     * fraction. Subtracting 2208988800, the seconds from 1900 to 1970, gives Unix time. The
     * fraction is scaled by 1000/2^32, so 0x80000000 becomes 500 ms. An all-zero stamp returns 0,
     * meaning unset.
     */
    public final long readTimestamp(byte[] bArr, int i) {
        long seconds = readInt(bArr, i);
        long fraction = readInt(bArr, i + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000) / 4294967296L);
    }

    /**
     * Inverse of readTimestamp. It writes j ms as big-endian seconds since 1900 into bytes i..i+3
     * and the sub-second fraction into i+4..i+7. A j of 0 writes eight zero bytes. For example, j
     * = 1500 gives seconds 2208988801 and fraction 500 * 2^32 / 1000 = 2147483648.
     */
    public final void writeTimestamp(byte[] bArr, int i, long j) {
        if (j == 0) {
            Arrays.fill(bArr, i, i + 8, (byte) 0);
            return;
        }
        long j2 = j / 1000;
        long j3 = j2 + 2208988800L;
        int i2 = i + 1;
        bArr[i] = (byte) (j3 >> 24);
        int i3 = i2 + 1;
        bArr[i2] = (byte) (j3 >> 16);
        int i4 = i3 + 1;
        bArr[i3] = (byte) (j3 >> 8);
        int i5 = i4 + 1;
        bArr[i4] = (byte) (j3 >> 0);
        long j4 = ((j - (j2 * 1000)) * 4294967296L) / 1000;
        int i6 = i5 + 1;
        bArr[i5] = (byte) (j4 >> 24);
        int i7 = i6 + 1;
        bArr[i6] = (byte) (j4 >> 16);
        i5 = i7 + 1;
        bArr[i7] = (byte) (j4 >> 8);
        // Only the top three fraction bytes carry time. The last byte gets random noise worth less
        // than 1/2^24 of a second.
        bArr[i5] = (byte) (Math.random() * 255.0d);
    }

    /**
     * Reads four bytes at i as an unsigned big-endian 32-bit value held in a long. Each negative
     * byte is first mapped back to 128..255, so 0xFF reads as 255, not -1.
     */
    public final long readInt(byte[] bArr, int i) {
        int i2 = bArr[i];
        int i3 = bArr[i + 1];
        int i4 = bArr[i + 2];
        int i5 = bArr[i + 3];
        if ((i2 & 128) == 128) {
            i2 = (i2 & 127) + 128;
        }
        if ((i3 & 128) == 128) {
            i3 = (i3 & 127) + 128;
        }
        if ((i4 & 128) == 128) {
            i4 = (i4 & 127) + 128;
        }
        if ((i5 & 128) == 128) {
            i5 = (i5 & 127) + 128;
        }
        return (((long) i2) << 24) + (((long) i3) << 16) + (((long) i4) << 8) + ((long) i5);
    }

    /**
     * 向NTP服务器查询时间(同步操作)
     *
     * @param ntpHost ntp服务器
     * @param timeout ntp查询超时
     * @return 是否查询成功
     */
    public boolean requestTime(String ntpHost, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(ntpHost);

            socket = new DatagramSocket();
            // When no reply arrives within timeout ms, receive throws. The catch below turns that
            // into a false result.
            socket.setSoTimeout(timeout);

            // One buffer serves both the request and the reply, which overwrites it.
            byte[] bArr = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(bArr, 48, address, 123);
            //LI=0 VN=3 MODE=3模式(客户端)
            bArr[0] = 0x1B;

            long currentTimeMillis = System.currentTimeMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();

            // Offset 40 is the transmit timestamp. The server echoes it back as the originate
            // timestamp, which is read from offset 24.
            writeTimestamp(bArr, 40, currentTimeMillis);
            socket.send(datagramPacket);

            datagramPacket = new DatagramPacket(bArr, 48);
            socket.receive(datagramPacket);

            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            // Adds the monotonic elapsed time to the send time, so currentTimeMillis becomes local
            // time at reception. Wall-clock changes during the wait do not affect it.
            currentTimeMillis += elapsedRealtime2 - elapsedRealtime;

            // Byte 0 holds the leap indicator in bits 7-6 and the mode in bits 2-0. Byte 1 is the
            // stratum, read as unsigned.
            byte leap = (byte) ((bArr[0] >> 6) & 3);
            byte mode = (byte) (bArr[0] & 7);
            int stratus = bArr[1] & 255;

            long originateTime = readTimestamp(bArr, 24);
            long receiveTime = readTimestamp(bArr, 32);
            long transmitTime = readTimestamp(bArr, 40);
            checkPacket(leap, mode, stratus, transmitTime);

            // Round trip is the local elapsed time minus the time the server held the packet. The
            // offset is ((T2 - T1) + (T3 - T4)) / 2. For example, T1=1000, T2=1600, T3=1610,
            // T4=1210 gives an offset of 500 and a round trip of 200.
            long roundTripTime = (elapsedRealtime2 - elapsedRealtime) - (transmitTime - receiveTime);
            long timeOffset2 = ((receiveTime - originateTime) + (transmitTime - currentTimeMillis)) / 2;


            AppLog.debug(NetworkTimeUtils.TAG, StringDecoder.decode(new byte[]{}, 147) + address.toString() + StringDecoder2.decode(new byte[]{}, 191) + roundTripTime);

            AppLog.debug(NetworkTimeUtils.TAG, StringDecoder.decode(new byte[]{}, 125) + roundTripTime + StringDecoder2.decode(new byte[]{}, 55) + StringDecoder2.decode(new byte[]{}, 46) + timeOffset2 + StringDecoder2.decode(new byte[]{}, 161));

            // These three fields are written only after checkPacket passes, so a failed request
            // leaves the previous sync intact.
            clockOffset = timeOffset2;
            syncedTime = currentTimeMillis + timeOffset2;
            lastSyncRealtime = elapsedRealtime2;

            return true;
        } catch (Exception e) {
            AppLog.debug(NetworkTimeUtils.TAG, StringDecoder.decode(new byte[]{}, 110) + ntpHost + StringDecoder.decode(new byte[]{}, 233) + e.getMessage());
            return false;
        } finally {
            // The socket is closed on every path, including a timeout or a rejected reply.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getClockOffset() {
        return this.clockOffset;
    }
}
