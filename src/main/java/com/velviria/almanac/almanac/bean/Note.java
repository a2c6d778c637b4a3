package com.velviria.almanac.almanac.bean;

import java.io.Serializable;

/** One note of a matter's knowledge (ZeriQA): its title and its text. */
public class Note implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
