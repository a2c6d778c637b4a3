package extras;

/** Which sections of extra almanac data a caller wants with a day. */
public class Extras {
    public static class Config {
        public boolean basic;
        public boolean advanced;
        public boolean detail;
        public boolean extra;
        public boolean complete;
    }

    public static Config newConfig() {
        return new Config();
    }
}
