/*
 * Filters the notes in memory on each edit of the search field. Every note is read again through
 * JishiDBUtils and kept when its content holds the trimmed text. The matches go to the shared
 * NoteListAdapter, whose rows open the note page.
 */
package com.velviria.almanac.note.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.activity.AlcBaseActivity;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.fragment.NoteListAdapter;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.ArrayList;
import java.util.List;

/** Finds the notes whose text holds what is typed; "ext_data_1" (from the past notes) searches the schedule notes only. */
public class NotesSearchActivity extends AlcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_notes_search);
        // Read once here; the watcher below captures it, so the mode stays fixed for the life of
        // the page.
        boolean scheduleOnly = getIntent().getBooleanExtra("ext_data_1", false);
        NoteListAdapter adapter = new NoteListAdapter();
        RecyclerView list = findViewById(R.id.alc_note_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EditText query = findViewById(R.id.alc_note_search_edit);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone count as empty; an empty query matches nothing and
                // clears the list rather than showing every note.
                String text = s.toString().trim();
                List<JishiMap> found = new ArrayList<>();
                // The whole table is read again on each keystroke, in getAllJishi's alert-time
                // order, so the results keep that order.
                for (JishiMap note : JishiDBUtils.getInstance(NotesSearchActivity.this).getAllJishi()) {
                    // In schedule-only mode only memos are dropped, so birthdays still count;
                    // otherwise every type passes.
                    boolean kind = !scheduleOnly || note.getType() != com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.NoteType.BIANQIAN.ordinal();
                    // Only the content is searched, not the title, and contains is case-sensitive;
                    // a note with null content never matches.
                    if (kind && !text.isEmpty() && note.getContent() != null && note.getContent().contains(text)) found.add(note);
                }
                adapter.setNotes(found);
            }
        });
    }
}
