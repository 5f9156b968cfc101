/*
 * Robolectric tests of the engine's lifecycle and file transfers. create() registers an event
 * handler that records each started pod ID in heard, and tearDown destroys the shared engine so
 * every test begins with a fresh one. Signals are checked through log entries under the
 * StreamManager tag, and queued downloads run only when the test idles the main looper.
 */
package com.volcengine.cloudgame.cgengine;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamingEngineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private StreamingEngine create() {
        return StreamingEngine.create(app, new PodInfo(), (podID, costTime) -> heard.add(podID),
                "profile", VideoCaptureType.NONE, AudioCaptureType.NONE);
    }

    @After
    public void tearDown() {
        StreamingEngine.destroy();
    }

    @Test
    public void createStartMuteAndDestroy() {
        StreamingEngine engine = create();
        // A second create before destroy hands back the same engine.
        assertSame(engine, create());
        assertNotNull(engine.startGameStreaming("host", "pod", "game"));
        assertEquals(List.of("pod"), heard);
        engine.muteLocalStream(true);
        // Entry 2 comes after the create and start signals, so it is the mute signal.
        assertEquals("mute [true]", ShadowLog.getLogsForTag("StreamManager").get(2).msg);
        StreamingEngine.destroy();
        assertNotSame(engine, create());
    }

    @Test
    public void uploadDownloadAndStop() throws Exception {
        StreamingEngine engine = create();
        List<String> results = new ArrayList<>();
        engine.setUserDataResultHandler((taskId, result, usrData) -> results.add(taskId + " " + result + " " + usrData), 7);
        File local = new File(app.getFilesDir(), "a.txt");
        Files.writeString(local.toPath(), "data");
        String car = app.getFilesDir() + "/b.txt";
        assertEquals(StreamingEngine.RESULT_ERROR_INVALID_PARAMS, engine.dataUpload("", car));
        assertEquals(StreamingEngine.RESULT_ERROR_NOT_EXIST, engine.dataUpload(local + "x", car));
        assertEquals(StreamingEngine.RESULT_OK, engine.dataUpload(local.getPath(), car));

        File back = app.getCacheDir();
        int taskId = engine.dataDownload(car, back.getPath(), 0, 1);
        // This download is cancelled before the looper runs, so it never reports and a.txt is
        // never copied into the cache.
        engine.dataDownloadStop(engine.dataDownload(local.getPath(), back.getPath(), 0, 0));
        ShadowLooper.idleMainLooper();
        // Transfer result 0 means the copy succeeded, and 7 is the usrData registered above.
        assertEquals(List.of(taskId + " 0 7"), results);
        assertEquals("data", Files.readString(new File(back, "b.txt").toPath()));
        // needToDelete 1 removed b.txt after copying it back, and the cancelled a.txt copy never
        // appeared.
        assertFalse(new File(car).exists() || new File(back, "a.txt").exists());
    }
}
