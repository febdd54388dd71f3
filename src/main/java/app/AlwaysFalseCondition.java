package app;

import kotlin.jvm.functions.Function0;

public final class AlwaysFalseCondition implements c.v.w.c_2.b_2 {

    // The given fallback is never invoked; the answer is always false.
    public AlwaysFalseCondition(Function0<Boolean> fallback) {
    }

    @Override
    public final boolean a() {
        // Boolean.FALSE is unboxed here; the result never depends on state.
        return Boolean.FALSE;
    }
}
