package app.config.params;

import java.util.ArrayList;
import java.util.List;

import app.callback.ParseCallback;
import app.model.RequestInfo;
import app.model.Settings2;

/*
 * Stand-in for the billing service's order records (an order by its id, an order's delivery state by its trade no,
 * the orders paid but not shipped). Billing is not rebuilt: the service holds no paid order, so each query finds none.
 */
public final class RemoteConfigSync {
    private static final RemoteConfigSync INSTANCE = new RemoteConfigSync();

    private RemoteConfigSync() {
    }

    public static RemoteConfigSync getInstance() {
        return INSTANCE;
    }

    public static RemoteConfigSync obtain() {
        return INSTANCE;
    }

    // Re-delivers the orders paid but not shipped: each one's result goes to the game again.
    public void start4() {
        for (RequestInfo record : fetchRecords()) {
            ConfigState order = getLegacyInfo(record.getName());
            if (order != null) {
                PaymentManager.getManager().requestCertification(order);
            }
        }
    }

    // Whether the service answers order-state queries: the stand-in doesn't.
    public boolean isVersionSupported() {
        return false;
    }

    public ConfigState getLegacyInfo(String orderId) {
        return null;
    }

    public Settings2 requestStatus(String tradeNo) {
        return null;
    }

    public List<RequestInfo> fetchRecords() {
        return new ArrayList<>();
    }

    public void pollStatus(String orderId, ParseCallback callback) {
    }
}
