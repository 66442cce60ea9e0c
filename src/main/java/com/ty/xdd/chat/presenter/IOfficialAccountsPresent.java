/*
 * Declares the same no-argument accounts list request.
 */
package com.ty.xdd.chat.presenter;

public interface IOfficialAccountsPresent {
    public void getOfficialAccountsList();
}
