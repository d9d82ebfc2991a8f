// Stand-in for the MSA mdid SDK's identifier listener, its "core" generation (outside code): told
// whether the device supports the ids, with the supplier of them.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
