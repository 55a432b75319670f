/*
 * Uses reflection to write the private fields of the PaymentManager singleton, so that each pay
 * test starts with no channels, pay type 0, no exit callback and initialized false.
 */
package app.config.params;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Puts the pay core back to its first state between tests: no channel set up or chosen, no exit entry. */
public final class PayTestSupport {
    private PayTestSupport() {
    }

    /**
     * The field is looked up by name on PaymentManager itself, so renaming one of these fields
     * breaks reset at run time and not at compile time.
     */
    private static void set(String name, Object value) throws Exception {
        Field f = PaymentManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(PaymentManager.getManager(), value);
    }

    public static void reset() throws Exception {
        set("initialized", false);
        set("channels", new ArrayList<>());
        set("payType", 0);
        set("exitGameCallback", null);
    }
}
