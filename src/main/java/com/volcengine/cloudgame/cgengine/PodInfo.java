/*
 * Carries no fields; engine creation takes it as an argument.
 */
package com.volcengine.cloudgame.cgengine;

public class PodInfo {
}
