/*
 * Holds one author as eight strings; SearchAuthorsFragment fills it through the setters from each
 * JSON entry and later reads the id and login type to open a profile.
 */
package com.jalnono.apel.utility;

public class AuthorPojo {
    /**
     * Package-private like the other holders here, and the follower count is text, not a number.
     */
    String strAuthorId,strAuthorName,strEmail, strFollowers, strProfilePic, strCity, strCountry,strLogintype;

    public AuthorPojo() {
    }

    /**
     * Order is id, name, email, followers, picture, city, country, login type; all are Strings, so
     * a swapped argument compiles unnoticed.
     */
    public AuthorPojo(String strAuthorId, String strAuthorName, String strEmail, String strFollowers,
            String strProfilePic, String strCity, String strCountry, String strLogintype) {
        this.strAuthorId = strAuthorId;
        this.strAuthorName = strAuthorName;
        this.strEmail = strEmail;
        this.strFollowers = strFollowers;
        this.strProfilePic = strProfilePic;
        this.strCity = strCity;
        this.strCountry = strCountry;
        this.strLogintype = strLogintype;
    }

    /**
     * The id and name accessors drop the str prefix that the other six keep; the field is still
     * strAuthorId.
     */
    public String getAuthorId() {
        return strAuthorId;
    }

    public void setAuthorId(String strAuthorId) {
        this.strAuthorId = strAuthorId;
    }

    public String getAuthorName() {
        return strAuthorName;
    }

    public void setAuthorName(String strAuthorName) {
        this.strAuthorName = strAuthorName;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrFollowers() {
        return strFollowers;
    }

    public void setStrFollowers(String strFollowers) {
        this.strFollowers = strFollowers;
    }

    public String getStrProfilePic() {
        return strProfilePic;
    }

    public void setStrProfilePic(String strProfilePic) {
        this.strProfilePic = strProfilePic;
    }

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public String getStrCountry() {
        return strCountry;
    }

    public void setStrCountry(String strCountry) {
        this.strCountry = strCountry;
    }

    /**
     * Returned as stored; the search fragment passes it on unchanged as an intent extra.
     */
    public String getStrLogintype() {
        return strLogintype;
    }

    public void setStrLogintype(String strLogintype) {
        this.strLogintype = strLogintype;
    }
}
