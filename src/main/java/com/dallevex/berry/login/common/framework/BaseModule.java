/*
 * Module base that lets callers invoke a subclass method by name through reflection. The varargs
 * metaCall derives parameter types from the arguments' runtime classes and forwards to the typed
 * overload, which looks the method up and invokes it on this instance.
 */
package com.dallevex.berry.login.common.framework;

import android.util.Log;

import com.duowan.ark.module.ArkModule;
import com.dallevex.mtp.utils.AssertUtils;

import java.lang.reflect.Method;

public class BaseModule extends ArkModule{
    public BaseModule() {
    }

    /**
     * getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
     * ones. Any lookup or invocation exception is logged with the method name, passed to an
     * assertion with false, and yields null.
     */
    public Object metaCall(String methodName, Class<?>[] types, Object[] params) {
        try {
            Method method = this.getClass().getDeclaredMethod(methodName, types);
            return method.invoke(this, params);
        } catch (Exception e) {
            String className = this.toString();
            Log.e(className, String.format("Error_Module: metaCall failed, %s, %s", new Object[]{e.toString(), methodName}));
            AssertUtils.assertTrue(false);
            return null;
        }
    }

    public Object metaCall(String methodName, Object... params) {
        // Types stay null when there are no arguments, and getDeclaredMethod treats a null type
        // array as an empty parameter list.
        Class[] types = null;
        if(params != null && params.length > 0) {
            types = new Class[params.length];

            for(int i = 0; i < params.length; ++i) {
                Object obj = params[i];
                if(obj != null) {
                    // Runtime classes must equal the declared parameter types exactly. An Integer
                    // argument does not match an int parameter, and a null argument maps to
                    // Object.class, so it only matches a parameter declared as Object.
                    types[i] = obj.getClass();
                } else {
                    types[i] = Object.class;
                }
            }
        }

        return this.metaCall(methodName, types, params);
    }
}
