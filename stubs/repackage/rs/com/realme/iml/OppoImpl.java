// Stand-in for the Realme/OPPO OAID library's client (outside code, repackaged, the device OAID
// service's client): hands on the device's OAID (DeviceOaid), or an error when the device has none
// or its user limited ad tracking.
package repackage.rs.com.realme.iml;

import android.content.Context;

import com.bun.miitmdid.core.DeviceOaid;

import repackage.rs.com.realme.IGetter;
import repackage.rs.com.realme.OAIDException;

public class OppoImpl {

    public OppoImpl(Context context) {
    }

    public boolean supported() {
        return DeviceOaid.get() != null;
    }

    public void doGet(IGetter getter) {
        String oaid = DeviceOaid.get();
        if (oaid == null) {
            getter.onOAIDGetError(new OAIDException("OAID service not supported on this device"));
        } else if (DeviceOaid.isLimited()) {
            getter.onOAIDGetError(new OAIDException("OAID limited by the user"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
