/*
 * Holds one row of the test list exactly as the server sent it: seven strings fixed by the
 * constructor and read through getters.
 */
package com.BRAVADEX;

class Test_List {
    private String TB_ID, TB_MESSAGE, TB_DATE, BRANCH_NAME, SCHOOL_LOGO, TB_IMG, TB_IMG_EX;

    /**
     * All parameters are strings, so the compiler can't catch a swapped argument; the order must
     * match the call in TestFragment.
     */
    public Test_List(String TB_ID, String TB_MESSAGE, String TB_DATE, String BRANCH_NAME, String SCHOOL_LOGO, String TB_IMG, String TB_IMG_EX) {
        this.TB_ID = TB_ID;
        this.TB_MESSAGE = TB_MESSAGE;
        this.TB_DATE = TB_DATE;
        this.BRANCH_NAME = BRANCH_NAME;
        this.SCHOOL_LOGO = SCHOOL_LOGO;
        this.TB_IMG = TB_IMG;
        this.TB_IMG_EX = TB_IMG_EX;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public String getTB_MESSAGE() {
        return TB_MESSAGE;
    }

    public String getTB_DATE() {
        return TB_DATE;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public String getSCHOOL_LOGO() {
        return SCHOOL_LOGO;
    }

    public String getTB_IMG() {
        return TB_IMG;
    }

    public String getTB_IMG_EX() {
        return TB_IMG_EX;
    }
}
