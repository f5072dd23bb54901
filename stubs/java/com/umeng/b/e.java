/*
 * Stand-in for the Umeng update listener: a(status, response) gets the outcome of the update
 * check (0 update found, 1 none, 2 no wifi, 3 timeout).
 */
package com.umeng.b;

public interface e {
	void a(int status, f response);
}
