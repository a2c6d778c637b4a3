/*
 * Supplies the layout of one reading row and fills that row from a CeSuanEntity: the title goes
 * into the row's text view, and the picture at the entity's URL is loaded through ImageLoader into
 * its image view.
 */
package shield;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;

import cesuan.talvavan.com.lib.model.CeSuanEntity;
import imageloader.ImageLoader;

/** The row of a reading: its picture and title. */
public class CeSuanItemProvider {

    public int getLayoutId() {
        return R.layout.qifu_cesuan_item;
    }

    public void convert(BaseViewHolder helper, CeSuanEntity item) {
        helper.setText(R.id.qifu_cesuan_item_title, item.getTitle());
        ImageView image = helper.itemView.findViewById(R.id.qifu_cesuan_item_img);
        ImageLoader.getInstance().displayImage(image.getContext(), item.getImgUrl(), image, 0);
    }
}
