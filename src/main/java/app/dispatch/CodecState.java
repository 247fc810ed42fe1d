package app.dispatch;

import java.util.ArrayList;

public final class CodecState {
    public final Object lock = new Object();
    /** What the codec reported since the last flush. */
    public final ArrayList<Object> recorded = new ArrayList<>();

    public void reset() {
        recorded.clear();
    }
}
