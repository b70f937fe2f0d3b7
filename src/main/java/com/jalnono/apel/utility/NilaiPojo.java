/*
 * Holds eighteen strings that a caller fills one at a time after the empty constructor, because
 * there is no constructor with arguments. Each field has a getter and a setter, and none of them
 * check, parse or convert anything, so numeric-looking values stay as text and unset fields stay
 * null. The fields have package access, so same-package code can set them without the setters. One
 * accessor pair is named inconsistently: getKurikulumMakul has no Str prefix, while its setter is
 * setStrKurikulumMakul.
 */
package com.jalnono.apel.utility;

public class NilaiPojo {
    /**
     * All eighteen fields are package-private Strings that default to null. Any number they carry
     * has to be parsed by whoever reads it.
     */
    String strKodeMakul, strNamaMakul, strSksMakul,
            strSemesterMakul, strMutuMakul, strNilaiKomulatifMakul,
            strKurikulumMakul, strUserId, strIdSemester,
            strNimNilai, strNameNilai, strFakultasNilai,
            strNilaiIpk, strNameSemester, strMataKuliah,
            strSku, strAngkaMutu, strHurufMutu;

    /**
     * The only constructor, so every field starts null.
     */
    public NilaiPojo() {
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrKodeMakul() {
        return strKodeMakul;
    }

    public void setStrKodeMakul(String strKodeMakul) {
        this.strKodeMakul = strKodeMakul;
    }

    public String getStrNamaMakul() {
        return strNamaMakul;
    }

    public void setStrNamaMakul(String strNamaMakul) {
        this.strNamaMakul = strNamaMakul;
    }

    public String getStrSksMakul() {
        return strSksMakul;
    }

    public void setStrSksMakul(String strSksMakul) {
        this.strSksMakul = strSksMakul;
    }

    public String getStrSemesterMakul() {
        return strSemesterMakul;
    }

    public void setStrSemesterMakul(String strSemesterMakul) {
        this.strSemesterMakul = strSemesterMakul;
    }

    public String getStrMutuMakul() {
        return strMutuMakul;
    }

    public void setStrMutuMakul(String strMutuMakul) {
        this.strMutuMakul = strMutuMakul;
    }

    public String getStrNilaiKomulatifMakul() {
        return strNilaiKomulatifMakul;
    }

    public void setStrNilaiKomulatifMakul(String strNilaiKomulatifMakul) {
        this.strNilaiKomulatifMakul = strNilaiKomulatifMakul;
    }

    /**
     * Reads strKurikulumMakul. It lacks the Str prefix that its setter and the other getters use.
     */
    public String getKurikulumMakul() {
        return strKurikulumMakul;
    }

    public void setStrKurikulumMakul(String strKurikulumMakul) {
        this.strKurikulumMakul = strKurikulumMakul;
    }

    public String getStrIdSemester() {
        return strIdSemester;
    }

    public void setStrIdSemester(String strIdSemester) {
        this.strIdSemester = strIdSemester;
    }

    public String getStrNimNilai() {
        return strNimNilai;
    }

    public void setStrNimNilai(String strNimNilai) {
        this.strNimNilai = strNimNilai;
    }

    public String getStrNameNilai() {
        return strNameNilai;
    }

    public void setStrNameNilai(String strNameNilai) {
        this.strNameNilai = strNameNilai;
    }

    public String getStrFakultasNilai() {
        return strFakultasNilai;
    }

    public void setStrFakultasNilai(String strFakultasNilai) {
        this.strFakultasNilai = strFakultasNilai;
    }

    /**
     * Returns the stored text as it was set. No value is computed from the other fields here.
     */
    public String getStrNilaiIpk() {
        return strNilaiIpk;
    }

    public void setStrNilaiIpk(String strNilaiIpk) {
        this.strNilaiIpk = strNilaiIpk;
    }

    public String getStrNameSemester() {
        return strNameSemester;
    }

    public void setStrNameSemester(String strNameSemester) {
        this.strNameSemester = strNameSemester;
    }

    public String getStrMataKuliah() {
        return strMataKuliah;
    }

    public void setStrMataKuliah(String strMataKuliah) {
        this.strMataKuliah = strMataKuliah;
    }

    public String getStrSku() {
        return strSku;
    }

    public void setStrSku(String strSku) {
        this.strSku = strSku;
    }

    public String getStrAngkaMutu() {
        return strAngkaMutu;
    }

    public void setStrAngkaMutu(String strAngkaMutu) {
        this.strAngkaMutu = strAngkaMutu;
    }

    public String getStrHurufMutu() {
        return strHurufMutu;
    }

    public void setStrHurufMutu(String strHurufMutu) {
        this.strHurufMutu = strHurufMutu;
    }
}
