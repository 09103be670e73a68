/*
 * Shows a grid of stickers from an array of drawable resource ids given to the constructor. The
 * item count, each item (the id itself) and each drawn image all follow that array's order.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvato.pipmirrorimageeffect.R;

public class StickersAdapter extends BaseAdapter {
    Context context;
    int[] sticker_list;

    public StickersAdapter(Context context, int[] sticker_list) {
        this.context = context;
        this.sticker_list = sticker_list;
    }

    @Override
    public int getCount() {
        return sticker_list.length;
    }

    @Override
    public Object getItem(int i) {
        return sticker_list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each call inflates a new adapter_stickers_layout cell without reusing the passed view. It
     * then sets the id at i as the image.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = mInflater.inflate(R.layout.adapter_stickers_layout, null);
        ImageView imageView = (ImageView) grid_view.findViewById(R.id.img_sticker);
        imageView.setImageResource(sticker_list[i]);
        return grid_view;
    }
}
