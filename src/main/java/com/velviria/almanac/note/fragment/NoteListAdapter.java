/*
 * Keeps its own copy of the notes it shows; setNotes replaces the whole list and redraws every
 * row. Each row shows a note's content and start time. A tap hands the note to
 * AlmanacRouter.openNote with the start converted to milliseconds.
 */
package com.velviria.almanac.note.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;

import java.util.ArrayList;
import java.util.List;

import app.almanac.display.DateUtils;
import note.AlmanacRouter;

/** The notes' rows: a note's text and its start; a tap opens the note on the note page. */
public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.Holder> {
    private final List<JishiMap> notes = new ArrayList<>();

    public void setNotes(List<JishiMap> list) {
        // The caller's list is copied in, so later changes to it don't reach the rows without
        // another setNotes.
        notes.clear();
        notes.addAll(list);
        // A whole-list refresh: every visible row is bound again, with no per-item animation.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alc_item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JishiMap note = notes.get(position);
        holder.content.setText(note.getContent());
        // startTime is passed as stored, in seconds.
        holder.time.setText(DateUtils.formatTimestamp(note.getStartTime(), "yyyy-MM-dd HH:mm"));
        // The listener is set on each bind, so a recycled row always opens its current note. The
        // router gets the start in milliseconds (90 s becomes 90000), false as the fourth
        // argument, and true as the last only for birthdays.
        holder.itemView.setOnClickListener(v -> AlmanacRouter.INSTANCE.openNote(v.getContext(), note, note.getStartTime() * 1000,
                false, note.getType() == CommonData.YueLiEnum.NoteType.BIRTH.ordinal()));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            content = view.findViewById(R.id.alc_note_item_content);
            time = view.findViewById(R.id.alc_note_item_time);
        }
    }
}
