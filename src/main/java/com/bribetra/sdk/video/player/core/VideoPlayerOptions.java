/*
 * A final class with no fields; it carries no settings.
 */
package com.bribetra.sdk.video.player.core;

public final class VideoPlayerOptions {
}
