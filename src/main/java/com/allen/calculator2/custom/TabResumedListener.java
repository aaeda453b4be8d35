/*
 * Single-method callback, onTabResumed, that takes no arguments and returns nothing.
 */
package com.allen.calculator2.custom;

public interface TabResumedListener {
    void onTabResumed();
}
