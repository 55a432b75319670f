/*
 * Holds three strings for an order, set once in the constructor.
 */
package com.vivo.unionsdk.pay;

/** The account keys that go with an order: the user, the package it was ordered for, and a code. */
public class OrderKeys {
    /**
     * All three fields are final, so an OrderKeys cannot change after construction.
     */
    private final String name;
    private final String parentId;
    private final String desc;

    public OrderKeys(String name, String parentId, String desc) {
        this.name = name;
        this.parentId = parentId;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDesc() {
        return desc;
    }
}
