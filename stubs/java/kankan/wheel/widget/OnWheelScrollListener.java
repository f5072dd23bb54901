/*
 * Stand-in for the kankan android-wheel scrolling listener: WheelView calls a() when a drag
 * starts moving the current item and b() when that drag ends.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void a();

	void b();
}
