package app;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.syvonix.dailypositivefocus.MainActivity;

import app.prefs.util.m;
import d.c.b.b.h.f.b1;
import d.c.b.b.h.f.s;
import d.c.b.b.h.f.v1;
import d.c.b.b.h.f.w1;
import d.c.b.b.h.f.x;

/**
 * Runs when the consent form has loaded: shows it if consent is required, otherwise continues
 * start-up at once.
 */
public final class ConsentLoadListener implements d.c.b.e.f_2 {
    public final MainActivity activity;

    public ConsentLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(d.c.b.e.a consentForm) {
        MainActivity activity = this.activity;
        d.c.b.e.b_2 consentInformation = activity.consentInformation;
        // Status 2 means consent is required, so the form is shown.
        if (((v1) consentInformation).a.a.getInt("consent_status", 0) == 2) {
            ConsentDismissListener dismissListener = new ConsentDismissListener(activity);
            s form = (s) consentForm;
            Handler mainHandler = b1.a;
            // Checked before the once-only flag is set, so a wrong-thread call leaves the form
            // still showable.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            w1 error;
            // compareAndSet lets only the first call show the dialog; later calls get error code
            // 3.
            if (!form.h.compareAndSet(false, true)) {
                error = new w1(3, "ConsentForm#show can only be invoked once.");
            } else {
                x lifecycleCallbacks = new x(form, activity);
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                form.k.set(lifecycleCallbacks);
                form.b.a = activity;
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.g);
                // The back key cannot close the form.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    form.j.set(dismissListener);
                    dialog.show();
                    form.f = dialog;
                    return;
                }
                error = new w1(3, "Activity with null windows is passed in.");
            }
            // Either show failure is reported through the same dismiss handler as a normal close.
            dismissListener.a(error.a());
        } else {
            if (!m.w(activity)) {
                activity.onFirstConsentCheck();
            }
            m.J(activity, true);
            activity.continueAfterConsent();
        }
    }
}
