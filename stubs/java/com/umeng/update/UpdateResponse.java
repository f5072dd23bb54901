/*
 * Stand-in for the Umeng update response (the found update); the stand-in check never finds one.
 */
package com.umeng.update;

public final class UpdateResponse {
}
