/*
 * Enumerates audio capture choices passed to the engine on creation.
 */
package com.volcengine.cloudgame.cgengine;

public enum AudioCaptureType {
    NONE, MICROPHONE
}
