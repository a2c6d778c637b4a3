package oms.mmc.fortunetelling.independent.elrevan.data;

/** A flowing (lunar) month of a flowing year: the month's life palace and the month stem's transformations. */
public class MingPanLiuYueComponent extends MingPanLiuNianComponent {
    private static final long serialVersionUID = 1L;

    private final int month;
    private final int monthGongIndex;

    MingPanLiuYueComponent(MingPanLiuNianComponent liuNian, int month, int monthGongIndex) {
        super(liuNian.getMingPan(), liuNian.getYear(), liuNian.getYearGongIndex());
        this.month = month;
        this.monthGongIndex = monthGongIndex;
    }

    public int getMonth() {
        return month;
    }

    public int getMonthGongIndex() {
        return monthGongIndex;
    }
}
