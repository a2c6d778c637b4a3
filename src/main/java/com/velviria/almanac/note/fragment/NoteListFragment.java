package com.velviria.almanac.note.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.ArrayList;
import java.util.List;

/** A list of notes from the notes' table, read again each time the page shows; the notes' pages say which notes. */
public abstract class NoteListFragment extends Fragment {
    protected final NoteListAdapter adapter = new NoteListAdapter();
    private View empty;

    /** Whether the page lists [note]; [todayStart] is today's start, in seconds. */
    protected abstract boolean lists(JishiMap note, long todayStart);

    protected int getLayoutId() {
        return R.layout.alc_fragment_note_list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        RecyclerView list = view.findViewById(R.id.alc_note_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        empty = view.findViewById(R.id.alc_note_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    protected void reload() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        long todayStart = today.getTimeInMillis() / 1000;
        List<JishiMap> shown = new ArrayList<>();
        for (JishiMap note : JishiDBUtils.getInstance(requireContext()).getAllJishi()) {
            if (lists(note, todayStart)) shown.add(note);
        }
        adapter.setNotes(shown);
        empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A schedule note or a birthday that is done, or that began before today and does not repeat: a past note. */
    static boolean isPast(JishiMap note, long todayStart) {
        return note.getStatus() == CommonData.YueLiEnum.NoteStatus.COMPLETE.ordinal()
                || (note.getStartTime() < todayStart && note.getRepeatType() == CommonData.YueLiEnum.RepeatType.ONES.ordinal());
    }

    static boolean isMemo(JishiMap note) {
        return note.getType() == CommonData.YueLiEnum.NoteType.BIANQIAN.ordinal();
    }
}
