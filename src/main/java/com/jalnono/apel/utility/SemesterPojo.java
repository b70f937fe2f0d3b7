/*
 * Carries a semester id and name as private strings, set only through the setters after the empty
 * constructor, so both stay null until assigned.
 */
package com.jalnono.apel.utility;

public class SemesterPojo {

    private  String strIdSemester;
    private  String strNameSemester;

    public SemesterPojo(){
    }


    public String getStrIdSemester() {
        return strIdSemester;
    }

    public void setStrIdSemester(String strIdSemester) {
        this.strIdSemester = strIdSemester;
    }

    public String getStrNameSemester() {
        return strNameSemester;
    }

    public void setStrNameSemester(String strNameSemester) {
        this.strNameSemester = strNameSemester;
    }
}
