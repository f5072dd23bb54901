/*
 * Supplies the wheel picker with one text item per entry of AppConfig.options and gives a distinct
 * text color to the entry whose index equals selectedIndex. getItem stores the index being built
 * in currentIndex before delegating to the superclass, and configureTextView reads that field, so
 * the highlight depends on that call order.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.app.AppConfig;

final class ChoiceWheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {

    int currentIndex;

    int selectedIndex;

    final SnsRegInfoActivity activity;

    public ChoiceWheelAdapter(SnsRegInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
        c();
        d();
        e();
        // The first option starts out highlighted; the helper calls above run before this
        // assignment.
        this.selectedIndex = 0;
    }

    @Override
    public View getItem(int index, View view, ViewGroup parent) {
        currentIndex = index;
        return super.getItem(index, view, parent);
    }

    @Override
    public int getItemsCount() {
        return AppConfig.options.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return AppConfig.options[index];
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        // Highlight the selected entry
        if (currentIndex == selectedIndex) {
            view.setTextColor(0xFF0000F0);
        }
        view.setTypeface(Typeface.SANS_SERIF);
    }
}
