// Stand-in for the Hyphenate IM SDK's EMValueCallBack: a callback that hands back a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
