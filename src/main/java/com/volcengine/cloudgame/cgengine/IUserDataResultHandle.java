/*
 * Callback receiving a download's task ID, transfer result and caller's stored value.
 */
package com.volcengine.cloudgame.cgengine;

public interface IUserDataResultHandle {
    void onUserDataResult(int taskId, int result, long usrData);
}
