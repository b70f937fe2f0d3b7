/*
 * Holds three text values about a fakultas. They are set either all at once by the three-argument
 * constructor or one at a time through the setters after the empty constructor. The fields have
 * package access, so code in com.jalnono.apel.utility can also read them directly.
 */
package com.jalnono.apel.utility;

public class FakultasPojo {
    String fakultas_id,fakultas_name,no_of_fakultas;

    //constructor
    public FakultasPojo() {
    }

    public FakultasPojo(String fakultas_id, String fakultas_name, String no_of_fakultas) {
        this.fakultas_id = fakultas_id;
        this.fakultas_name = fakultas_name;
        this.no_of_fakultas = no_of_fakultas;
    }

    //Getter Method
    public String getFakultasId() {
        return fakultas_id;
    }

    public void setFakultasId(String fakultas_id) {
        this.fakultas_id = fakultas_id;
    }

    public String getFakultasName() {
        return fakultas_name;
    }

    public void setFakultasName(String fakultas_name) {
        this.fakultas_name = fakultas_name;
    }

    /**
     * The getter is spelled Noof and the setter NoOf, but both use the same no_of_fakultas field.
     */
    public String getNoofFakultas() {
        return no_of_fakultas;
    }

    public void setNoOfFakultas(String no_of_fakultas) {
        this.no_of_fakultas = no_of_fakultas;
    }
}
