package com.dallevex.permissions;

/**
 * A pending request that a {@link Rationale} lets go on or stops.
 */
public interface Request {

    /**
     * Goes on and asks the user.
     */
    void execute();

    /**
     * Stops without asking; the request reports what is granted now.
     */
    void cancel();
}
