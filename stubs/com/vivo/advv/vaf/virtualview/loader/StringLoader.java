package com.vivo.advv.vaf.virtualview.loader;

/** Stand-in for the vivo ad SDK's template engine string table: an attribute name's id is its hash. */
public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
