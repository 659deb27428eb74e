/*
 * Tiles one asset image as a background. getThumbnail decodes the image afresh on each call, and
 * getDrawable wraps that bitmap in a BitmapDrawable that repeats in both directions, so every
 * drawable owns its own bitmap. The name is the asset path, such as bg/pattern/a.png.
 */
package editor.core.background;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import editor.core.api.FilterParam;

/**
 * A background tiled from one asset image; its asset path is its name.
 */
public class TextureParam implements FilterParam {
    private final Resources resources;
    private final AssetManager assets;
    private final String path;

    TextureParam(Resources resources, String path) {
        this.resources = resources;
        this.assets = resources.getAssets();
        this.path = path;
    }

    @Override
    public String getName() {
        return path;
    }

    /**
     * Decodes a fresh bitmap on every call, since the square view recycles the bitmap of a
     * background it replaces.
     */
    public Drawable getDrawable() {
        BitmapDrawable drawable = new BitmapDrawable(resources, getThumbnail());
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public Bitmap getThumbnail() {
        // try-with-resources closes the stream whether decoding succeeds or not.
        try (InputStream in = assets.open(path)) {
            // decodeStream gives null for data it cannot decode, so the thumbnail and the
            // drawable's bitmap can be null even when nothing throws.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
