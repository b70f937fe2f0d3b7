/*
 * Bundles a user's id, name, email, image, city, country and strNimMahasiswa as strings, filled by
 * the seven-argument constructor or left null; no accessors exist, so same-package code reads the
 * fields directly.
 */
package com.jalnono.apel.utility;

public class UserPojo {

    String strUserId;
    String strUserName;
    String strUserEmail;
    String strUserImage;
    String strUserCity;
    String strUserCountry;
    String strNimMahasiswa;


    public UserPojo(){
    }

    public UserPojo(String strUserId, String strUserName, String strUserEmail, String strUserImage, String strUserCity, String strUserCountry, String strNimMahasiswa){

        this.strUserId = strUserId;
        this.strUserName = strUserName;
        this.strUserEmail = strUserEmail;
        this.strUserImage = strUserImage;
        this.strUserCity = strUserCity;
        this.strUserCountry = strUserCountry;
        this.strNimMahasiswa = strNimMahasiswa;

    }
}
