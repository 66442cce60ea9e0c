/*
 * Callbacks for a group change success or error, each as Object, plus showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface ChangGroupHeadView {

    void showChangGroupSuccess(Object success);

    void showChangGroupError(Object code);

    void showAcountFailure();

}
