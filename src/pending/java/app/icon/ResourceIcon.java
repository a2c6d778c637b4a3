/*
 * Icon backed by a drawable resource id, which is returned boxed as an Integer.
 */
package app.icon;

import androidx.annotation.DrawableRes;

public class ResourceIcon extends BaseIcon {

    @DrawableRes
    private int resId;

    public ResourceIcon(int resId) {
        this.resId = resId;
    }

    public Integer getResId() {
        return resId;
    }
}
