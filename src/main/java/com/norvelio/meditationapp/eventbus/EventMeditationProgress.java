package com.norvelio.meditationapp.eventbus;

/**
 * Posted by the timer service on every tick. progressType says which countdown is running; during
 * overtime timeLeft carries the seconds of overtime so far.
 */
public class EventMeditationProgress {

    public static final int PROGRESS_TYPE_PREPARATION = 1;
    public static final int PROGRESS_TYPE_MEDITATION = 2;

    private long timeLeft;
    private int progressType;


    public EventMeditationProgress(long timeLeft, int progressType) {
        this.timeLeft = timeLeft;
        this.progressType = progressType;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public int getProgressType() {
        return progressType;
    }

}
