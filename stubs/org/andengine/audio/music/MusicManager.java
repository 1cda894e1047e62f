// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.audio.music;

/**
 * No audio device is used, so it holds nothing.
 */
public class MusicManager {
}
