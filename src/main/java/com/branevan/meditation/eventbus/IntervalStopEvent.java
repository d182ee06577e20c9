/*
 * A data-free signal, posted whenever the interval count resets to zero.
 */
package com.branevan.meditation.eventbus;

public class IntervalStopEvent {
    public IntervalStopEvent() {
    }
}
