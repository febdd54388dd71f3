/*
 * One public flag with no logic, kept in a ViewModel so it outlives configuration changes. It
 * starts false.
 */
package ads;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state of the slides: set when a rewarded ad was watched, so the journal opens
 * once the slide resumes.
 */
public class FlowViewModel extends ViewModel {
    public boolean shown;
}
