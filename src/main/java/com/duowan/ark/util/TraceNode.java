/*
 * A tree node holding one TimeSpan, its children and its parent; depth is set when the node is
 * added, one more than its parent's.
 */
package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.List;

public class TraceNode {
    private int depth;
    private List<TraceNode> children = new ArrayList<TraceNode>();
    private TraceNode parent;
    private TimeSpan span = new TimeSpan();

    /**
     * Returns a newline followed by four dots per depth level.
     */
    private String indent() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        for (int i = 0; i < depth; i++) {
            builder.append("....");
        }
        return builder.toString();
    }

    public void addChild(TraceNode node) {
        children.add(node);
        node.parent = this;
        node.depth = this.depth +1;
    }

    public List<TraceNode> getChildren() {
        return children;
    }

    public TimeSpan getSpan() {
        return span;
    }

    public TraceNode getParent() {
        return parent;
    }

    /**
     * depth goes up for the span and children, then back down for the closing brace. E.g. a depth
     * 1 node prints its span after eight dots and its brace after four.
     */
    @Override
    public String toString() {
        String indent = indent();
        depth++;
        indent = new StringBuilder().append(indent).append("{").append(indent()).toString();
        indent += span;
        indent += children;
        depth--;
        indent += indent();
        indent += "}";
        return indent;
    }

    /**
     * Clears children recursively but keeps this node's own span, so a reset root keeps its times.
     */
    public void reset() {
        for (TraceNode child : children) {
            if (child != null) {
                child.reset();
            }
        }
        children.clear();
    }
}
