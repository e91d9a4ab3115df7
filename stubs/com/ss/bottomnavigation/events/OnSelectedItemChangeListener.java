package com.ss.bottomnavigation.events;

/** Stand-in for the bottom navigation library's selection listener. */
public interface OnSelectedItemChangeListener {

    void onSelectedItemChanged(int itemId);
}
