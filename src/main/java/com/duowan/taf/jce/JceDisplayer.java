/*
 * Appends a readable dump of jce values to a shared StringBuilder: each typed overload writes an
 * optional "name: " prefix indented by tabs, then the value and a newline, while structs,
 * collections and maps recurse through displayers one or two levels deeper that write into the
 * same builder. The generic overload dispatches by runtime class, which is how the elements of
 * lists and maps reach the right overload.
 */
package com.duowan.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Renders a struct's fields for logs, one "name: value" line each, indented by level; nested
 * structs, lists and maps are rendered one level deeper between braces or brackets.
 */
public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    /**
     * Writes one tab per level and then "name: " unless the name is null; nested elements and
     * closing brackets pass null so they are only indented.
     */
    private void ps(String fieldName) {
        for (int i = 0; i < level; ++i) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(boolean b, String fieldName) {
        ps(fieldName);
        sb.append(b ? 'T' : 'F').append('\n');
        return this;
    }

    public JceDisplayer display(byte n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(short n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(int n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(long n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(float n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(double n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(String s, String fieldName) {
        ps(fieldName);
        sb.append(s == null ? "null" : s).append('\n');
        return this;
    }

    /**
     * Prints the length, then each byte as two lowercase hex digits of its unsigned value; for
     * example {1, -1} gives "2 bytes: 01 ff".
     */
    public JceDisplayer display(byte[] v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(v.length).append(" bytes:");
        for (byte b : v) {
            sb.append(String.format(" %02x", b & 0xFF));
        }
        sb.append('\n');
        return this;
    }

    /**
     * The struct writes its own fields at level + 1, and the closing brace is indented at this
     * level so it lines up with the field name.
     */
    public JceDisplayer display(JceStruct v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        v.display(sb, level + 1);
        ps(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(Collection<T> v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(v.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        // Elements have static type T, so this call resolves to the generic overload, which then
        // picks the typed one by runtime class.
        for (T e : v) {
            inner.display(e, null);
        }
        ps(null);
        sb.append("]\n");
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        ps(fieldName);
        if (m == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(m.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        JceDisplayer innerMore = new JceDisplayer(sb, level + 2);
        // Each entry is wrapped in parentheses at level + 1 with its key and value on their own
        // lines at level + 2; a map {a=1} named m at level 0 gives the lines "m: 1, {", "\t(",
        // "\t\ta", "\t\t1", "\t)" and "}".
        for (Map.Entry<K, V> en : m.entrySet()) {
            inner.ps(null);
            sb.append("(\n");
            innerMore.display(en.getKey(), null);
            innerMore.display(en.getValue(), null);
            inner.ps(null);
            sb.append(")\n");
        }
        ps(null);
        sb.append("}\n");
        return this;
    }

    /** Displays any value by its class. */
    public <T> JceDisplayer display(T o, String fieldName) {
        if (o == null) {
            ps(fieldName);
            sb.append("null\n");
        } else if (o instanceof JceStruct) {
            display((JceStruct) o, fieldName);
        } else if (o instanceof Collection) {
            display((Collection<?>) o, fieldName);
        } else if (o instanceof Map) {
            display((Map<?, ?>) o, fieldName);
        } else if (o instanceof byte[]) {
            display((byte[]) o, fieldName);
        } else {
            ps(fieldName);
            sb.append(o).append('\n');
        }
        return this;
    }
}
