// Stand-in for the payment SDKs (WeChat Pay, Alipay) that PayActivity and VipActivity hand an order to: nothing can be paid here, so every order answers unpaid.
package billing;

/**
 * pay(...) answers at once, on the caller's thread: onFailed, unless a test's own setPaid(true)
 * made it answer paid (onPaid with the order's id and trade number).
 */
public class Billing {
    public interface OnPaid {
        void onPaid(String orderId, String tradeNo);
    }

    public interface OnFailed {
        void onFailed(Exception e);
    }

    private static volatile boolean paid;

    /** Only a test calls this. */
    public static void setPaid(boolean paid) {
        Billing.paid = paid;
    }

    /** WeChat Pay: the order's id and trade number as the server gave them. */
    public static void pay(String orderId, String tradeNo, OnPaid onPaid, OnFailed onFailed) {
        if (paid) {
            onPaid.onPaid(orderId, tradeNo);
        } else {
            onFailed.onFailed(new Exception("订单未支付：" + tradeNo));
        }
    }

    /** Alipay: the order string "out_trade_no=...&total_amount=...&subject=...". */
    public static void pay(String orderInfo, OnPaid onPaid, OnFailed onFailed) {
        String tradeNo = null;
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                tradeNo = pair.substring("out_trade_no=".length());
            }
        }
        pay(tradeNo, tradeNo, onPaid, onFailed);
    }
}
