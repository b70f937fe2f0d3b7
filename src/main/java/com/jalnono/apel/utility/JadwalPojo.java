/*
 * Mutable holder for one schedule entry, kept as eight private strings. There is only an empty
 * constructor, so every field is null until its setter is called. Nothing checks, trims or
 * converts the values, so any date, time or day text is kept exactly as it was set. Each field has
 * a matching getter and setter with the field's own name.
 */
package com.jalnono.apel.utility;

public class JadwalPojo {
    private String strIdMtk,
            strTanggal,
            strLokasi,
            strUserPstId,
            strMataKuliah,
            strWaktu,
            strRuangan,
            strHari;

    /**
     * Leaves all eight fields null, and callers fill them one at a time through the setters.
     */
    public JadwalPojo() {
    }

    public String getStrHari() {
        return strHari;
    }

    public void setStrHari(String strHari) {
        this.strHari = strHari;
    }

    public String getStrIdMtk() {
        return strIdMtk;
    }

    public void setStrIdMtk(String strIdMtk) {
        this.strIdMtk = strIdMtk;
    }

    public String getStrTanggal() {
        return strTanggal;
    }

    public void setStrTanggal(String strTanggal) {
        this.strTanggal = strTanggal;
    }

    public String getStrLokasi() {
        return strLokasi;
    }

    public void setStrLokasi(String strLokasi) {
        this.strLokasi = strLokasi;
    }

    public String getStrUserPstId() {
        return strUserPstId;
    }

    public void setStrUserPstId(String strUserPstId) {
        this.strUserPstId = strUserPstId;
    }

    public String getStrMataKuliah() {
        return strMataKuliah;
    }

    public void setStrMataKuliah(String strMataKuliah) {
        this.strMataKuliah = strMataKuliah;
    }

    public String getStrWaktu() {
        return strWaktu;
    }

    public void setStrWaktu(String strWaktu) {
        this.strWaktu = strWaktu;
    }

    public String getStrRuangan() {
        return strRuangan;
    }

    public void setStrRuangan(String strRuangan) {
        this.strRuangan = strRuangan;
    }
}
