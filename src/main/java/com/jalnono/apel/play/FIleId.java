package com.jalnono.apel.play;

/**
 * Id type that adds nothing to YouTubeId beyond its own type.
 */
public class FIleId extends YouTubeId {

    public FIleId(String pId) {
        super(pId);
    }
}
