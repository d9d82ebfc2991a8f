// Stand-in for the MSA mdid SDK's id supplier, its "core" generation (outside code): the device's
// OAID.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();
}
