/*
 * Plain holder for one child record of six string fields. The record is filled through the
 * constructor and read or replaced through matching getters and setters, with no checks, so any
 * field may be null or empty.
 */
package com.BRAVADEX;

class Mychild {
    /**
     * The fields are package-visible, so code in this package can also reach them without the
     * accessors.
     */
    String TB_ID,TB_NAME,TB_LAST_NAM,TB_ROLLNO,TB_PHOTO,TB_REGISTERNO;

    /**
     * Arguments map one-to-one onto the fields in declaration order. All six are String, so
     * swapping two at a call site still compiles.
     */
    public Mychild(String TB_ID, String TB_NAME, String TB_LAST_NAM, String TB_ROLLNO, String TB_PHOTO, String TB_REGISTERNO) {
        this.TB_ID = TB_ID;
        this.TB_NAME = TB_NAME;
        this.TB_LAST_NAM = TB_LAST_NAM;
        this.TB_ROLLNO = TB_ROLLNO;
        this.TB_PHOTO = TB_PHOTO;
        this.TB_REGISTERNO = TB_REGISTERNO;
    }
    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_LAST_NAM() {
        return TB_LAST_NAM;
    }

    public void setTB_LAST_NAM(String TB_LAST_NAM) {
        this.TB_LAST_NAM = TB_LAST_NAM;
    }

    public String getTB_ROLLNO() {
        return TB_ROLLNO;
    }

    public void setTB_ROLLNO(String TB_ROLLNO) {
        this.TB_ROLLNO = TB_ROLLNO;
    }

    public String getTB_PHOTO() {
        return TB_PHOTO;
    }

    public void setTB_PHOTO(String TB_PHOTO) {
        this.TB_PHOTO = TB_PHOTO;
    }

    public String getTB_REGISTERNO() {
        return TB_REGISTERNO;
    }

    public void setTB_REGISTERNO(String TB_REGISTERNO) {
        this.TB_REGISTERNO = TB_REGISTERNO;
    }


}
