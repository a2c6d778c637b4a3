package recycler.coverflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for RecyclerCoverFlow (a cover-flow gallery list, not served): a horizontal list that
 * snaps an item to the centre and reports the centred item's position; no 3D cover-flow drawing.
 * With loop on, the positions given to the listener wrap around the adapter's items.
 */
public class RecyclerCoverFlow extends RecyclerView {

    public interface OnSelected {
        void onItemSelected(int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private boolean loop;
    private OnSelected listener;

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState != SCROLL_STATE_IDLE || listener == null || getAdapter() == null) return;
                View centre = snapHelper.findSnapView(getLayoutManager());
                if (centre == null) return;
                int position = getChildAdapterPosition(centre);
                int count = getAdapter().getItemCount();
                if (position != NO_POSITION && count > 0) listener.onItemSelected(loop ? position % count : position);
            }
        });
    }

    public void setLoop() {
        loop = true;
    }

    /** The overlap of neighbouring covers, which the cover-flow drawing uses; a plain list keeps its gaps. */
    public void setIntervalRatio(float ratio) {
    }

    public void setOnItemSelectedListener(OnSelected listener) {
        this.listener = listener;
    }
}
