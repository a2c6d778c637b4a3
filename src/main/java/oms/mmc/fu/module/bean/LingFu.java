package oms.mmc.fu.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A charm (灵符) the user holds: its kind ({@link #getType()} and {@link #getId()}), the user's copy ({@link #getFuId()}),
 * its states (请符 bought, 开光 consecrated, 加持 blessed, each with the time it was first reached) and the
 * signature on it ({@link UserLabel}). A charm is in force for 15 days after it is bought, 45 after its consecration and
 * 60 per blessing after its blessing.
 */
public class LingFu implements Serializable {
    public static final long DAY = 24L * 60 * 60 * 1000;

    private int type;
    private int id;
    public String fuId;
    public String fuName;
    private boolean free;
    private boolean qingfu;
    private boolean kaiguang;
    private boolean jiachi;
    private int jiachiNumber;
    private long firstBuyTime;
    private long firstKaiGuangTime;
    private long firstJiachiTime;
    private long lastTime;
    public UserLabel userLabel = new UserLabel();
    /** In the catalogue: the user's copies of this charm still in force (not kept with the copy). */
    public transient List<LingFu> list;

    public LingFu() {
    }

    public LingFu(int type, int id, String fuId, String fuName) {
        this.type = type;
        this.id = id;
        this.fuId = fuId;
        this.fuName = fuName;
    }

    public int getType() { return type; }
    public int getId() { return id; }
    public String getFuId() { return fuId; }
    public String getFuName() { return fuName; }
    public boolean isFree() { return free; }
    /** The catalogue marks no charm new or hot (it holds no such marks). */
    public boolean isNew() { return false; }
    public boolean getMaskHot() { return false; }
    public void setFree() { free = true; }
    public boolean isQingfu() { return qingfu; }
    public boolean isKaiguang() { return kaiguang; }
    public boolean isJiachi() { return jiachi; }
    public int getJiachiNumber() { return jiachiNumber; }
    public long getFirstBuyTime() { return firstBuyTime; }
    public long getFirstKaiGuangTime() { return firstKaiGuangTime; }
    public long getFirstJiachiTime() { return firstJiachiTime; }
    public long getLastTime() { return lastTime; }
    public UserLabel getUserLabel() { return userLabel; }

    /** The charm bought ({@code 请符}) at {@code time}. */
    public void setQingfu(long time) {
        qingfu = true;
        if (firstBuyTime == 0) firstBuyTime = time;
        lastTime = time;
    }

    /** How long the charm's highest state keeps it in force. */
    public static long getMostHighManaTimeWithLingFu(LingFu fu) {
        if (fu.jiachi) return 60 * DAY * Math.max(1, fu.jiachiNumber);
        if (fu.kaiguang) return 45 * DAY;
        return 15 * DAY;
    }

    /** When the charm lapses: its highest state's time plus that state's span. */
    public static long getInvalidTime(LingFu fu) {
        long from = fu.jiachi ? fu.firstJiachiTime : fu.kaiguang ? fu.firstKaiGuangTime : fu.firstBuyTime;
        return from + getMostHighManaTimeWithLingFu(fu);
    }

    public static boolean isExpired(LingFu fu) {
        return fu == null || getInvalidTime(fu) <= System.currentTimeMillis();
    }

    /** Days left until the charm lapses, with the part of a day (0.5 is twelve hours). */
    public static float getInvalidDayFromToday(LingFu fu) {
        return (getInvalidTime(fu) - System.currentTimeMillis()) / (float) DAY;
    }
}
