/*
 * Declares a no-argument request for the accounts list.
 */
package com.ty.xdd.chat.presenter;

public interface IOfficialAccountsListPresent {
    public void getOfficialAccountsList();
}
