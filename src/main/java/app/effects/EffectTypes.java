/*
 * Names every filter the effects editor knows and builds the GPUImage filter for each, plus blend
 * filters that lay an asset image over the photo. init fills filterList and effectList, the two
 * thumbnail rows; both start empty, so init has to run before they are read. A second init refills
 * the rows rather than appending. createFilter maps a type to a new filter with the library's
 * default values. createAssetFilter decodes a texture into a two-input blend filter chosen by
 * mode, as textureModes gives for each texture.
 */
package app.effects;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The filter types of the effects editor and the GPUImage filters they stand for.
 */
public class EffectTypes {

    /**
     * BRIGHTNESS and every type after it are in neither row that init builds, but createFilter
     * still builds a filter for each.
     */
    public enum EffectType {
        NORMAL, SEPIA, GRAYSCALE, INVERT, VIGNETTE, EMBOSS, SKETCH, TOON, PIXELATION,
        BRIGHTNESS, CONTRAST, SHARPEN, WHITE_BALANCE, SATURATION, HIGHLIGHT, SHADOW, COLOR_BALANCE
    }

    /**
     * NORMAL comes first in both lists, so position 0 of a thumbnail row is the photo itself.
     */
    public static final List<EffectType> filterList = new ArrayList<>();
    /**
     * Holds NORMAL followed by the four stylising effects, in the order init adds them.
     */
    public static final List<EffectType> effectList = new ArrayList<>();

    /**
     * Labels of the filterList thumbnails, by position.
     */
    public static final String[] names = {"Normal", "Sepia", "Mono", "Invert", "Vignette"};

    /**
     * Blend mode of each texture image, by its number; entry 0 is the photo itself.
     */
    public static final int[] textureModes = {0, 1, 2, 4, 1, 2, 4, 1, 2, 4, 1, 2, 4, 1, 2, 4, 1, 2, 4, 1, 2, 4};

    public static void init() {
        // Clearing first keeps a repeated init from doubling the rows.
        filterList.clear();
        filterList.add(EffectType.NORMAL);
        filterList.add(EffectType.SEPIA);
        filterList.add(EffectType.GRAYSCALE);
        filterList.add(EffectType.INVERT);
        filterList.add(EffectType.VIGNETTE);
        effectList.clear();
        effectList.add(EffectType.NORMAL);
        effectList.add(EffectType.EMBOSS);
        effectList.add(EffectType.SKETCH);
        effectList.add(EffectType.TOON);
        effectList.add(EffectType.PIXELATION);
    }

    /**
     * Every call builds a new filter object. HIGHLIGHT and SHADOW get the same highlight-shadow
     * filter with its defaults. NORMAL and any unlisted type fall to the plain GPUImageFilter,
     * which draws the image unchanged.
     */
    public static GPUImageFilter createFilter(Context context, EffectType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case HIGHLIGHT:
            case SHADOW:
                return new GPUImageHighlightShadowFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Blends an asset image over the photo: mode 1 multiplies, 2 overlays, 3 screens (the light
     * overlays), 4 soft-lights, and any other mode lays the image over as it is.
     */
    public static GPUImageFilter createAssetFilter(Context context, String assetPath, int mode) {
        // The mode picks only the blend rule; the second input, the texture, is the same in every
        // case.
        GPUImageTwoInputFilter filter;
        switch (mode) {
            case 1:
                filter = new GPUImageMultiplyBlendFilter();
                break;
            case 2:
                filter = new GPUImageOverlayBlendFilter();
                break;
            case 3:
                filter = new GPUImageScreenBlendFilter();
                break;
            case 4:
                filter = new GPUImageSoftLightBlendFilter();
                break;
            default:
                filter = new GPUImageNormalBlendFilter();
        }
        try {
            // The texture is decoded from the assets at full size and handed to the filter as its
            // second input.
            InputStream inputStream = context.getAssets().open(assetPath);
            filter.setBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            // No image gives no filter, which the thumbnail task shows unfiltered.
            return null;
        }
        return filter;
    }
}
