package oms.mmc.repository.dto.model;

import android.content.res.Resources;
import android.view.ViewGroup;

/**
 * One item of a server-configured pop-up or splash (a "BC" item): its picture and title, what a tap opens
 * (contentType names the kind of target, content the target), the event name it reports (trackPoint), its size in
 * design pixels (twice the dp), the dialog's options, and extra JSON (extendStr).
 */
public class BCData extends AdClickModel {
    private String title = "";
    private String img = "";
    private String width;
    private String height;
    private String extendStr;
    private boolean isCloseButtonShow = true;
    private boolean isDismissOnBackPressed = true;
    private boolean isDismissOnTouchOutside = true;

    public BCData() {
        setContentType("");
        setContent("");
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getExtendStr() {
        return extendStr;
    }

    public boolean isCloseButtonShow() {
        return isCloseButtonShow;
    }

    public boolean isDismissOnBackPressed() {
        return isDismissOnBackPressed;
    }

    public boolean isDismissOnTouchOutside() {
        return isDismissOnTouchOutside;
    }

    /** The width for a layout, in pixels: half the design width as dp; wrap_content when none is given. */
    public int getWidthDp() {
        return designToPx(width);
    }

    /** The height for a layout, in pixels: half the design height as dp; wrap_content when none is given. */
    public int getHeightDp() {
        return designToPx(height);
    }

    private static int designToPx(String design) {
        int value;
        try {
            value = design == null ? 0 : Integer.parseInt(design.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) return ViewGroup.LayoutParams.WRAP_CONTENT;
        return Math.round(value / 2f * Resources.getSystem().getDisplayMetrics().density);
    }
}
