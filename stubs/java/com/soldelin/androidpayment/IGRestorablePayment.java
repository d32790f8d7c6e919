// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// a payment that the store still holds, with its receipt and signature.
package com.soldelin.androidpayment;

public class IGRestorablePayment extends IGPayment {

    private final String receiptAsJSON;
    private final String signature;

    public IGRestorablePayment(String receiptAsJSON, String signature) {
        super(null, null, null, null, 0, 0, null);
        this.receiptAsJSON = receiptAsJSON;
        this.signature = signature;
    }

    public String getReceiptAsJSON() {
        return receiptAsJSON;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "IGRestorablePayment{receipt=" + receiptAsJSON + ", signature=" + signature + "}";
    }
}
