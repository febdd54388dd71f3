/*
 * Turns a click on the purchase button into a coroutine. Each click launches
 * SelectedFrequencySaver with the stored manager and activity on the main dispatcher, and onClick
 * returns at once without waiting for it.
 */
package app.gopro;

import android.view.View;

import app.purchase.PurchaseManager;

import com.syvonix.dailypositivefocus.ui.gopro.GoPremiumActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class GoProPurchaseClickListener implements View.OnClickListener {

    public final GoPremiumActivity activity;
    public final PurchaseManager manager;

    public GoProPurchaseClickListener(PurchaseManager manager, GoPremiumActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are checked non-null before the launch, so a null one throws before any
        // coroutine starts.
        PurchaseManager purchaseManager = this.manager;
        GoPremiumActivity goPremiumActivity = this.activity;
        int defaultThemeMode = GoPremiumActivity.DEFAULT_THEME_MODE;
        Intrinsics.checkNotNullParameter(purchaseManager, "$manager");
        Intrinsics.checkNotNullParameter(goPremiumActivity, "this$0");
        // GlobalScope binds the coroutine to no lifecycle, so it is not cancelled when the
        // activity is destroyed.
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // starts the coroutine in the global scope on the main dispatcher
        BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SelectedFrequencySaver(purchaseManager, goPremiumActivity));
    }
}
