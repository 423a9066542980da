/*
 * Collects the device's accounts whose names match Android's email address pattern, keeping only
 * the first account seen for each name. When BuddyTestUtils.isBuddyTest() returns true, the
 * AccountManager is never queried. In that case the result is one account built from
 * BuddyTestUtils.getBuddyEmail(), or an empty list when that email is null.
 */
package com.meltelio.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class AccountUtils {

    /**
     * Gets list of email-valid accounts on device, excluding duplicates.
     * @param appContext context with access to user data
     * @return list of accounts on device
     */
    public static List<android.accounts.Account> getDeviceAccounts(final Context appContext) {
        List<Account> accounts = new ArrayList<Account>();
        if (BuddyTestUtils.isBuddyTest()) {
            final String email = BuddyTestUtils.getBuddyEmail();
            if (email != null) {
                accounts = Lists.newArrayList(new Account[]{new Account(email,
                        "com.buddy.meltelio_email")});
            }
            return accounts;
        }
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final AccountManager accountManager = AccountManager.get(appContext);
        for (final Account account : accountManager.getAccounts()) {
            if (emailPattern.matcher(account.name).matches()) {
                boolean duplicateAccount = false;
                // Scans the accounts kept so far and stops at the first name match. Duplicates are
                // judged by name alone, so the same address under two account types keeps only the
                // earlier one.
                for (int i = 0;
                     !duplicateAccount && i < accounts.size(); i++) {
                    duplicateAccount = accounts.get(i).name.equals(account.name);
                }
                if (!duplicateAccount) {
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }
}
