// Stand-in for the MobTech SMS SDK (package cn.smssdk): receives the SDK's results.
package cn.smssdk;

public class EventHandler {
    /**
     * @param event  SMSSDK.EVENT_*
     * @param result SMSSDK.RESULT_COMPLETE 或 SMSSDK.RESULT_ERROR
     * @param data   成功时为手机号，失败时为 Throwable
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
