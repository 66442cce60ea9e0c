/*
 * Two callbacks: a VersionInfo result, or an Object error code.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.VersionInfo;

public interface UpdateView {
    void showUpdateInfo(VersionInfo code);
    void showError(Object code);
}
