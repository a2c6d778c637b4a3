package galmerio.model;

import com.velviria.almanac.qifu.dao.GongFengData;

import java.io.Serializable;
import java.util.List;

/** A lit lamp handed to the host to be consecrated to a god (LampManager.ActionCallback.consecrate). */
public class ConsecrateData implements Serializable {
    private String listId;
    private String end_time;
    private String lampId;
    private String lampName;
    private String lampImage;
    private boolean is_limit_offering;
    private String fudeNum;
    private List<GongFengData.LimitGod> limit_offering_data;

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLampId(String lampId) {
        this.lampId = lampId;
    }

    public void setLampName(String lampName) {
        this.lampName = lampName;
    }

    public void setLampImage(String lampImage) {
        this.lampImage = lampImage;
    }

    public void set_limit_offering(boolean is_limit_offering) {
        this.is_limit_offering = is_limit_offering;
    }

    public void setFudeNum(String fudeNum) {
        this.fudeNum = fudeNum;
    }

    public void setLimit_offering_data(List<GongFengData.LimitGod> limit_offering_data) {
        this.limit_offering_data = limit_offering_data;
    }
}
