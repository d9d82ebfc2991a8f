/*
 * Declares one method, getParams, whose signature returns a map from string keys to string values.
 */
package com.dallevex.berry.report;

import java.util.Map;

public class ParamsProvider {

    public Map<String, String> getParams() {
        throw null;
    }

}
