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
    private String profile;
    private String effect;
    private String desc;
    private String target;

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

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
