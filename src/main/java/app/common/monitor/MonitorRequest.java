/*
 * Mutable record of one monitor sample: a name, a time value, and two growable lists of string and
 * Long dimensions that callers append to. Each nested param is an immutable key/value pair printed
 * as key=value, so toString gives, for example, MonitorRequest{name=load, time=5, strings=[a=b],
 * longs=[c=1]}.
 */
package app.common.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * One monitor record: a name, the time it was taken, and its string and numeric dimensions.
 */
public class MonitorRequest {

    public long time;
    public String name;
    public List<StringParam> stringParams = new ArrayList<>();
    public List<LongParam> longParams = new ArrayList<>();

    @Override
    public String toString() {
        return "MonitorRequest{name=" + name + ", time=" + time + ", strings=" + stringParams + ", longs=" + longParams
                + "}";
    }

    public static class StringParam {
        public final String key;
        public final String value;

        public StringParam(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    public static class LongParam {
        public final String key;
        /**
         * Boxed, so it may be null, which toString prints as key=null.
         */
        public final Long value;

        public LongParam(String key, Long value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
