// Stand-in for the store's billing service (it can't be had here): it reports billing supported,
// owns nothing at first and answers every purchase unpaid. Only a test's own call to
// approvePurchase lets the next purchase of an item go through. Like the store, it keeps what is
// owned across runs (in a SharedPreferences file of its own) and answers on the main thread.
package standin.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class BillingService {

	public interface Listener {
		void onConnected();

		void onPurchaseFinished(String sku, boolean paid);
	}

	private final SharedPreferences store;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;

	public BillingService(Context context) {
		store = open(context);
	}

	private static SharedPreferences open(Context context) {
		return context.getApplicationContext().getSharedPreferences("billing_standin", Context.MODE_PRIVATE);
	}

	public void connect(Listener listener) {
		this.listener = listener;
		handler.post(() -> {
			if (this.listener != null) {
				this.listener.onConnected();
			}
		});
	}

	public void disconnect() {
		listener = null;
	}

	public boolean isBillingSupported() {
		return true;
	}

	public boolean isOwned(String sku) {
		return store.getBoolean("owned_" + sku, false);
	}

	public void purchase(String sku) {
		handler.post(() -> {
			boolean paid = store.getBoolean("approved_" + sku, false);
			if (paid) {
				store.edit().remove("approved_" + sku).putBoolean("owned_" + sku, true).commit();
			}
			if (listener != null) {
				listener.onPurchaseFinished(sku, paid);
			}
		});
	}

	/** For tests only: the next purchase of sku goes through. */
	public static void approvePurchase(Context context, String sku) {
		open(context).edit().putBoolean("approved_" + sku, true).commit();
	}
}
