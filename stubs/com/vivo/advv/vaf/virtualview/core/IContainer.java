package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for the vivo ad SDK's template engine: a native view that holds a template's root node. */
public interface IContainer {
    ViewBase getVirtualView();
}
