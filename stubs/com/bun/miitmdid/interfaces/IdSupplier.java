package com.bun.miitmdid.interfaces;

/** Stand-in for the MIIT OAID SDK's id supplier: the ids that its callers read. */
public interface IdSupplier {
    /**
     * The MIIT SDK's supplier also offers isSupported and getAAID; this one holds only these two
     * ids.
     */
    String getOAID();

    String getVAID();
}
