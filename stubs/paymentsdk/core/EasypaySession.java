// Stand-in for Paytm EasyPay's session data (billing is not rebuilt): the values it is given.
package paymentsdk.core;

import java.util.HashMap;

public class EasypaySession {
    public final HashMap<String, Object> values = new HashMap<>();

    public void setEnabled(boolean enabled) {
        values.put("enabled", enabled);
    }

    public void setAppInfo(String packageName, String merchantKey, String appVersion) {
        values.put("packageName", packageName);
        values.put("merchantKey", merchantKey);
        values.put("appVersion", appVersion);
    }
}
