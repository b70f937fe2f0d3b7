/*
 * Holds one article as 25 strings: its ids, category name, title, body parts, counts and date, the
 * author's details, plus strUserLikeExist, strUserLoginType and strAuthorVerification. Nothing is
 * validated or converted, so numbers and dates stay strings. An object is filled either all at
 * once by the 25-argument constructor or field by field through setters after the empty
 * constructor.
 */
package com.jalnono.apel.utility;

public class ArticlePojo {

    /**
     * Package-private, so classes in this package can read and write them without the accessors;
     * counts such as likes, comments, views and followers are stored as text.
     */
    String strId, strCatId, strCatName, strPublishedBy, strUserId, strTitle, strArticleImage, strIntroduction, strSteps,strSumber,strYoutube,strTags, strLikes,strComments,
            strPublishedDate,strViews,strAuthorName,strAuthorEmail,strAuthorFollowers,strAuthorPic,strAuthorCity,strAuthorCountry,strUserLikeExist,strUserLoginType,strAuthorVerification;

    /**
     * Leaves every field null until a setter assigns it.
     */
    public ArticlePojo() {
    }

    /**
     * Takes all 25 values by position in the same order as the field list; since every parameter
     * is a String, swapping two arguments still compiles and puts values in the wrong fields.
     */
    public ArticlePojo(String strId, String strCatId, String strCatName, String strPublishedBy, String strUserId,
                       String strTitle, String strArticleImage, String strIntroduction, String strSteps, String strSumber, String strYoutube,
                       String strTags, String strLikes, String strComments, String strPublishedDate, String strViews,
                       String strAuthorName, String strAuthorEmail, String strAuthorFollowers, String strAuthorPic,
                       String strAuthorCity, String strAuthorCountry, String strUserLikeExist, String strUserLoginType, String strAuthorVerification) {
        this.strId = strId;
        this.strCatId = strCatId;
        this.strCatName = strCatName;
        this.strPublishedBy = strPublishedBy;
        this.strUserId = strUserId;
        this.strTitle = strTitle;
        this.strArticleImage = strArticleImage;
        this.strIntroduction = strIntroduction;
        this.strSteps = strSteps;
        this.strSumber = strSumber;
        this.strYoutube = strYoutube;
        this.strTags = strTags;
        this.strLikes =strLikes;
        this.strComments = strComments;
        this.strPublishedDate = strPublishedDate;
        this.strViews = strViews;
        this.strAuthorName = strAuthorName;
        this.strAuthorEmail = strAuthorEmail;
        this.strAuthorFollowers = strAuthorFollowers;
        this.strAuthorPic = strAuthorPic;
        this.strAuthorCity = strAuthorCity;
        this.strAuthorCountry = strAuthorCountry;
        this.strUserLikeExist = strUserLikeExist;
        this.strUserLoginType = strUserLoginType;
        this.strAuthorVerification = strAuthorVerification;
    }

    /**
     * Each getter returns its field as stored, with no default: null if neither the full
     * constructor nor the setter gave a value.
     */
    public String getStrId() {
        return strId;
    }

    /**
     * Each setter overwrites its field without checks, so null or empty text is kept as given.
     */
    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrCatId() {
        return strCatId;
    }

    public void setStrCatId(String strCatId) {
        this.strCatId = strCatId;
    }

    public String getStrCatName() {
        return strCatName;
    }

    public void setStrCatName(String strCatName) {
        this.strCatName = strCatName;
    }

    public String getStrPublishedBy() {
        return strPublishedBy;
    }

    public void setStrPublishedBy(String strPublishedBy) {
        this.strPublishedBy = strPublishedBy;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrArticleImage() {
        return strArticleImage;
    }

    public void setStrArticleImage(String strArticleImage) {
        this.strArticleImage = strArticleImage;
    }

    public String getStrIntroduction() {
        return strIntroduction;
    }

    public void setStrIntroduction(String strIntroduction) {
        this.strIntroduction = strIntroduction;
    }

    public String getStrSteps() {
        return strSteps;
    }

    /**
     * Steps are held as one string; any splitting into separate steps is left to the caller.
     */
    public void setStrSteps(String strSteps) {
        this.strSteps = strSteps;
    }

    public String getStrSumber() {
        return strSumber;
    }

    public void setStrSumber(String strSumber) {
        this.strSumber = strSumber;
    }

    public String getStrYoutube() {
        return strYoutube;
    }

    public void setStrYoutube(String strYoutube) {
        this.strYoutube = strYoutube;
    }

    public String getStrTags() {
        return strTags;
    }

    public void setStrTags(String strTags) {
        this.strTags = strTags;
    }

    /**
     * The like count is text; a caller that needs a number has to parse it and handle text that is
     * not numeric.
     */
    public String getStrLikes() {
        return strLikes;
    }

    public void setStrLikes(String strLikes) {
        this.strLikes = strLikes;
    }

    public String getStrComments() {
        return strComments;
    }

    public void setStrComments(String strComments) {
        this.strComments = strComments;
    }

    /**
     * Returned exactly as it was set; no date parsing or formatting happens here.
     */
    public String getStrPublishedDate() {
        return strPublishedDate;
    }

    public void setStrPublishedDate(String strPublishedDate) {
        this.strPublishedDate = strPublishedDate;
    }

    public String getStrViews() {
        return strViews;
    }

    public void setStrViews(String strViews) {
        this.strViews = strViews;
    }

    /**
     * Author details sit on each article object, so two articles by one author hold separate
     * values and a setter on one leaves the other unchanged.
     */
    public String getStrAuthorName() {
        return strAuthorName;
    }

    public void setStrAuthorName(String strAuthorName) {
        this.strAuthorName = strAuthorName;
    }

    public String getStrAuthorEmail() {
        return strAuthorEmail;
    }

    public void setStrAuthorEmail(String strAuthorEmail) {
        this.strAuthorEmail = strAuthorEmail;
    }

    public String getStrAuthorFollowers() {
        return strAuthorFollowers;
    }

    public void setStrAuthorFollowers(String strAuthorFollowers) {
        this.strAuthorFollowers = strAuthorFollowers;
    }

    public String getStrAuthorPic() {
        return strAuthorPic;
    }

    public void setStrAuthorPic(String strAuthorPic) {
        this.strAuthorPic = strAuthorPic;
    }

    public String getStrAuthorCity() {
        return strAuthorCity;
    }

    public void setStrAuthorCity(String strAuthorCity) {
        this.strAuthorCity = strAuthorCity;
    }

    public String getStrAuthorCountry() {
        return strAuthorCountry;
    }

    public void setStrAuthorCountry(String strAuthorCountry) {
        this.strAuthorCountry = strAuthorCountry;
    }

    /**
     * Like the other fields, returned unchanged as text; no flag or boolean conversion happens
     * here.
     */
    public String getStrUserLikeExist() {
        return strUserLikeExist;
    }

    public void setStrUserLikeExist(String strUserLikeExist) {
        this.strUserLikeExist = strUserLikeExist;
    }

    public String getStrUserLoginType() {
        return strUserLoginType;
    }

    public void setStrUserLoginType(String strUserLoginType) {
        this.strUserLoginType = strUserLoginType;
    }

    public String getStrAuthorVerification() {
        return strAuthorVerification;
    }

    /**
     * Last of the 25 setters; a new field needs its own getter and setter pair and a new
     * constructor parameter in matching order.
     */
    public void setStrAuthorVerification(String strAuthorVerification) {
        this.strAuthorVerification = strAuthorVerification;
    }
}
