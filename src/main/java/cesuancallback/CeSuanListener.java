package cesuancallback;

import java.util.List;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

/** The readings list of a place, or why it could not be read. */
public interface CeSuanListener {
    void onSuccess(List<CeSuanEntity> list);

    void onFail(String msg);
}
