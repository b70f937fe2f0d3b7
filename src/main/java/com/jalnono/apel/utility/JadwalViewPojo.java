/*
 * Holds the detail view of one schedule item as nine strings. They are filled either by the full
 * constructor or by setters after the empty constructor. Every field has a getter and setter named
 * after it, and none of them check or convert values, so unset fields stay null. Because the
 * fields have package access, code in the same package can also change them without going through
 * the setters.
 */
package com.jalnono.apel.utility;

public class JadwalViewPojo {
    /**
     * Package-private, so any class in com.jalnono.apel.utility can read or write these directly,
     * and a change to a setter would not cover those accesses.
     */
    String strIdMtk, strDetailMataKuliah, strDetailKetarangan, strDetailSks, strDetailMtkPdf,
            strTanggalMtk, strWaktuMtk, strRuanganMtk, strDosenMtk;

    /**
     * Leaves all nine fields null, for callers that fill the object through the setters.
     */
    public JadwalViewPojo() {
    }

    /**
     * Parameters map to fields in declaration order. For example, the fifth argument becomes
     * strDetailMtkPdf and the ninth becomes strDosenMtk, so callers must pass the values in
     * exactly this order, since all of them are Strings and a swap would still compile.
     */
    public JadwalViewPojo(String strIdMtk, String strDetailMataKuliah, String strDetailKetarangan,
                          String strDetailSks, String strDetailMtkPdf, String strTanggalMtk, String strWaktuMtk,
                          String strRuanganMtk, String strDosenMtk) {
        this.strIdMtk = strIdMtk;
        this.strDetailMataKuliah = strDetailMataKuliah;
        this.strDetailKetarangan = strDetailKetarangan;
        this.strDetailSks = strDetailSks;
        this.strDetailMtkPdf = strDetailMtkPdf;
        this.strTanggalMtk = strTanggalMtk;
        this.strWaktuMtk = strWaktuMtk;
        this.strRuanganMtk = strRuanganMtk;
        this.strDosenMtk = strDosenMtk;
    }

    public String getStrIdMtk() {
        return strIdMtk;
    }

    public void setStrIdMtk(String strIdMtk) {
        this.strIdMtk = strIdMtk;
    }

    public String getStrDetailMataKuliah() {
        return strDetailMataKuliah;
    }

    public void setStrDetailMataKuliah(String strDetailMataKuliah) {
        this.strDetailMataKuliah = strDetailMataKuliah;
    }

    public String getStrDetailKetarangan() {
        return strDetailKetarangan;
    }

    public void setStrDetailKetarangan(String strDetailKetarangan) {
        this.strDetailKetarangan = strDetailKetarangan;
    }

    public String getStrDetailSks() {
        return strDetailSks;
    }

    public void setStrDetailSks(String strDetailSks) {
        this.strDetailSks = strDetailSks;
    }

    public String getStrDetailMtkPdf() {
        return strDetailMtkPdf;
    }

    public void setStrDetailMtkPdf(String strDetailMtkPdf) {
        this.strDetailMtkPdf = strDetailMtkPdf;
    }

    public String getStrTanggalMtk() {
        return strTanggalMtk;
    }

    public void setStrTanggalMtk(String strTanggalMtk) {
        this.strTanggalMtk = strTanggalMtk;
    }

    public String getStrWaktuMtk() {
        return strWaktuMtk;
    }

    public void setStrWaktuMtk(String strWaktuMtk) {
        this.strWaktuMtk = strWaktuMtk;
    }

    public String getStrRuanganMtk() {
        return strRuanganMtk;
    }

    public void setStrRuanganMtk(String strRuanganMtk) {
        this.strRuanganMtk = strRuanganMtk;
    }

    public String getStrDosenMtk() {
        return strDosenMtk;
    }

    public void setStrDosenMtk(String strDosenMtk) {
        this.strDosenMtk = strDosenMtk;
    }
}
