package com.velviria.almanac.note.fragment;

import com.velviria.almanac.module.db.jishi.JishiMap;

/** The past schedule notes: done, or begun before today without repeating. */
public class RiChengHistroyFragment extends NoteListFragment {
    @Override
    protected boolean lists(JishiMap note, long todayStart) {
        return !isMemo(note) && isPast(note, todayStart);
    }
}
