package com.syvonix.dailypositivefocus.ui.search;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The class for suggestion provider for searching for task in Someday Task section.
 */
public final class SomedayTaskSuggestionsProvider extends
        SearchRecentSuggestionsProvider {

    /**
     * The fully qualified class name serves as the authority and must match the provider's
     * registered authority.
     */
    public static final String AUTHORITY =
            SomedayTaskSuggestionsProvider.class.getName();

    public SomedayTaskSuggestionsProvider() {
        super();
        // Both mode flags are set, so every saved query also stores a second display line.
        setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
    }
}
