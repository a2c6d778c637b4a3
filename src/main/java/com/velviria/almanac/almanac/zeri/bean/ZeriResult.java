package com.velviria.almanac.almanac.zeri.bean;

import java.io.Serializable;

/** The answer of the date-picking server (choice.json): the picked days. */
public class ZeriResult implements Serializable {
    public ResultData dates;
    public ResultProfile profile;
}
