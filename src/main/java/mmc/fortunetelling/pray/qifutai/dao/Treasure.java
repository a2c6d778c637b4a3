package mmc.fortunetelling.pray.qifutai.dao;

/** What is consecrated to a user god, as the prayer server's "treasure" JSON holds it: a lamp and a treasure. */
public class Treasure {
    private TreasureBean lamp;
    private TreasureBean treasure;

    public TreasureBean getLamp() {
        return lamp;
    }

    public TreasureBean getTreasure() {
        return treasure;
    }

    /** One consecrated item: its name, picture and when it was consecrated ("yyyy-MM-dd HH:mm:ss"). */
    public static class TreasureBean {
        private String r_name;
        private String r_image;
        private String created_at;

        public String getR_name() {
            return r_name;
        }

        public String getR_image() {
            return r_image;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
