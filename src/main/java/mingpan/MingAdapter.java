package mingpan;

import android.content.Context;
import android.view.View;

import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuYueYunChengBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;

/** The day's chart (the day page) and a month reading's chart (the month's reading page) with their setters. */
public class MingAdapter extends MingPanAdapter {

    /** The day chart of a whole reply. */
    public MingAdapter(Context context, View view, ElreVanDataBean bean) {
        super(context, view, bean, ElreVanRequestType.liuRiMingPan);
    }

    /** A chart of the asked type for the reading at rowIndex, its reply set later (setElreVanDataBean). */
    public MingAdapter(Context context, DataBean data, View view, int rowIndex, ElreVanRequestType requestType) {
        super(context, view, (ElreVanDataBean) null, requestType);
        setDataBean(data);
        setRowIndex(rowIndex);
    }

    public void setElreVanDataBean(ElreVanDataBean bean) {
        setDataBean(bean == null ? null : bean.getData());
    }

    /** The month's reading of one field that the chart goes with. */
    public void setGoodViewBean(ElreVanLiuYueYunChengBean.GoogViewBean bean) {
        setGoogViewBean(bean);
    }

    public void setGongIndex(int index) {
        setRowIndex(index);
    }

    /** Chooses a palace; none (null) shows no chart until new data comes. */
    public void setSelectedGong(Integer gong) {
        if (gong == null) {
            clearData();
            return;
        }
        selectedGong = gong;
        refresh();
    }

    public void setMingGongNameBgColor(int color) {
        setGongNameBgColor(color);
    }

    public void setGongNameTextColor(int color) {
        setGongNameBgColor(color);
    }

    public void setGongSanfangsizhengLineColor(int color) {
        setSanFangSiZhengLineColor(color);
    }

    public void setGongBgFocusColor(int color) {
        setGridColor(color);
    }

    public void setGongSihuaBgColor(int color) {
        setSiHuaBgColor(color);
    }

    public void setLingjiShareLogo(android.graphics.drawable.Drawable drawable) {
        setShareLogo(drawable);
    }

    public void setShareLogoQianse(android.graphics.drawable.Drawable drawable) {
        setShareSignLogo(drawable);
    }

    public void setLingjiShareLogoSmall(android.graphics.drawable.Drawable drawable) {
        setSmallLogo(drawable);
    }
}
