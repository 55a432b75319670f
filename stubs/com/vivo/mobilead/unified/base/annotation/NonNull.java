package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the vivo ad SDK's NonNull marker annotation. */
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
