package result;

/** The life palace's patterns as the reading page shows them: lucky and unlucky names, the tip and the readings. */
public class GeJuResult {
    private CharSequence text;
    private String jiJu;
    private String xiongJu;
    private String tips;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public String getJiJu() {
        return jiJu;
    }

    public void setJiJu(String jiJu) {
        this.jiJu = jiJu;
    }

    public String getXiongJu() {
        return xiongJu;
    }

    public void setXiongJu(String xiongJu) {
        this.xiongJu = xiongJu;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
