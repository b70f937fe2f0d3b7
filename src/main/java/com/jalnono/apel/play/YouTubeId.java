package com.jalnono.apel.play;

/**
 * Base of the id types: holds the id string.
 */
public abstract class YouTubeId {

    protected String mId;

    public YouTubeId(String pId) {
        mId = pId;
    }
}
