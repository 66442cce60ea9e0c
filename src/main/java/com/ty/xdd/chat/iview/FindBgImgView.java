/*
 * The success callback also takes an Object; errors and showAcountFailure follow the usual shape.
 */
package com.ty.xdd.chat.iview;

public interface FindBgImgView {
    void showFindBgImgSuccess(Object code);

    void showError(Object code);

    void showAcountFailure();
}
