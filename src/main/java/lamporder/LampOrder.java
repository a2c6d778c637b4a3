package lamporder;

/**
 * One lamp of a paid order, as the lamp server's upload of a paid order's lamps takes them (LampApi.uploadUserLamps, "lamp_info"):
 * the lamp, the copy's list id, the days bought and whether the copy is created or renewed.
 */
public class LampOrder {
    private int lamp_id;
    private String list_id;
    private String buy_time;
    private String type;

    public int getLampId() {
        return lamp_id;
    }

    public void setLampId(int lampId) {
        this.lamp_id = lampId;
    }

    public String getListId() {
        return list_id;
    }

    public void setListId(String listId) {
        this.list_id = listId;
    }

    public String getDuration() {
        return buy_time;
    }

    public void setDuration(String duration) {
        this.buy_time = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
