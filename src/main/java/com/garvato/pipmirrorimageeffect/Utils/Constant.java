package com.garvato.pipmirrorimageeffect.Utils;

import com.garvato.pipmirrorimageeffect.R;

import java.util.ArrayList;

/**
 * The editor's item lists. Drawable arrays hold resource ids; shape and shape_frame hold file
 * names under assets/shape/ and assets/shape_frame/.
 */
public class Constant {

	public static int[] color = { 0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
			0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E };

	public static String[] font_name = { "font/f1.ttf", "font/f2.otf", "font/f3.ttf", "font/f4.ttf", "font/f5.ttf", "font/f6.ttf",
			"font/f7.ttf", "font/f8.ttf", "font/f9.ttf", "font/f10.ttf", "font/f11.ttf", "font/f12.ttf",
			"font/f13.ttf", "font/f14.ttf", "font/f15.ttf", "font/f16.ttf", "font/f17.ttf", "font/f18.ttf",
			"font/f19.ttf", "font/f20.TTF", "font/f21.ttf", "font/f22.ttf", "font/f23.otf", "font/f24.ttf",
			"font/f25.ttf", "font/f26.ttf", "font/f27.TTF", "font/f28.TTF", "font/f29.OTF", "font/f30.ttf",
			"font/f31.otf", "font/f32.ttf", "font/f33.ttf", "font/f34.otf", "font/f35.ttf", "font/f36.ttf",
			"font/f37.ttf" };

	// In the order of EditingActivity.ApplyMirrorStyle's cases 0 to 12.
	public static int[] mirror = { R.drawable.mirror_0, R.drawable.mirror_1, R.drawable.mirror_2, R.drawable.mirror_3,
			R.drawable.mirror_4, R.drawable.mirror_5, R.drawable.mirror_6, R.drawable.mirror_7, R.drawable.mirror_8,
			R.drawable.mirror_9, R.drawable.mirror_10, R.drawable.mirror_11, R.drawable.mirror_12 };

	public static String[] shape = { "circle.png", "square.png", "diamond.png" };
	public static String[] shape_frame = { "circle.png", "square.png", "diamond.png" };
	// Entry 0 stands for no shape.
	public static int[] shape_thumb = { R.drawable.none, R.drawable.shape_circle, R.drawable.shape_square,
			R.drawable.shape_diamond };

	// Entry 0 is the thumbnail of the blurred photo.
	public static int[] pattern = { R.drawable.pattern_blur, R.drawable.pattern_1, R.drawable.pattern_2,
			R.drawable.pattern_3 };
	// Entry 0 stands for no frame.
	public static int[] frames = { R.drawable.none, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3 };

	public static int[] sticker_emojis = { R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
			R.drawable.sticker_4 };

	public static int[] effect_light = { R.drawable.light_1, R.drawable.light_2, R.drawable.light_3 };
	public static int[] effect_light_thumb = effect_light;

	public static int[] gradient = { R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3 };
	public static int[] txt_pattern = { R.drawable.txt_pattern_1, R.drawable.txt_pattern_2, R.drawable.txt_pattern_3 };
	// One per text tool case 0 to 7: text, font, size, colour, gradient, pattern, shadow, alignment.
	public static int[] txt_tools_icons = { R.drawable.tool_text, R.drawable.tool_font, R.drawable.tool_size,
			R.drawable.tool_color, R.drawable.tool_gradient, R.drawable.tool_pattern, R.drawable.tool_shadow,
			R.drawable.tool_alignment };

	public static ArrayList<TextDetails> mTextDetailArray = new ArrayList<TextDetails>();
}
