package com.gensee.routine;

/**
 * A live-on-demand media item of the room.
 */
public class LiveodItem {
}
