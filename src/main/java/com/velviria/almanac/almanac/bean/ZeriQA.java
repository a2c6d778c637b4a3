package com.velviria.almanac.almanac.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A date-picking matter's knowledge, as the online configuration "zeri_1002" or the asset zeri.json lists it:
 * the matter's id, its tips and its notes (the detail page's VIP-locked tips list).
 */
public class ZeriQA implements Serializable {
    private int id;
    private String tips;
    private List<Note> notes;

    public int getId() {
        return id;
    }

    public String getTips() {
        return tips;
    }

    public List<Note> getNotes() {
        return notes;
    }
}
