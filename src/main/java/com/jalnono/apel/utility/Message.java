/*
 * Value holder for a chat message: the constructor stores twelve strings, and the class offers
 * getters but no setters, so only code in this package can change the fields after construction.
 */
package com.jalnono.apel.utility;

/**
 * Holds one chat message as strings, in the order FirebaseMessagingService passes them.
 */
public class Message {

    /**
     * isSeen and isMine are held as strings, not booleans, so callers compare their text to
     * decide.
     */
    String senderName, messageText, toId, fromId, date, loginType, chatType, isSeen, attachment,
            senderImage, isMine, messageType;

    /**
     * Every parameter is a String, so two arguments swapped at a call site still compile and are
     * stored in the wrong fields; keep the order matching the field list.
     */
    public Message(String senderName, String messageText, String toId, String fromId, String date,
                   String loginType, String chatType, String isSeen, String attachment,
                   String senderImage, String isMine, String messageType) {
        this.senderName = senderName;
        this.messageText = messageText;
        this.toId = toId;
        this.fromId = fromId;
        this.date = date;
        this.loginType = loginType;
        this.chatType = chatType;
        this.isSeen = isSeen;
        this.attachment = attachment;
        this.senderImage = senderImage;
        this.isMine = isMine;
        this.messageType = messageType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getToId() {
        return toId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getDate() {
        return date;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getChatType() {
        return chatType;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getIsMine() {
        return isMine;
    }

    public String getMessageType() {
        return messageType;
    }
}
