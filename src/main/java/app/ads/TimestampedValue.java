/*
 * Pairs a value with the SystemClock.uptimeMillis reading taken at construction, a clock that
 * pauses during deep sleep.
 */
package app.ads;

import android.os.SystemClock;

public class TimestampedValue<T> {
    public final T value;
    public long timestampMillis;

    public TimestampedValue(T value) {
        this.value = value;
        this.timestampMillis = SystemClock.uptimeMillis();
    }
}
