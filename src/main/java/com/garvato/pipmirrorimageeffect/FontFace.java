/*
 * Loads typefaces bundled in the app's assets under the font directory, with one static method per
 * font file. Every method uses the Context only to reach its AssetManager, builds a new Typeface
 * from a fixed relative path and keeps no state. Callers can use any method at any time, and
 * should hold on to the result themselves if they need the same font repeatedly.
 */
package com.garvato.pipmirrorimageeffect;

import android.content.Context;
import android.graphics.Typeface;

/**
 * FontFace
 * loads the fonts from the asset folder
 */
public class FontFace {

    /**
     * Asset paths are relative to the assets root, so this reads assets/font/f1.ttf. A null
     * context throws NullPointerException at getAssets before any font is read, and an asset that
     * is not found makes createFromAsset throw a RuntimeException instead of returning null.
     */
    public static Typeface f1(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f1.ttf");
    }

    public static Typeface f2(Context _context)
    {
        // The extension is part of the file name here: this font must ship as an .otf file, and
        // Typeface loads OpenType and TrueType files through the same call.
        return Typeface.createFromAsset(_context.getAssets(),"font/f2.otf");
    }

    public static Typeface f3(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f3.ttf");
    }

    public static Typeface f4(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f4.ttf");
    }

    public static Typeface f5(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f5.ttf");
    }

    public static Typeface f6(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f6.ttf");
    }

    public static Typeface f7(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f7.ttf");
    }

    public static Typeface f8(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f8.ttf");
    }

    public static Typeface f9(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f9.ttf");
    }

    public static Typeface f10(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f10.ttf");
    }

    public static Typeface f11(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f11.ttf");
    }

    public static Typeface f12(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f12.ttf");
    }

    public static Typeface f13(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f13.ttf");
    }

    public static Typeface f14(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f14.ttf");
    }

    public static Typeface f15(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f15.ttf");
    }

    public static Typeface f16(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f16.ttf");
    }

    public static Typeface f17(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f17.ttf");
    }

    public static Typeface f18(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f18.ttf");
    }

    public static Typeface f19(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f19.ttf");
    }

    public static Typeface f20(Context _context)
    {
        // Asset lookups are case-sensitive, so the upper-case .TTF here must match the shipped
        // file name exactly; renaming the asset to lower case without editing this string breaks
        // only this font.
        return Typeface.createFromAsset(_context.getAssets(),"font/f20.TTF");
    }

    public static Typeface f21(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f21.ttf");
    }

    public static Typeface f22(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f22.ttf");
    }

    public static Typeface f23(Context _context)
    {
        // This is an OpenType file like f2, f31 and f34; a wrong extension here fails the same way
        // as a missing file.
        return Typeface.createFromAsset(_context.getAssets(),"font/f23.otf");
    }

    public static Typeface f24(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f24.ttf");
    }

    public static Typeface f25(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f25.ttf");
    }

    public static Typeface f26(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f26.ttf");
    }

    public static Typeface f27(Context _context)
    {
        // The extension is upper-case as in f20; f27 and f28 both depend on the exact casing of
        // their asset names.
        return Typeface.createFromAsset(_context.getAssets(),"font/f27.TTF");
    }

    public static Typeface f28(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f28.TTF");
    }

    public static Typeface f29(Context _context)
    {
        // This is the only OpenType path with an upper-case .OTF extension, and it must match the
        // shipped name character for character.
        return Typeface.createFromAsset(_context.getAssets(),"font/f29.OTF");
    }

    public static Typeface f30(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f30.ttf");
    }

    public static Typeface f31(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f31.otf");
    }

    public static Typeface f32(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f32.ttf");
    }

    public static Typeface f33(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f33.ttf");
    }

    public static Typeface f34(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f34.otf");
    }

    public static Typeface f35(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f35.ttf");
    }

    public static Typeface f36(Context _context)
    {
        return Typeface.createFromAsset(_context.getAssets(),"font/f36.ttf");
    }

    public static Typeface f37(Context _context)
    {
        // This is the last of the numbered loaders. Adding a font means shipping the file under
        // assets/font and writing a matching method, since no table or loop maps numbers to paths.
        return Typeface.createFromAsset(_context.getAssets(),"font/f37.ttf");
    }
}
