// Stand-in for the carrier one-click login SDK's AuthUIControlClickListener (outside code): hears
// the controls touched on the login page, by code, with details as JSON.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
