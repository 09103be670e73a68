/*
 * Fills a grid with one swatch per entry of Constant.color, which supplies the count, each item
 * and each cell's paint. Each cell is a freshly inflated single_color_item whose box is filled
 * with the color at its position.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvato.pipmirrorimageeffect.R;
import com.garvato.pipmirrorimageeffect.Utils.Constant;
import com.garvato.pipmirrorimageeffect.Utils.Settings;

public class ColorAdapter extends BaseAdapter {
    Context context;
    Settings setting;
    Activity activity;

    public ColorAdapter(Context context, Activity activity) {
        this.context = context;
        this.setting = Settings.getInstance(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Constant.color.length;
    }

    @Override
    public Object getItem(int i) {
        return Constant.color[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The passed view is never reused, so every call inflates a new cell. Inflating with a null
     * parent drops the layout attributes of the XML root.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = mInflater.inflate(R.layout.single_color_item, null);
        ImageView imageView = (ImageView) grid_view.findViewById(R.id.img_color_box);
        imageView.setBackgroundColor(Constant.color[i]);
        return grid_view;
    }
}
