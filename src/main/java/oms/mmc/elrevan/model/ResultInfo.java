package oms.mmc.elrevan.model;

/** A palace reading's middle part as the reading page composes it: place, main, lucky and harm stars, score, lead-in. */
public class ResultInfo {
    private String gongWei;
    private String zhuXing;
    private String jiXing;
    private String xiongXing;
    private String gongweiJixong;
    private CharSequence yinDaoYu;

    public void setGongWei(String gongWei) {
        this.gongWei = gongWei;
    }

    public void setZhuXing(String zhuXing) {
        this.zhuXing = zhuXing;
    }

    public void setJiXing(String jiXing) {
        this.jiXing = jiXing;
    }

    public void setXiongXing(String xiongXing) {
        this.xiongXing = xiongXing;
    }

    public void setGongweiJixong(String gongweiJixong) {
        this.gongweiJixong = gongweiJixong;
    }

    public void setYinDaoYu(CharSequence yinDaoYu) {
        this.yinDaoYu = yinDaoYu;
    }
}
