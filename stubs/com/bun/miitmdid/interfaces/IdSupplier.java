// Stand-in for the MSA mdid SDK's id supplier, its "interfaces" generation (outside code): the
// device's OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
