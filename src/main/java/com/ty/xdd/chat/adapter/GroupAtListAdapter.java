package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.FindFriendListBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members to pick for an @-mention, sorted by initial letter by the caller. Each row shows
 * the head icon and the alias, the user name or the xdd id, in that order of preference. The
 * initial letters are the sections, so a letter sidebar can jump to them. The list is kept by
 * reference.
 */
public class GroupAtListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;
    private List<FindFriendListBean> members;

    public GroupAtListAdapter(List<FindFriendListBean> members, Context context) {
        this.members = members;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public FindFriendListBean getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_list_item, parent, false);
            holder = new Holder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.group_list_item_tv);
            holder.headImg = (ImageView) convertView.findViewById(R.id.group_list_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FindFriendListBean member = members.get(position);
        String name = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + member.getXddId());
        if (TextUtils.isEmpty(name)) {
            name = member.getUserName();
        }
        if (TextUtils.isEmpty(name)) {
            name = member.getXddId();
        }
        holder.nameTxt.setText(name);
        String headIcon = member.getHeaderIcon();
        if (TextUtils.isEmpty(headIcon) || "null".equals(headIcon)) {
            holder.headImg.setImageResource(R.drawable.em_default_avatar);
        } else {
            ImageLoaderUtils.displayImage(context, (Constant.HTTP_IMGHOST + headIcon).replace("\\", "/"),
                    holder.headImg);
        }
        return convertView;
    }

    /**
     * The initial letter of a row; "#" until the caller has worked it out.
     */
    private String letterAt(int position) {
        String letter = members.get(position).getInitialLetter();
        return TextUtils.isEmpty(letter) ? "#" : letter;
    }

    /**
     * The distinct initial letters, in list order (e.g. "A", "B", "#").
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            String letter = letterAt(i);
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    /**
     * The first row of the section, or -1 when there is no such section.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        for (int i = 0; i < members.size(); i++) {
            if (letterAt(i).equals(sections[sectionIndex])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        String letter = letterAt(position);
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
                return i;
            }
        }
        return 0;
    }

    private static class Holder {
        TextView nameTxt;
        ImageView headImg;
    }
}
