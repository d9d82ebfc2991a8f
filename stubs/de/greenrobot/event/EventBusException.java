// Stand-in for the greenrobot EventBus library's EventBusException: thrown by the bus when a
// subscriber cannot be registered.
package de.greenrobot.event;

public class EventBusException extends RuntimeException {

    public EventBusException(String message) {
        super(message);
    }
}
