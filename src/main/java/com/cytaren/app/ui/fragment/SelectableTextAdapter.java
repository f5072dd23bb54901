/*
 * Wheel adapter over a string array that sets a sans-serif typeface on every item. It colors only
 * the item whose index equals highlightIndex, which is copied from the fragment's selectedIndex
 * when the adapter is built.
 */
package com.cytaren.app.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮标签Adapter，下标等于highlightIndex的选项以高亮颜色显示
 */
final class SelectableTextAdapter extends kankan.wheel.widget.adapters.ArrayWheelAdapter<String> {

    int highlightIndex;
    int currentIndex;
    final TimeSceneFragment fragment;

    public SelectableTextAdapter(final TimeSceneFragment host, final Context context, final String[] items) {
        super(context, items);
        this.fragment = host;
        c();
        d();
        e();
        this.highlightIndex = host.selectedIndex;
    }

    @Override
    public final View getItem(final int index, final View convertView, final ViewGroup parent) {
        // Stored before delegating because configureTextView gets no index and reads currentIndex
        // to decide the highlight.
        this.currentIndex = index;
        return super.getItem(index, convertView, parent);
    }

    @Override
    protected final void configureTextView(final TextView view) {
        super.configureTextView(view);
        if (this.currentIndex == this.highlightIndex) {
            // Other items keep whatever color super.configureTextView gave them.
            view.setTextColor(-16776976);
        }
        view.setTypeface(Typeface.SANS_SERIF);
    }
}
