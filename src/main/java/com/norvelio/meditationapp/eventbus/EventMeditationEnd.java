/*
 * Immutable event payload holding one finished session's start and end timestamps and its
 * duration, all fixed in the constructor.
 */
package com.norvelio.meditationapp.eventbus;

public class EventMeditationEnd {

    private long startTimeStamp;
    private long endTimeStamp;
    private long meditationDuration;

    /**
     * Duration is the first parameter, ahead of the two timestamps, which differs from the field
     * order.
     */
    public EventMeditationEnd(long meditationDuration, long startTimeStamp, long endTimeStamp) {
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.meditationDuration = meditationDuration;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public long getMeditationDuration() {
        return meditationDuration;
    }
}
