/*
 * Filled once on class initialization: DIRECT's slot holds 1, HTTP's holds 2, and any other type,
 * such as SOCKS, stays 0.
 */
package app.network;

import java.net.Proxy;

// Maps proxy type ordinals to switch case indices
public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] is = new int[Proxy.Type.values().length];
        // A NoSuchFieldError for a constant missing at runtime is swallowed, leaving that slot 0.
        try {
            is[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = is;
    }
}
