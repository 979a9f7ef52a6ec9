package shared.common.util;

import android.os.SystemClock;

public class ClickUtils {
    /**
     * Starts 1000 ms back so the first tap after boot never counts as fast.
     */
    private static long last = -1000;

    /** True for a tap within 500 ms of the one before, which callers then ignore. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - last < 500;
        last = now;
        return fast;
    }
}
