package com.ss.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.bottomnavigation.events.OnSelectedItemChangeListener;

/**
 * Stand-in for the bottom navigation library's BottomNavigation: a row of TabItems, one of them
 * selected (the first at the start); the listener hears of the selected tab's id when it is set
 * and on every tap of another tab.
 */
public class BottomNavigation extends LinearLayout implements View.OnClickListener {

    private OnSelectedItemChangeListener listener;
    private View selected;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        selected = getChildAt(0);
        selected.setSelected(true);
    }

    public void setOnSelectedItemChangeListener(OnSelectedItemChangeListener listener) {
        this.listener = listener;
        listener.onSelectedItemChanged(selected.getId());
    }

    @Override
    public void onClick(View tab) {
        if (tab != selected) {
            selected.setSelected(false);
            selected = tab;
            tab.setSelected(true);
            if (listener != null) {
                listener.onSelectedItemChanged(tab.getId());
            }
        }
    }
}
