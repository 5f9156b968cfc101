/*
 * Implements the streaming engine by forwarding each setting and lifecycle step to a StreamManager
 * as a named signal, and by running file transfers through it. Uploads copy on the calling thread
 * and return the result at once. Downloads are queued on a main-looper Handler as messages tagged
 * with a rising task ID, so they can be cancelled by ID before they run, and each reports its
 * result to the registered user-data handler. destroyEngine drops every queued download before
 * sending release.
 */
package com.volcengine.cloudgame.cgengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.streamingengine.StreamManager;
import com.android.streamingengine.StreamManager.ICEInfo;

import java.io.File;
import java.util.Vector;

class StreamingEngineImpl extends StreamingEngine implements IGameNotify {

    private final StreamManager streamManager = new StreamManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IEngineEventHandle eventHandler;
    /**
     * Reference time given at construction; onStreamingStarted reports milliseconds elapsed since
     * it.
     */
    private final long startTime;
    private IUserDataResultHandle userDataHandle;
    private long usrData;
    /**
     * Pre-incremented in dataDownload, so task IDs start at 1 and zero is never issued.
     */
    private int lastTaskId = 0;

    StreamingEngineImpl(Context context, PodInfo info, IEngineEventHandle eventHandler, String streamingProfile,
                        VideoCaptureType videoCaptureType, AudioCaptureType audioCaptureType, long startTime) {
        this.eventHandler = eventHandler;
        this.startTime = startTime;
        streamManager.signal("create", streamingProfile, videoCaptureType, audioCaptureType);
    }

    @Override
    public IGameNotify startGameStreaming(String endpoint, String podID, String gameID) {
        return startGameStreaming(endpoint, podID, gameID, null, null, null);
    }

    @Override
    public IGameNotify startGameStreaming(String endpoint, String podID, String gameID, String newGameID) {
        return startGameStreaming(endpoint, podID, gameID, newGameID, null, null);
    }

    @Override
    public IGameNotify startGameStreaming(String endpoint, String podID, String gameID, String newGameID, String intentData, String intentURL) {
        streamManager.signal("start", endpoint, podID, gameID, newGameID, intentData, intentURL);
        if (eventHandler != null) {
            // Fired right after the start signal is sent, without waiting on the stream, with cost
            // measured from startTime.
            eventHandler.onStreamingStarted(podID, System.currentTimeMillis() - startTime);
        }
        return this;
    }

    @Override
    public void setIceConnectInfos(Vector<ICEInfo> iceInfoList) {
        streamManager.signal("iceInfos", iceInfoList);
    }

    @Override
    public void setIceConnectPort(int port, int videoPort) {
        streamManager.signal("icePort", port, videoPort);
    }

    @Override
    public void setP2SConnect(String ip, int port, int csid) {
        streamManager.signal("p2s", ip, port, csid);
    }

    @Override
    public void setAudioParams(int sampleRate, int bitsPerSample, int channels) {
        streamManager.signal("audio", sampleRate, bitsPerSample, channels);
    }

    @Override
    public void setUserDataResultHandler(IUserDataResultHandle handle, long usrData) {
        userDataHandle = handle;
        this.usrData = usrData;
    }

    @Override
    public int dataUpload(String localFilePath, String destFilePath) {
        if (TextUtils.isEmpty(localFilePath) || TextUtils.isEmpty(destFilePath)) {
            return RESULT_ERROR_INVALID_PARAMS;
        }
        // No task ID and no callback: the transfer code comes straight back to the caller.
        return streamManager.transfer(localFilePath, destFilePath, false);
    }

    @Override
    public int dataDownload(String sourceFilePath, String destDirPath, int mode, int needToDelete) {
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destDirPath)) {
            return RESULT_ERROR_INVALID_PARAMS;
        }
        int taskId = ++lastTaskId;
        Message message = Message.obtain(handler, () -> {
            // The file keeps its source name inside destDirPath, e.g. source /x/b.txt with dir
            // /cache gives /cache/b.txt.
            String destFilePath = new File(destDirPath, new File(sourceFilePath).getName()).getPath();
            // Only needToDelete == 1 deletes the source; any other value keeps it.
            int result = streamManager.transfer(sourceFilePath, destFilePath, needToDelete == 1);
            if (userDataHandle != null) {
                userDataHandle.onUserDataResult(taskId, result, usrData);
            }
        });
        // Tagging with the task ID lets dataDownloadStop remove this message by ID.
        message.what = taskId;
        message.sendToTarget();
        return taskId;
    }

    @Override
    public void dataDownloadStop(int taskId) {
        // Only cancels downloads still queued; one that already ran has reported its result, and
        // an unknown ID does nothing.
        handler.removeMessages(taskId);
    }

    @Override
    public void muteLocalStream(boolean isMuted) {
        streamManager.signal("mute", isMuted);
    }

    void destroyEngine() {
        // Passing null removes every pending callback and message, so no queued download runs
        // after release.
        handler.removeCallbacksAndMessages(null);
        streamManager.signal("release");
    }
}
