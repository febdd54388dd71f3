/*
 * A shared zero-argument Kotlin function object whose invoke returns Boolean.FALSE every time;
 * INSTANCE is a ready-made instance to reuse.
 */
package com.syvonix.dailypositivefocus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseSupplier extends Lambda implements Function0 {

    public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

    public AlwaysFalseSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
