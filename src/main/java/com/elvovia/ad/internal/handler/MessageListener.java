package com.elvovia.ad.internal.handler;

/** Work posted to a message loop that owns a state object; it receives that state. */
public interface MessageListener {
    void handleMessage(Object message);

    default void handle(Object message) {
        handleMessage(message);
    }
}
