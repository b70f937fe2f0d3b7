/*
 * Holds one article category as four strings, including its article count, which is text rather
 * than a number.
 */
package com.jalnono.apel.utility;

public class ArticleCategoryPojo {

    /**
     * Package-private, so same-package classes may bypass the accessors.
     */
    String cat_id, cat_name, cat_image,no_of_articles;

    public ArticleCategoryPojo() {
    }

    /**
     * Order is id, name, image, count; the empty constructor leaves all four null instead.
     */
    public ArticleCategoryPojo(String cat_id, String cat_name, String cat_image, String no_of_articles) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.cat_image = cat_image;
        this.no_of_articles = no_of_articles;
    }

    public String getCatId() {
        return cat_id;
    }

    public void setCatId(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCatName() {
        return cat_name;
    }

    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCatImage() {
        return cat_image;
    }

    public void setCatImage(String cat_image) {
        this.cat_image = cat_image;
    }

    /**
     * Returned as text; callers must parse it to compare counts.
     */
    public String getNoOfArticles() {
        return no_of_articles;
    }

    public void setNoOfArticles(String no_of_articles) {
        this.no_of_articles = no_of_articles;
    }
}
