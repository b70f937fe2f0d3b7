/*
 * Holds one notification as eight strings. The constructor sets seven of them and leaves strId for
 * setStrId. Every field has a getter and a setter, with no checks, so unset values stay null. The
 * fields have package access, so same-package code can also reach them directly.
 */
package com.jalnono.apel.utility;

public class NotificationPojo {
    String strId,
            strUserId,
            strUserName,
            strNotificationType,
            strUserImage,
            strMessageText,
            strIsSeen,
            strLoginType;

    /**
     * Leaves all eight fields null, for callers that fill them through the setters.
     */
    public NotificationPojo() {
    }

    // constructor
    public NotificationPojo(String strUserId, String strUserName, String strNotificationType,
                            String strUserImage, String strMessageText, String strIsSeen,
                            String strLoginType) {

        // strId is not a constructor parameter, so an object built here has a null strId until
        // setStrId is called.
        this.strUserId = strUserId;
        this.strUserName = strUserName;
        this.strNotificationType = strNotificationType;
        this.strUserImage = strUserImage;
        this.strMessageText = strMessageText;
        this.strIsSeen = strIsSeen;
        this.strLoginType = strLoginType;
    }


    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }


    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrNotificationType() {
        return strNotificationType;
    }

    public void setStrNotificationType(String strNotificationType) {
        this.strNotificationType = strNotificationType;
    }


    public String getStrUserImage() {
        return strUserImage;
    }

    public void setStrUserImage(String strUserImage) {
        this.strUserImage = strUserImage;
    }

    public String getStrMessageText() {
        return strMessageText;
    }

    public void setStrMessageText(String strMessageText) {
        this.strMessageText = strMessageText;
    }


    /**
     * The seen state is stored as text, not as a boolean, so callers have to compare strings to
     * test it.
     */
    public String getStrIsSeen() {
        return strIsSeen;
    }

    public void setStrIsSeen(String strIsSeen) {
        this.strIsSeen = strIsSeen;
    }


    public String getStrLoginType() {
        return strLoginType;
    }

    public void setStrLoginType(String strLoginType) {
        this.strLoginType = strLoginType;
    }

}
