/*
 * Stand-in for NewbieGuide (com.app.hubert), which is not served: its builder, under the name the code uses. It
 * lays each page over the activity: a dim layer with its highlights cut out (then drawn over by their painters)
 * and the page's layout; a tap goes to the next page. A guide with a label shows once, unless always shown.
 */
package guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.a_2;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuideBuilder {
    private final Activity activity;
    private final List<a_2> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    private NewbieGuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuideBuilder with(Activity activity) {
        return new NewbieGuideBuilder(activity);
    }

    public NewbieGuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuideBuilder setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public NewbieGuideBuilder addGuidePage(a_2 page) {
        pages.add(page);
        return this;
    }

    public void show() {
        if (activity == null || pages.isEmpty()) return;
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // Without a label this stub shows the guide every time it is asked; NewbieGuide's own
        // builder throws an IllegalArgumentException from show when no label has been set.
        if (label != null && !alwaysShow && prefs.getBoolean(label, false)) return;
        if (label != null) prefs.edit().putBoolean(label, true).apply();
        showPage((ViewGroup) activity.findViewById(android.R.id.content), 0);
    }

    private void showPage(ViewGroup root, int index) {
        if (index >= pages.size()) return;
        a_2 page = pages.get(index);
        PageLayer layer = new PageLayer(activity, page, root);
        if (page.layoutRes != 0) LayoutInflater.from(activity).inflate(page.layoutRes, layer, true);
        layer.setOnClickListener(v -> {
            root.removeView(layer);
            showPage(root, index + 1);
        });
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("ViewConstructor")
    private static class PageLayer extends FrameLayout {
        private final a_2 page;
        private final View root;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageLayer(Context context, a_2 page, View root) {
            super(context);
            this.page = page;
            this.root = root;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB3000000);
            for (HighLight highLight : page.highLights) {
                RectF rect = highLight.rectIn(root);
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                } else {
                    canvas.drawRect(rect, clear);
                }
                if (highLight.getOptions() != null && highLight.getOptions().painter != null) {
                    highLight.getOptions().painter.draw(canvas, rect);
                }
            }
        }
    }
}
