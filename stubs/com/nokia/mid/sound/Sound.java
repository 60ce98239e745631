// Stand-in for Nokia's com.nokia.mid.sound.Sound: the phone's speaker. It sounds nothing, but
// keeps the state a tone would have: playing from play until its duration has passed, or stop.
package com.nokia.mid.sound;

public class Sound {
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private final long duration;
    private long playingUntil;

    public Sound(int freq, long duration) {
        this.duration = duration;
    }

    public void setGain(int gain) {
    }

    public int getState() {
        return System.currentTimeMillis() < playingUntil ? SOUND_PLAYING : SOUND_STOPPED;
    }

    public void play(int loops) {
        playingUntil = System.currentTimeMillis() + duration * loops;
    }

    public void stop() {
        playingUntil = 0;
    }
}
