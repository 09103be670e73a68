/*
 * Lists the drawables in Constant.gradient as a grid of preview cells. Each entry is a drawable
 * resource id: it is returned as the item and set as the background of a freshly inflated
 * txt_pattern_layout cell.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvato.pipmirrorimageeffect.R;
import com.garvato.pipmirrorimageeffect.Utils.Constant;
import com.garvato.pipmirrorimageeffect.Utils.Settings;

public class TextGradientAdapter extends BaseAdapter {
    Context context;
    Settings setting;
    Activity activity;

    public TextGradientAdapter(Context context, Activity activity) {
        this.context = context;
        this.setting = Settings.getInstance(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Constant.gradient.length;
    }

    @Override
    public Object getItem(int i) {
        return Constant.gradient[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * No view is reused, so each position inflates its own cell and loads its own drawable
     * instance.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = mInflater.inflate(R.layout.txt_pattern_layout, null);
        ImageView img_sample = (ImageView) grid_view.findViewById(R.id.img_txt_pattern);
        // setBackground exists only from API 16 (Jelly Bean). Older devices take the
        // setBackgroundDrawable path, so both branches set the same drawable as the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            img_sample.setBackgroundDrawable(context.getResources().getDrawable(Constant.gradient[i]));
        } else {
            img_sample.setBackground(context.getResources().getDrawable(Constant.gradient[i]));
        }
        return grid_view;
    }
}
