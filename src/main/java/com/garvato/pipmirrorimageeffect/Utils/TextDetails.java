/*
 * Plain mutable record of a text item's content and styling values, with public fields and no
 * behavior.
 */
package com.garvato.pipmirrorimageeffect.Utils;

public class TextDetails {
    public String tag;
    public String text;
    public float space;
    public int font_size;
    public int color;
    public int gradient;
    public int pattern;
    public int shadow_color;
    public String color_status;
    public float opacity;
    public int style;
}
