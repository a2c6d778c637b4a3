/*
 * Binds the readings list through a BaseQuickAdapter whose row layout and per-row filling both
 * come from the same provider. Changing how a row looks means changing the provider, not this
 * adapter.
 */
package cesuan.talvavan.com.lib.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cesuan.talvavan.com.lib.model.CeSuanEntity;
import shield.CeSuanItemProvider;

/** The readings list: one row per reading, laid out and filled by the provider. */
public class CeSuanAdapter extends BaseQuickAdapter<CeSuanEntity, BaseViewHolder> {
    private final CeSuanItemProvider provider;

    public CeSuanAdapter(Activity activity, List<CeSuanEntity> list, CeSuanItemProvider provider) {
        super(provider.getLayoutId(), list);
        this.provider = provider;
    }

    @Override
    protected void convert(BaseViewHolder helper, CeSuanEntity item) {
        provider.convert(helper, item);
    }
}
