/*
 * Draws the interval choices with SoundAdapter's row view and marks one row, the one at checked,
 * as selected. Each call to getView rewrites that row's flag before the parent builds the row.
 */
package com.alnonix.athkar_muslim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

//the times list: SoundAdapter's rows with only the checked row selected
public class TimeAdapter extends SoundAdapter {
    /**
     * The position of the one chosen row.
     */
    int checked;
    //Constructor---
    public TimeAdapter(Context context,String[] times,int checked){
        // A fresh all-false array the length of times serves as the flags that getView keeps
        // rewriting. Its length keeps every position a valid index.
        super(context,times,new boolean[times.length]);
        this.checked=checked;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Setting the flag just before the row is built means a new value of checked shows on the
        // next redraw, and a row that was checked before is cleared as it is redrawn.
        selected[position]=position==checked;
        return super.getView(position, view, parent);
    }
}
