/*
 * Turns an inflated layout's root view into its generated binding class. layoutIdMap maps a layout
 * resource id to an index from 1 to 6, and the switch in getDataBinder then uses the root view's
 * tag to pick the exact binding. That lets one layout map to different bindings per resource
 * variant: the themes layout has a default and a v21 variant. tagLayoutMap runs the other way,
 * from tag to layout id, for getLayoutId. Both maps are filled once in the static block and must
 * stay in step with the switch cases.
 */
package com.syvonix.dailypositivefocus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AlarmPreviewOptionsBindingImpl;
import app.binding.BackgroundItemBinding;
import app.binding.CreateAlarmBindingImpl;
import app.binding.RecurringWeeklyBinding;
import app.binding.RepeatMonthlyBinding;
import app.binding.SettingsBinding;
import app.binding.SettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an id it does not hold, and getDataBinder reads 0 as a
     * layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(6);

    /** The root tag of each layout variant, mapped to its layout id. */
    public static final HashMap<String, Integer> tagLayoutMap = new HashMap<String, Integer>();

    static {
        tagLayoutMap.put("layout/daily_positive_select_recurring_fragment_0", R.layout.daily_positive_select_recurring_fragment);
        tagLayoutMap.put("layout/daily_positive_themes_fragment_0", R.layout.daily_positive_themes_fragment);
        // The themes layout has two tags pointing at one id, so the map holds 7 tags for 6
        // layouts.
        tagLayoutMap.put("layout-v21/daily_positive_themes_fragment_0", R.layout.daily_positive_themes_fragment);
        tagLayoutMap.put("layout/select_font_fragment_0", R.layout.select_font_fragment);
        tagLayoutMap.put("layout/someday_reminder_select_week_day_fragment_0", R.layout.someday_reminder_select_week_day_fragment);
        tagLayoutMap.put("layout/someday_task_reminder_fragment_0", R.layout.someday_task_reminder_fragment);
        tagLayoutMap.put("layout/theme_grid_item_0", R.layout.theme_grid_item);
        // Each index here must equal the matching case label in getDataBinder's switch.
        layoutIdMap.put(R.layout.daily_positive_select_recurring_fragment, 1);
        layoutIdMap.put(R.layout.daily_positive_themes_fragment, 2);
        layoutIdMap.put(R.layout.select_font_fragment, 3);
        layoutIdMap.put(R.layout.someday_reminder_select_week_day_fragment, 4);
        layoutIdMap.put(R.layout.someday_task_reminder_fragment, 5);
        layoutIdMap.put(R.layout.theme_grid_item, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Registers the base-adapters library mapper as a dependency, so layout ids not handled
        // here can be resolved by it.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // A value of 0 means the layout is not in layoutIdMap, and the method falls through to
        // return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is required because it is what picks the binding class.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/daily_positive_select_recurring_fragment_0".equals(tag)) {
                        return new RecurringWeeklyBinding(component, view);
                    }
                    // A known layout with an unexpected tag throws rather than returning null, so
                    // a mismatch shows up at binding time.
                    throw new IllegalArgumentException("The tag for daily_positive_select_recurring_fragment is invalid. Received: " + tag);
                }
                case 2: {
                    // Example: a themes layout inflated from layout-v21 carries the tag
                    // "layout-v21/daily_positive_themes_fragment_0" and gets a SettingsBinding.
                    // The default variant gets a SettingsBindingImpl instead.
                    if ("layout-v21/daily_positive_themes_fragment_0".equals(tag)) {
                        return new SettingsBinding(component, view);
                    }
                    if ("layout/daily_positive_themes_fragment_0".equals(tag)) {
                        return new SettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for daily_positive_themes_fragment is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/select_font_fragment_0".equals(tag)) {
                        return new AlarmPreviewOptionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_font_fragment is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/someday_reminder_select_week_day_fragment_0".equals(tag)) {
                        return new RepeatMonthlyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for someday_reminder_select_week_day_fragment is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/someday_task_reminder_fragment_0".equals(tag)) {
                        return new CreateAlarmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for someday_task_reminder_fragment is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/theme_grid_item_0".equals(tag)) {
                        return new BackgroundItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for theme_grid_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No case here builds a binding from several root views, so after the tag check every path
        // returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag yields 0. For example,
        // "layout-v21/daily_positive_themes_fragment_0" returns
        // R.layout.daily_positive_themes_fragment.
        Integer layoutId = tag == null ? null : tagLayoutMap.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** Property names are not kept; only id 0, "all properties", has one. */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
