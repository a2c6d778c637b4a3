package oms.mmc.repository.dto.model;

import java.io.Serializable;
import java.util.List;

/**
 * The content service's answer for a pop-up or splash request (channel and timing): the items to show and whether
 * a tap is taken by the pop-up itself (isClickIntercept).
 */
public class BCModel implements Serializable {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String timing;
        private boolean isClickIntercept = true;
        private List<BCData> list;

        public String getTiming() {
            return timing;
        }

        public boolean isClickIntercept() {
            return isClickIntercept;
        }

        public List<BCData> getList() {
            return list;
        }
    }
}
