// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// a store product's id.
package com.soldelin.androidpayment;

public class IGProductIdentifier {

    private final String productId;

    public IGProductIdentifier(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return productId;
    }
}
