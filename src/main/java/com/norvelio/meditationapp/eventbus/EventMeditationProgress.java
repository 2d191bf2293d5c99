package com.norvelio.meditationapp.eventbus;

/**
 * timeLeft is reported together with progressType, which is one of the two constants below and
 * says which countdown is running.
 */
public class EventMeditationProgress {

    public static final int PROGRESS_TYPE_MEDITATION = 1;
    public static final int PROGRESS_TYPE_PREPARATION = 2;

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
