package com.syvonix.dailypositivefocus;

import g.j.a.a;
import g.j.b.h_2;

/**
 * Always returns Boolean.FALSE. MainActivity passes the shared INSTANCE to AlwaysFalseCondition.
 */
public final class AlwaysFalseSupplier extends h_2 implements a {

    public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

    public AlwaysFalseSupplier() {
        super(0);
    }

    @Override
    public Object a() {
        return Boolean.FALSE;
    }
}
