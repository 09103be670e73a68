/*
 * Offers font choices as a grid. Each entry of Constant.font_name is an asset path that is
 * returned as the item and loaded with Typeface.createFromAsset. That typeface renders the
 * layout's sample text, so each cell previews its own font.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvato.pipmirrorimageeffect.R;
import com.garvato.pipmirrorimageeffect.Utils.Constant;
import com.garvato.pipmirrorimageeffect.Utils.Settings;

public class TextStyleAdapter extends BaseAdapter {
    Context context;
    Settings setting;
    Activity activity;

    public TextStyleAdapter(Context context, Activity activity) {
        this.context = context;
        this.setting = Settings.getInstance(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Constant.font_name.length;
    }

    @Override
    public Object getItem(int i) {
        return Constant.font_name[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A fresh txt_style_layout is inflated on each call. The sample text comes from that layout,
     * and only its typeface changes with the position.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = mInflater.inflate(R.layout.txt_style_layout, null);
        TextView txt_sample = (TextView) grid_view.findViewById(R.id.txt_style_sample);
        // The typeface is created anew from the asset on each call, with nothing cached across
        // positions or calls.
        txt_sample.setTypeface(Typeface.createFromAsset(context.getAssets(),
                Constant.font_name[i]));

        return grid_view;
    }
}
