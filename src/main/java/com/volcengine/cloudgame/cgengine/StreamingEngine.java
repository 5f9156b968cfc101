/*
 * Keeps one engine per process: the static create methods build a StreamingEngineImpl on the first
 * call and return that same object on every later call. The destroy method tears the engine down
 * and empties the slot, so the next create builds a fresh engine. The abstract methods are the
 * operations callers use: starting game streaming, setting up ICE, port and P2S connections,
 * setting audio parameters, transferring files and muting. The result constants are the integer
 * codes for those operations.
 */
package com.volcengine.cloudgame.cgengine;

import android.content.Context;

import com.android.streamingengine.StreamManager.ICEInfo;
import com.volcengine.cloudgame.BuildConfig;

import java.util.Vector;

/**
 * @class: StreamingEngine
 * @description: 引擎对外接口类，提供引擎创建，引擎销毁等基本功能
 */

public abstract class StreamingEngine {

    /**
     * This is the single shared engine. It is read and written only inside static synchronized
     * methods, so create and destroy never run at the same time.
     */
    private static StreamingEngineImpl instance = null;

    public static final int RESULT_OK = 0;//succ
    /**
     * 参数无效，输入的文件名非法;
     */
    public static final int RESULT_ERROR_INVALID_PARAMS = -1;

    //在文件存储指定路径中不存在
    public static final int RESULT_ERROR_NOT_EXIST      = -2; 
    //文件SDK内部转发失败
    public static final int RESULT_ERROR_TRANS_FAILED   = -3;
    //操作超时
    public static final int RESULT_ERROR_TIME_OUT       = -4;

    private static final String TAG = "StreamingEngine";

    /**
     * Takes the current time as the start time before the null checks. Once an engine exists,
     * later calls ignore all their arguments and return the existing engine. A null context or
     * info returns null and leaves any existing engine in place.
     */
    public static synchronized StreamingEngine create(Context context, PodInfo info, IEngineEventHandle eventHandler,
                                                      String streamingProfile, VideoCaptureType videoCaptureType, AudioCaptureType audioCaptureType) {
        long startTime = System.currentTimeMillis();
        if (context == null || info == null) {
            return null;
        }

        if (instance == null) {
            instance = new StreamingEngineImpl(context, info, eventHandler, streamingProfile, videoCaptureType, audioCaptureType, startTime);
        }
        return instance;
    }
    /**
     * Works the same as the other overload, but the caller supplies startTime, which goes straight
     * to the implementation's constructor.
     */
    public static synchronized StreamingEngine create(Context context, PodInfo info, IEngineEventHandle eventHandler,
            String streamingProfile, VideoCaptureType videoCaptureType, AudioCaptureType audioCaptureType, long startTime) {
        if (context == null || info == null) {
            return null;
        }
        if (instance == null) {
            instance = new StreamingEngineImpl(context, info, eventHandler, streamingProfile, videoCaptureType, audioCaptureType, startTime);
        }
        return instance;
    }

    public abstract IGameNotify startGameStreaming(String endpoint, String podID, String gameID);

    public abstract IGameNotify startGameStreaming(String endpoint, String podID, String gameID, String newGameID);

    public abstract IGameNotify startGameStreaming(String endpoint, String podID, String gameID, String newGameID, String intentData, String intentURL);

    public abstract void setIceConnectInfos(Vector<ICEInfo> iceInfoList);

    public abstract void setIceConnectPort(int port, int videoPort);

    public abstract void setP2SConnect(String ip, int port, int csid);

    public abstract void setAudioParams(int sampleRate, int bitsPerSample, int channels);

    /**
     * 设置引擎内部可以接收来自车机数据的回调
     * @param handle 车机数据处理回调
     * @param usrData 上层传入数据，回调时保留返回
     */
    public abstract void setUserDataResultHandler(IUserDataResultHandle handle, long usrData);

    /**
     * 请求端侧SDK进行数据传输: 端侧指定文件上传到车机指定目录
     * @param localFilePath 本地要上传的文件路径名(有文件名和后缀名)
     * @param destFilePath 车机上要存储的路径名(有文件名和后缀名)
     * @return 返回端侧响应结果
     */
    public abstract int dataUpload(String localFilePath, String destFilePath);

    /**
     * 请求将车机端传回的文件分段下载到本地
     * @param sourceFilePath 车机中要下载的文件路径名(有文件名和后缀名)
     * @param destDirPath 本地存储路径名(文件夹路径)
     * @param mode 下载参数
     * @param needToDelete 是否需要在下载完成后将源文件删除
     * @return 下载任务ID, 下载状态可通过回调观察
     */
    public abstract int dataDownload(String sourceFilePath, String destDirPath, int mode, int needToDelete);

    /**
     * 停止下载任务
     * @param taskId 任务ID
     */
    public abstract void dataDownloadStop(int taskId);

    /**
     * 向引擎内部发送静音或者取消静音的信令
     * @param isMuted: true表示静音，false 表示取消静音
     */
    public abstract void muteLocalStream(boolean isMuted);

    /**
     * Calls destroyEngine before clearing the field so the engine can shut down first. Does
     * nothing if no engine was created, so a second call is harmless. System.gc only asks for a
     * collection.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.destroyEngine();
            instance = null;
            System.gc();
        }
    }

    /**
     * Returns the build's version name and works whether or not an engine exists.
     */
    public static String version() {
        return BuildConfig.VERSION_NAME;
    }
}
