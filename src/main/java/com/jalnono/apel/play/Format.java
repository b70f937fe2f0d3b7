package com.jalnono.apel.play;

public class Format {

    protected int mId;

    /**
     * Takes the number before the first "/", e.g. "22/1280x720" gives id 22; a non-numeric prefix
     * throws NumberFormatException.
     */
    public Format(String pFormatString) {
        mId = Integer.parseInt(pFormatString.split("/")[0]);
    }

    public Format(int pId) {

        mId = pId;
    }

    public int getId() {

        return mId;
    }

    /**
     * Two formats are equal when their ids match; hashCode goes by the id to match.
     */
    @Override
    public boolean equals(Object pObject) {

        return ((pObject instanceof Format) && ((Format) pObject).mId == mId);
    }

    @Override
    public int hashCode() {

        return mId;
    }

}
