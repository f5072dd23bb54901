/*
 * Stand-in for the kankan android-wheel text adapter: getItemsCount() is the item count,
 * getItemText(int) the item text, and getItem(int, View, ViewGroup) builds (or refills) a TextView
 * for a wheel row; rows outside 0..getItemsCount()-1 get an empty text. b()..e() are the text presets the callers pick.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	protected final Context context;
	private int textSize = 18;
	private int textColor = 0xFF000000;
	private int padding = 4;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
		configureTextView(view);
		return view;
	}

	protected void configureTextView(TextView view) {
		float density = context.getResources().getDisplayMetrics().density;
		view.setTextColor(textColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		view.setPadding(0, (int) (padding * density), 0, (int) (padding * density));
	}

	public void b() {
		textSize = 16;
	}

	public void c() {
		textSize = 20;
	}

	public void d() {
		textColor = 0xFF333333;
	}

	public void e() {
		padding = 8;
	}
}
