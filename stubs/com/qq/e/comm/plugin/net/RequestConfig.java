// Stand-in for the GDT ad SDK's RequestConfig (vendor code not served by any registry).
package com.qq.e.comm.plugin.net;

public class RequestConfig {
    final boolean flag;
    final int connectTimeout;
    final int readTimeout;

    RequestConfig(Builder builder) {
        flag = builder.flag;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {
        private boolean flag;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
