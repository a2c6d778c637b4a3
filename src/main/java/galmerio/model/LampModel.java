package galmerio.model;

import java.io.Serializable;

/**
 * A lamp of the catalogue (/api/v2/lamp/list): its id, name and image, and its corner flag
 * (0 none, 1-4 a tag) with the flag's icon.
 */
public class LampModel implements Serializable {
    private String lamp_id;
    private String name;
    private String image;
    private int flag;
    private String flag_icon;

    public String getLamp_id() {
        return lamp_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getFlag() {
        return flag;
    }

    public String getFlag_icon() {
        return flag_icon;
    }
}
