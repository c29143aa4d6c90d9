package com.ZensaRel.home.radio.o;

/**
 * A recorded file, shown by its name.
 */
public class Record {
    private String title;

    public Record(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
