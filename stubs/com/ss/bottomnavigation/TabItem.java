package com.ss.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the bottom navigation library's TabItem: one tab showing its tab_text. */
public class TabItem extends TextView {

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        setText(a.getString(R.styleable.TabItem_tab_text));
        a.recycle();
        setGravity(Gravity.CENTER);
    }
}
