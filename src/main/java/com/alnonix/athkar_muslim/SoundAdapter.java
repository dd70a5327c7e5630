/*
 * Supplies list rows for a set of sound names. Each row shows a name in a bold font loaded from
 * assets, beside an icon marking whether that entry is selected. Names and flags are parallel
 * arrays read by position, so selected needs at least as many entries as sounds.
 */
package com.alnonix.athkar_muslim;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SoundAdapter extends BaseAdapter {
    CharSequence[] sounds;
    Context context;
    boolean[] selected;
    //Constructor---
    public SoundAdapter(Context context,CharSequence[] sounds,boolean[] selected){
        this.sounds=sounds;
        this.selected=selected;
        this.context=context;
    }

    @Override
    public int getCount() {
        return sounds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call instead of reusing the passed-in view, so each row's
        // text and icon are set from scratch.
        view = inflater.inflate(R.layout.dialog_row, null);
        TextView textView = view.findViewById(R.id.textChoose);
        textView.setText(sounds[position]);
        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/Almarai_Bold.ttf");
        textView.setTypeface(type);
        ImageView imageView=view.findViewById(R.id.imageDialog);
        // The adapter keeps the caller's array, so flags changed later show only after the list
        // redraws, for example after notifyDataSetChanged.
        if(selected[position])
            imageView.setImageResource(R.drawable.active_selected);
        else
            imageView.setImageResource(R.drawable.inactive_selected);

        return view;
    }
}
