package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/** Stand-in for the vivo ad SDK's template engine node backed by a native view that the subclass makes. */
public abstract class NativeViewBase extends ViewBase {
    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
