/*
 * Adds no members; its constructor passes the id string to the superclass.
 */
package com.jalnono.apel.play;

public class VideoId extends YouTubeId {

    public VideoId(String pId) {
        super(pId);
    }
}
