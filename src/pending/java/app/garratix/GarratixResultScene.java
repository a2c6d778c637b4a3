/*
 * Plays the ending after a stick flies. onInit picks up the sprite the game scene tagged
 * "flyQianSprite" and attaches a vertical label built from the stage's "qian_index". onUpdate then
 * moves them through three stages driven by frames: a 40-frame flight, a fall to stopY and a final
 * enlarge. The final stage notifies the guide once. Touches on the stick after that can raise a
 * further guide action.
 */
package app.garratix;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;

import engine.ImageSprite;
import engine.Layer;
import engine.Sprite;
import engine.TextSprite;
import guide.GuideHelper;

import com.velviria.almanac.almanac.R;

public class GarratixResultScene extends Layer {
    private ImageSprite flySprite;
    private TextSprite indexLabel;
    private GuideHelper guideHelper;
    /**
     * Counts down the flight frames. It is later set to -8 as an end marker, which the countdown
     * can never reach because it stops decrementing at 0.
     */
    private int frames = 40;
    private float scale;
    private int stopY;
    private boolean touching = false;

    // Builds the Chinese numeral from the digits, skipping trailing zeros.
    private String toChineseNumber(int number) {
        String[] numbers = getStage().getHostContext().getResources().getStringArray(R.array.garratix_china_number);
        String[] weis = getStage().getHostContext().getResources().getStringArray(R.array.garratix_china_wei);
        char[] chars = ("" + number).toCharArray();
        int j = 0;
        String res = "";
        // Digits are read from least significant upward, and j marks the end of the run of
        // trailing zeros. For 105 the result is numbers[1] weis[2] numbers[0] numbers[5] weis[0].
        // For 20 it is numbers[2] weis[1]. A negative number fails, because parseInt cannot parse
        // "-".
        for (int i = 0; i < chars.length; i++) {
            int temp = Integer.parseInt("" + chars[(chars.length - i) - 1]);
            if (temp > 0) {
                res = weis[i] + res;
            }
            if (temp != 0 || j != i) {
                res = numbers[temp] + res;
            } else {
                j = i + 1;
            }
        }
        return res;
    }

    private String formatIndexText(String str) {
        String global = getStage().getHostContext().getResources().getString(R.string.garratix_index_qian);
        // Inserts the numeral into the resource pattern and then puts a newline between every
        // character, so the label reads top to bottom. For example, "AB" becomes "A\nB".
        char[] temp = String.format(global, new Object[]{str}).toCharArray();
        String res = "";
        for (int i = 0; i < temp.length; i++) {
            res = res + temp[i];
            if (i != temp.length - 1) {
                res = res + "\n";
            }
        }
        return res;
    }

    @Override // engine.Layer
    protected void onInit() {
        super.onInit();
        this.flySprite = (ImageSprite) getStage().findSprite("flyQianSprite");
        // This cast and unboxing need "qian_index" to be present as an Integer in the stage data.
        int qianIndex = ((Integer) getStage().getData("qian_index")).intValue();
        this.indexLabel = new TextSprite(formatIndexText(toChineseNumber(qianIndex)));
        this.indexLabel.setTextSize(12.0f);
        this.indexLabel.setTextColor(-16777216);
        // scale is the per-frame step, chosen so the 40 flight frames move the other sprites a
        // quarter of the view width. A width of 1080 gives 270 / 40 = 6.75.
        this.scale = ((float) (getStage().getViewWidth() / 4)) / ((float) this.frames);
        this.stopY = (getStage().getViewHeight() * 4) / 10;
        float[] tempLocation = this.flySprite.getPosition();
        this.indexLabel.setX(tempLocation[0]);
        this.indexLabel.setY(tempLocation[1]);
        this.indexLabel.setRotation(this.flySprite.getRotation());
        // The label goes directly after the flying sprite in the stage's sprite list. It starts
        // with the same position and rotation and then receives identical moves.
        getStage().insertSprite(getStage().indexOf(this.flySprite) + 1, this.indexLabel);
        this.guideHelper = new GuideHelper(getStage());
    }

    @Override // engine.Layer
    protected void onUpdate() {
        if (this.frames != -8) {
            int i;
            Sprite tempSprite;
            // Flight stage: every other sprite moves right while the stick and label spin 15° per
            // frame and move up and to the left.
            if (this.frames > 0) {
                for (i = 0; i < getStage().getSpriteCount(); i++) {
                    tempSprite = (Sprite) getStage().getSprite(i);
                    if (!(this.flySprite == tempSprite || this.indexLabel == tempSprite)) {
                        tempSprite.moveBy(this.scale, 0.0f);
                    }
                }
                this.flySprite.rotate(-15);
                this.flySprite.moveBy(-this.scale * 1.2f, -this.scale);
                this.indexLabel.rotate(-15);
                this.indexLabel.moveBy(-this.scale * 1.2f, -this.scale);
                this.frames--;
            } else if (((float) this.stopY) > this.flySprite.getPosition()[1]) {
                this.flySprite.rotate(-12);
                this.flySprite.moveBy(0.0f, this.scale * 2.0f);
                this.indexLabel.rotate(-12);
                this.indexLabel.moveBy(0.0f, this.scale * 2.0f);
            } else {
                this.flySprite.setRotation(0);
                this.indexLabel.setRotation(0);
                this.flySprite.setScale(2.0f, 2.0f);
                this.indexLabel.setScale(2.0f, 2.0f);
                // Setting the end marker makes every later update do nothing, so
                // ACTION_FLYQIAN_END is sent once.
                this.frames = -8;
                Bundle temp = new Bundle();
                temp.putString("name", "QianPopupGuide");
                this.guideHelper.sendAction("ACTION_FLYQIAN_END", temp);
            }
        }
    }

    @Override
    protected boolean onTouch(MotionEvent e) {
        RectF region = new RectF();
        // The hit box in sprite coordinates spans from half a width left of the sprite to half a
        // width right of it, over its full height. It is mapped through the sprite's transform
        // before testing.
        float[] rects = new float[]{(-this.flySprite.getWidth()) / 2.0f, 0.0f, (3.0f * ((float) this.flySprite.getWidth())) / 2.0f, (float) this.flySprite.getHeight()};
        this.flySprite.mapPoints(rects);
        region.set(rects[0], rects[1], rects[2], rects[3]);
        if (region.contains(e.getX(), e.getY())) {
            // Action 0 is a press and 1 is a release. The guide action is sent only when both
            // happen inside the box, because leaving the box clears touching.
            if (e.getAction() == 0) {
                this.touching = true;
            } else if (1 == e.getAction() && this.touching) {
                Bundle temp = new Bundle();
                temp.putString("name", "QianPopupGuide");
                this.guideHelper.sendAction("ACTION_ONTOUCH", temp);
            }
            return true;
        }
        this.touching = false;
        return false;
    }
}
