package oms.mmc.fu.module.bean;

import java.io.Serializable;

/** The signature on a charm: the labels of its fields and what the user wrote; a second person's in {@link #next}. */
public class UserLabel implements Serializable {
    public String name;
    public String time;
    public String addr;
    public String wish;
    public String jiaRen;
    public String labelName;
    public String labelTime;
    public String labelAddr;
    public String labelWish;
    public UserLabel next;
}
