/*
 * Holds the state of a selection screen and builds its list items for one category.
 * loadSelectedIds reads the stored ids for a type into selectedIds and empties items. The next
 * buildItems then starts afresh: a header item, then own questions from the database numbered from
 * 100000, then either the carried-over items in selectedItems or the string array fetched for the
 * category, each pre-selected when its index is in selectedIds. buildItems empties selectedItems
 * and selectedIds before returning, so loadSelectedIds has to run before it for a selection to
 * show. getCategory decides which category is read, and SharedConfigHolder.sharedConfig is created
 * on first use.
 */
package ads;

import android.content.Context;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.data.repository.ReminderData;
import app.gopro.GoProListItem;
import app.ui.questions.AddOwnQuestionItem;
import app.ui.questions.OwnQuestionData;
import app.ui.questions.SelectableItem;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import d.c.b.b.h.a.qu;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class FocusViewModel extends ViewModel implements Observable {
    public boolean loading;
    public boolean checked;
    public boolean hasChanges;
    public boolean hasNew;
    public boolean hasPremium;
    public boolean showBanner;
    public boolean allSelected;
    public boolean saving;
    /** Picked hours; -1 means none yet, since 0 is midnight. */
    public int offsetA = -1;
    public int offsetB;
    public int offsetC = -1;
    public int offsetD;
    /**
     * Listeners added through addOnPropertyChangedCallback; notifyChange sends a property id to
     * each of them.
     */
    public final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
    /**
     * List that buildItems returns. A non-empty list is reused as it is, so clearing it is the
     * only way to force a rebuild.
     */
    public final ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
    /**
     * Items carried into the next build in place of the fetched strings. Only SelectableItem
     * entries with an id below 10000 are kept, which leaves out own questions, since those start
     * at 100000.
     */
    public final ArrayList<AbstractFlexibleItem<?>> selectedItems = new ArrayList<>();
    /**
     * When the context check at the top of buildItems passes, AddOwnQuestionItem gets true only
     * for 10001. Otherwise 10000 picks the add-own-questions label for the header and any other
     * value picks the affirmation label.
     */
    public int contentType = 10000;
    /**
     * -1 means not set, so getCategory falls back to categoryData.
     */
    public int editingType = -1;
    /**
     * Indexes of fetched strings to pre-select. loadSelectedIds fills it and buildItems reads it
     * and then empties it.
     */
    public final ArrayList<Integer> selectedIds = new ArrayList<>();
    public boolean enabled = true;
    public final MutableLiveData<List<Integer>> selectedIdsData = new MutableLiveData<>();
    public final MutableLiveData<Integer> categoryData = new MutableLiveData<>();

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * Restores every field to its declared start value, with offsetA and offsetC back to -1, and
     * publishes an empty id list. contentType and categoryData are left unchanged.
     * LiveData.setValue has to be called on the main thread, so this method does too.
     */
    public final void clearSelection() {
        this.items.clear();
        this.selectedItems.clear();
        this.loading = false;
        this.editingType = -1;
        this.selectedIds.clear();
        this.enabled = true;
        this.checked = false;
        this.hasChanges = false;
        this.hasNew = false;
        this.hasPremium = false;
        this.showBanner = false;
        this.allSelected = false;
        this.saving = false;
        this.offsetA = -1;
        this.offsetB = 0;
        this.offsetC = -1;
        this.offsetD = 0;
        List<Integer> emptyIds = Collections.emptyList();
        this.selectedIdsData.setValue(emptyIds);
    }

    /**
     * Never returns null: before any value is published, it gives an empty list.
     */
    public final List<Integer> getSelectedIds() {
        List<Integer> ids = this.selectedIdsData.getValue();
        return ids == null ? Collections.emptyList() : ids;
    }

    public final ArrayList<AbstractFlexibleItem<?>> buildItems(Context context, SelectableItem.SelectionListener selectionListener) {
        // Rebuilds only when items is empty. Otherwise the existing items are kept and only their
        // listener is replaced.
        if (this.items.isEmpty()) {
            if (app.prefs.util.m.x(context)) {
                ArrayList<AbstractFlexibleItem<?>> arrayList = this.items;
                arrayList.add(new AddOwnQuestionItem(this.contentType == 10001));
            } else if (this.contentType == 10000) {
                ArrayList<AbstractFlexibleItem<?>> arrayList2 = this.items;
                String string = context.getString(R.string.label_add_own_questions);
                arrayList2.add(new GoProListItem(string, null));
            } else {
                ArrayList<AbstractFlexibleItem<?>> arrayList3 = this.items;
                String string2 = context.getString(R.string.label_add_own_affirmation);
                arrayList3.add(new GoProListItem(string2, null));
            }
            // Creates the shared database helper the first time it is needed; later calls reuse
            // the same instance.
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
            }
            DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
            List<OwnQuestionData> ownQuestions = databaseHelper.getOwnQuestions(getCategory());
            // Own questions are numbered from 100000, built-in ones from 0.
            int itemId = 100000;
            for (OwnQuestionData ownQuestionData : ownQuestions) {
                this.items.add(new SelectableItem(itemId, ownQuestionData.question, getCategory(), ownQuestionData.selected, selectionListener));
                itemId++;
            }
            // Carried items replace the fetched strings. For example, with one kept item of id 3
            // and a string array of length 20, only that one item is added after the own
            // questions, not 20.
            if (!this.selectedItems.isEmpty()) {
                for (AbstractFlexibleItem<?> item : this.selectedItems) {
                    if ((item instanceof SelectableItem) && ((SelectableItem) item).id < 10000) {
                        ((SelectableItem) item).listener = selectionListener;
                        this.items.add(item);
                    }
                }
            } else {
                String[] texts = qu.getTexts(context, getCategory());
                int length = texts.length;
                int itemIndex = 0;
                for (int i = 0; i < length; i++) {
                    // itemIndex always equals i, so an item's id is its position. With selectedIds
                    // [0, 2], the first and third strings start selected.
                    this.items.add(new SelectableItem(itemIndex, texts[i], getCategory(), this.selectedIds.contains(itemIndex), selectionListener));
                    itemIndex++;
                }
            }
        } else {
            Iterator<AbstractFlexibleItem<?>> it = this.items.iterator();
            while (it.hasNext()) {
                AbstractFlexibleItem<?> next = it.next();
                if (next instanceof SelectableItem) {
                    SelectableItem selectableItem = (SelectableItem) next;
                    selectableItem.listener = selectionListener;
                }
            }
        }
        // Both inputs are used up on every path, including the reuse path. A second call without
        // loadSelectedIds pre-selects nothing new.
        this.selectedItems.clear();
        this.selectedIds.clear();
        return this.items;
    }

    /**
     * Priority is editingType unless it is -1, then categoryData, then 1.
     */
    public final int getCategory() {
        int category = this.editingType;
        if (category == -1) {
            Integer value = this.categoryData.getValue();
            if (value == null) {
                value = 1;
            }
            category = value.intValue();
        }
        return category;
    }

    /**
     * Looks only at categoryData, never editingType. A null value gives false.
     */
    public final boolean isCategorySet() {
        Integer value = this.categoryData.getValue();
        if (value == null) {
            return false;
        }
        return qu.isAffirmationType(value);
    }

    /**
     * Sends propertyId to every registered callback, with this model as the sender and no payload.
     */
    public final void notifyChange(int propertyId) {
        this.callbacks.notifyCallbacks(this, propertyId, null);
    }

    /**
     * Changes only the fallback category; getCategory uses it only while editingType is -1.
     */
    public final void setCategory(int category) {
        this.categoryData.setValue(category);
    }

    /**
     * Clearing items forces the next buildItems to rebuild from scratch. Any exception is logged
     * and leaves ids empty, so selectedIds is still refilled below.
     */
    public final void loadSelectedIds(Context context, int type) {
        this.items.clear();
        this.selectedItems.clear();
        this.selectedIds.clear();
        ArrayList<Integer> arrayList = this.selectedIds;
        List<Integer> ids = Collections.emptyList();
        try {
            if (SharedConfigHolder.sharedConfig == null) {
                SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
            }
            DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
            // If no reminder is stored for type, ids stays empty and nothing is pre-selected; when
            // one is found, the ids are parsed from its strings field.
            ReminderData itemByType = databaseHelper.getItemByType(type);
            if (itemByType != null) {
                ids = qu.parseIds(itemByType.strings);
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        arrayList.addAll(ids);
    }
}
