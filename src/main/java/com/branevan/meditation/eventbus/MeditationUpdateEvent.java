package com.branevan.meditation.eventbus;

/**
 * Posted by MediaPlayerService each second with the meditation tick count.
 */
public class MeditationUpdateEvent {

    private int progress;

    public MeditationUpdateEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
