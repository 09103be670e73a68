/*
 * Shows image files from disk in a grid, with one cell per entry of the path array; that array
 * also supplies the count and each item. Cells follow the view-holder pattern. A new cell is
 * inflated once and its ImageView is kept in a ViewHolder tag. A recycled cell reuses that holder
 * and only has its bitmap replaced.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvato.pipmirrorimageeffect.R;

public class GridViewAdapter extends BaseAdapter {

    private Activity activity;
    private String[] filepath;
    private String[] filename;
    Context context;
    /**
     * The inflater is static, so all instances share it and building any adapter replaces it.
     */
    private static LayoutInflater inflater = null;

    /**
     * Of the two arrays, only fpath is read by the adapter's methods, and its length sets the item
     * count and bounds every position.
     */
    public GridViewAdapter(Activity a, Context context1,
                           String[] fpath, String[] fname) {
        activity = a;
        filepath = fpath;
        context = context1;
        filename = fname;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return filepath.length;
    }

    public Object getItem(int position) {
        return filepath[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.single_img, null);

            holder = new ViewHolder();

            holder.image = (ImageView) vi.findViewById(R.id.image_view);

            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The file is decoded on every bind. A missing or undecodable file gives null, and the
        // cell is then cleared, so a recycled view shows no earlier image.
        Bitmap bmp = BitmapFactory.decodeFile(filepath[position]);
        if (bmp != null) {
            holder.image.setImageBitmap(bmp);
        } else {
            holder.image.setImageDrawable(null);
        }

        return vi;
    }

}
