/*
 * Holds five strings for one item: id, judul, kategori, image and konten, filled by the
 * five-argument constructor or by setters after the empty one.
 */
package com.jalnono.apel.utility;

public class BeritaPojo {

    /**
     * Private, unlike the package-private fields of the other holders here, so all access goes
     * through the accessors.
     */
    private String beritaId;
    private String beritaJudul;
    private String beritaKategori;
    private String beritaImage;
    private String beritaKonten;

    public BeritaPojo() {
    }

    /**
     * Arguments are stored in the order given, with no checks; the empty constructor leaves all
     * five null.
     */
    public BeritaPojo(String beritaId, String beritaJudul, String beritaKategori, String beritaImage, String beritaKonten) {
        this.beritaId = beritaId;
        this.beritaJudul = beritaJudul;
        this.beritaKategori = beritaKategori;
        this.beritaImage = beritaImage;
        this.beritaKonten = beritaKonten;
    }

    public String getBeritaId() {
        return beritaId;
    }

    public void setBeritaId(String beritaId) {
        this.beritaId = beritaId;
    }

    public String getBeritaJudul() {
        return beritaJudul;
    }

    public void setBeritaJudul(String beritaJudul) {
        this.beritaJudul = beritaJudul;
    }

    public String getBeritaKategori() {
        return beritaKategori;
    }

    public void setBeritaKategori(String beritaKategori) {
        this.beritaKategori = beritaKategori;
    }

    public String getBeritaImage() {
        return beritaImage;
    }

    public void setBeritaImage(String beritaImage) {
        this.beritaImage = beritaImage;
    }

    /**
     * Returned exactly as set; no trimming or formatting is applied.
     */
    public String getBeritaKonten() {
        return beritaKonten;
    }

    public void setBeritaKonten(String beritaKonten) {
        this.beritaKonten = beritaKonten;
    }
}
