package com.garvato.pipmirrorimageeffect.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Pixel filters behind the FX presets and sliders. Every method returns a new ARGB_8888 bitmap of
 * the source's size, keeps each pixel's alpha and leaves the source unchanged.
 */
public class ImageFilters {

	/** Maps one value to another: a whole pixel, or one 0..255 channel. */
	private interface IntOp {
		int apply(int v);
	}

	/** Colours for the four brightness bands of the pop art preset, darkest first. */
	private static final int[] POP_ART = { 0x1A237E, 0xD81B60, 0xFF9800, 0xFFEB3B };

	public Bitmap applyGreyscaleEffect(Bitmap src) {
		return map(src, p -> grey(luminance(p)));
	}

	/** Greys by the plain average of the three channels. */
	public Bitmap applyGrayScale(Bitmap src) {
		return map(src, p -> grey((Color.red(p) + Color.green(p) + Color.blue(p)) / 3));
	}

	/** Greyscale, then depth times each factor is added to that channel. */
	public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green,
			double blue) {
		int dr = (int) (depth * red), dg = (int) (depth * green), db = (int) (depth * blue);
		return map(src, p -> {
			int g = luminance(p);
			return Color.rgb(clamp(g + dr, 255), clamp(g + dg, 255), clamp(g + db, 255));
		});
	}

	/** Stretches each channel away from mid-grey by ((100 + value) / 100) squared. */
	public Bitmap applyContrastEffect(Bitmap src, double value) {
		double f = Math.pow((100 + value) / 100, 2);
		int[] t = table(c -> (int) ((c - 128) * f + 128));
		return applyTables(src, t, t, t);
	}

	public Bitmap applyBrightnessEffect(Bitmap src, int value) {
		int[] t = table(c -> c + value);
		return applyTables(src, t, t, t);
	}

	/** Gamma above 1 brightens that channel: out = 255 * (in / 255) ^ (1 / gamma). */
	public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		return applyTables(src, gammaTable(red), gammaTable(green), gammaTable(blue));
	}

	/** 3x3 Gaussian blur. */
	public Bitmap applyGaussianBlurEffect(Bitmap src) {
		return convolve(src, new int[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16);
	}

	/**
	 * Box blur of the slider's radius as a horizontal then a vertical pass. The fraction is
	 * dropped, so a radius below 1 gives an unchanged copy.
	 */
	public Bitmap applyGaussianBlurEffect(Bitmap src, float radius) {
		int w = src.getWidth(), h = src.getHeight(), r = (int) radius;
		int[] px = pixels(src);
		if (r >= 1) {
			int[] tmp = new int[px.length];
			boxPass(px, tmp, w, h, 1, w, r);
			boxPass(tmp, px, h, w, w, 1, r);
		}
		return create(src, px);
	}

	/** Rounds each channel to the nearest multiple of offset, capped at 255. */
	public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int offset) {
		int[] t = table(c -> (c + offset / 2) - ((c + offset / 2) % offset));
		return applyTables(src, t, t, t);
	}

	/** Keeps only the colour bits set in colour. */
	public Bitmap applyShadingFilter(Bitmap src, int colour) {
		return map(src, p -> p & colour);
	}

	/** Rotates every pixel's hue by degree degrees, keeping its brightness roughly the same. */
	public Bitmap applyTintEffect(Bitmap src, int degree) {
		double c = Math.cos(Math.toRadians(degree)), s = Math.sin(Math.toRadians(degree));
		double[] m = {
				.213 + c * .787 - s * .213, .715 - c * .715 - s * .715, .072 - c * .072 + s * .928,
				.213 - c * .213 + s * .143, .715 + c * .285 + s * .140, .072 - c * .072 - s * .283,
				.213 - c * .213 - s * .787, .715 - c * .715 + s * .715, .072 + c * .928 + s * .072
		};
		return map(src, p -> {
			int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			return Color.rgb(clamp((int) (m[0] * r + m[1] * g + m[2] * b), 255),
					clamp((int) (m[3] * r + m[4] * g + m[5] * b), 255),
					clamp((int) (m[6] * r + m[7] * g + m[8] * b), 255));
		});
	}

	/** 3x3 mean removal, which sharpens. */
	public Bitmap applyMeanRemovalEffect(Bitmap src) {
		return convolve(src, new int[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1);
	}

	/** Darkens with the squared distance from the centre, down to 30% in the corners. */
	public Bitmap applyvignette(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = pixels(src);
		double cx = (w - 1) / 2.0, cy = (h - 1) / 2.0;
		// The + 1 keeps a 1x1 picture from dividing zero by zero.
		double max = cx * cx + cy * cy + 1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double f = 1 - 0.7 * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
				int p = px[y * w + x];
				px[y * w + x] = Color.argb(Color.alpha(p), (int) (Color.red(p) * f),
						(int) (Color.green(p) * f), (int) (Color.blue(p) * f));
			}
		}
		return create(src, px);
	}

	/** Four levels per channel: 0, 85, 170 and 255. */
	public Bitmap applyQuantizeFilter(Bitmap src) {
		int[] t = table(c -> c / 64 * 85);
		return applyTables(src, t, t, t);
	}

	/** Replaces each pixel by the pop art colour of its brightness band. */
	public Bitmap setPopArtGradientFromBitmap(Bitmap src) {
		return map(src, p -> POP_ART[luminance(p) / 64]);
	}

	/** Takes each pixel from up to 4 pixels away along smooth sine waves, like marble veins. */
	public Bitmap applyMarbelFilter(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixels(src), out = new int[in.length];
		for (int y = 0; y < h; y++) {
			double rowWave = Math.sin(y * 0.04);
			for (int x = 0; x < w; x++) {
				int dx = (int) (4 * Math.sin(x * 0.06 + 2 * rowWave));
				int dy = (int) (4 * Math.sin(y * 0.05 + 2 * Math.sin(x * 0.03)));
				int p = in[clamp(y + dy, h - 1) * w + clamp(x + dx, w - 1)];
				out[y * w + x] = (in[y * w + x] & 0xff000000) | (p & 0xffffff);
			}
		}
		return create(src, out);
	}

	/** White where the brightness is 128 or more, black elsewhere. */
	public Bitmap applyBlackFilter(Bitmap src) {
		return map(src, p -> luminance(p) >= 128 ? Color.WHITE : Color.BLACK);
	}

	/** Adds random noise to every pixel and turns about one in 20 into a bright random speckle. */
	public Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		return map(src, p -> {
			if (random.nextInt(20) == 0) {
				return 0x808080 | random.nextInt(0x1000000);
			}
			int n = random.nextInt(41) - 20;
			return Color.rgb(clamp(Color.red(p) + n, 255), clamp(Color.green(p) + n, 255),
					clamp(Color.blue(p) + n, 255));
		});
	}

	/** Runs op on every pixel. Only the colour bits of its result are kept. */
	private static Bitmap map(Bitmap src, IntOp op) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			px[i] = (px[i] & 0xff000000) | (op.apply(px[i]) & 0xffffff);
		}
		return create(src, px);
	}

	/** Looks every channel up in its own 256-entry table. */
	private static Bitmap applyTables(Bitmap src, int[] red, int[] green, int[] blue) {
		return map(src, p -> Color.rgb(red[Color.red(p)], green[Color.green(p)],
				blue[Color.blue(p)]));
	}

	/** op applied to every channel value 0..255, clamped to 0..255. */
	private static int[] table(IntOp op) {
		int[] t = new int[256];
		for (int c = 0; c < 256; c++) {
			t[c] = clamp(op.apply(c), 255);
		}
		return t;
	}

	private static int[] gammaTable(double gamma) {
		return table(c -> (int) (255 * Math.pow(c / 255.0, 1 / gamma)));
	}

	/** 3x3 convolution divided by div. Neighbours past the border repeat the edge pixel. */
	private static Bitmap convolve(Bitmap src, int[] kernel, int div) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixels(src), out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int r = 0, g = 0, b = 0;
				for (int i = 0; i < 9; i++) {
					int p = in[clamp(y + i / 3 - 1, h - 1) * w + clamp(x + i % 3 - 1, w - 1)];
					r += kernel[i] * Color.red(p);
					g += kernel[i] * Color.green(p);
					b += kernel[i] * Color.blue(p);
				}
				out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r / div, 255),
						clamp(g / div, 255), clamp(b / div, 255));
			}
		}
		return create(src, out);
	}

	/**
	 * One running-sum box blur over lines of n pixels that are step apart, with lines starting
	 * lineStep apart. The window is 2r+1 wide and repeats the end pixels past each end.
	 */
	private static void boxPass(int[] in, int[] out, int n, int lines, int step, int lineStep,
			int r) {
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep, sr = 0, sg = 0, sb = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[base + clamp(i, n - 1) * step];
				sr += Color.red(p);
				sg += Color.green(p);
				sb += Color.blue(p);
			}
			for (int i = 0; i < n; i++) {
				int idx = base + i * step;
				out[idx] = Color.argb(Color.alpha(in[idx]), sr / div, sg / div, sb / div);
				int add = in[base + clamp(i + r + 1, n - 1) * step];
				int drop = in[base + clamp(i - r, n - 1) * step];
				sr += Color.red(add) - Color.red(drop);
				sg += Color.green(add) - Color.green(drop);
				sb += Color.blue(add) - Color.blue(drop);
			}
		}
	}

	/** Brightness 0..255 by the 0.299 / 0.587 / 0.114 weights. Whole numbers keep white at 255. */
	private static int luminance(int p) {
		return (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000;
	}

	private static int grey(int g) {
		return Color.rgb(g, g, g);
	}

	private static int clamp(int v, int max) {
		return v < 0 ? 0 : Math.min(v, max);
	}

	private static int[] pixels(Bitmap src) {
		int[] px = new int[src.getWidth() * src.getHeight()];
		src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return px;
	}

	private static Bitmap create(Bitmap src, int[] px) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return out;
	}
}
