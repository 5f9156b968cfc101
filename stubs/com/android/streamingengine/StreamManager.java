/*
 * Stand-in for the native streaming engine, which is not rebuilt: it logs signals, and the car
 * machine's files lie on this file system.
 */
package com.android.streamingengine;

import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class StreamManager {

    public static class ICEInfo {
    }

    public void signal(String name, Object... values) {
        Log.i("StreamManager", name + " " + Arrays.toString(values));
    }

    public int transfer(String from, String to, boolean deleteSource) {
        try {
            Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
            if (deleteSource) {
                Files.delete(Paths.get(from));
            }
            return 0;
        } catch (NoSuchFileException e) {
            return -2;
        } catch (IOException e) {
            return -3;
        }
    }
}
