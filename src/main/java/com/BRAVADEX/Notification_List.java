/*
 * Holds one notification row as parsed from the server: an int id, the title, the message text,
 * the date and two image strings. All are set once in the constructor and only read afterwards.
 */
package com.BRAVADEX;

class Notification_List {
    private int title_id;
    private String title, sub_title, date, TB_PUBLIC_LOCK_IMG, TB_PRIORITY_IMG;

    /**
     * sub_title receives TB_MESSAGE and title_id receives TB_ID. The lock image string may be
     * empty, in which case the adapter shows no lock image.
     */
    public Notification_List(int title_id, String title, String sub_title, String date, String TB_PUBLIC_LOCK_IMG, String TB_PRIORITY_IMG) {
        this.title_id = title_id;
        this.title = title;
        this.sub_title = sub_title;
        this.date = date;
        this.TB_PUBLIC_LOCK_IMG = TB_PUBLIC_LOCK_IMG;
        this.TB_PRIORITY_IMG = TB_PRIORITY_IMG;
    }

    public int getTitle_id() {
        return title_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDate() {
        return date;
    }

    public String getTB_PUBLIC_LOCK_IMG() {
        return TB_PUBLIC_LOCK_IMG;
    }

    public String getTB_PRIORITY_IMG() {
        return TB_PRIORITY_IMG;
    }
}
