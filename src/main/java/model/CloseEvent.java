package model;

/**
 * Posted on the event bus when the AR viewer closes.
 */
public class CloseEvent {
}
