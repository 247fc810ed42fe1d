package util;

public final class PlatformUtil {
    private PlatformUtil() {
    }

    /** Converts milliseconds to microseconds, keeping the unset time (Long.MIN_VALUE + 1) as it is. */
    public static long msToUs(long timeMs) {
        return timeMs == Long.MIN_VALUE + 1 ? timeMs : timeMs * 1000;
    }
}
