// Stand-in for the MobTech SDK core (package com.mob): records whether the user granted the privacy policy, which the SMS stand-in requires.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    /**
     * @param callback 记录后执行，可为 null
     */
    public static void submitPolicyGrantResult(boolean granted, Runnable callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.run();
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
