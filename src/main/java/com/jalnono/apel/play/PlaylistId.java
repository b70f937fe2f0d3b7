/*
 * Adds no members; its constructor passes the id string to the superclass.
 */
package com.jalnono.apel.play;

public class PlaylistId extends YouTubeId {

    public PlaylistId(String pId) {
        super(pId);
    }

}
