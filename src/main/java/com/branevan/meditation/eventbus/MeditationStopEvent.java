/*
 * A data-free signal, posted when a timed session runs past its length.
 */
package com.branevan.meditation.eventbus;

public class MeditationStopEvent {

    public MeditationStopEvent() {
    }
}
