/*
 * Holds one comment as six strings: its own id, the article id, the commenting user's id, name and
 * image, and the text.
 */
package com.jalnono.apel.utility;

public class CommentPojo
{

    /**
     * Package-private, so same-package code can set them directly, skipping the setters.
     */
    String strCommentId, strArticleId, strUserId, strUserName, strUserImage, strComment;

    /**
     * All six fields stay null until set.
     */
    public CommentPojo()
    {
    }

    /**
     * Order is comment id, article id, user id, user name, user image, text; every parameter is a
     * String, so a swapped pair still compiles.
     */
    public CommentPojo(String strCommentId, String strArticleId, String strUserId,
            String strUserName, String strUserImage, String strComment)
    {
        this.strCommentId = strCommentId;
        this.strArticleId = strArticleId;
        this.strUserId = strUserId;
        this.strUserName = strUserName;
        this.strUserImage = strUserImage;
        this.strComment = strComment;
    }

    public String getStrCommentId()
    {
        return strCommentId;
    }

    public void setStrCommentId(String strCommentId)
    {
        this.strCommentId = strCommentId;
    }

    public String getStrArticleId()
    {
        return strArticleId;
    }

    public void setStrArticleId(String strArticleId)
    {
        this.strArticleId = strArticleId;
    }

    public String getStrUserId()
    {
        return strUserId;
    }

    public void setStrUserId(String strUserId)
    {
        this.strUserId = strUserId;
    }

    public String getStrUserName()
    {
        return strUserName;
    }

    public void setStrUserName(String strUserName)
    {
        this.strUserName = strUserName;
    }

    public String getStrUserImage()
    {
        return strUserImage;
    }

    public void setStrUserImage(String strUserImage)
    {
        this.strUserImage = strUserImage;
    }

    public String getStrComment()
    {
        return strComment;
    }

    /**
     * Overwrites the text with no length or null check.
     */
    public void setStrComment(String strComment)
    {
        this.strComment = strComment;
    }
}
