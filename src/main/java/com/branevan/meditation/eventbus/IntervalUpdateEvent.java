package com.branevan.meditation.eventbus;

/**
 * Posted by MediaPlayerService each second with the interval tick count.
 */
public class IntervalUpdateEvent {

    private int progress;

    public IntervalUpdateEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
