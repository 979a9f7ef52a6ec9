package lib.pay;

import android.util.Log;

/**
 * Stand-in for the payment service that charges for a gift. No payment provider can be reached
 * here, so an order is never paid: each one is logged and answered unpaid, and nothing is charged.
 */
public class GiftPayment {
    public static boolean pay(int toUid, int giftId, int price) {
        Log.i("GiftPayment", "order for gift " + giftId + " to user " + toUid + " (" + price + " coins): unpaid");
        return false;
    }
}
