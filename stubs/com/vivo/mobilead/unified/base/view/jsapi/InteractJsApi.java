package com.vivo.mobilead.unified.base.view.jsapi;

/** Stand-in for the vivo ad SDK's base of the JavaScript objects of interactive ad pages; subclasses add the calls. */
public class InteractJsApi {
}
