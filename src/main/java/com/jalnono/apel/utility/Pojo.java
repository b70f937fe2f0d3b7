/*
 * Holds one article record together with its category, its author's profile and the viewing user's
 * like and login state, all as plain strings. Callers either pass every value at once through the
 * 26-argument constructor or create an empty instance and fill it through the setters. Each getter
 * and setter pair reads or writes exactly one field with no conversion or validation, so turning
 * values such as likes or views into numbers is left to the caller.
 */
package com.jalnono.apel.utility;

public class Pojo {

    /**
     * Fields have no access modifier, so code in the same package can read and write them directly
     * without going through the setters; every field is null until assigned.
     */
    String strId;
    String strCatId;
    String strCatName;
    String strPublishedBy;
    String strUserId;
    String strTitle;
    String strArticleImage;
    String strIntroduction;
    String strSteps;
    String strSumber;
    String strYoutube;
    String strTags;
    /**
     * Likes, comments, views and author followers are counts kept as strings, so a value like "12"
     * must be parsed before any arithmetic, and nothing here checks that it is numeric or
     * non-null.
     */
    String strLikes;
    String strComments;
    String strPublishedDate;
    String strViews;
    String strAuthorName;
    String strAuthorEmail;
    String strAuthorFollowers;
    String strAuthorPic;
    String strAuthorCity;
    String strAuthorCountry;
    /**
     * Like state and login type are stored as free strings; no fixed set of values is enforced
     * here.
     */
    String strUserLikeExist;
    String strUserLoginType;
    String strNimMahasiswa;
    String strAuthorVerification;

    /**
     * Leaves all 26 fields null; the setters can then fill in just the values needed.
     */
    public Pojo(){
    }

    /**
     * Arguments are positional and all of type String, so swapping two of them still compiles and
     * silently puts a value in the wrong field. The order here must match every call site, and
     * parameter names do not always match their fields, so check the assignments below for the
     * real mapping.
     */
    public  Pojo( String previous_id, String category_id, String previous_category_name, String previous_published_by, String previous_user_id,
                  String previous_title, String previous_image, String previous_description, String previous_steps, String previous_source,
                  String previous_youtube, String previous_tags, String previous_likes, String previous_comments, String previous_published_date,
                  String previous_views, String previous_user_name, String previous_user_email, String previous_user_followers, String previous_user_pic,
                  String previous_city, String previous_country, String previous_isLikeEnable, String previous_login_type, String nim_mahasiswa, String verification){
        this.strId = previous_id;
        this.strCatId = category_id;
        this.strCatName = previous_category_name;
        this.strPublishedBy = previous_published_by;
        this.strUserId = previous_user_id;
        this.strTitle = previous_title;
        this.strArticleImage = previous_image;
        // previous_description is stored as the introduction.
        this.strIntroduction = previous_description;
        this.strSteps = previous_steps;
        this.strSumber = previous_source;
        this.strYoutube = previous_youtube;
        this.strTags = previous_tags;
        this.strLikes = previous_likes;
        this.strComments = previous_comments;
        this.strPublishedDate = previous_published_date;
        this.strViews = previous_views;
        // The previous_user_name, email, followers and pic arguments, plus previous_city and
        // previous_country, fill the author fields, not the strUserId set above.
        this.strAuthorName = previous_user_name;
        this.strAuthorEmail = previous_user_email;
        this.strAuthorFollowers = previous_user_followers;
        this.strAuthorPic = previous_user_pic;
        this.strAuthorCity = previous_city;
        this.strAuthorCountry = previous_country;
        // previous_isLikeEnable is kept as a string and is not converted to a boolean.
        this.strUserLikeExist = previous_isLikeEnable;
        this.strUserLoginType = previous_login_type;
        this.strNimMahasiswa = nim_mahasiswa;
        this.strAuthorVerification = verification;
    }

    /**
     * Each getter returns the stored reference as is, which is null if neither the constructor nor
     * a setter supplied it.
     */
    public String getStrId() {
        return strId;
    }

    /**
     * Each setter overwrites its field with any value, including null or an empty string, without
     * checks and without touching other fields.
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

    /**
     * Tags are held in one string; any splitting into separate tags is up to the reader.
     */
    public String getStrTags() {
        return strTags;
    }

    public void setStrTags(String strTags) {
        this.strTags = strTags;
    }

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
     * The published date is an unparsed string in whatever format the caller stored.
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

    public String getStrNimMahasiswa() {
        return strNimMahasiswa;
    }

    public void setStrNimMahasiswa(String strNimMahasiswa) {
        this.strNimMahasiswa = strNimMahasiswa;
    }

    /**
     * Verification is a string too, so any verified or unverified check must compare it by the
     * caller's own convention.
     */
    public String getStrAuthorVerification() {
        return strAuthorVerification;
    }

    public void setStrAuthorVerification(String strAuthorVerification) {
        this.strAuthorVerification = strAuthorVerification;
    }
}
