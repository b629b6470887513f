// Stand-in for the metrics SDK's MetricEvent: the counters, timers and strings of one event.
package com.amazon.client.metrics.thirdparty;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MetricEvent {

    private final String mProgram;
    private final String mSource;
    private final Map<String, Double> mCounters = new LinkedHashMap<>();
    private final Map<String, Double> mTimers = new LinkedHashMap<>();
    private final Map<String, String> mStrings = new LinkedHashMap<>();
    private final Map<String, Long> mStartedTimers = new HashMap<>();

    MetricEvent(String program, String source) {
        mProgram = program;
        mSource = source;
    }

    /**
     * Adds to the counter; a repeated name sums up.
     */
    public synchronized void addCounter(String name, double value) {
        Double current = mCounters.get(name);
        mCounters.put(name, current == null ? value : current + value);
    }

    /**
     * Sets the timer to the given milliseconds.
     */
    public synchronized void addTimer(String name, double milliseconds) {
        mTimers.put(name, milliseconds);
    }

    public synchronized void addString(String name, String value) {
        mStrings.put(name, value);
    }

    public synchronized void startTimer(String name) {
        mStartedTimers.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * Adds the milliseconds since startTimer as a timer under the name.
     */
    public synchronized void stopTimer(String name) {
        addTimer(name, SystemClock.elapsedRealtime() - mStartedTimers.remove(name));
    }

    /**
     * Drops a started timer without adding it.
     */
    public synchronized void removeTimer(String name) {
        mStartedTimers.remove(name);
    }

    @Override
    public synchronized String toString() {
        return "program=" + mProgram + " source=" + mSource + " counters=" + mCounters + " timers=" + mTimers
                + " strings=" + mStrings;
    }
}
