/*
 * Returns the platform's account chooser intent, unlike Play services, which opens its own picker.
 */
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Play services account picker: hands on to the platform's own chooser.
 */
public final class a {
    private a() {
    }

    public static Intent a(Account selectedAccount, ArrayList<Account> allowableAccounts,
                           String[] allowableAccountTypes, boolean alwaysPromptForAccount,
                           String descriptionOverrideText, String addAccountAuthTokenType,
                           String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts,
                allowableAccountTypes, alwaysPromptForAccount, descriptionOverrideText,
                addAccountAuthTokenType, addAccountRequiredFeatures, addAccountOptions);
    }
}
