/*
 * Builds a grid of pattern previews from the drawable resource ids in Constant.txt_pattern, which
 * also gives the item count and each item. Each cell is a new txt_pattern_layout whose image is
 * decoded from resources and passed through comman.scaleBitmap before display.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvato.pipmirrorimageeffect.R;
import com.garvato.pipmirrorimageeffect.Utils.Constant;
import com.garvato.pipmirrorimageeffect.Utils.comman;

public class TextPatternAdapter extends BaseAdapter {
    Context context;

    public TextPatternAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Constant.txt_pattern.length;
    }

    @Override
    public Object getItem(int i) {
        return Constant.txt_pattern[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = mInflater.inflate(R.layout.txt_pattern_layout, null);
        ImageView img_sample = (ImageView) grid_view.findViewById(R.id.img_txt_pattern);
        // Decoding runs on every getView call, because no bitmap is cached and the passed view is
        // not reused.
        img_sample.setImageBitmap(comman.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), Constant.txt_pattern[i])));
        return grid_view;
    }
}
