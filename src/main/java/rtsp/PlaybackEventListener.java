/*
 * Callback given a playback start position and a list of track timings.
 */
package rtsp;

import collect.FrozenList;

public interface PlaybackEventListener {
    void onPlaybackStarted(long startPositionUs, FrozenList trackTimings);
}
