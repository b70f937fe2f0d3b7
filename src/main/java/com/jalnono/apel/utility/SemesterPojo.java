package com.jalnono.apel.utility;

public class SemesterPojo {

    private  String strIdSemester;
    private  String strNameSemester;

    /**
     * The two assignments copy each field onto itself, so both fields stay null until the setters
     * run.
     */
    public SemesterPojo(){
        this.strIdSemester = strIdSemester;
        this.strNameSemester = strNameSemester;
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
