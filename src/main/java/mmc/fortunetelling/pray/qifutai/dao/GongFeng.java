package mmc.fortunetelling.pray.qifutai.dao;

/** An offering made to a user god and kept on the device until the prayer server has it (the table GONG_FENG). */
public class GongFeng {
    private Long id;
    private String userid;
    private int godid;
    private long usergodid;
    /** When it was made, in milliseconds. */
    private long time;

    public GongFeng(Long id, String userid, int godid, long usergodid, long time) {
        this.id = id;
        this.userid = userid;
        this.godid = godid;
        this.usergodid = usergodid;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public int getGodid() {
        return godid;
    }

    public long getUsergodid() {
        return usergodid;
    }

    public long getTime() {
        return time;
    }
}
