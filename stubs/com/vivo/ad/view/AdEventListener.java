package com.vivo.ad.view;

/** Stand-in for the vivo ad SDK's listener of an ad's views: their clicks, with raw and view coordinates. */
public interface AdEventListener extends OnADWidgetClickListener {
}
