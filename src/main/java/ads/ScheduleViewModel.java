package ads;

import c.l.g_2;
import c.l.h_2;
import c.s.c0;
import c.s.t;

import java.util.Calendar;

public final class ScheduleViewModel extends c0 implements g_2 {
    public boolean activeA = true;
    public boolean activeB = true;
    /**
     * Captured once when the model is created. Nothing in this class refreshes it.
     */
    public Calendar calendar = Calendar.getInstance();
    public boolean enabledA;
    public boolean enabledB;
    public boolean enabledC;
    public boolean enabledD;
    public boolean enabledE;
    public boolean enabledF;
    public boolean enabledG;
    public boolean enabledH;
    public final h_2 callbacks = new h_2();

    public ScheduleViewModel() {
        new t();
        new t();
    }

    @Override
    public void a(g_2.a callback) {
        this.callbacks.a(callback);
    }

    @Override
    public void c(g_2.a callback) {
        this.callbacks.f(callback);
    }

    /**
     * brId goes unchanged to every registered callback, with this model as the source.
     */
    public final void notifyChange(int brId) {
        this.callbacks.c(this, brId, null);
    }
}
