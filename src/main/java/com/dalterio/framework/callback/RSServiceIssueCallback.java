package com.dalterio.framework.callback;

/**
 * Callback type the game hands in to hear about customer-service replies; the platform in use
 * delivers them.
 */
public interface RSServiceIssueCallback {
}
