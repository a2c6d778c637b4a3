package com.velviria.almanac.base.bean;

/**
 * A picture of the almanac page: its file and image, and the page a tap opens; time is the day it is for
 * (seconds), map_id the festival or solar term id it belongs to. Read from the server's json by Gson.
 */
public class HuangLiPicture {
    private String file_url;
    private String image_url;
    private String jump_url;
    private String time;
    private String map_id;

    public String getFile_url() {
        return file_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getTime() {
        return time;
    }

    public String getMap_id() {
        return map_id;
    }
}
