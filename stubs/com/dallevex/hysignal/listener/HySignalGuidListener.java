// Stand-in for the channel's long-link signal library's GUID listener (outside code): told the
// device GUID once the network layer has it.
package com.dallevex.hysignal.listener;

public interface HySignalGuidListener {

    void onGuid(String guid);
}
