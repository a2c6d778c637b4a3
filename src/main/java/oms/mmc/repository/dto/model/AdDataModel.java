package oms.mmc.repository.dto.model;

import java.io.Serializable;
import java.util.List;

/** The content blocks of one page, as the content-block service answers them. */
public class AdDataModel implements Serializable {
    private List<AdBlockModel> data;

    public List<AdBlockModel> getData() {
        return data;
    }

    public void setData(List<AdBlockModel> data) {
        this.data = data;
    }
}
