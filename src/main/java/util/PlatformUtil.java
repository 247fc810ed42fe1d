package util;

import android.os.Build;

public final class PlatformUtil {
    public static final String DEVICE_INFO =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }

    /** Converts milliseconds to microseconds, keeping the unset time (Long.MIN_VALUE + 1) as it is. */
    public static long msToUs(long timeMs) {
        return timeMs == Long.MIN_VALUE + 1 ? timeMs : timeMs * 1000;
    }
}
