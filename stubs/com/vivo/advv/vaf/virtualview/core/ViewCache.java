package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for the vivo ad SDK's template engine cache of the nodes of one template. */
public class ViewCache {
}
