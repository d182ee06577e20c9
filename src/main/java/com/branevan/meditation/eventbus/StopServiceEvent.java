package com.branevan.meditation.eventbus;

/**
 * This event is used in control-panel notification service, when user press stop sound in
 * notification bar.
 */
public class StopServiceEvent {
    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public StopServiceEvent() {
    }
}
