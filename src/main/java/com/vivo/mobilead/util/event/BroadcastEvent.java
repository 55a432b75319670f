/*
 * Holds an integer event type and a string payload, built either directly or from two extras read
 * out of an Intent; a null Intent leaves type at 0 and data at null.
 */
package com.vivo.mobilead.util.event;

import android.content.Intent;

import app.strings.StringDecoder2;

public class BroadcastEvent {

    public int type;
    public String data;

    public BroadcastEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public BroadcastEvent(Intent intent) {
        if (intent != null) {
            this.type = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 237), 0);
            this.data = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 155));
        }
    }

}
