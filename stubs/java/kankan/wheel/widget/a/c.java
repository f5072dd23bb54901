/*
 * Stand-in for the kankan android-wheel array adapter: the text adapter over an array, each item
 * shown by its toString().
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class c<T> extends b {
	private final T[] items;

	public c(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int a() {
		return items.length;
	}

	@Override
	protected CharSequence a(int index) {
		return items[index].toString();
	}
}
