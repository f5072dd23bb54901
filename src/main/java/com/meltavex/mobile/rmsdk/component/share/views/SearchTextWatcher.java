/*
 * Tracks the search keyword typed into an AtEditBox, and removes a selected person when the space
 * after their avatar is deleted. beforeTextChanged saves the old text. onTextChanged updates
 * keyword and cursorPos, the index of the keyword's last character, and reports each change
 * through onSearchPeople. afterTextChanged carries out the person removal that onTextChanged
 * detected, once the edit has been applied.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

final class SearchTextWatcher implements TextWatcher {

    /**
     * 光标的位置
     * -1：表示刚开始、添加或删除一个人之前（不包含@）
     * 非-1：表示当前光标的位置
     */
    private int cursorPos;
    private boolean skipNextSearch;
    /**
     * 搜索关键词
     */
    private StringBuffer keyword;

    /**
     * Index into editBox.spanList of the avatar whose trailing space was just deleted, or -1. The
     * same index is read from editBox.selectedPeople, so the two lists must stay parallel.
     */
    private int spanIndex;

    final AtEditBox editBox;
    private CharSequence previousText;

    SearchTextWatcher(AtEditBox editBox) {
        this.editBox = editBox;
        spanIndex = -1;
        keyword = new StringBuffer();
        cursorPos = -1;
        skipNextSearch = false;
    }

    /**
     * Removes the first occurrence of the keyword anywhere in the text. keyword and cursorPos are
     * left unchanged.
     */
    public final void removeKeyword() {
        if (keyword.length() > 0) {
            int index = editBox.getText().toString().indexOf(keyword.toString());
            if (index >= 0) {
                editBox.getEditableText().delete(index, index + keyword.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        editBox.logWithKdt("==========after text changed==" + s.toString());
        //删除了好友头像后的空格，则删除该好友
        if (spanIndex != -1) {
            //获取所找到的ImageSpan,得到对应好友头像
            FriendListView.FriendItemData data = editBox.selectedPeople.get(spanIndex);
            //删除对应的头像
            editBox.deletePeople(data);
            //触发回调
            if (null != editBox.listener) {
                editBox.listener.onDeletePeople(data);
            }
            spanIndex = -1;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        //获取开始的字符串值
        previousText = s.toString();
        spanIndex = -1;
        editBox.logWithKdt("===========beforeTextChanged======" + s + " start = " + start
                + "count " + count);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // When a single space is deleted, the character before it is checked for exactly one
        // ImageSpan, which is the avatar that space followed.
        if (before == 1 && count == 0 && previousText.charAt(start) == ' ') {
            Editable editable = editBox.getEditableText();
            if (start > 1) {
                ImageSpan[] spans = editable.getSpans(start - 1, start - 1, ImageSpan.class);
                if (null != spans && spans.length == 1) {
                    spanIndex = editBox.spanList.indexOf(spans[0]);
                }
            }
        }
        if (before > 0 && count == 0) {
            editBox.logWithKdt("*********" + cursorPos + " " + keyword.length() + " " + keyword);
            // searchStart is the index of the keyword's first character: keyword "abc" ending at
            // cursorPos 7 starts at 5.
            int searchStart = cursorPos - keyword.length() + 1;
            int end = start + before;
            editBox.logWithKdt("@@@@@@@@@@@@ delete start = " + start + " end " + end + " searchstart " + searchStart);
            // A deletion wholly before the keyword shifts it left. Deleting 2 characters ending at
            // index 3 moves cursorPos from 7 to 5.
            if (end <= searchStart) {
                //后移
                cursorPos -= before;
            } else {
                // With no keyword, a deletion at or past the tracked position ends the search and
                // reports null.
                if (keyword.length() == 0) {
                    cursorPos = -1;
                    if (null != editBox.listener) {
                        editBox.listener.onSearchPeople(null);
                    }
                } else {
                    //只能从后往前删除
                    if (end <= cursorPos + 1) {
                        cursorPos -= before;
                        // A deletion that begins before the keyword cuts only the keyword's head.
                        keyword.delete(Math.max(0, end - searchStart - before), end - searchStart);
                        if (null != editBox.listener) {
                            editBox.listener.onSearchPeople(keyword.toString());
                        }
                    }
                }
            }
            editBox.logWithKdt("----delete---------" + keyword);
        }


        if (before == 0 && count > 0) {
            CharSequence key = s.subSequence(start, start + count);
            editBox.logWithKdt("=======add keywords=====" + key + ",mCursor" + cursorPos);
            // An inserted text that starts with a space or '@' leaves the keyword state untouched.
            if (key.charAt(0) != ' ' && key.charAt(0) != '@') {
                if (keyword.length() == 0) {
                    editBox.logWithKdt("=======CursorIndex = start=====" + start + ",");
                    cursorPos = start;
                } else if (skipNextSearch) {
                    cursorPos = start;
                    skipNextSearch = false;
                } else {
                    //不同，重新计算
                    if (cursorPos != start - 1) {
                        //重新搜索.
                        if (cursorPos >= start) {
                            // Reached when the insertion is not directly after the keyword, that
                            // is, start != cursorPos + 1. Text inserted before the keyword, even
                            // right before a one-letter keyword, pushes it right by count.
                            cursorPos += count;
                        }
                        // Where the new keyword ends once the old one is cut: the old one, when it
                        // stood before the insertion, pulls it left by its length.
                        int newEnd = start + count - 1 - (start > cursorPos ? keyword.length() : 0);
                        // The old keyword text is cut from the field, and a new keyword begins
                        // with the inserted text.
                        editBox.logWithKdt("=======restartt=====" + start + ",mCur " + cursorPos + " to search " + keyword);
                        //删除先前的关键词
                        editBox.getEditableText().delete(
                                cursorPos - keyword.length() + 1, cursorPos + 1);
                        //重新搜索
                        keyword.delete(0, keyword.length());
                        // The next insertion then takes its own start as cursorPos instead of
                        // running the contiguity check.
                        skipNextSearch = true;
                        keyword.append(key);
                        cursorPos = newEnd;
                        if (null != editBox.listener) {
                            editBox.listener.onSearchPeople(keyword.toString());
                        }
                        return;
                    }
                }
                // Appending in place: typing 'd' at index 8 after "abc" ending at 7 gives "abcd"
                // with cursorPos 8.
                keyword.append(key);
                cursorPos = start + count - 1;
                if (null != editBox.listener) {
                    editBox.listener.onSearchPeople(keyword.toString());
                }
            } else {
                return;
            }
        }
        editBox.logWithKdt("=======onTextChanged==========" + s + " start = " + start
                + " before " + before + "count " + count + " mC" + cursorPos);

    }
}
