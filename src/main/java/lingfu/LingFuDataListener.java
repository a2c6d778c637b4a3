package lingfu;

import java.util.List;

import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;

/** Hears the charms' catalogue again, in its rows by kind, each time the user's charms are read anew. */
public interface LingFuDataListener {
    void onLingFuDataChanged(List<List<DadeFuyunItemsCreator.LingFuWrapper>> lingFuWrapperList);
}
