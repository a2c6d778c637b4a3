package com.velviria.almanac.note.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import note.NoteHelper;

/**
 * The notes' table (jishi.db, the store NoteHelper opens for the calendar's remind card): a note is added with a new
 * client id (cId), then changed or deleted by it.
 */
public final class JishiDBUtils {
    private static final String TABLE = "jishi";
    private static JishiDBUtils instance;
    private final Context context;

    private JishiDBUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized JishiDBUtils getInstance(Context context) {
        if (instance == null) instance = new JishiDBUtils(context);
        return instance;
    }

    private SQLiteDatabase db() {
        return NoteHelper.INSTANCE.open(context).getWritableDatabase();
    }

    /** Stores a new note under a new client id, and gives the note its row id and client id. */
    public void insert(JishiMap note) {
        note.setCId(UUID.randomUUID().toString());
        note.setId((int) db().insert(TABLE, null, values(note)));
    }

    public void update(JishiMap note) {
        db().update(TABLE, values(note), "cId = ?", new String[]{note.getCId()});
    }

    public void deleteByCId(String cId) {
        db().delete(TABLE, "cId = ?", new String[]{cId});
    }

    /** Every note, earliest alert first. */
    public List<JishiMap> getAllJishi() {
        return query(null, null);
    }

    /** The notes not yet done, earliest alert first. */
    public List<JishiMap> getRemindList() {
        return query("status = ?", new String[]{"0"});
    }

    public JishiMap findByKey(String cId) {
        List<JishiMap> found = query("cId = ?", new String[]{String.valueOf(cId)});
        return found.isEmpty() ? null : found.get(0);
    }

    public void updateJishi(JishiMap note) {
        update(note);
    }

    /** Stores each note: a known one (by client id) changed, a new one added. */
    public void saveJishiList(List<JishiMap> notes) {
        for (JishiMap note : notes) {
            if (note.getCId() != null && findByKey(note.getCId()) != null) update(note);
            else insert(note);
        }
    }

    private List<JishiMap> query(String where, String[] args) {
        List<JishiMap> notes = new ArrayList<>();
        try (Cursor c = db().query(TABLE, null, where, args, null, null, "alertTime")) {
            while (c.moveToNext()) notes.add(NoteHelper.INSTANCE.read(c));
        }
        return notes;
    }

    /** The notes not yet done whose alert time (seconds) lies between [from] and [to]. */
    public List<JishiMap> findDue(long from, long to) {
        List<JishiMap> due = new ArrayList<>();
        try (Cursor c = db().query(TABLE, null, "alertTime >= ? AND alertTime <= ? AND status = 0",
                new String[]{String.valueOf(from), String.valueOf(to)}, null, null, "alertTime")) {
            while (c.moveToNext()) due.add(NoteHelper.INSTANCE.read(c));
        }
        return due;
    }

    /**
     * The notes not yet done whose alert falls in a month (1-based; 13 is January of the next year), from the
     * application's store.
     */
    public static List<JishiMap> getJishiList(int year, int month) {
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(year, month - 1, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        return getInstance(Utils.getContext()).findDue(from.getTimeInMillis() / 1000, to.getTimeInMillis() / 1000 - 1);
    }

    private static ContentValues values(JishiMap note) {
        ContentValues v = new ContentValues();
        v.put("cId", note.getCId());
        v.put("type", note.getType());
        v.put("title", note.getTitle());
        v.put("content", note.getContent());
        v.put("startTime", note.getStartTime());
        v.put("createTime", note.getCreateTime());
        v.put("alertTime", note.getAlertTime());
        v.put("alertType", note.getAlertType());
        v.put("repeatType", note.getRepeatType());
        v.put("timeType", note.getTimeType());
        v.put("status", note.getStatus());
        return v;
    }
}
