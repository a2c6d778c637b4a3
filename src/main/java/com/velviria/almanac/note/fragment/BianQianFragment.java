/*
 * Shows memos through NoteListFragment's list and reload, and adds a memo when the keyboard's done
 * action is pressed on the edit line. The memo is inserted, the line is cleared and the list is
 * read again so the new memo appears.
 */
package com.velviria.almanac.note.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;

/** The notes' memo page: the memos, and a line to write a new one, kept when it is done. */
public class BianQianFragment extends NoteListFragment {
    @Override
    protected boolean lists(JishiMap note, long todayStart) {
        // todayStart is ignored, so a memo never counts as past.
        return isMemo(note);
    }

    @Override
    protected int getLayoutId() {
        // A layout of its own, which must still hold the alc_note_list and alc_note_empty views
        // the base class looks up, besides the edit line.
        return R.layout.alc_fragment_note_bianqian;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText edit = view.findViewById(R.id.alc_note_bianqian_edit);
        edit.setOnEditorActionListener((v, actionId, event) -> {
            String text = edit.getText().toString().trim();
            // Returning false for any other action or for blank text lets the system handle the
            // key as usual, and nothing is stored.
            if (actionId != EditorInfo.IME_ACTION_DONE || text.isEmpty()) return false;
            JishiMap memo = new JishiMap();
            memo.setType(CommonData.YueLiEnum.NoteType.BIANQIAN.ordinal());
            memo.setContent(text);
            // Seconds, as JishiMap keeps times; start, creation and alert are all the moment of
            // writing, so the memo sorts by when it was written.
            long now = System.currentTimeMillis() / 1000;
            memo.setStartTime(now);
            memo.setCreateTime(now);
            memo.setAlertTime(now);
            // insert gives the memo its new client id and its row id.
            JishiDBUtils.getInstance(requireContext()).insert(memo);
            edit.setText("");
            reload();
            return true;
        });
    }
}
