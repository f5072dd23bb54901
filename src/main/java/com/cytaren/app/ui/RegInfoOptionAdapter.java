/*
 * Supplies province names from AppConfig.provinces as text items for a wheel and styles each row.
 * The row at selectedIndex gets a highlight colour, and every row gets a sans-serif typeface.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.app.AppConfig;

final class RegInfoOptionAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {

  /**
   * Position of the item being built. getItem sets it before calling the superclass, so
   * configureTextView can tell which row it is styling when it runs during that call.
   */
  int viewPosition;
  int selectedIndex;
  final RegInfoActivity activity;

  public RegInfoOptionAdapter(RegInfoActivity activity,
      Context context) {
    super(context);
    this.activity = activity;
    c();
    d();
    e();
    this.selectedIndex = 0;
  }

  /**
   * The count follows the length of the provinces array, which keeps the index passed to
   * getItemText within it.
   */
  public final int getItemsCount() {
    return AppConfig.provinces.length;
  }

  @Override
  public final View getItem(int position, View convertView, ViewGroup parent) {
    this.viewPosition = position;
    return super.getItem(position, convertView, parent);
  }

  protected final CharSequence getItemText(int index) {
    return AppConfig.provinces[index];
  }

  protected final void configureTextView(TextView textView) {
    super.configureTextView(textView);
    // Only the row whose position matches selectedIndex gets the colour; other rows keep whatever
    // colour the superclass configured.
    if (this.viewPosition == this.selectedIndex)
      textView.setTextColor(0xFF0000F0);
    textView.setTypeface(Typeface.SANS_SERIF);
  }
}
