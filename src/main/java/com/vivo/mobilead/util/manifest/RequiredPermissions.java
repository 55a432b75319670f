/*
 * Lists the permission names that checkPermissions requires the host manifest to declare.
 */
package com.vivo.mobilead.util.manifest;

/**
 * 依赖的权限
 */
public class RequiredPermissions {

    public final static String[] PERMISSIONS = new String[] {
    };
}
