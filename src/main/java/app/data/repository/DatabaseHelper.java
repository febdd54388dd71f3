/*
 * Stores reminders, active alarms, affirmations, someday tasks and their categories, own
 * questions, journal entries and image paths in one SQLite database managed by SQLiteOpenHelper.
 * onCreate builds every table in its full layout, and onUpgrade brings older files forward with a
 * chain of oldVersion checks. Most public methods open the database from the helper, run one
 * query, insert, update or delete, and map cursor rows to plain data objects, closing any cursor
 * before they return. Saves mostly update rows that match the natural key and insert only when
 * nothing matched. Notes and journal texts longer than one row are split into rows tied by
 * itemGroup, itemIndex and count, and the readers join them back into one text.
 */
package app.data.repository;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.alarm.ActiveAlarm;
import app.data.someday.FileBackupPair;
import app.data.someday.ThemeTextKt;
import app.journey.ui.JourneyItem;
import app.someday.listeners.SomedayReminderData;
import app.ui.questions.OwnQuestionData;

import d.c.b.b.h.a.qu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import timber.log.Timber;

/**
 * Silences lint's warning that getColumnIndex may return -1 before its result reaches the cursor
 * getters; the columns read below are the ones declared in the CREATE statements and the upgrade
 * steps.
 */
@SuppressLint("Range")
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opens the default database file: the mask 4 gives (4 & 4) != 0, so the null name passed here
     * is replaced by DATABASE_NAME.
     */
    public DatabaseHelper(final Context context, final boolean unusedFlag) {
        this(context, unusedFlag, null, 4);
    }

    // Bit 4 of defaultsMask selects the default database name instead of databaseName.
    public DatabaseHelper(final Context context, final boolean unusedFlag, final String databaseName, final int defaultsMask) {
        // SQLiteOpenHelper opens nothing here; the file is created or upgraded on the first
        // getReadableDatabase or getWritableDatabase call, which runs onCreate or onUpgrade
        // against DATABASE_VERSION.
        super(context, (defaultsMask & 4) != 0 ? DATABASE_NAME : databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        Timber.d("DailyPositiveDataBaseHandler:onCreate: %s", TABLE_ITEMS);

        // Runs only for a brand new database file, so each statement must already hold every
        // column that onUpgrade adds to older files.
        db.execSQL(CREATE_TABLE_ITEMS);
        db.execSQL(CREATE_TABLE_AFFIRMATIONS);
        db.execSQL(CREATE_TABLE_SOMEDAY_TASKS);
        db.execSQL(CREATE_TABLE_SOMEDAY_TASK_CATEGORIES);
        db.execSQL(CREATE_TABLE_ALARMS);
        db.execSQL(CREATE_TABLE_SOMEDAY_REMINDER);
        db.execSQL(CREATE_TABLE_OWN_QUESTIONS);
        db.execSQL(CREATE_TABLE_SELECTED_AFFIRMATIONS);
        db.execSQL(CREATE_TABLE_JOURNEY);
        db.execSQL(CREATE_TABLE_JOURNEY_TITLE);
        db.execSQL(CREATE_TABLE_OWN_IMAGES);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Timber.d("DailyPositiveDataBaseHandler:onUpgrade: oldVersion: " + oldVersion + ", newVersion:" + newVersion);

        // The blocks are cumulative, not exclusive: a file at version 18 runs all four, one at 21
        // runs the last two. Each statement has its own try so that a failure, such as a column or
        // table that already exists, is only logged and the later steps still run.
        if (oldVersion <= 18) {
            try {
                db.execSQL("alter table " + TABLE_ITEMS + " add column " + COLUMN_STRINGS_VERSION + " INTEGER;");
            } catch (Exception ex) {
                Timber.e(ex);
            }
            try {
                // CREATE without IF NOT EXISTS throws when the table is already there; the catch
                // turns that into a log entry and the upgrade continues.
                db.execSQL(CREATE_TABLE_JOURNEY);
            } catch (Exception ex) {
                Timber.e(ex);
            }
            try {
                db.execSQL(CREATE_TABLE_JOURNEY_TITLE);
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }

        if (oldVersion <= 20) {
            try {
                db.execSQL("alter table " + TABLE_SOMEDAY_TASKS + " add column " + SOMEDAY_TASKS_COLUMN_ITEM_INDEX + " INTEGER;");
            } catch (Exception ex) {
                Timber.e(ex);
            }
            try {
                db.execSQL("alter table " + TABLE_SOMEDAY_TASKS + " add column " + SOMEDAY_TASKS_COLUMN_COUNT + " INTEGER;");
            } catch (Exception ex) {
                Timber.e(ex);
            }
            try {
                db.execSQL("alter table " + TABLE_SOMEDAY_TASKS + " add column " + SOMEDAY_TASKS_COLUMN_GROUP + " INTEGER;");
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }

        if (oldVersion <= 21) {
            try {
                // The table is created with backuppath already in it, so for files at 21 or below
                // the ALTER in the next block finds the column present, throws, and the error is
                // only logged.
                db.execSQL(CREATE_TABLE_OWN_IMAGES);
            } catch (Exception ex) {
                Timber.e(ex);
            }

        }

        // With DATABASE_VERSION at 22, onUpgrade is called only for older files, so this block
        // runs on every upgrade.
        if (oldVersion <= 22) {
            try {
                db.execSQL("alter table " + TABLE_OWN_IMAGES + " add column " + OWN_IMAGES_COLUMN_PATH_TWO + "  VARCHAR(300);");
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * Selects by the id column, not the _id primary key, so several rows can match; moveToLast
     * makes the last of them win. Returns null when nothing matches.
     */
    public final ReminderData getItemById(final int id) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + TABLE_ITEMS + " where " + COLUMN_ID + "=" + id;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToLast()) {
            String strings = cursor.getString(cursor.getColumnIndex(COLUMN_STRINGS));
            int stringsVersion = cursor.getInt(cursor.getColumnIndex(COLUMN_STRINGS_VERSION));
            int feature = cursor.getInt(cursor.getColumnIndex(COLUMN_FEATURE));
            int databaseId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            int hour = cursor.getInt(cursor.getColumnIndex(COLUMN_HOUR));
            int minute = cursor.getInt(cursor.getColumnIndex(COLUMN_MINUTE));
            int hour2 = cursor.getInt(cursor.getColumnIndex(COLUMN_HOUR_TWO));
            int minute2 = cursor.getInt(cursor.getColumnIndex(COLUMN_MINUTE_TWO));
            int type = cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_TYPE));
            long time = cursor.getLong(cursor.getColumnIndex(COLUMN_ALARM_TIME));

            String stringRepeats = cursor.getString(cursor.getColumnIndex(COLUMN_REPEATS));

            // The cursor is closed as soon as all columns are read, before the two strings are
            // passed to qu.parseIds.
            cursor.close();
            List<Integer> alarmString = qu.parseIds(strings);
            List<Integer> repeatString = qu.parseIds(stringRepeats);

            // The raw strings value is kept in the result next to the list made from it.
            return new ReminderData(type, feature, databaseId, alarmString, repeatString, hour, minute, strings, time, stringsVersion, hour2, minute2);
        } else if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Reads every row with this alarmId and keeps only the last one, so duplicate rows still give
     * one result; null when there is no row.
     */
    public final ActiveAlarm getActiveAlarm(final int alarmId) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + TABLE_ACTIVE_ALARMS + " where " + ActiveAlarmsColumns.COLUMN_ALARM_ID + "=" + alarmId;
        Cursor cursor = db.rawQuery(query, null);
        ActiveAlarm alarmData = null;
        if (cursor != null) {
            Timber.d("getActiveAlarm count: %d", cursor.getCount());
            while (cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_ALARM_TYPE));
                long time = cursor.getLong(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_ALARM_TIME));

                long secondAlarmTime = cursor.getLong(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_SECOND_ALARM_TIME));
                alarmData = new ActiveAlarm(alarmId, type, time, secondAlarmTime);
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return alarmData;
    }

    /**
     * Returns all active alarms in table order; an empty table gives an empty list, not null.
     */
    public final List<ActiveAlarm> getActiveAlarms() {
        SQLiteDatabase db = getReadableDatabase();
        List<ActiveAlarm> result = new ArrayList<>();
        String query = "select * from " + TABLE_ACTIVE_ALARMS;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            Timber.d("getActiveAlarms count: %d", cursor.getCount());
            while (cursor.moveToNext()) {
                long alarmId = cursor.getLong(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_ALARM_ID));
                int type = cursor.getInt(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_ALARM_TYPE));
                long time = cursor.getLong(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_ALARM_TIME));

                long secondAlarmTime = cursor.getLong(cursor.getColumnIndex(ActiveAlarmsColumns.COLUMN_SECOND_ALARM_TIME));
                result.add(new ActiveAlarm(alarmId, type, time, secondAlarmTime));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Works like getItemById but is keyed on the type column; the type argument goes into
     * ReminderData directly because the query guarantees the row holds that value.
     */
    public final ReminderData getItemByType(final int type) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + TABLE_ITEMS + " where " + COLUMN_ALARM_TYPE + "=" + type;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToLast()) {
            String strings = cursor.getString(cursor.getColumnIndex(COLUMN_STRINGS));
            int stringsVersion = cursor.getInt(cursor.getColumnIndex(COLUMN_STRINGS_VERSION));
            int feature = cursor.getInt(cursor.getColumnIndex(COLUMN_FEATURE));
            int databaseId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            int hour = cursor.getInt(cursor.getColumnIndex(COLUMN_HOUR));
            int minute = cursor.getInt(cursor.getColumnIndex(COLUMN_MINUTE));

            int hour2 = cursor.getInt(cursor.getColumnIndex(COLUMN_HOUR_TWO));
            int minute2 = cursor.getInt(cursor.getColumnIndex(COLUMN_MINUTE_TWO));

            long time = cursor.getLong(cursor.getColumnIndex(COLUMN_ALARM_TIME));

            String stringRepeats = cursor.getString(cursor.getColumnIndex(COLUMN_REPEATS));

            cursor.close();
            List<Integer> alarmString = qu.parseIds(strings);
            List<Integer> repeatString = qu.parseIds(stringRepeats);

            return new ReminderData(type, feature, databaseId, alarmString, repeatString, hour, minute, strings, time, stringsVersion, hour2, minute2);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns the id column of the first row with this type (COLUMN_ALARM_ID and COLUMN_ID both
     * name it), or 0 when no row exists.
     */
    public final int getItemId(final int type) {

        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + TABLE_ITEMS + " where " + COLUMN_ALARM_TYPE + "=" + type;

        Cursor cursor = db.rawQuery(query, null);
        int id = 0;
        if (cursor != null) {
            // dumpCursorToString restores the cursor position after printing, so the moveToNext
            // below still lands on the first row.
            Timber.d("DailyPositiveDataBaseHandler:getAlarmId cursor: %s", DatabaseUtils.dumpCursorToString(cursor));
            if (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ID));
            }
            cursor.close();
        }
        return id;

    }

    /**
     * Removes every reminder row of the given type; true when at least one row was deleted.
     */
    public final boolean deleteItemsByType(final int type) {
        SQLiteDatabase db = getReadableDatabase();
        int id = db.delete(TABLE_ITEMS, COLUMN_ALARM_TYPE + "=" + type, null);

        return id > 0;
    }

    /**
     * Saves an affirmation text once. The update matches rows that already hold the same encoded
     * text and writes the same value back, so an existing text makes changed above zero and
     * nothing is inserted; only a new text reaches the insert.
     */
    public final boolean saveAffirmation(final String data) {
        // Encoding first keeps the stored value, the update match and deleteAffirmation all
        // working on the same form of the text.
        String affirmation = ThemeTextKt.replaceOccurrences(data, "'", HEITTO, false);

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(AFFIRMATIONS_COLUMN_STRINGS, affirmation);
        try {
            int changed = db.update(TABLE_AFFIRMATIONS, values, AFFIRMATIONS_COLUMN_STRINGS + " = ?", new String[]{affirmation});
            if (changed == 0) {
                // The table has no unique column besides _id, so CONFLICT_REPLACE acts as a plain
                // insert here; its row id is not used, so true only means no exception was thrown.
                db.insertWithOnConflict(TABLE_AFFIRMATIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Returns every stored affirmation in table order with the token turned back into apostrophes;
     * an empty table gives an empty list.
     */
    public final List<String> getAffirmations() {
        SQLiteDatabase db = getReadableDatabase();
        List<String> result = new ArrayList<>();
        String query = "select * from " + TABLE_AFFIRMATIONS;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String affirmation = cursor.getString(cursor.getColumnIndex(AFFIRMATIONS_COLUMN_STRINGS));

                String affirmationText = ThemeTextKt.replaceOccurrences(affirmation, HEITTO, "'", false);
                result.add(affirmationText);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Counts rows by loading the whole table into a cursor and reading getCount; an empty table
     * gives 0.
     */
    public final int getAffirmationCount() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + DatabaseHelper.TABLE_AFFIRMATIONS;

        Cursor cursor = db.rawQuery(query, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }

        if (cursor != null) {
            cursor.close();
        }
        String message = "DailyPositiveDataBaseHandler:findFavoriteAffirmationCount count:" + count;
        Timber.d(message);
        return count;
    }

    /**
     * Encodes the text the same way saveAffirmation does so the where clause compares against the
     * stored form. True when at least one row was deleted.
     */
    public final boolean deleteAffirmation(final String data) {
        String string = ThemeTextKt.replaceOccurrences(data, "'", HEITTO, false);
        SQLiteDatabase db = getReadableDatabase();
        int id = db.delete(TABLE_AFFIRMATIONS, AFFIRMATIONS_COLUMN_STRINGS + "='" + string + "'", null);

        return id > 0;

    }

    /**
     * Same update-then-insert pattern as saveAffirmation, keyed on the category text, which is
     * stored as given without apostrophe encoding. A name already present is not inserted twice;
     * false only on an exception.
     */
    public final boolean saveSomedayTaskCategory(final String data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(SOMEDAY_TASKS_COLUMN_CATEGORY, data);
        try {
            int changed = db.update(TABLE_SOMEDAY_TASK_CATEGORIES, values, SOMEDAY_TASKS_COLUMN_CATEGORY + " = ?", new String[]{data});
            if (changed == 0) {
                db.insertWithOnConflict(TABLE_SOMEDAY_TASK_CATEGORIES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Returns all category names in table order, or an empty list when there are none.
     */
    public final List<String> getSomedayTaskCategories() {

        SQLiteDatabase db = getReadableDatabase();
        List<String> categories = new ArrayList<>();
        String query = "select * from " + TABLE_SOMEDAY_TASK_CATEGORIES;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_CATEGORY));
                categories.add(string);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return categories;
    }

    // Notes longer than 255 characters are stored as several rows that share one item group.
    public final long saveSomedayTask(final SomedayTaskData data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(SOMEDAY_TASKS_COLUMN_CATEGORY, data.category);
        values.put(SOMEDAY_TASKS_COLUMN_TITLE, data.title);
        values.put(SOMEDAY_TASKS_COLUMN_IS_DONE, data.isDone);
        values.put(SOMEDAY_TASKS_COLUMN_CREATED, data.created);
        values.put(SOMEDAY_TASKS_COLUMN_SET_DONE, data.setDone);
        values.put(SOMEDAY_TASKS_COLUMN_REMINDER, data.reminder);
        String text = data.note;

        try {
            // A fresh group from 0 up to Integer.MAX_VALUE - 1 is drawn on every save; all rows
            // written below share it, and getSomedayTask finds a task's chunks through it.
            int group = Random.Default.nextInt(Integer.MAX_VALUE);

            values.put(SOMEDAY_TASKS_COLUMN_GROUP, group);

            // Notes of up to 255 characters fit in one row with itemIndex 0 and count 1, the shape
            // the readers treat as a complete task on its own. A null note throws here and the
            // catch returns 0.
            if (text.length() <= 255) {
                values.put(SOMEDAY_TASKS_COLUMN_NOTE, data.note);
                values.put(SOMEDAY_TASKS_COLUMN_ITEM_INDEX, 0);
                values.put(SOMEDAY_TASKS_COLUMN_COUNT, 1);
                // With a known id the row is updated in place, and the other chunk rows of its old
                // group are removed. If that id is gone, it is inserted again with the same _id.
                // The id is returned either way.
                if (data.id != 0L) {
                    db.delete(TABLE_SOMEDAY_TASKS, SOMEDAY_TASKS_COLUMN_GROUP + " = (select " + SOMEDAY_TASKS_COLUMN_GROUP + " from " + TABLE_SOMEDAY_TASKS + " where " + _ID + " = ?) and " + _ID + " != ?", new String[]{String.valueOf(data.id), String.valueOf(data.id)});
                    values.put(_ID, data.id);
                    int changed = db.update(TABLE_SOMEDAY_TASKS, values, _ID + " = " + data.id, null);
                    if (changed == 0) {
                        return db.insertWithOnConflict(TABLE_SOMEDAY_TASKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    return data.id;
                }
                // A new task gets an autoincrement _id, which is returned as the task id.
                return db.insertWithOnConflict(TABLE_SOMEDAY_TASKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // A long note rewrites the task from scratch: every row with the same created time,
            // old chunks included, is removed first, so created is the key in this branch rather
            // than data.id.
            if (data.created != 0L) {
                deleteSomedayTask(data.created);
            }

            // Each piece becomes its own row with the same group and count. For a note split into
            // three pieces the rows get itemIndex 0, 1 and 2 and count 3, and the readers emit the
            // task once itemIndex + 1 reaches 3.
            List<String> items = ThemeTextKt.chunked(text, 255);
            values.put(SOMEDAY_TASKS_COLUMN_COUNT, items.size());
            // Starts at -1 so the first pass of the loop raises it to itemIndex 0.
            int count = -1;
            long result = 0L;
            for (String item : items) {
                count++;
                values.put(SOMEDAY_TASKS_COLUMN_NOTE, item);
                values.put(SOMEDAY_TASKS_COLUMN_ITEM_INDEX, count);
                long added = db.insertWithOnConflict(TABLE_SOMEDAY_TASKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // Only the first insert's result is kept, so the method returns the row id of
                // chunk 0, or -1 if that insert failed.
                if (result == 0L) {
                    result = added;
                }
            }
            return result;

        } catch (Exception ignore) {
            // Any exception, including a null note, reports 0; rows written before the failure
            // stay in the table.
            return 0L;
        }
    }

    /**
     * Looks up the row by _id only to learn its group, then reads every row of that group in index
     * order. Returns null when the id is unknown or the group's rows never complete the note.
     */
    public final SomedayTaskData getSomedayTask(final long id) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + TABLE_SOMEDAY_TASKS + " where " + _ID + "=" + id;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToNext()) {

            int group = cursor.getInt(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_GROUP));
            // The first cursor is finished once the group is known and is closed before the group
            // query opens a second one.
            cursor.close();

            String query1 = "select * from " + TABLE_SOMEDAY_TASKS + " where " + SOMEDAY_TASKS_COLUMN_GROUP + "=" + group + " ORDER BY " + SOMEDAY_TASKS_COLUMN_ITEM_INDEX;
            Cursor cursor2 = db.rawQuery(query1, null);
            if (cursor2 != null && cursor2.getCount() > 0) {
                String result = "";
                // Notes are appended in itemIndex order, and itemIndex also detects the last
                // chunk. All other fields come from the row that completes the note.
                while (cursor2.moveToNext()) {
                    String category = cursor2.getString(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_CATEGORY));
                    String title = cursor2.getString(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_TITLE));
                    String note = cursor2.getString(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_NOTE));
                    int isDone = cursor2.getInt(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_IS_DONE));
                    long created = cursor2.getLong(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_CREATED));
                    long setDone = cursor2.getLong(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_SET_DONE));
                    int databaseId = cursor2.getInt(cursor2.getColumnIndex(_ID));
                    long reminder = cursor2.getLong(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_REMINDER));

                    int itemIndex = cursor2.getInt(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_ITEM_INDEX));
                    int count = cursor2.getInt(cursor2.getColumnIndex(SOMEDAY_TASKS_COLUMN_COUNT));

                    // A single-row task returns at once. For count 3, the rows at index 0 and 1
                    // only append to result; at index 2 the test 2 + 1 == 3 holds and the joined
                    // text of all three notes is returned.
                    if (itemIndex == 0 && count <= 1) {
                        cursor2.close();
                        return new SomedayTaskData(category, title, note, group, isDone, databaseId, setDone, reminder, created);
                    } else {
                        itemIndex = itemIndex + 1;
                        if (itemIndex == count) {
                            String text = result + note;

                            cursor2.close();
                            return new SomedayTaskData(category, title, text, group, isDone, databaseId, setDone, reminder, created);
                        } else {
                            result = result + note;
                        }
                    }
                }
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Deletes by created timestamp, so every chunk row of a long task goes at once, as does any
     * other task that shares the same timestamp. Exceptions are caught and reported as false.
     */
    public final boolean deleteSomedayTask(final long created) {
        boolean result = false;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = SOMEDAY_TASKS_COLUMN_CREATED + "=" + created;

            int respond = db.delete(TABLE_SOMEDAY_TASKS, query, null);
            if (respond > 0) {
                result = true;
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * The parameter is compared with the isDone column. Rows are ordered by category, then the
     * chunks of each task come together in index order.
     */
    public final List<SomedayTaskData> getSomedayTasksByDoneState(final int isDeleted) {
        SQLiteDatabase db = getReadableDatabase();
        List<SomedayTaskData> result = new ArrayList<>();
        // isDeleted is joined into the SQL as a number, so rows match when their isDone column
        // equals it; no match gives an empty list.
        String query = "select * from " + TABLE_SOMEDAY_TASKS + " where " + SOMEDAY_TASKS_COLUMN_IS_DONE + "=" + isDeleted + " ORDER BY " + SOMEDAY_TASKS_COLUMN_CATEGORY + ", " + SOMEDAY_TASKS_COLUMN_CREATED + ", " + SOMEDAY_TASKS_COLUMN_GROUP + ", " + SOMEDAY_TASKS_COLUMN_ITEM_INDEX;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            // One accumulator is shared by all rows. The ordering brings the chunks of a long task
            // consecutively and in index order, so they join into the right text. Single-row
            // tasks do not touch it.
            String text = "";
            while (cursor.moveToNext()) {
                String category = cursor.getString(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_CATEGORY));
                String title = cursor.getString(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_TITLE));
                String note = cursor.getString(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_NOTE));
                int isDone = cursor.getInt(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_IS_DONE));
                long created = cursor.getLong(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_CREATED));
                long reminder = cursor.getLong(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_REMINDER));
                long setDone = cursor.getLong(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_SET_DONE));
                int databaseId = cursor.getInt(cursor.getColumnIndex(_ID));

                int group = cursor.getInt(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_GROUP));
                int itemIndex = cursor.getInt(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_ITEM_INDEX));
                int count = cursor.getInt(cursor.getColumnIndex(SOMEDAY_TASKS_COLUMN_COUNT));

                // For chunks with itemIndex 0, 1, 2 and count 3, the first two only append; at
                // index 2 the test 2 + 1 == 3 emits the joined text, and the accumulator is reset
                // for the next task.
                if (itemIndex == 0 && count <= 1) {
                    result.add(new SomedayTaskData(category, title, note, group, isDone, databaseId, setDone, reminder, created));
                } else {
                    itemIndex = itemIndex + 1;
                    if (itemIndex == count) {
                        text = text + note;
                        result.add(new SomedayTaskData(category, title, text, group, isDone, databaseId, setDone, reminder, created));
                        text = "";
                    } else {
                        text = text + note;
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Upserts by alarmId. Returns the number of updated rows when a row with this alarmId exists,
     * otherwise the new row id from the insert, and 0 on an exception.
     */
    public final long saveActiveAlarm(final ActiveAlarm data) {
        SQLiteDatabase db = getWritableDatabase();
        Timber.d("insertData ActiveAlarm: %d, type: %d, time: %d", data.alarmId, data.type, data.alarmTime);
        ContentValues values = new ContentValues();

        values.put(ActiveAlarmsColumns.COLUMN_ALARM_ID, data.alarmId);
        values.put(ActiveAlarmsColumns.COLUMN_ALARM_TYPE, data.type);
        values.put(ActiveAlarmsColumns.COLUMN_ALARM_TIME, data.alarmTime);
        values.put(ActiveAlarmsColumns.COLUMN_SECOND_ALARM_TIME, data.secondaryDate);
        try {
            // Every row with this alarmId is overwritten, so duplicate rows end up holding
            // identical values.
            int changed = db.update(TABLE_ACTIVE_ALARMS, values, ActiveAlarmsColumns.COLUMN_ALARM_ID + " = " + data.alarmId, null);
            if (changed == 0) {
                return db.insertWithOnConflict(TABLE_ACTIVE_ALARMS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return changed;
        } catch (Exception ignore) {
            return 0L;
        }
    }

    /**
     * True when at least one row for this alarmId was removed.
     */
    public final boolean deleteActiveAlarm(final long alarmId) {
        Timber.d("deleteActiveAlarm: %d", alarmId);
        SQLiteDatabase db = getReadableDatabase();
        int id = db.delete(TABLE_ACTIVE_ALARMS, DatabaseHelper.ActiveAlarmsColumns.COLUMN_ALARM_ID + "=" + alarmId, null);

        return id > 0;
    }

    /**
     * Reads only the first row; saveSomedayReminderData clears the table before each insert, so
     * that row is the current reminder. Null when none is saved.
     */
    public final SomedayReminderData getSomedayReminder() {

        SQLiteDatabase db = getReadableDatabase();
        String query = "select * from " + DATABASE_TABLE_SOMEDAY_REMINDER;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.moveToNext()) {
            // The type comes from the typeReminder column, which saveSomedayReminderData fills
            // from data.alarmId.
            int type = cursor.getInt(cursor.getColumnIndex(DATABASE_COLUMN_ALARM_TYPE));
            long time = cursor.getLong(cursor.getColumnIndex(DATABASE_COLUMN_ALARM_TIME));
            cursor.close();
            return new SomedayReminderData(type, time);
        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /** Keeps the one someday tasks reminder: its repeat (1002 to 1004), alarm 1001 and next time. */
    public final void saveSomedayReminderData(final SomedayReminderData data) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing the table first keeps at most one row. The delete and the insert run outside a
        // transaction, so a failing insert leaves no reminder saved.
        db.delete(DATABASE_TABLE_SOMEDAY_REMINDER, null, null);
        ContentValues values = new ContentValues();
        values.put(DATABASE_COLUMN_ALARM_TYPE, data.alarmId);
        // getSomedayReminder does not read this column back.
        values.put("alarmId", 1001);
        values.put(DATABASE_COLUMN_ALARM_TIME, data.alarmTime);
        db.insert(DATABASE_TABLE_SOMEDAY_REMINDER, null, values);
    }

    /**
     * Removes the reminder row; true when one existed.
     */
    public final boolean deleteSomedayReminderData() {
        return getWritableDatabase().delete(DATABASE_TABLE_SOMEDAY_REMINDER, null, null) > 0;
    }

    /**
     * Upserts by question type and encoded text, so saving a question that already exists only
     * rewrites its isSelected flag: saving it again with true turns a stored 0 into 1 on the same
     * row.
     */
    public final boolean saveOwnQuestion(final int type, final String data, final boolean isSelectedQuestion) {
        String question = ThemeTextKt.replaceOccurrences(data, "'", HEITTO, false);

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(OWN_QUESTIONS_COLUMN_TYPE, type);
        values.put(OWN_QUESTIONS_COLUMN_QUESTION, question);
        int selected = 0;
        if (isSelectedQuestion) {
            selected = 1;
        }
        values.put(OWN_QUESTIONS_COLUMN_IS_SELECTED, selected);
        try {
            int changed = db.update(TABLE_OWN_QUESTIONS, values, OWN_QUESTIONS_COLUMN_TYPE + " = ?" +
                    " AND " + OWN_QUESTIONS_COLUMN_QUESTION + " = ?", new String[]{String.valueOf(type), question});
            if (changed == 0) {
                db.insertWithOnConflict(TABLE_OWN_QUESTIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Type and encoded text are bound as arguments, and a row is removed only when both equal the
     * stored values.
     */
    public final boolean deleteOwnQuestion(final int type, final String data) {
        String question = ThemeTextKt.replaceOccurrences(data, "'", HEITTO, false);
        SQLiteDatabase db = getReadableDatabase();

        int deleted = db.delete(TABLE_OWN_QUESTIONS, OWN_QUESTIONS_COLUMN_TYPE + " = ?" +
                " AND " + OWN_QUESTIONS_COLUMN_QUESTION + " = ?", new String[]{String.valueOf(type), question});
        return deleted > 0;
    }

    /**
     * Returns the questions of one type in table order with apostrophes restored; an unknown type
     * gives an empty list.
     */
    public final List<OwnQuestionData> getOwnQuestions(final int type) {
        SQLiteDatabase db = getReadableDatabase();
        List<OwnQuestionData> questions = new ArrayList<>();

        String query = "select * from " + TABLE_OWN_QUESTIONS + " where " + OWN_QUESTIONS_COLUMN_TYPE + "=" + type;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String question = cursor.getString(cursor.getColumnIndex(OWN_QUESTIONS_COLUMN_QUESTION));
                String questionText = ThemeTextKt.replaceOccurrences(question, HEITTO, "'", false);
                boolean isSelected = false;
                // Only a stored 1 counts as selected; any other value, 0 included, reads as false.
                int selected = cursor.getInt(cursor.getColumnIndex(OWN_QUESTIONS_COLUMN_IS_SELECTED));
                if (selected == 1) {
                    isSelected = true;
                }

                questions.add(new OwnQuestionData(questionText, isSelected));
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        return questions;
    }

    /**
     * Gives at most one path per row: the primary path if that file exists on disk, otherwise the
     * backup path if that one exists; a row with neither adds nothing.
     */
    public final List<String> getExistingImagePaths(final int imageType, final long date) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> result = new ArrayList<>();
        String query = "select * from " + TABLE_OWN_IMAGES + " where " + OWN_IMAGES_COLUMN_IMAGE_TYPE + "=" + imageType + " AND " + OWN_IMAGES_COLUMN_DATE + "=" + date;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH));
                boolean exists = (name != null && new File(name).exists());
                if (!exists) {
                    name = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH_TWO));
                    exists = (name != null && new File(name).exists());
                }
                if (exists) {
                    result.add(name);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Unlike getExistingImagePaths, each row can add two entries, its primary and its backup path,
     * each only when the file exists. deleteImages uses this list to find the files to remove.
     */
    public final List<String> getImagePaths(final int imageType, final long date) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> result = new ArrayList<>();
        String query = "select * from " + TABLE_OWN_IMAGES + " where " + OWN_IMAGES_COLUMN_IMAGE_TYPE + "=" + imageType + " AND " + OWN_IMAGES_COLUMN_DATE + "=" + date;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH));
                if (name != null) {
                    if ((new File(name).exists())) {
                        result.add(name);
                    }
                }
                String name2 = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH_TWO));
                if (name2 != null) {
                    if ((new File(name2).exists())) {
                        result.add(name2);
                    }
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns the first existing file, checking each row's primary path before its backup path;
     * null when none of the listed files exist.
     */
    public final String getImagePath(final int imageType, final long date) {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select * from " + TABLE_OWN_IMAGES + " where " + OWN_IMAGES_COLUMN_IMAGE_TYPE + "=" + imageType + " AND " + OWN_IMAGES_COLUMN_DATE + "=" + date;
        Cursor cursor = db.rawQuery(query, null);
        String result = null;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH));
                if (name != null) {
                    if ((new File(name).exists())) {
                        result = name;
                        break;
                    }
                }
                String name2 = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH_TWO));
                if (name2 != null) {
                    if ((new File(name2).exists())) {
                        result = name2;
                        break;
                    }
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;

    }

    /**
     * A name matches a keep entry when it equals that entry's fileName or its backupFileName. An
     * empty keep list matches nothing, so nothing is kept.
     */
    public final boolean containsFile(final List<FileBackupPair> keepFiles, final String name) {

        for (FileBackupPair file : keepFiles) {
            boolean contains = (file.fileName != null && file.fileName.equals(name));
            if (!contains) {
                contains = (file.backupFileName != null && file.backupFileName.equals(name));
            }
            if (contains) {
                Timber.d("containsFile " + name);
                return true;
            }
        }
        Timber.d("containsFile not " + name);
        return false;
    }

    /**
     * Deletes from disk the existing files of this type and date that are not in keepFiles, then
     * removes all rows for that type and date, including those of kept files.
     */
    public final boolean deleteImages(final int imageType, final long date, final List<FileBackupPair> keepFiles) {
        try {
            List<String> fileNames = getImagePaths(imageType, date);
            for (String name : fileNames) {
                boolean keep = containsFile(keepFiles, name);
                if (!keep) {
                    boolean deleted = ThemeTextKt.deleteFile(name);
                    if (deleted) {
                        Timber.d("deleteImageData deleted: %s", name);
                    }
                } else {
                    Timber.d("deleteImageData keep file: %s", name);
                }
            }
        } catch (Exception ignored) {

        }

        // Rows are deleted even when file deletion stopped early on an exception. The result is
        // true when any row went, however many files were removed.
        SQLiteDatabase db = getReadableDatabase();

        int deleted = db.delete(TABLE_OWN_IMAGES, OWN_IMAGES_COLUMN_IMAGE_TYPE + " = ? AND " + OWN_IMAGES_COLUMN_DATE + " = ?", new String[]{String.valueOf(imageType), String.valueOf(date)});

        return deleted > 0;
    }


    /**
     * Removes the journal rows with this date and group, then the journal images stored under the
     * same date, sparing the files in keepFiles. True unless an exception escapes either step.
     */
    public final boolean deleteJournalEntry(final JourneyItem data, final List<FileBackupPair> keepFiles) {
        SQLiteDatabase db = getReadableDatabase();

        try {
            db.delete(TABLE_JOURNEY, JOURNEY_COLUMN_DATE + "= " + data.date + " AND " + JOURNEY_COLUMN_GROUP + "= " + data.itemGroup, null);
            deleteImages(IMAGE_TYPE_JOURNAL, data.date, keepFiles);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the first row for this type and date is read. When its primary path is null or empty,
     * the backup path takes its place as fileName while backupFileName still holds it, so both
     * fields can carry the same path.
     */
    public final FileBackupPair getImage(final int imageType, final long date) {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select * from " + TABLE_OWN_IMAGES + " where " + OWN_IMAGES_COLUMN_IMAGE_TYPE + "=" + imageType + " AND " + OWN_IMAGES_COLUMN_DATE + "=" + date;
        Cursor cursor = db.rawQuery(query, null);

        String string = null;
        String stringBackup = null;

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                string = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH));
                stringBackup = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH_TWO));
                cursor.close();
                boolean emptyPath = string == null || string.length() == 0;
                if (emptyPath) {
                    string = stringBackup;
                }
                return new FileBackupPair(string, stringBackup);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;

    }

    /**
     * Upserts by type, primary path and date; a matching row has its backup path rewritten.
     */
    public final boolean saveImage(final FileBackupPair file, final long date, final int type) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(OWN_IMAGES_COLUMN_IMAGE_TYPE, type);
        values.put(OWN_IMAGES_COLUMN_PATH, file.fileName);
        values.put(OWN_IMAGES_COLUMN_PATH_TWO, file.backupFileName);

        values.put(OWN_IMAGES_COLUMN_DATE, date);
        try {
            // A null fileName cannot be bound as a where argument; the throw is caught and false
            // is returned.
            int changed = db.update(TABLE_OWN_IMAGES, values, OWN_IMAGES_COLUMN_IMAGE_TYPE + " = ? AND " + OWN_IMAGES_COLUMN_PATH + " = ? AND " + OWN_IMAGES_COLUMN_DATE + " = ?", new String[]{String.valueOf(type), file.fileName, String.valueOf(date)});
            if (changed == 0) {
                db.insertWithOnConflict(TABLE_OWN_IMAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }

    }

    // Long texts are split over several rows; rows are joined until itemIndex + 1 reaches count.
    public final List<JourneyItem> getJournalEntries() {
        SQLiteDatabase db = getReadableDatabase();

        List<JourneyItem> result = new ArrayList<>();

        // Rows are ordered by date only, newest first; the chunks of an entry are joined in the
        // order the cursor returns them.
        String query = "select * from " + TABLE_JOURNEY + " ORDER BY " + JOURNEY_COLUMN_DATE + " DESC";
        Cursor cursor = db.rawQuery(query, null);

        // Accumulates the chunks of the entry being read; it is cleared each time an entry
        // completes.
        String email = "";
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String category = cursor.getString(cursor.getColumnIndex(JOURNEY_QUESTION_CATEGORY));
                // The token is restored in each chunk before the chunks are joined.
                category = ThemeTextKt.replaceOccurrences(category, HEITTO, "'", false);

                String text = cursor.getString(cursor.getColumnIndex(JOURNEY_TEXT));
                text = ThemeTextKt.replaceOccurrences(text, HEITTO, "'", false);
                long date = cursor.getLong(cursor.getColumnIndex(JOURNEY_COLUMN_DATE));
                int index = cursor.getInt(cursor.getColumnIndex(JOURNEY_COLUMN_ITEM_INDEX));
                int count = cursor.getInt(cursor.getColumnIndex(JOURNEY_COLUMN_COUNT));
                int itemGroup = cursor.getInt(cursor.getColumnIndex(JOURNEY_COLUMN_GROUP));

                // For count 2, the chunk at index 0 is stored in email; the chunk at index 1 gives
                // 1 + 1 == 2, so email plus its text becomes one JourneyItem.
                if (index == 0 && count <= 1) {
                    result.add(new JourneyItem(category, text, date, itemGroup));
                } else {
                    index = index + 1;

                    if (index == count) {
                        text = email + text;
                        result.add(new JourneyItem(category, text, date, itemGroup));
                        email = "";
                    } else {
                        email = email + text;
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;

    }

    /**
     * Gives one item per entry from its index 0 row only, so a long entry appears with just its
     * first chunk and nothing is joined.
     */
    public final List<JourneyItem> getJournalEntriesPlain() {
        SQLiteDatabase db = getReadableDatabase();

        List<JourneyItem> result = new ArrayList<>();

        String query = "select * from " + TABLE_JOURNEY + " ORDER BY " + JOURNEY_COLUMN_DATE + " DESC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String category = cursor.getString(cursor.getColumnIndex(JOURNEY_QUESTION_CATEGORY));
                category = ThemeTextKt.replaceOccurrences(category, HEITTO, "'", false);

                String text = cursor.getString(cursor.getColumnIndex(JOURNEY_TEXT));
                text = ThemeTextKt.replaceOccurrences(text, HEITTO, "'", false);
                long date = cursor.getLong(cursor.getColumnIndex(JOURNEY_COLUMN_DATE));
                int index = cursor.getInt(cursor.getColumnIndex(JOURNEY_COLUMN_ITEM_INDEX));

                int itemGroup = cursor.getInt(cursor.getColumnIndex(JOURNEY_COLUMN_GROUP));

                if (index == 0) {
                    result.add(new JourneyItem(category, text, date, itemGroup));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;

    }

    /**
     * Returns the raw path pairs of every row for this type and date, without checking that the
     * files exist.
     */
    public final List<FileBackupPair> getImageFiles(final int type, final long date) {
        SQLiteDatabase db = getReadableDatabase();
        List<FileBackupPair> result = new ArrayList<>();
        String query = "select * from " + TABLE_OWN_IMAGES + " where " + OWN_IMAGES_COLUMN_IMAGE_TYPE + "=" + type + " AND " + OWN_IMAGES_COLUMN_DATE + "=" + date;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH));
                String name2 = cursor.getString(cursor.getColumnIndex(OWN_IMAGES_COLUMN_PATH_TWO));

                result.add(new FileBackupPair(name, name2));
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // The result is a mutable copy made by CollectionsKt.toMutableList.
        return CollectionsKt.toMutableList(result);
    }

    /**
     * Column names of the activeAlarms table, shared by the alarm read, save and delete methods.
     */
    private static final class ActiveAlarmsColumns {
        static final String COLUMN_ALARM_ID = "alarmId";
        static final String COLUMN_ALARM_TYPE = "alarmType";
        static final String COLUMN_ALARM_TIME = "alarmTime";
        static final String COLUMN_SECOND_ALARM_TIME = "secondAlarmTime";
    }

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored older version; new schema
     * steps go into onUpgrade's chain of oldVersion checks.
     */
    private static final int DATABASE_VERSION = 22;
    private static final String DATABASE_NAME = "DailyPositiveDBName8.db";
    public static final int DEFAULT_VALUE = 0;

    /**
     * The imageType value for journal images; deleteJournalEntry passes it to deleteImages.
     */
    private static final int IMAGE_TYPE_JOURNAL = 1;

    // Apostrophes in stored texts are replaced by this token.
    private static final String HEITTO = "HEITTO";

    /**
     * Autoincrement primary key of every table here, separate from the id column of items2.
     */
    private static final String _ID = "_id";

    private static final String TABLE_ITEMS = "items2";
    private static final String COLUMN_ID = "id";
    /**
     * Names the same id column as COLUMN_ID; getItemId reads it through this constant.
     */
    private static final String COLUMN_ALARM_ID = "id";
    private static final String COLUMN_STRINGS = "strings";
    private static final String COLUMN_STRINGS_VERSION = "stringsVersion";
    private static final String COLUMN_FEATURE = "feature";
    private static final String COLUMN_HOUR = "hour";
    private static final String COLUMN_MINUTE = "minute";
    private static final String COLUMN_HOUR_TWO = "secondaryHour";
    private static final String COLUMN_MINUTE_TWO = "secondaryMinute";
    private static final String COLUMN_ALARM_TYPE = "type";
    private static final String COLUMN_ALARM_TIME = "time";
    private static final String COLUMN_REPEATS = "repeats";

    private static final String TABLE_AFFIRMATIONS = "affirmations";
    private static final String AFFIRMATIONS_COLUMN_STRINGS = "strings";

    private static final String TABLE_SOMEDAY_TASKS = "somedayTasksDb";
    private static final String SOMEDAY_TASKS_COLUMN_CATEGORY = "category";
    private static final String SOMEDAY_TASKS_COLUMN_TITLE = "title";
    private static final String SOMEDAY_TASKS_COLUMN_NOTE = "note";
    private static final String SOMEDAY_TASKS_COLUMN_IS_DONE = "isDone";
    private static final String SOMEDAY_TASKS_COLUMN_CREATED = "created";
    private static final String SOMEDAY_TASKS_COLUMN_SET_DONE = "setDone";
    private static final String SOMEDAY_TASKS_COLUMN_REMINDER = "reminder";
    private static final String SOMEDAY_TASKS_COLUMN_ITEM_INDEX = "itemIndex";
    private static final String SOMEDAY_TASKS_COLUMN_COUNT = "count";
    private static final String SOMEDAY_TASKS_COLUMN_GROUP = "itemGroup";

    private static final String TABLE_SOMEDAY_TASK_CATEGORIES = "somedayTaskCategories";

    private static final String TABLE_ACTIVE_ALARMS = "activeAlarms";

    private static final String DATABASE_TABLE_SOMEDAY_REMINDER = "somedayReminderDb";
    private static final String DATABASE_COLUMN_ALARM_TYPE = "typeReminder";
    private static final String DATABASE_COLUMN_ALARM_TIME = "alarmTime";

    private static final String TABLE_OWN_QUESTIONS = "ownQuestions";
    private static final String OWN_QUESTIONS_COLUMN_TYPE = "ownQuestionsType";
    private static final String OWN_QUESTIONS_COLUMN_QUESTION = "ownQuestion";
    private static final String OWN_QUESTIONS_COLUMN_IS_SELECTED = "isSelectedQuestion";

    private static final String TABLE_JOURNEY = "ownJourney";
    private static final String JOURNEY_QUESTION_CATEGORY = "category";
    private static final String JOURNEY_TEXT = "text";
    private static final String JOURNEY_COLUMN_ITEM_INDEX = "itemIndex";
    private static final String JOURNEY_COLUMN_COUNT = "count";
    private static final String JOURNEY_COLUMN_GROUP = "itemGroup";
    private static final String JOURNEY_COLUMN_DATE = "date";

    private static final String TABLE_OWN_IMAGES = "ownImages";
    private static final String OWN_IMAGES_COLUMN_IMAGE_TYPE = "imageType";
    private static final String OWN_IMAGES_COLUMN_DATE = "date";
    private static final String OWN_IMAGES_COLUMN_PATH = "path";
    private static final String OWN_IMAGES_COLUMN_PATH_TWO = "backuppath";

    /**
     * Includes stringsVersion, which onUpgrade adds with an ALTER to files at version 18 or below.
     */
    private static final String CREATE_TABLE_ITEMS = "create table items2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, feature INTEGER, type INTEGER, time LONG, strings  VARCHAR(255), stringsVersion INTEGER, nextAlarm  VARCHAR(255), hour INTEGER, minute INTEGER, secondaryHour INTEGER, secondaryMinute INTEGER, repeats  VARCHAR(255), name  VARCHAR(255));";
    private static final String CREATE_TABLE_AFFIRMATIONS = "create table affirmations (_id INTEGER PRIMARY KEY AUTOINCREMENT, strings  VARCHAR(255));";
    /**
     * SQLite does not enforce VARCHAR lengths; the 255 limit on note is kept by the chunking in
     * saveSomedayTask. itemIndex, count and itemGroup are added by onUpgrade for files at version
     * 20 or below.
     */
    private static final String CREATE_TABLE_SOMEDAY_TASKS = "create table somedayTasksDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, isDone INTEGER, reminder LONG, created LONG, setDone LONG, note  VARCHAR(255), title  VARCHAR(255), itemIndex INTEGER, count INTEGER, itemGroup INTEGER, category  VARCHAR(255));";
    private static final String CREATE_TABLE_SOMEDAY_TASK_CATEGORIES = "create table somedayTaskCategories (_id INTEGER PRIMARY KEY AUTOINCREMENT, category  VARCHAR(255));";
    /**
     * alarmId is declared LONG, matching the long ids that getActiveAlarms reads with getLong.
     */
    private static final String CREATE_TABLE_ALARMS = "create table activeAlarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, alarmId LONG, alarmType INTEGER, secondAlarmTime LONG, alarmTime  LONG);";
    /**
     * Holds at most one row, written by saveSomedayReminderData.
     */
    private static final String CREATE_TABLE_SOMEDAY_REMINDER = "create table somedayReminderDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, typeReminder INTEGER, alarmId INTEGER, alarmTime  LONG);";
    private static final String CREATE_TABLE_OWN_QUESTIONS = "create table ownQuestions (_id INTEGER PRIMARY KEY AUTOINCREMENT, ownQuestionsType INTEGER, isSelectedQuestion INTEGER, ownQuestion  VARCHAR(255));";
    private static final String CREATE_TABLE_SELECTED_AFFIRMATIONS = "create table selectedAffirmations (_id INTEGER PRIMARY KEY AUTOINCREMENT, strings  VARCHAR(255));";
    /**
     * Long journal texts span several rows joined through itemIndex, count and itemGroup, the same
     * scheme as the someday tasks.
     */
    private static final String CREATE_TABLE_JOURNEY = "create table ownJourney (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR(255), text VARCHAR(255), itemIndex INTEGER, count INTEGER, itemGroup INTEGER, date  LONG);";
    private static final String CREATE_TABLE_JOURNEY_TITLE = "create table ownJourneyTitle (_id INTEGER PRIMARY KEY AUTOINCREMENT, category  VARCHAR(255));";
    /**
     * Declares backuppath directly, so new files and files upgraded from version 21 or below
     * already have the column that the last upgrade step adds.
     */
    private static final String CREATE_TABLE_OWN_IMAGES = "create table ownImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, imageType INTEGER, date LONG, backuppath  VARCHAR(300), path  VARCHAR(300));";
}
