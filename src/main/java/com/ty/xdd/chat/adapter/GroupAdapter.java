/*
 * Lists chat groups under a search bar and a "new group" row, and filters them by name prefix as
 * the user types. groups holds the rows now shown, and copyGroups holds the unfiltered list. A
 * filter pass reads copyGroups and publishes its matches into groups. notifyDataSetChanged
 * refreshes copyGroups from groups, except while publishResults is calling it, so filtering never
 * shrinks the unfiltered copy. searchStr and searchPosition keep the query text and cursor, so a
 * rebound search row shows them again.
 */
package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.util.EMLog;
import com.ty.api.Constant;
import com.ty.api.bean.MyBitmapEntity;
import com.ty.api.utils.UILUtils;
import com.ty.xdd.chat.R;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is the search bar and row 1 is the "new group" entry. Rows 2 and up show
 * groups.get(position - 2). imageUrlList is indexed like the unfiltered list copyGroups, so a
 * row's icon is looked up by its group's place there.
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {

    private static final String TAG = "GroupAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * The groups now shown; the filter clears and refills it, and getCount and getGroup read it.
     */
    List<EMGroup> groups = new ArrayList<EMGroup>();
    List<EMGroup> copyGroups;
    private MyFilter myFilter;
    /**
     * True only while publishResults calls notifyDataSetChanged, telling the override not to
     * overwrite copyGroups with filtered results.
     */
    private boolean notiyfyByFilter;
    private String newGroup;
    private String addPublicGroup;
    private List<String> imageUrlList;
    private List<MyBitmapEntity> mEntityList;

    /**
     * Only the resource ID goes to the superclass, so ArrayAdapter's own list stays empty and
     * every count and row comes from groups. Both lists are filled with copies of the contents of
     * objects.
     */
    public GroupAdapter(Context context, int resource, List<EMGroup> objects, List<String> imageUrlList) {
        super(context, resource);
        inflater = LayoutInflater.from(context);
        this.groups.addAll(objects);
        newGroup = context.getResources().getString(R.string.The_new_group_chat);
        addPublicGroup = context.getResources().getString(R.string.add_public_group_chat);
        copyGroups = new ArrayList<EMGroup>();
        copyGroups.addAll(objects);
        this.context = context;
        this.imageUrlList = imageUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<EMGroup> getGroups() {
        return groups;
    }

    /**
     * Replaces the shown groups without notifying. A later notifyDataSetChanged then also copies
     * them into copyGroups.
     */
    public void setGroups(List<EMGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
    }

    @Override
    public int getViewTypeCount() {
        // Three view types, one each for the search row, the new-group row and group rows, so a
        // recycled view always matches its row's layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position 0 maps to type 0, position 1 to type 1, and every later position to type 2.
        if (position == 0) {
            type = 0;
        } else if (position != 1) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            // A recycled search row already has its text watcher.
            boolean fresh = convertView == null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_search_bar_with_padding, null);
            }

            final EditText query = (EditText) convertView.findViewById(R.id.query);
            ImageButton clearSearch = (ImageButton) convertView.findViewById(R.id.search_clear);
            // The text and cursor are set again on every bind from the saved search state. The
            // equality check in onTextChanged keeps this setText from starting a new filter pass.
            query.requestFocus();
            query.setText(searchStr);
            query.setSelection(searchPosition);
            Log.d("ljx", "p" + searchPosition);
            if (!TextUtils.isEmpty(searchStr)) {
                clearSearch.setVisibility(View.VISIBLE);
            } else {
                clearSearch.setVisibility(View.INVISIBLE);
            }
            if (fresh) {
                query.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The cursor is saved on every change, and the filter runs only when the
                        // text really differs from searchStr.
                        searchPosition = query.getSelectionStart();
                        if (!s.toString().equals(searchStr)) {
                            searchStr = s.toString();
                            getFilter().filter(s);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            // Clearing the text fires onTextChanged with an empty query, which filters back to the
            // full list; the fields are then reset to match.
            clearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    query.getText().clear();
                    searchStr = "";
                    searchPosition = 0;
                }
            });
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_add_group, null);
            }
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            avatar.setImageResource(R.drawable.em_create_group);

            ((TextView) convertView.findViewById(R.id.name)).setText(newGroup);
            ((TextView) convertView.findViewById(R.id.header)).setVisibility(View.VISIBLE);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_group, null);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(getGroup(position - 2).getGroupName());

            ImageView groupImage = (ImageView) convertView.findViewById(R.id.avatar);
            // The icon URL is found by the group's place in copyGroups, not its filtered position.
            // For example, with groups [A, B, C] filtered to [C], row 2 shows C and uses
            // imageUrlList.get(2).
            int index = copyGroups.indexOf(getGroup(position - 2));
            if (TextUtils.isEmpty(imageUrlList.get(index))) {
                groupImage.setImageResource(R.drawable.em_groups_icon);
            } else {
                // Backslashes in the stored path become forward slashes before the host prefix is
                // added; an empty path shows the default group icon.
                String url = Constant.HTTP_IMGHOST + imageUrlList.get(index).replace("\\","/");
                UILUtils.displayImage(url,groupImage);
            }
        }

        return convertView;
    }

    public EMGroup getGroup(int index) {
        return groups.get(index);
    }

    @Override
    public int getCount() {
        // Two extra rows are counted for the search bar and the new-group entry. For example,
        // three groups give five rows, and row 4 shows groups.get(2).
        return groups.size() + 2;
    }

    /**
     * 获取filter对象
     */
    @Override
    public Filter getFilter() {
        // Created once and reused, so every caller, including the lock in notifyDataSetChanged,
        // uses the same filter object.
        if (myFilter == null) {
            myFilter = new MyFilter(groups);
        }
        return myFilter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Skipped during publishResults, so copyGroups keeps the full list while a filtered list
        // is shown.
        if (!notiyfyByFilter) {
            // Held as performFiltering holds it, so a filter pass never reads a half-refilled copy.
            synchronized (getFilter()) {
                copyGroups.clear();
                copyGroups.addAll(groups);
            }
        }
    }

    /**
     * 群组构造过滤器类
     */
    protected class MyFilter extends Filter {
        List<EMGroup> mOriginalList = null;

        public MyFilter(List<EMGroup> myList) {
            this.mOriginalList = myList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalList == null) {
                mOriginalList = new ArrayList<EMGroup>();
            }
            EMLog.d(TAG, "contacts original size: " + mOriginalList.size());
            EMLog.d(TAG, "contacts copy size: " + copyGroups.size());

            // An empty query returns copyGroups itself, which publishResults then copies into
            // groups to show every group again.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyGroups;
                results.count = copyGroups.size();
            } else {
                String prefixString = prefix.toString();
                final int count = copyGroups.size();

                final ArrayList<EMGroup> newValues = new ArrayList<EMGroup>();

                for (int i = 0; i < count; i++) {
                    final EMGroup group = copyGroups.get(i);
                    // The match is a case-sensitive startsWith on the trimmed name. For example,
                    // "Te" matches " Team A" but not "team".
                    String groupname = group.getGroupName().trim();

                    if (groupname.startsWith(prefixString)) {
                        newValues.add(group);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            EMLog.d(TAG, "contacts filter results size: " + results.count);
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            groups.clear();
            groups.addAll((List<EMGroup>) results.values);
            EMLog.d(TAG, "publish contacts filter results size: " + results.count);

            // With no matches, notifyDataSetInvalidated is called instead. It is not overridden
            // here, so copyGroups keeps the full list while groups is empty.
            if (results.count > 0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    private String searchStr = "";
    private int searchPosition = 0;

}
