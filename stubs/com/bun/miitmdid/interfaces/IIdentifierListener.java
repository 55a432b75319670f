package com.bun.miitmdid.interfaces;

/** Stand-in for the MIIT OAID SDK's listener, which hands the supplier over. */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
