package galmerio.model;

import com.velviria.almanac.qifu.dao.GongFengData;

import java.io.Serializable;
import java.util.List;

/**
 * One lamp the user lit, as the lamp server lists it (/api/v2/list/user): which lamp, the user's copy of
 * it (list id), when it goes out (end_time, epoch seconds), the wish it carries and the god it stands before.
 */
public class MyLampModel implements Serializable {
    private String lamp_id;
    private String list_id;
    private String user_id;
    private String lamp_name;
    private String image;
    private String end_time;
    private String wish_bless;
    private String wish_content;
    private String wish_birthday;
    private String god_name;
    private String offering_fude;
    private String advise_offering;
    private boolean is_limit_offering;
    private List<GongFengData.LimitGod> limit_offering_data;

    public String getLamp_id() {
        return lamp_id;
    }

    public String getList_id() {
        return list_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLamp_name() {
        return lamp_name;
    }

    public String getImage() {
        return image;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getWish_bless() {
        return wish_bless;
    }

    public String getWish_content() {
        return wish_content;
    }

    public String getWish_birthday() {
        return wish_birthday;
    }

    public String getGod_name() {
        return god_name;
    }

    public String getOffering_fude() {
        return offering_fude;
    }

    public String getAdvise_offering() {
        return advise_offering;
    }

    public boolean getIs_limit_offering() {
        return is_limit_offering;
    }

    public List<GongFengData.LimitGod> getLimit_offering_data() {
        return limit_offering_data;
    }
}
