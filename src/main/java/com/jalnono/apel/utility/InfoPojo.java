/*
 * Holds one info item as seven private strings. They are set either through the constructor, whose
 * parameters follow the field order, or through the setters. Several accessor names differ from
 * their fields: getTitleInfo reads title, getKeteranganInfo reads keterangan, getViewInfo reads
 * views and getDateInfo reads publish_date.
 */
package com.jalnono.apel.utility;

public class InfoPojo {
    private String id_info, title, info_image, keterangan, views, no_of_info, publish_date;

    //constructor
    public InfoPojo() {
    }

    /**
     * Arguments are stored exactly as given, with no checks, so a null argument stays null.
     */
    public InfoPojo(String id_info, String title, String info_image, String keterangan, String views, String no_of_info, String publish_date) {
        this.id_info = id_info;
        this.title = title;
        this.info_image = info_image;
        this.keterangan = keterangan;
        this.views = views;
        this.no_of_info = no_of_info;
        this.publish_date = publish_date;
    }

    //getter
    public String getInfoId() {
        // Returns null until either the constructor or setInfoId has set it.
        return id_info;
    }

    public void setInfoId(String id_info) {
        this.id_info = id_info;
    }

    public String getTitleInfo() {
        return title;
    }

    public void setTitleInfo(String title) {
        this.title = title;
    }

    public String getInfoImage() {
        return info_image;
    }

    public void setInfoImage(String info_image) {
        this.info_image = info_image;
    }

    public String getKeteranganInfo() {
        return keterangan;
    }

    public void setKeteranganInfo(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getViewInfo() {
        return views;
    }

    public void setViewInfo(String views) {
        this.views = views;
    }

    public String getDateInfo() {
        return publish_date;
    }

    public void setDateInfo(String publish_date) {
        this.publish_date = publish_date;
    }
}
