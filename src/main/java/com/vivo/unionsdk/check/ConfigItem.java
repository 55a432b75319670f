/*
 * Pairs a meta-data name, held by ComponentName2, with the value the reference manifest expects
 * for it.
 */
package com.vivo.unionsdk.check;

/** A meta-data item that the reference manifest asks for, with its expected value. */
public class ConfigItem extends ComponentName2 {
    private final String value;

    public ConfigItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
