/*
 * Callback told the pod ID and elapsed milliseconds once streaming starts.
 */
package com.volcengine.cloudgame.cgengine;

public interface IEngineEventHandle {
    void onStreamingStarted(String podID, long costTime);
}
