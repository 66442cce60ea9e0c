package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ty.api.ConstantString;
import com.ty.api.bean.FindFriendListBean;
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
public class GroupAtListAdapter extends CommonAdapter<FindFriendListBean> implements SectionIndexer {

    public GroupAtListAdapter(List<FindFriendListBean> members, Context context) {
        super(context, members, R.layout.group_list_item);
    }

    @Override
    public void convert(ViewHolder helper, FindFriendListBean member) {
        String name = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + member.getXddId());
        if (TextUtils.isEmpty(name)) {
            name = member.getUserName();
        }
        if (TextUtils.isEmpty(name)) {
            name = member.getXddId();
        }
        ((TextView) helper.getView(R.id.group_list_item_tv)).setText(name);
        helper.setHeadIcon(R.id.group_list_item_iv, member.getHeaderIcon());
    }

    /**
     * The initial letter of a row; "#" until the caller has worked it out.
     */
    private String letterAt(int position) {
        String letter = datas.get(position).getInitialLetter();
        return TextUtils.isEmpty(letter) ? "#" : letter;
    }

    /**
     * The distinct initial letters, in list order (e.g. "A", "B", "#").
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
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
        for (int i = 0; i < datas.size(); i++) {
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
}
