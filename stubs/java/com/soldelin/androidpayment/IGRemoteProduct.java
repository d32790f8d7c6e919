// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// a product as the store lists it.
package com.soldelin.androidpayment;

public class IGRemoteProduct {

    private final IGProductIdentifier productIdentifier;

    public IGRemoteProduct(IGProductIdentifier productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    @Override
    public String toString() {
        return "IGRemoteProduct{" + productIdentifier + "}";
    }
}
