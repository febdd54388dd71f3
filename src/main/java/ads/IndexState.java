/*
 * Public fields with no logic, kept in a ViewModel so they outlive configuration changes. Both
 * indexes start at -1 and both flags at false.
 */
package ads;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state of the settings exports: the watch-ad request being answered (index), one
 * deferred while the screen was paused (previousIndex), and whether an ad unlocked the journal
 * export (isSelected) or the tasks export (isChecked).
 */
public class IndexState extends ViewModel {
    public int index = -1;
    public int previousIndex = -1;
    public boolean isSelected;
    public boolean isChecked;
}
