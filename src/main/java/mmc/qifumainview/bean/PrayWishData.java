package mmc.qifumainview.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One module of the prayer tab (header, banner_pray, icon) with its entries. */
public class PrayWishData {
    private String type;
    @SerializedName("data")
    private List<PrayData> prayDatas;

    public String getType() {
        return type;
    }

    public List<PrayData> getPrayDatas() {
        return prayDatas;
    }
}
