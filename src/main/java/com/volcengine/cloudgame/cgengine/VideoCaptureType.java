/*
 * Enumerates video capture choices passed to the engine on creation.
 */
package com.volcengine.cloudgame.cgengine;

public enum VideoCaptureType {
    NONE, CAMERA
}
