/*
 * Adds no members; its constructor passes the id string to the superclass.
 */
package com.jalnono.apel.play;

public class FileId extends YouTubeId {

    public FileId(String pId) {
        super(pId);
    }
}
