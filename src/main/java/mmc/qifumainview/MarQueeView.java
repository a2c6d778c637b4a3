package mmc.qifumainview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The prayer tab's marquee: its lines shown one after another, a new line every few seconds; a line added (a wish
 * just made) is shown next. {@link #recentRequestTimes} holds when the lines were last asked for, shared by every host.
 */
public class MarQueeView extends AppCompatTextView {
    public static final List<Long> recentRequestTimes = new ArrayList<>();
    private static final long INTERVAL = 3000;

    private final List<String> lines = new ArrayList<>();
    private int index;
    private Fragment host;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (lines.isEmpty()) return;
            index = (index + 1) % lines.size();
            setText(lines.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public MarQueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setHostFragment(Fragment host) {
        this.host = host;
    }

    public void setData(List<String> data) {
        lines.clear();
        if (data != null) lines.addAll(data);
        index = 0;
        removeCallbacks(next);
        if (lines.isEmpty()) {
            setText("");
            return;
        }
        setText(lines.get(0));
        postDelayed(next, INTERVAL);
    }

    public void addBroadcast(String line) {
        if (TextUtils.isEmpty(line)) return;
        lines.add(lines.isEmpty() ? 0 : index + 1, line);
        if (lines.size() == 1) {
            index = 0;
            setText(line);
            postDelayed(next, INTERVAL);
        }
    }

    public void release() {
        removeCallbacks(next);
        host = null;
    }
}
