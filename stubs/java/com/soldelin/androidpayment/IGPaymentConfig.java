// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// the configuration that registers a purchase controller; this stand-in needs none.
package com.soldelin.androidpayment;

public class IGPaymentConfig {
}
