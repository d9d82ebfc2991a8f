// Stand-in for the MSA mdid SDK's identifier listener, its "interfaces" generation (outside code):
// told whether the device supports the ids, with the supplier of them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
