/*
 * Callback surface a presenter uses to report the outcome of a user lookup.
 */
package com.hyphenate.easeui.iview;

public interface FindUserByXddIdView {
    void showSuccess(Object data);

    void showAcountFailure();

    void showError(Object data);
}
