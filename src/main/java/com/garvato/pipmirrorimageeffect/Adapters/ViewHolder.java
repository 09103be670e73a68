/*
 * Holds a grid cell's child views, stored as that cell's tag.
 */
package com.garvato.pipmirrorimageeffect.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView image;
    TextView text;

}
