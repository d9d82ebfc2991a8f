// Stand-in for the greenrobot EventBus library's ThreadMode (outside code, not served under the
// names this project calls): the thread on which the bus delivers an event to a subscriber method.
package de.greenrobot.event;

public enum ThreadMode {
    /** In the thread that posts the event. */
    PostThread,
    /** On the main (UI) thread; at once when posted there, else queued to the main looper. */
    MainThread,
    /** On a pooled background thread, never the posting thread. */
    Async
}
