package com.velviria.almanac.health.bean;

import java.io.Serializable;

/**
 * A person whose constitution the health module keeps: the user or a contact added to the test, and the
 * constitution found for them ([type], an index of {@link TestingResult}; -1 before any test). The picker's
 * grid shows one per constitution.
 */
public class TestingContact implements Serializable {
    public long id;
    public String name;
    /** 1 male, 0 female. */
    public int gender = 1;
    public int type = -1;

    public TestingContact() {
    }

    public TestingContact(long id, String name, int gender, int type) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.type = type;
    }

    /** The nine constitutions of Chinese medicine, in the order of alc_zhongyi_corporeity_names. */
    public enum TestingResult {
        PINGHE, QIXU, YANGXU, YINXU, TANSHI, SHIRE, XUEYU, QIYU, TEBING;

        /** The constitution at the index (the picker's position, a contact's type). */
        public static TestingResult valueOf(int index) {
            return values()[index];
        }
    }
}
