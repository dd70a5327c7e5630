package com.alnonix.athkar_muslim;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TimeAdapter extends BaseAdapter {
    String[] times;
    Context context;
    /**
     * The position of the one chosen row.
     */
    int checked;
    //Constructor---
    public TimeAdapter(Context context,String[] times,int checked){
        this.times=times;
        this.checked=checked;
        this.context=context;
    }

    @Override
    public int getCount() {
        return times.length;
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
        view = inflater.inflate(R.layout.dialog_row, null);
        TextView textView = (TextView) view.findViewById(R.id.textChoose);
        textView.setText(times[position]);
        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/Almarai_Bold.ttf");
        textView.setTypeface(type);
        ImageView imageView=(ImageView)view.findViewById(R.id.imageDialog);
        if(position==checked)
            imageView.setImageResource(R.drawable.active_selected);
        else
            imageView.setImageResource(R.drawable.inactive_selected);

        return view;
    }
}
