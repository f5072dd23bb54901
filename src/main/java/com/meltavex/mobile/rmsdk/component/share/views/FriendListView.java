/*
 * Scrollable friend picker that works with an AtEditBox. Clicking a row adds that friend to the
 * box or removes them, and the check mark is kept in step on every entry with the same uid. The
 * friends array holds the rows shown; FriendFilter replaces it with search results and keeps the
 * full list in allFriends. Entries whose index is '@' form a "recently @" group at the top.
 * addRecentAt rebuilds that group when the box reports a finished selection and saves it through
 * CacheManager under "recentAt". A separate TextView serves as a floating group header, which
 * onScroll moves.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FriendListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        Filterable, AtEditBox.AtEditBoxListener {

    private AtEditBox atEditBox;

    public void setAtEditBox(AtEditBox atEditBox) {
        this.atEditBox = atEditBox;
        // Registers this list as the box's listener, so this must run before clicks, searches or
        // deletions are routed between the two.
        this.atEditBox.setListener(this);
    }

    Drawable checkDrawable;
    private Context context;

    public FriendListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    FriendListAdapter adapter;
    /**
     * The rows currently shown, in adapter order. The position in onItemClick and onScroll indexes
     * this array.
     */
    FriendItemData[] friends;
    /**
     * Full unfiltered list kept while a search is active, or null when no search snapshot is held.
     */
    FriendItemData[] allFriends;
    RMConnectCenter connectCenter;
    ExecutorService executor;
    TextView indicator;

    private void init() {
        adapter = new FriendListAdapter(this);
        connectCenter = RMConnectCenter.getInstance(this.getContext());
        // Five worker threads run the per-row HeadLoader jobs that executeItemTask submits.
        executor = Executors.newFixedThreadPool(5);
        checkDrawable = context.getResources().getDrawable(ResourcesUtils.getDrawableId(getContext(), "renren_social_plugin_share_list_checkbox"));
        this.setAdapter(adapter);
        this.setCacheColorHint(0);
        this.setFadingEdgeLength(0);
        this.setScrollingCacheEnabled(false);
        this.setOnScrollListener(this);
        this.setOnItemClickListener(this);
        this.setBackgroundColor(0xfff0f0f0);
        ColorDrawable dividerDrawable = new ColorDrawable(0xffd5d6d7);
        dividerDrawable.setBounds(0, 0, 1, 1);
        this.setDivider(dividerDrawable);
        this.setDividerHeight(1);
    }

    /**
     * When the row's view is bound, the check mark is toggled on it directly. Otherwise the
     * adapter redraws all rows, so the flag appears when the row is next built.
     */
    private void updateSelection(FriendItemData data, boolean selected) {
        data.selected = selected;
        if (data.selectedView != null) {
            data.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected)
                ((ImageView) data.selectedView).setImageDrawable(checkDrawable);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // The head loads end with the screen that shows the list.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        executor.shutdown();
    }

    // 在线程池中执行列表项的任务
    static void executeItemTask(FriendListView view, FriendItemData data) {
        view.executor.execute(new HeadLoader(view, data));
    }

    void loadHeadPhoto(FriendItemData data) {
        executeItemTask(this, data);
    }

    public void setCurrentIndicator(TextView indicator) {
        this.indicator = indicator;
        // The header stays hidden until onScroll lays it out.
        this.indicator.setVisibility(View.INVISIBLE);
    }

    public void addRecentAt(FriendItemData[] atPeople) {
        // add @recently
        if (atPeople == null || friends == null)
            return;
        ArrayList<FriendItemData> recentList = new ArrayList<FriendItemData>();
        ArrayList<FriendItemData> fullList = new ArrayList<FriendItemData>();
        ArrayList<FriendItemData> originalRecent = new ArrayList<FriendItemData>();

        // find all recent at friends
        for (FriendItemData f : friends) {
            // Old recent entries are collected, with duplicates dropped by equals, and lose their
            // group-start flag; friends[0] gets the flag back at the end.
            if (f.index == '@') {
                f.isFirst = false;
                if (!originalRecent.contains(f))
                    originalRecent.add(f);
            }
        }
        String s = "====add recent====" + Arrays.toString(atPeople);
        if (atPeople != null) {
            // remove all @recently
            for (FriendItemData f : friends) {
                if (f.index != '@')
                    fullList.add(f);
            }
            // start index
            int startIndex = atPeople.length > 5 ? atPeople.length - 5 : 0;
            int added = 0;
            for (int i = startIndex; i < atPeople.length; i++) {
                // A fresh copy tagged '@' is made, so the person's entry in the alphabetic list
                // keeps its own index and flags.
                FriendItemData recentAt = new FriendItemData();
                recentAt.headUrl = atPeople[i].headUrl;
                recentAt.name = atPeople[i].name;
                recentAt.uid = atPeople[i].uid;
                recentAt.initials = atPeople[i].initials;
                recentAt.index = '@';
                recentAt.isFirst = false;
                // 这个人在原来的列表中，移去
                if (originalRecent.contains(recentAt)) {
                    originalRecent.remove(recentAt);
                }
                // 插入到第一
                fullList.add(0, recentAt);
                // Inserting each person at the front reverses the order: with A, B, C chosen, the
                // group starts C, B, A.
                recentList.add(0, recentAt);
                added++;
            }
            // 不足5人时，用原来的最近@的人填充
            if (added < 5) {
                int left = 5 - added; // 还需要填充的人数
                // With 3 added and 4 old entries, left is 2 and startAdd is 1. Old entry 1 and
                // then old entry 0 are inserted at position 3, giving C, B, A, old0, old1, so old
                // entries keep their order and the group stays at five. With no old entries left,
                // startAdd is -1 and nothing is added.
                int startAdd = left - 1; // 填充开始的位置
                if (startAdd >= originalRecent.size() - 1) {
                    startAdd = originalRecent.size() - 1;
                }
                // 逆序添加进列表
                while (startAdd >= 0 && startAdd < originalRecent.size()) {
                    fullList.add(added, originalRecent.get(startAdd));
                    recentList.add(added, originalRecent.get(startAdd));
                    startAdd--;
                }

            }
            friends = new FriendItemData[fullList.size()];
            fullList.toArray(friends);
            fullList.clear();
        }
        // Here only the first row, the start of the recent group, is marked as a section start.
        if (friends.length > 0)
            friends[0].isFirst = true;
        // Resets the search snapshot to the new full list.
        allFriends = friends.clone();// no search query
        String originStr = "===all friends==" + Arrays.toString(friends);
        // update recently
        GetFriendsResponse.FriendItem[] fullRecent = new GetFriendsResponse.FriendItem[recentList.size()];
        for (int i = 0; i < fullRecent.length; i++) {
            FriendItemData f = recentList.get(i);
            // The uid is narrowed to int, and the fixed 1, 1 and null arguments match the ones
            // CacheManager.deserializeFriends uses.
            fullRecent[i] = new GetFriendsResponse.FriendItem((int) f.uid, f.name, f.headUrl, 1, 1, null, null, null);
        }
        CacheManager cm = CacheManager.getInstance(this.getContext());
        String raw = cm.serializeFriends(fullRecent);
        // Only the recent group is written, and it replaces the previous "recentAt" file.
        cm.saveCache("recentAt", raw.getBytes());
        recentList.clear();
        String msg = "to save" + raw;

        adapter.notifyDataSetChanged();
    }

    private FriendFilter filter;

    @Override
    public Filter getFilter() {
        // Made once and reused, so every search goes through the same Filter instance.
        if (filter == null) {
            filter = new FriendFilter(this);
        }
        return filter;
    }

    public boolean needLoadFriends() {
        return friends == null || friends.length == 0;
    }

    /**
     * Android's Filter does the matching on a worker thread and delivers the results to the UI
     * thread through publishResults. A null or empty keyword restores the full list.
     */
    @Override
    public synchronized void onSearchPeople(String keyword) {
        String msg = "#############key word" + keyword;
        this.getFilter().filter(keyword);
    }

    @Override
    public void onSelectComplete(FriendItemData[] selectedItems) {
        this.onSearchPeople(null); // clean up search query
        this.addRecentAt(selectedItems);

    }

    /**
     * Every entry with that uid is cleared, in the shown list and in the saved full list, which
     * covers both a recent-group copy and the person's alphabetic entry.
     */
    @Override
    public void onDeletePeople(FriendItemData people) {
        // 这里的people不一定是friends中的元素。
        for (FriendItemData f : this.friends) {
            if (f.uid == people.uid) {
                updateSelection(f, false);
            }
        }
        if (allFriends != null) {
            for (FriendItemData f : allFriends) {
                if (f.uid == people.uid) {
                    updateSelection(f, false);
                }
            }
        }
    }

    /**
     * Selecting marks rows only when addPeople accepts the person. The uid is then checked in both
     * the shown list and the saved full list, so the mark survives clearing the search.
     * Deselecting clears all matches first and then removes the chip, which needs f to equal the
     * item that was added.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendItemData f = this.friends[position];
        if (!f.selected) {
            // check limit
            if (atEditBox.addPeople(f)) {
                updateSelection(f, true); // update friends at list
                for (FriendItemData ff : this.friends) {
                    if (ff.uid == f.uid) {
                        updateSelection(ff, true);
                    }
                }
                if (allFriends != null) {
                    for (FriendItemData ff : allFriends) {
                        if (ff.uid == f.uid) {
                            updateSelection(ff, true);
                        }
                    }
                }

            }
        } else {
            updateSelection(f, false);
            // 如果当前是普通列表，那么所有@列表的都一起删掉
            for (FriendItemData ff : this.friends) {
                if (ff.uid == f.uid) {
                    updateSelection(ff, false);
                }
            }
            if (allFriends != null) {
                for (FriendItemData ff : allFriends) {
                    if (ff.uid == f.uid) {
                        updateSelection(ff, false);
                    }
                }
            }
            atEditBox.deletePeople(f);
        }
    }

    /**
     * Shows the group of the first visible row in the header. When the next row starts a new group
     * and its top is within the header's height, the header slides up with it: for a height of 40
     * and a next-row top of 25, the header is laid out from -15 to 25. setCurrentIndicator must
     * have been called first.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (view == null)
            return; // avoid exception
        // getChildAt takes a position relative to the first visible child, so this picks the row
        // just below the first visible one.
        View second = view.getChildAt(1 + firstVisibleItem - this.getFirstVisiblePosition());
        if (second != null) {
            int top = second.getTop();
            int indicatorHeight = indicator.getHeight();
            int left = indicator.getLeft();
            int right = indicator.getRight();
            char index = this.friends[firstVisibleItem].index;
            String indexText;
            if (index == '@')
                indexText = this.getContext().getString(
                        ResourcesUtils.getStringId(getContext(),
                                "renren_persons_at_recently"));
            else
                indexText = String.valueOf(index);
            indicator.setText(indexText);
            if (friends[firstVisibleItem + 1].isFirst && top <= indicatorHeight) {
                indicator.setVisibility(View.VISIBLE);
                if (top <= indicatorHeight) {
                    indicator.layout(left, top - indicatorHeight, right, top);
                }
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.layout(left, 0, right, indicatorHeight);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Replaces the shown list without touching allFriends or the section flags.
     */
    public void setData(FriendItemData[] friends) {
        this.friends = friends;
        adapter.notifyDataSetChanged();
    }

    public void setPosition(char c) {
        if (friends == null)
            return;
        int i = 0;
        for (FriendItemData f : friends) {
            // '#' maps to '[', the character right after 'Z', so the '#' group is reached only for
            // targets past the letters. '@' sorts before 'A', so '@' finds the recent group.
            char cc = f.index == '#' ? '[' : f.index;
            if (f.index == '@')
                cc = '@'; // recently
            // Scrolls to the first row whose group is at or after c. For example, 'C' lands on the
            // first C row, or on D if there is none; nothing happens if every group sorts before
            // c.
            if (cc >= c) {
                this.setSelection(i);
                return;
            }
            i++;
        }
    }

    /**
     * Clears only the check flags; the row order and the recent group stay as they are.
     */
    public void reInit() {
        if (this.friends != null) {
            for (FriendItemData f : this.friends) {
                f.selected = false;
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * One row of the list. Entries are equal when their uids are, so a recent-group copy matches
     * the person's alphabetic entry and a chip's entry.
     */
    public static class FriendItemData {
        public String name;
        public String headUrl;
        public long uid;
        public char index;
        public String initials;
        public boolean isFirst;
        public boolean selected;
        public View selectedView;
        public ImageView headView;
        public Bitmap headPhoto;
        public int highLightStart;
        public int highLightEnd;

        @Override
        public boolean equals(Object o) {
            return o instanceof FriendItemData && ((FriendItemData) o).uid == uid;
        }

        @Override
        public int hashCode() {
            return (int) (uid ^ (uid >>> 32));
        }

        @Override
        public String toString() {
            return name + "(" + uid + ")";
        }
    }

    /**
     * Android Filter that narrows FriendListView's rows by a typed keyword. performFiltering runs off
     * the UI thread: it first saves the full list into allFriends, then matches each entry's
     * initials, and failing that its upper-cased name, against the upper-cased keyword and records
     * where the match lies. An empty keyword hands back the saved list and drops the snapshot. publishResults then
     * installs the result as the shown list, works out again which rows start a group, and updates the
     * floating header text.
     */
    static class FriendFilter extends Filter {
        final FriendListView listView;

        FriendFilter(FriendListView listView) {
            super();
            this.listView = listView;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = null;
            if (listView.friends == null) { // 数据还未被加载...
                return results;
            } else {
                results = new FilterResults();
                if (listView.allFriends == null) {
                    // Both writes to allFriends in this method hold the lock on the adapter
                    // object.
                    synchronized (listView.adapter) {
                        listView.allFriends = listView.friends.clone();
                    }
                }
                if (constraint == null || constraint.length() == 0) {
                    synchronized (listView.adapter) {
                        for(FriendItemData f: listView.allFriends) {
                            f.highLightEnd = f.highLightStart = 0;
                        }
                        FriendItemData[] clone = listView.allFriends.clone();
                        results.values = clone;
                        results.count = clone.length;
                        // With the snapshot cleared, the next keyword takes a fresh copy of whatever
                        // is shown at that time.
                        listView.allFriends = null;
                    }
                } else {
                    // For example, "zs" becomes "ZS", and an entry whose initials contain "ZS" at
                    // offset 3 gets a highlight from 3 to 5.
                    String filterString = constraint.toString().toUpperCase();
                    ArrayList<FriendItemData> filterList = new ArrayList<FriendItemData>();
                    for (FriendItemData f : listView.allFriends) {
                        // highlight here...
                        int match = -1;
                        // Entries without initials never match, not even by name.
                        if (f.initials != null) {
                            if (f.initials.contains(filterString)) {
                                match = f.initials.indexOf(filterString);

                            } else if (f.name.toUpperCase().contains(filterString)) {
                                match = f.name.toUpperCase().indexOf(filterString);
                            }
                        }
                        if (match != -1) {
                            f.highLightStart = match;
                            f.highLightEnd = match + filterString.length();
                            filterList.add(f);
                        }
                    }
                    FriendItemData[] filtered = new FriendItemData[filterList.size()];
                    filterList.toArray(filtered);
                    results.values = filtered;
                    results.count = filtered.length;
                }

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (listView.friends == null) { // 数据还未被加载...
            } else {
                listView.friends = (FriendItemData[]) results.values;

                { // find the first char of the alphabet.
                    // lastC starts at '0', so the first row is a group start unless its index is '0'.
                    // After that, each change of index marks a new group.
                    char c, lastC = '0';
                    for (int i = 0; i < listView.friends.length; i++) {
                        c = listView.friends[i].index;
                        listView.friends[i].isFirst = false;
                        if (c != lastC) {
                            listView.friends[i].isFirst = true;
                            lastC = c;
                        } else {

                        }
                    }
                }
                if (results.count > 0) {
                    this.listView.adapter.notifyDataSetChanged();
                } else {
                    this.listView.adapter.notifyDataSetInvalidated();
                }
                if (listView.friends.length > 0) {
                    String indexText;
                    char index = listView.friends[0].index;
                    if (index == '@')
                        indexText = listView.getResources().getString(ResourcesUtils.getStringId(listView.getContext(), "renren_share_at_recent"));
                    else
                        indexText = String.valueOf(index);
                    // The header shows the group label of the first result row.
                    listView.indicator.setText(indexText);
                }
            }

        }

    }
}
