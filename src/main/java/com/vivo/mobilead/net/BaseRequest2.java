package com.vivo.mobilead.net;

/** Common base of the requests of this package (BaseRequest, HttpUtil, UrlChecker); it holds no state of its own. */
public abstract class BaseRequest2 {
}
