package com.velviria.almanac.note.fragment;

import com.velviria.almanac.module.db.jishi.JishiMap;

/** The notes' schedule page: the schedule notes and birthdays still to come. */
public class RiChengFragment extends NoteListFragment {
    @Override
    protected boolean lists(JishiMap note, long todayStart) {
        return !isMemo(note) && !isPast(note, todayStart);
    }
}
