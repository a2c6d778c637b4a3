package splashad;

/** The splash ad's data as SplashADWrapper keeps it (status, then the ad's fields). */
public class SplashAdBean {
    public int status;
    public int showTime;
    public long beginTime;
    public long expiresTime;
    public String img;
    public String link;
    public boolean isClose;
    public int id;
    public String title;
    public long reqTime;
    public String path;
    public int reqCount;
}
