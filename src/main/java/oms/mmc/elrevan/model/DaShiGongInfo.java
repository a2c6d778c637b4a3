package oms.mmc.elrevan.model;

import java.io.Serializable;

/**
 * The master's words on one life field (DaShiZhenYan): its title, its palace, its overall score, its reading and its
 * advice.
 */
public class DaShiGongInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String titile;
    private GongWeiInfo gongWei;
    private String zhonghefen;
    private CharSequence content;
    private String jianyi;

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public void setGongWei(GongWeiInfo gongWei) {
        this.gongWei = gongWei;
    }

    public void setZhonghefen(String zhonghefen) {
        this.zhonghefen = zhonghefen;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setJianyi(String jianyi) {
        this.jianyi = jianyi;
    }
}
