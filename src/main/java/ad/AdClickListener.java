package ad;

import oms.mmc.repository.dto.model.AdBlockModel;
import oms.mmc.repository.dto.model.AdContentModel;

/**
 * A tap on a content block of a page: the block, the item's position in it and the item (null when the block itself
 * was tapped). Binders call it as bindAdContent; the other names are the same call under the names their callers use.
 */
public interface AdClickListener {
    void bindAdContent(AdBlockModel block, int position, AdContentModel content);

    default void onClick(AdBlockModel block, int position, AdContentModel content) {
        bindAdContent(block, position, content);
    }

    default void onItemClick(AdBlockModel block, int position, AdContentModel content) {
        bindAdContent(block, position, content);
    }

    default void onAdClick(AdBlockModel block, int position, AdContentModel content) {
        bindAdContent(block, position, content);
    }

    default void onBlockClick(AdBlockModel block, int position, AdContentModel content) {
        bindAdContent(block, position, content);
    }
}
