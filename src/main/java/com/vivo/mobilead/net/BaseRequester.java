package com.vivo.mobilead.net;

/** Common base of the senders of this package (HttpRequester); it holds no state of its own. */
public abstract class BaseRequester {
}
