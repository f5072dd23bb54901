/*
 * Stand-in for the kankan android-wheel changed listener: WheelView calls a(newIndex) each time
 * its current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void a(int newIndex);
}
