package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the vivo ad SDK's Nullable marker annotation. */
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
