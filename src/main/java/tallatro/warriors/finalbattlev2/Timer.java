package tallatro.warriors.finalbattlev2;

public class Timer {
    private boolean running;
    private float lastTime;
    private float startTime;
    private float duration;

    /** Stop this timer. */
    public void stop() {
        running = false;
    }

    /**
     * Start this timer if it is not running, and record the time and duration.
     */
    public void start(float time, float duration) {
        // Calling start while running keeps the first start time but updates duration and
        // lastTime.
        if (!running) {
            running = true;
            startTime = time;
        }
        this.duration = duration;
        lastTime = time;
    }

    /**
     * Returns true if this timer is running and time lies no more than twice
     * the game timer's duration after the start time.
     * @param time time to compare with the start time
     * @return whether the time is within that window
     */
    public final boolean hasElapsed(float time) {
        // The window is measured against the game timer's duration, which is 0 when that timer is
        // stopped, so only times at or before the start then pass.
        return running && (time - startTime) <= Scene.registry.timer.getDuration() * 2.0f;
    }

    /**
     * Sets the duration for this timer.
     * @param duration the duration to use
     */
    public final void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Returns true if this timer is running.
     * @return true if this timer is running
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * Returns the time of the last timer update.
     * @return the time of the last timer update
     */
    public final float getLastTime() {
        return lastTime;
    }

    /**
     * Returns the duration of this timer.
     * @return the duration of this timer, or 0 if it is not running
     */
    public final float getDuration() {
        return running ? duration : 0.0f;
    }

    /** Resets this timer. */
    public final void reset() {
        running = false;
        duration = 0.0f;
        lastTime = 0.0f;
        startTime = 0.0f;
    }
}
