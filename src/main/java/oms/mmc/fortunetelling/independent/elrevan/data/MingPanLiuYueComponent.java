package oms.mmc.fortunetelling.independent.elrevan.data;

/** A flowing (lunar) month of a flowing year: the month's life palace and the month stem's transformations. */
public class MingPanLiuYueComponent extends MingPanLiuNianComponent {
    private static final long serialVersionUID = 1L;

    private final int monthGongIndex;

    MingPanLiuYueComponent(MingPanLiuNianComponent liuNian, int monthGongIndex) {
        super(liuNian.getMingPan(), liuNian.getYear(), liuNian.getYearGongIndex());
        this.monthGongIndex = monthGongIndex;
    }

    public int getMonthGongIndex() {
        return monthGongIndex;
    }
}
