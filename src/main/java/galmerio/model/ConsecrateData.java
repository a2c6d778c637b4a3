/*
 * Holds a lit lamp's fields, set one by one through setters, and converts them into the
 * GongFengData the consecrate page takes. Being Serializable, it can be passed between components
 * as a whole. toGongFengData copies each field across and fixes the type.
 */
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

    /** The lamp as the prayer table's consecrate page takes it (r_type "lamp"; the end time in epoch seconds). */
    public GongFengData toGongFengData() {
        GongFengData data = new GongFengData();
        data.list_id = listId;
        // Null or empty becomes 0; any other text must be a plain decimal number, such as
        // "1700000000" giving 1700000000L, or Long.parseLong throws NumberFormatException out of
        // this method.
        data.end_time = end_time == null || end_time.isEmpty() ? 0L : Long.parseLong(end_time);
        data.r_id = lampId;
        data.r_name = lampName;
        data.r_image = lampImage;
        data.r_type = "lamp";
        data.fudeNum = fudeNum;
        data.is_limit_offering = is_limit_offering;
        // The same list object is assigned, so later changes to it show in both objects.
        data.limit_offering_data = limit_offering_data;
        return data;
    }
}
