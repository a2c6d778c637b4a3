/*
 * Runs a shake-the-sticks scene. onInit lays out a container sprite, twenty stick sprites and two
 * labels, and gives each stick its own random rotation limit. Swing input comes from the
 * accelerometer or an auto-shake loop, and onUpdate turns it into stick rotation, sinking and,
 * rarely, rising. Once a stick rises above the container's top it is tagged "flyQianSprite", the
 * other sticks are settled, and layer 0 is replaced by GarratixResultScene, which looks that tag
 * up.
 */
package app.garratix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEvent;
import android.os.Bundle;

import action.OnActionListener;
import engine.ImageSprite;
import engine.SensorLayer;
import engine.TextSprite;
import guide.GuideHelper;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.util.DeviceUtils;

import java.util.ArrayList;

import oms.mmc.util.RandomUtil;

public class GarratixGameScene extends SensorLayer implements OnActionListener {
    private ImageSprite backSprite;
    private GuideHelper guideHelper;
    private ImageSprite frontSprite;
    private TextSprite[] labels;
    /**
     * Set true only in startFlyAway and never cleared here. It stops any further stick from rising
     * and ends the auto-shake loop.
     */
    private boolean shaking = false;
    private DeviceUtils soundPlayer;
    private int spriteCount = 20;
    private ImageSprite[] sprites;
    private SwingStick stick;

    /**
     * Holds the swing state and the geometry taken from the front container sprite. onUpdate and
     * applySwing read and write its fields directly.
     */
    class SwingStick {
        /**
         * Current swing step applied to each stick on every update, kept within -18..18 by
         * applySwing.
         */
        private int angle = 9;
        int[] bounds = new int[2];
        /**
         * Set to 1 for 280 ms after a swing sound plays, which blocks the next sound until it
         * drops back to 0.
         */
        private int phase;
        /**
         * Angle at the end of the previous onUpdate, so getAngleDelta measures how far the swing
         * moved since the last frame.
         */
        private int target;
        private int centerX;
        private int bottomY;
        private int halfWidth;
        private int offset;
        private int baseY;
        private float topY;

        public int getAngleDelta() {
            return Math.abs(angle - target);
        }

        public void triggerPhase() {
            phase = 1;
            GarratixGameScene.this.getStage().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwingStick.this.phase = 0;
                }
            }, 280);
        }

        /**
         * Y is treated as the sprite's centre, so topY is its top edge, while bottomY lies a full
         * height below the centre and serves as the rotation pivot.
         */
        public void bindSprite(ImageSprite sprite) {
            float[] location = sprite.getPosition();
            this.topY = location[1] - ((float) sprite.getHeight()) / 2.0f;
            // The stick span is 56/129 of the sprite width on each side of centre. For example, a
            // width of 258 gives centre ±112 and a halfWidth of 112.
            this.bounds[0] = (int) ((location[0] - (((float) sprite.getWidth()) * 56.0f) / 129.0f));
            this.bounds[1] = (int) ((location[0] + (((float) sprite.getWidth()) * 56.0f) / 129.0f));
            this.centerX = (int) location[0];
            this.bottomY = (int) (location[1] + ((float) sprite.getHeight()));
            this.halfWidth = (this.bounds[1] - this.bounds[0]) / 2;
        }

        // Each limit angle is inserted at a random position, so the sticks get shuffled angles.
        private ArrayList<Integer> buildAngles(int count) {
            float w = (float) halfWidth;
            float h = (float) (bottomY - topY);
            ArrayList<Integer> anglePool = new ArrayList();
            // The base angle is atan(halfWidth / pivot height) in degrees, negated and scaled by
            // 8/9. With halfWidth 112 and height 387, atan gives about 16.14°, so targetAngle is
            // about -14.35 and the interval is 14.35/20 × 1.25 ≈ 0.90.
            float targetAngle = (float) ((Math.atan((double) (w / h)) / 3.141592653589793d) * 180.0d);
            targetAngle = ((-targetAngle) * 8.0f) / 9.0f;
            float interval = (((-targetAngle) / ((float) count)) * 10.0f) / 8.0f;
            int i = 0;
            float cumulativeAngle = 0.0f;
            while (i < count) {
                cumulativeAngle = (((float) i) * interval) + targetAngle;
                // List.add with an index needs 0..size, and the size here is i, so the random
                // index must come from nextInt(i + 1).
                anglePool.add(RandomUtil.nextInt(i + 1), Integer.valueOf((int) cumulativeAngle));
                i++;
            }
            // offset is the width of each stick's allowed range. In the example the last angle is
            // about 2.69, so the offset is about -(−14.35 + 2.69) = 11.
            this.offset = ((int) (-(targetAngle + cumulativeAngle)));
            return anglePool;
        }
    }

    /**
     * Called from inside onUpdate's sprite loop. Because it sets shaking first, no later stick in
     * that pass or any later pass can take the rising branch, so only one sprite gets the fly tag.
     */
    private void startFlyAway() {
        shaking = true;
        setSoundEnabled(false);
        onPause();
        getStage().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Snaps every stick except the flying one back to baseY before the result layer
                // takes over.
                for (int i = 0; i < sprites.length; i++) {
                    if (!"flyQianSprite".equals(sprites[i].getTag())) {
                        sprites[i].setY((float) stick.baseY);
                    }
                }
                // Nine forced updates with angles 1..9 settle the remaining sticks' rotations.
                // While shaking is set, these updates cannot make another stick fly.
                stepSwing(9);
                getScene().setLayer(0, new GarratixResultScene());
            }
        }, 0);
        guideHelper.setListener(this);
    }

    /**
     * Clamps the input to -18..18 and then flips its sign. For example, a sensor value of 25
     * becomes 18 and then -18.
     */
    private void applySwing(int angle) {
        stick.angle = angle;
        if (stick.angle < -18) {
            stick.angle = -18;
        } else if (stick.angle > 18) {
            stick.angle = 18;
        }
        stick.angle = -stick.angle;
    }

    /**
     * Writes the step angles 1..step straight into the stick and runs onUpdate for each, bypassing
     * applySwing's clamp and sign flip.
     */
    private void stepSwing(int step) {
        for (int i = 0; i < step; i++) {
            SwingStick swingStick = this.stick;
            swingStick.angle = i + 1;
            onUpdate();
        }
    }

    @Override // engine.SensorLayer
    protected void onInit() {
        super.onInit();
        getStage().setFrameRate(30);
        this.sprites = new ImageSprite[this.spriteCount];
        this.labels = new TextSprite[2];
        // Despite its name, x is the vertical centre: half the view height, rounded down to a
        // tenth. A height of 1925 gives 192 × 5 = 960. y is the horizontal centre.
        int x = (getStage().getViewHeight() / 10) * 5;
        int y = getStage().getViewWidth() / 2;
        this.frontSprite = new ImageSprite(R.drawable.garratix_tong_fore, getContext());
        this.frontSprite.setY((float) x);
        this.frontSprite.setX((float) y);
        this.backSprite = new ImageSprite(R.drawable.garratix_tong_back, getContext());
        // Places the back sprite so that its top edge sits 54% of the front sprite's height above
        // the container centre.
        this.backSprite.setY((((float) x) - ((this.frontSprite.getHeight() * 54.0f) / 100.0f)) + (((float) this.backSprite.getHeight()) / 2.0f));
        this.backSprite.setX((float) y);
        this.labels[0] = new TextSprite(getStage().getString("qian_name", ""));
        this.labels[0].setTextColor(getContext().getResources().getColor(R.color.garratix_tong_text));
        this.labels[0].setTextSize(26.0f);
        this.labels[0].setY(((float) x) - (((float) this.frontSprite.getHeight()) / 9.0f));
        this.labels[0].setX((float) y);
        this.labels[1] = new TextSprite(getContext().getString(R.string.garratix_qian));
        this.labels[1].setTextColor(getContext().getResources().getColor(R.color.garratix_tong_text));
        this.labels[1].setTextSize(40.0f);
        this.labels[1].setY(((float) x) + (((float) this.frontSprite.getHeight()) / 9.0f));
        this.labels[1].setX((float) y);
        getStage().addSprite(this.backSprite);
        this.stick = new SwingStick();
        this.stick.bindSprite(this.frontSprite);
        Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.garratix_qian);
        // baseY is the resting centre Y of every stick, half a stick bitmap above the container
        // centre. Sticks sink back toward it.
        this.stick.baseY = x - (temp.getHeight() / 2);
        ArrayList<Integer> angles = this.stick.buildAngles(this.spriteCount);
        for (int i = 0; i < this.sprites.length; i++) {
            this.sprites[i] = new ImageSprite(temp);
            this.sprites[i].setY((float) this.stick.baseY);
            this.sprites[i].setX((float) y);
            // Each stick stores its clamp range's lower limit. Its rotation stays within
            // limit..limit+offset in onUpdate.
            this.sprites[i].putExtra("limitAngle", angles.get(i));
            getStage().addSprite(this.sprites[i]);
        }
        getStage().addSprite(this.frontSprite);
        getStage().addSprite(this.labels[0]);
        getStage().addSprite(this.labels[1]);
        startSensor(1, 1);
        // Six warm-up updates give the sticks an initial spread before any input arrives.
        stepSwing(6);
        this.guideHelper = new GuideHelper(getStage());
        Bundle data = new Bundle();
        data.putString("name", "QianPlayGuide");
        this.guideHelper.sendAction("ACTION_ONCREATE_DRAWGUIDE", data);
        this.guideHelper.setListener(this);
    }

    @Override // engine.SensorLayer
    protected void onUpdate() {
        int i;
        int angle;
        int limit;
        int angle2;
        int limit2;
        // delta is how far the swing angle moved since the previous frame. It drives the sinking
        // step, the chance of rising and the sound volume.
        float delta = this.stick.getAngleDelta();
        i = 0;
        while (i < this.sprites.length) {
            angle = this.sprites[i].getRotation();
            // Converts a 0..360 rotation to a signed angle, so 350 becomes -10.
            angle2 = angle > 180 ? angle - 360 : angle;
            // The step shrinks as a stick leans further. With a swing of 9 and a lean of 10, it is
            // 9 × 6 / 11 = 4. With no lean, it is the full swing.
            angle = (this.stick.angle * ((Math.abs(angle2) / 2) + 1)) / (Math.abs(angle2) + 1);
            limit = ((Integer) this.sprites[i].getExtra("limitAngle")).intValue();
            if (angle != 0) {
                // limit2 is the rotation this step would reach. If it leaves limit..limit+offset,
                // the rotation is set to that bound.
                limit2 = angle + angle2;
                this.sprites[i].rotateAround(angle, this.stick.centerX, this.stick.bottomY);
                if (limit2 < limit) {
                    this.sprites[i].setRotationAround(limit, this.stick.centerX, this.stick.bottomY);
                } else if (limit2 > limit + this.stick.offset) {
                    this.sprites[i].setRotationAround(limit + this.stick.offset, this.stick.centerX, this.stick.bottomY);
                }
            }
            // A stick may rise only when delta exceeds 3, RandomUtil.nextInt(delta) returns 0 and
            // no stick has flown yet. Otherwise it moves toward baseY by 4 - delta, so a delta of
            // 2 lowers it by 2.
            if (delta <= 3.0f || RandomUtil.nextInt((int) delta) != 0 || this.shaking) {
                if (this.sprites[i].getPosition()[1] < ((float) this.stick.baseY)) {
                    this.sprites[i].moveBy(0.0f, 4.0f - delta);
                }
            } else {
                this.sprites[i].moveBy(0.0f, -delta * 0.4f);
                // The stick flies once its centre plus 30% of its height is above the container's
                // top edge.
                if (this.sprites[i].getPosition()[1] + (((double) this.sprites[i].getHeight()) * 0.3d) < ((double) this.stick.topY)) {
                    this.sprites[i].setTag("flyQianSprite");
                    startFlyAway();
                }
            }
            i++;
        }
        // Plays only when sound is on, the 280 ms cooldown has passed, the swing exceeds 4 and it
        // moved by more than 1. The volume is delta/28 capped at 1, so a delta of 14 plays at 0.5.
        if (this.soundPlayer != null && this.stick.phase == 0 && Math.abs(this.stick.angle) > 4 && delta > 1.0f) {
            if (delta > 28.0f) {
                delta = 28.0f;
            }
            this.soundPlayer.play(0, delta / 28.0f);
            this.stick.triggerPhase();
        }
        // Saves this frame's angle, so the next frame's delta measures only new movement.
        this.stick.target = this.stick.angle;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAction(String action, Bundle data) {
        if (action.equals("ACTION_SOUND_SWITCH")) {
            setSoundEnabled(data.getBoolean("switch"));
        } else if (action.equals("ACTION_AUTO_SHAKE_QIAN")) {
            getStage().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Feeds a random swing every 25 ms, starting 60 ms after the action. The loop
                    // reschedules itself until a stick flies.
                    applySwing(RandomUtil.nextInt(37) - 18);
                    if (!shaking) {
                        getStage().postDelayed(this, 25);
                    }
                }
            }, 60);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        super.onSensorChanged(event);
        // Sensor type 1 is the accelerometer, and the integer part of its x-axis value becomes the
        // swing input.
        if (sensorType == 1) {
            applySwing((int) values[0]);
        }
    }

    /**
     * Sound is off until it is enabled, because soundPlayer starts null and onUpdate skips the
     * sound when it is null. Disabling releases the player and nulls it, so re-enabling creates a
     * new one.
     */
    public void setSoundEnabled(boolean enable) {
        if (enable) {
            if (this.soundPlayer == null) {
                this.soundPlayer = new DeviceUtils(getContext(), new int[]{R.raw.lingji_yaoqian});
                this.soundPlayer.load(0, 0);
            }
        } else if (this.soundPlayer != null) {
            this.soundPlayer.stop();
            this.soundPlayer.release();
            this.soundPlayer = null;
        }
    }
}
