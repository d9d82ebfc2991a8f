// Stand-in for the MSA mdid SDK's id supplier, its "supplier" generation (outside code): the
// device's OAID.
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}
