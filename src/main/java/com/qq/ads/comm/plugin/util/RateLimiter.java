/*
 * Token-bucket limiter: the bucket starts full with ratePerMinute tokens, refills at ratePerMinute
 * tokens per 60,000 ms of elapsed realtime, and is capped at ratePerMinute. tryAcquire returns
 * true when the caller should be held back.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import app.strings.StringTableA;
import app.strings.StringTableB;

public final class RateLimiter {
  private long lastTimestamp = -1;
  private final int ratePerMinute;
  private double tokens;

  public RateLimiter(int ratePerMinute) {
    this.ratePerMinute = ratePerMinute;
    this.tokens = ratePerMinute;
  }

  public int getRatePerMinute() {
    return this.ratePerMinute;
  }

  // Refills tokens by elapsed time; returns true when no token is left.
  public boolean tryAcquire() {
    long now = SystemClock.elapsedRealtime();
    // The first call only records the time; it is never limited and spends no token.
    if (this.lastTimestamp == -1) {
      this.lastTimestamp = now;
    } else {
      long last = this.lastTimestamp;
      this.lastTimestamp = now;
      // Example: at a rate of 60 with 2,500 ms since the last call, the refill is 2500 * 0.001 =
      // 2.5 tokens.
      double refill = (now - last) * (this.ratePerMinute / 60000.0d);
      Logger.debug(StringTableA.decode(new byte[] {}, 251) + this.tokens + StringTableB.decode(new byte[] {}, 83) + refill, new Object[0]);
      this.tokens = refill + this.tokens;
      if (this.tokens > this.ratePerMinute) {
        this.tokens = this.ratePerMinute;
      }
      // Below one token the call is refused without spending anything. lastTimestamp has already
      // moved forward, so the partial refill is kept in tokens.
      if (this.tokens < 1) {
        return true;
      }
      this.tokens--;
    }
    return false;
  }
}
