/*
 * Builds a searchable list of someday tasks read straight from the somedayTasksDb table, joining
 * notes stored across several rows back into one task and grouping tasks under per-category
 * headers. The base search activity takes the adapter from createAdapter; onCreate wires the
 * search box to recent-query suggestions, onQuerySubmitted stores each submitted query through
 * SomedayTaskSuggestionsProvider's authority, and tapping a task returns its id with result code
 * 1202 and closes the screen.
 */
package com.syvonix.dailypositivefocus.ui.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.repository.SomedayTaskData;
import app.ui.search.BaseSearchActivity;
import app.someday.listeners.SomedaySearchItem;
import app.someday.listeners.SomedayTaskHeaderItem;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchSomedayTasksActivity extends BaseSearchActivity {

    @NotNull
    @Override
    public FlexibleAdapter<?> createAdapter() {
        final List<IFlexible<?>> items = new ArrayList<>();
        final Map<String, SomedayTaskHeaderItem> headers = new HashMap<>();
        if (SharedConfigHolder.sharedConfig == null) {
            final Context appContext = DailyPositiveFocusApplication.getAppContext();
            SharedConfigHolder.sharedConfig = new DatabaseHelper(appContext, false, null, 4);
        }

        final DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        Intrinsics.checkNotNull(databaseHelper);
        final SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();

        ArrayList<SomedayTaskData> somedayTasksDataList = new ArrayList<>();

        // The join below expects the parts of one note to come back one after another, in part
        // order, which the ordering after category gives.
        Cursor cursor = readableDatabase.rawQuery("select * from somedayTasksDb "
                                    + "ORDER BY category, created, itemGroup, itemIndex", (String[])null);
        // Accumulates the parts of one multi-row note; it is reset to empty after each joined task
        // is emitted.
        String taskNote = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each column named here must exist in the table, since getColumnIndex gives -1
                // for an unknown name.
                String category = cursor.getString(cursor.getColumnIndex("category"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                int isDone = cursor.getInt(cursor.getColumnIndex("isDone"));
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long reminder = cursor.getLong(cursor.getColumnIndex("reminder"));
                long setDone = cursor.getLong(cursor.getColumnIndex("setDone"));
                int idDb = cursor.getInt(cursor.getColumnIndex("_id"));
                int itemGroup = cursor.getInt(cursor.getColumnIndex("itemGroup"));
                int itemIndex = cursor.getInt(cursor.getColumnIndex("itemIndex"));
                int itemCount = cursor.getInt(cursor.getColumnIndex("count"));

                // Notes split over several rows are joined until the last part arrives
                if ((itemIndex != 0) || (itemCount > 1)) {
                    ++itemIndex;
                    if (itemIndex == itemCount) {
                        taskNote = taskNote + note;
                        SomedayTaskData somedayTask = new SomedayTaskData(category,
                                                                          title,
                                                                          taskNote,
                                                                          itemGroup,
                                                                          isDone,
                                                                          idDb,
                                                                          setDone,
                                                                          reminder,
                                                                          created);
                        somedayTasksDataList.add(somedayTask);
                        taskNote = "";
                    } else {
                        taskNote = taskNote + note;
                    }
                    // Parts never fall through to the single-row path below.
                    continue;
                }

                // A row with index 0 and a count of 0 or 1 is a whole task and keeps its own note.
                SomedayTaskData somedayTask = new SomedayTaskData(category,
                                                                  title,
                                                                  note,
                                                                  itemGroup,
                                                                  isDone,
                                                                  idDb,
                                                                  setDone,
                                                                  reminder,
                                                                  created);
                somedayTasksDataList.add(somedayTask);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        for (final SomedayTaskData somedayTask : somedayTasksDataList) {
            SomedayTaskHeaderItem groupHeader;
            // Tasks arrive sorted by category, so each category's header is created by its first
            // task and reused by the rest; the search item keeps only the header's title, not the
            // header object.
            if ((headers.containsKey(somedayTask.category))
                && (headers.get(somedayTask.category) != null)) {
                groupHeader = headers.get(somedayTask.category);
            } else {
                groupHeader = new SomedayTaskHeaderItem(somedayTask.category);
            }
            headers.put(somedayTask.category, groupHeader);
            items.add(new SomedaySearchItem(groupHeader.title, somedayTask));
        }
        FlexibleAdapter.useTag("searchTasksAdapter");
        // Passing this registers the activity for taps that reach onItemClick; false turns off
        // stable IDs.
        return new FlexibleAdapter<>(items, this, false);
    }

    @Override
    public int getQueryHintRes() {
        return R.string.label_hint_search_tasks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Typing offers the saved searches; picking one puts it into the box, which filters the list
        final SearchView searchView = binding.searchview;
        // Takes the searchable configuration registered for this activity's component, from which
        // the search box draws its suggestions.
        searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves selection by focus to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Suggestion rows come back as cursor rows; setQuery with false fills the box
                // without submitting, and returning true stops SearchView's default handling of
                // the click.
                final Cursor suggestion = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                searchView.setQuery(suggestion.getString(suggestion.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)), false);
                return true;
            }
        });
    }

    @Override
    protected void onQuerySubmitted(String query) {
        // Uses the same authority and mode flags the provider passes to setupSuggestions, so saved
        // queries land in the store the search box reads; the null argument leaves the second
        // suggestion line empty.
        new SearchRecentSuggestions(this, SomedayTaskSuggestionsProvider.AUTHORITY,
                SomedayTaskSuggestionsProvider.DATABASE_MODE_QUERIES | SomedayTaskSuggestionsProvider.DATABASE_MODE_2LINES)
                .saveRecentQuery(query, null);
    }

    @Override
    public boolean onItemClick(View item, int position) {
        // Only SomedaySearchItem rows produce a result; any other item returns false and leaves
        // the screen open.
        final IFlexible sItem = getFlexibleAdapter().getItem(position);
        if (sItem instanceof SomedaySearchItem) {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("SEARCH_TASK_RESULT_EXTRA",
                                  ((SomedaySearchItem)sItem).getData().id);
            // The caller gets the task's id field under SEARCH_TASK_RESULT_EXTRA together with
            // result code 1202.
            setResult(1202, returnIntent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        boolean result;
        final int itemId = item.getItemId();
        // The search action reopens the search UI; other menu items go to the base class.
        if (itemId == R.id.action_search) {
            onSearchRequested();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
