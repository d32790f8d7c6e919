// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// the OAuth token that the device's AccountManager holds for a Google account and scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        Account account = new Account(accountName, GOOGLE_ACCOUNT_TYPE);
        String token = AccountManager.get(context).peekAuthToken(account, scope);
        if (token == null) {
            throw new GoogleAuthException("No token for " + accountName + " and " + scope);
        }
        return token;
    }
}
