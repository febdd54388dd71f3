/*
 * Provides the base for search screens. onCreate picks a theme, binds the layout by hand, sets up
 * an expanded search field over a vertical list, and asks the subclass for the adapter and the
 * hint text. Each text change sets the adapter's filter and refilters the list. A submit is passed
 * to onQuerySubmitted, and the back button is routed to onBackPressed. Subclasses must supply
 * createAdapter and getQueryHintRes, and may override onQuerySubmitted.
 */
package app.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.dailypositivefocus.R;

import app.binding.SearchListBinding;

import app.prefs.util.m;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class BaseSearchActivity extends AppCompatActivity implements FlexibleAdapter.OnItemClickListener {
    public SearchListBinding binding;
    /**
     * Assigned once in onCreate from createAdapter. It stays null until then, so
     * getFlexibleAdapter also returns null before onCreate runs.
     */
    public FlexibleAdapter<?> flexibleAdapter;

    /**
     * Called once per onCreate, after the layout is bound. The adapter it returns is attached to
     * the list and gets every filter change.
     */
    public abstract FlexibleAdapter<?> createAdapter();

    /**
     * String resource id for the search field's hint, resolved with getString in onCreate.
     */
    public abstract int getQueryHintRes();

    /** A search the user submitted. */
    protected void onQuerySubmitted(String query) {
    }

    public final FlexibleAdapter<?> getFlexibleAdapter() {
        return this.flexibleAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int themeRes;
        super.onCreate(savedInstanceState);
        // Theme variant index: 1 is blue, 2 is yellow, anything else the default
        int themeId = m.getTheme(this);
        if (themeId != 0) {
            if (themeId == 1) {
                themeRes = R.style.Theme_DailyPositiveFocus_SearchActivityBlue;
            } else if (themeId != 2) {
                themeRes = R.style.Theme_DailyPositiveFocus_SearchActivity;
            } else {
                themeRes = R.style.Theme_DailyPositiveFocus_SearchActivityYellow;
            }
        } else {
            themeRes = R.style.Theme_DailyPositiveFocus_SearchActivity;
        }
        // setTheme runs before the layout is inflated below, so the inflated views take the chosen
        // style.
        setTheme(themeRes);
        // Bind the inflated layout by hand; the first missing view is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.search_base_activity, null, false);
        // missingId moves ahead of each lookup. For example, if the back button is found but the
        // list is not, missingId holds R.id.searchList when the exception is built.
        int missingId = R.id.backToolbarButton;
        AppCompatImageView backButton = (AppCompatImageView) view.findViewById(R.id.backToolbarButton);
        if (backButton != null) {
            missingId = R.id.searchList;
            RecyclerView searchList = (RecyclerView) view.findViewById(R.id.searchList);
            if (searchList != null) {
                missingId = R.id.searchview;
                SearchView searchView = (SearchView) view.findViewById(R.id.searchview);
                if (searchView != null) {
                    // The layout's root view is cast to CoordinatorLayout. It is both the binding
                    // root and the content view.
                    CoordinatorLayout root = (CoordinatorLayout) view;
                    this.binding = new SearchListBinding(root, backButton, searchList, searchView);
                    setContentView(root);
                    // Turning off iconified-by-default, requesting focus and calling
                    // setIconified(false) keep the search field expanded and focused as soon as
                    // the screen opens.
                    this.binding.searchview.setIconifiedByDefault(false);
                    this.binding.searchview.setFocusable(true);
                    this.binding.searchview.requestFocusFromTouch();
                    this.binding.searchview.setIconified(false);
                    this.binding.searchview.setQueryHint(getString(getQueryHintRes()));
                    this.binding.searchview.setOnQueryTextListener(new SearchQueryListener());
                    this.binding.searchIcon.setOnClickListener(new BackClickListener(this));
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    this.binding.itemList.setLayoutManager(linearLayoutManager);
                    // The adapter is stored in the field before the getFlexibleAdapter calls
                    // below, because those calls read that field.
                    this.flexibleAdapter = createAdapter();
                    this.binding.itemList.setAdapter(getFlexibleAdapter());
                    // Starting from an empty filter gives the list the same state the query
                    // listener produces when the text is cleared.
                    getFlexibleAdapter().setFilter("");
                    getFlexibleAdapter().filterItems();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inner (non-static) class, so it reaches the enclosing activity's adapter and its
     * onQuerySubmitted.
     */
    final class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String newText) {
            // A null text is turned into an empty string, so setFilter always receives a non-null
            // value.
            BaseSearchActivity.this.getFlexibleAdapter().setFilter(newText == null ? "" : newText);
            BaseSearchActivity.this.getFlexibleAdapter().filterItems();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true marks the submit as handled. Results already follow each keystroke,
            // so submit only hands the query on.
            onQuerySubmitted(query);
            return true;
        }
    }
}
