package app;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class AlwaysFalseCondition implements AppBarConfiguration.OnNavigateUpListener {

    // The given fallback is never invoked; the answer is always false.
    public AlwaysFalseCondition(Function0<Boolean> fallback) {
    }

    @Override
    public final boolean onNavigateUp() {
        // Boolean.FALSE is unboxed here; the result never depends on state.
        return Boolean.FALSE;
    }
}
