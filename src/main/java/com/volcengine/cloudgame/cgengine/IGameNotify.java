/*
 * Empty type returned by startGameStreaming; the engine itself implements it.
 */
package com.volcengine.cloudgame.cgengine;

public interface IGameNotify {
}
