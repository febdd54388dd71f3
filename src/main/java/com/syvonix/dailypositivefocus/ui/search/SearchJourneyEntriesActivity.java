/*
 * Shows every journal entry from the shared DatabaseHelper as a searchable list, each entry tied
 * to a header shared by entries with the same qu.formatFullDate string. The base search activity
 * takes its adapter from createAdapter and its hint from getQueryHintRes; tapping an entry returns
 * its date, group, text and question category to the caller with result code 1204 and closes the
 * search.
 */
package com.syvonix.dailypositivefocus.ui.search;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.journey.ui.JourneyItem;
import app.journey.ui.JourneyListItem;
import app.ui.search.BaseSearchActivity;
import app.someday.listeners.SomedayTaskHeaderItem;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import d.c.b.b.h.a.qu;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchJourneyEntriesActivity extends BaseSearchActivity {

    @NotNull
    @Override
    public FlexibleAdapter<?> createAdapter() {
        final List<IFlexible<?>> items = new ArrayList<>();
        final Map<String, SomedayTaskHeaderItem> headers = new HashMap<>();
        // The helper lives in a static field and is created lazily, so later calls here reuse the
        // same instance instead of opening another.
        if (SharedConfigHolder.sharedConfig == null) {
            final Context appContext = DailyPositiveFocusApplication.getAppContext();
            SharedConfigHolder.sharedConfig = new DatabaseHelper(appContext, false, null, 4);
        }

        final DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        Intrinsics.checkNotNull(databaseHelper);
        for (final JourneyItem journeyItem : (ArrayList<JourneyItem>)databaseHelper.getJournalEntries()) {
            // Entries whose dates give the same qu.formatFullDate result share one header.
            final String category = qu.formatFullDate(journeyItem.date);
            SomedayTaskHeaderItem groupHeader;
            // The first entry of a group creates the header and put stores it; later entries with
            // the same string take that same object, so three entries that format to one date sit
            // under one header.
            if ((headers.containsKey(category)) && (headers.get(category) != null)) {
                groupHeader = headers.get(category);
            } else {
                groupHeader = new SomedayTaskHeaderItem(category);
            }
            Intrinsics.checkNotNull(groupHeader);
            headers.put(category, groupHeader);
            items.add(new JourneyListItem(groupHeader, journeyItem, true));
        }
        FlexibleAdapter.useTag("searchEntriesAdapter");
        // Passing this registers the activity as listener, which is how taps reach onItemClick;
        // false turns off stable IDs.
        return new FlexibleAdapter<>(items, this, false);
    }

    @Override
    public int getQueryHintRes() {
        return R.string.label_hint_journal_entries;
    }

    @Override
    public boolean onItemClick(View item, int position) {
        // Any item that is not a JourneyListItem, such as a header, makes the method return false
        // and leaves the screen open.
        final IFlexible sItem = getFlexibleAdapter().getItem(position);
        if (sItem instanceof JourneyListItem) {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("SEARCH_TASK_RESULT_EXTRA_DATE",
                                  ((JourneyListItem)sItem).getData().date);
            returnIntent.putExtra("SEARCH_TASK_RESULT_EXTRA_GROUP",
                                  ((JourneyListItem)sItem).getData().itemGroup);
            returnIntent.putExtra("SEARCH_ENTRY_RESULT_EXTRA_TEXT",
                                  ((JourneyListItem)sItem).getData().text);
            returnIntent.putExtra("SEARCH_ENTRY_RESULT_EXTRA_CATEGORY",
                                  ((JourneyListItem)sItem).getData().questionCategory);
            setResult(1204, returnIntent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        boolean result;
        final int itemId = item.getItemId();
        // The search action reopens the search UI; every other menu item goes to the base class.
        if (itemId == R.id.action_search) {
            onSearchRequested();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
