package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.R;

/**
 * The holder of one CommonAdapter row: it is kept in the row view's tag and remembers the child
 * views already looked up, so a recycled row finds them without searching again.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row inflated from layoutId when there is none to reuse.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /**
     * Sets the text of a TextView. The text may carry simple HTML markup such as
     * &lt;font color=black&gt;, which is rendered.
     */
    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text == null ? "" : Html.fromHtml(text));
    }

    /**
     * Shows a head icon given as a server path in an ImageView, or the default avatar when there
     * is none ("" or "null").
     */
    public void setHeadIcon(int viewId, String headIcon) {
        ImageView view = getView(viewId);
        if (TextUtils.isEmpty(headIcon) || "null".equals(headIcon)) {
            view.setImageResource(R.drawable.em_default_avatar);
        } else {
            ImageLoaderUtils.displayImage(convertView.getContext(),
                    (Constant.HTTP_IMGHOST + headIcon).replace("\\", "/"), view);
        }
    }
}
