/*
 * Callbacks for a List of SquareInfo, an Object error code, showEndModel, plus two
 * showDoawLoadImage callbacks taking a String path and an int position.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.SquareInfo;

import java.util.List;

public interface SquareView {
    public void showList(List<SquareInfo> code);

    void showError(Object code);

    void showEndModel();

    void showDoawLoadImageIsOkOrNo(String path);

    void showDoawLoadImageDialog(int dialogItemPosition);
}
