/*
 * Static helpers shared across the app. init(Context) stores the application context, derives the
 * screen size, status bar height and a square tile and grid size, then starts the image loader and
 * effect types. dipToPixels, initScreenMetrics and isLargeScreen depend on that stored context and
 * the cached display metrics. The intent helpers build view, send, attach-data and store intents
 * and mostly swallow launch failures, and openLink routes a name to a page, a web URL, an
 * installed app or its store listing. The remaining helpers tint image buttons and seek bar thumbs
 * with colours resolved from the current theme.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.evrenex.photocollagemaker.R;

import java.util.List;

import app.effects.EffectTypes;
import app.images.ImageLoader;

public class AppHelper {
    public static String indexExtra = "INDEX";
    public static String typeExtra = "TYPE";

    /**
     * Request codes passed by startPickForResult and startEditForResult, so the calling activity
     * can tell the results apart in onActivityResult.
     */
    public static int requestPick = 4;
    public static int requestEdit = 5;

    public static int modeSingle = 1;
    public static int modeMulti = 2;

    private static final String facebookId = null;

    /**
     * Pixel sizes copied from the display metrics by initScreenMetrics; they stay zero until init
     * runs.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Falls back to 25 px when the platform exposes no status_bar_height dimension.
     */
    public static int statusBarHeight;

    /**
     * initScreenMetrics sets both fields to the same value, and CollageState.initSizes later
     * overwrites both with its own computed size.
     */
    public static int tileSize;
    public static int gridSize;

    public static Context appContext;
    /**
     * Cached lazily by dipToPixels, or replaced outright by initScreenMetrics.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * Scales dp by the display density, e.g. 40 dp at density 3 gives 120 px. Before init stores
     * appContext it returns twice the input, and if applyDimension throws it returns the input
     * unchanged.
     */
    public static float dipToPixels(float dipValue) {
        if (appContext == null)
            return dipValue * 2;

        if (displayMetrics == null)
            displayMetrics = appContext.getResources().getDisplayMetrics();

        try {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
        } catch (Exception e) {
            return dipValue;
        }
    }


    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue tv = new TypedValue();
        // Passing true follows attribute references to the final value. If the attribute does not
        // resolve, data keeps the initial value of a new TypedValue.
        context.getTheme().resolveAttribute(attr, tv, true);
        return tv.data;
    }

    public static void initScreenMetrics() {
        displayMetrics = appContext.getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The platform dimension is looked up by name. An id of 0 means it was not found, so the
        // 25 px default stays.
        int statusBarHeightId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = 25;
        if (statusBarHeightId > 0)
            statusBarHeight = appContext.getResources().getDimensionPixelSize(statusBarHeightId);

        // The tile is bounded by 440/800 of the height and by the width less 40 dp. Example:
        // 1080x1920 at density 3 gives min(1056, 1080 - 120) = 960.
        float minDim = Math.min(screenHeight * 440.0f / 800.0f, screenWidth - dipToPixels(40));

        // Extra-large screens use 80% of that bound, so the 960 example would become 768.
        double scale = AppHelper.isLargeScreen(appContext) ? 0.8 : 1.0;

        tileSize = (int) (scale * minDim);
        gridSize = tileSize;
    }

    public static void init(Context context) {
        // The application context is stored instead of the passed one, so this static field does
        // not hold on to a single activity.
        appContext = context.getApplicationContext();
        initScreenMetrics();
        ImageLoader.initialize(appContext);
        EffectTypes.init();
    }

    public static void openFacebookPage(Activity context) {
        if (context == null)
            return;

        try {
            // Both the app-scheme link and the web link are built from the same page id.
            String facebookScheme = "fb://page/" + facebookId;
            String facebookWebScheme = "http://www.facebook.com/" + facebookId;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(facebookScheme));
            final PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY lists only activities that can receive this implicit view intent.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // No app handles the fb: scheme, fall back to the web page
            if (list.size() == 0) {
                intent.setData(Uri.parse(facebookWebScheme));
            }
            // Any failure here, including having no handler at all, is swallowed, so the call
            // silently does nothing.
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void startPickForResult(final Activity context, Intent intent) {
        context.startActivityForResult(intent, requestPick);
    }

    public static void setAsWallpaper(Activity context, Uri uri) {
        if (context == null)
            return;

        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The chooser result comes back to the activity with request code 300.
            context.startActivityForResult(Intent.createChooser(intent, "Set as:"), 300);
        } catch (Exception e) {
        }
    }

    public static void shareImage(Activity context, Uri uri,
                                  String application) {
        if (context == null)
            return;

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            // The shared text names the app and adds a store URL built from this app's package
            // name.
            intent.putExtra(Intent.EXTRA_TEXT, "Created by "
                    + context.getString(R.string.app_name) + " \n"
                    + "http://play.google.com/store/apps/details?id="
                    + context.getPackageName());
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

            // A given package sends the image straight to that app; without one the user picks
            // from a chooser. Both paths use request code 200.
            if (application != null) {
                intent.setPackage(application);
                context.startActivityForResult(intent, 200);
            } else {
                context.startActivityForResult(Intent.createChooser(intent, "Share via"), 200);
            }
        } catch (Exception ignored) {
        }
    }

    public static void openLink(Activity context, String name) {
        if (name == null)
            return;

        try {
            // Routing by prefix: fb: opens the page, http and https open in a viewer, and this
            // app's own package goes to its store listing. Any other name is launched as an
            // installed app, and the code falls back to the store when launchApp returns false.
            if (name.startsWith("fb:")) {
                openFacebookPage(context);
            } else if (name.startsWith("http:") || name.startsWith("https:")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(name));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (context.getPackageName().equals(name)
                    || !launchApp(context, name))
                openMarket(context, name);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true after opening the store for this app's own package. If
     * getLaunchIntentForPackage returns null because nothing can be launched, setFlags throws, and
     * the catch returns false so openLink falls back to the store.
     */
    private static boolean launchApp(Activity context,
                                     String pakage) {
        try {
            if (pakage.equals(context.getPackageName())) {
                openMarket(context, pakage);
                return true;
            }

            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(pakage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Enables or disables the view and, for a group, every view inside it, so a whole bar can be
     * locked while a panel is open.
     */
    public static void setViewFlag(final View view,
                                   boolean sellectAble) {
        view.setEnabled(sellectAble);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion walks nested groups depth first, so every descendant gets the same
                // enabled state.
                setViewFlag(group.getChildAt(i), sellectAble);
            }
        }
    }

    /**
     * A null name means this app's own listing. The market: scheme is tried first; if that start
     * throws, the web store URL is opened instead, and a failure of that second start is not
     * caught here.
     */
    public static void openMarket(Activity context, String name) {
        try {
            Intent intent;
            if (name == null)
                name = context.getPackageName();
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + name));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + name));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Tints the icon with the theme's colorIcon_primary.
     */
    public static void tintButton(ImageButton button, int button_icon) {
        setButtonIcon(button, button_icon, AppHelper.resolveThemeAttribute(button.getContext(),
                com.evrenex.photocollagemaker.R.attr.colorIcon_primary));
    }

    public static void setStateIconButton(ImageButton imgBtn, int imageResId) {
        int selectedColor = AppHelper.resolveThemeAttribute(imgBtn.getContext(), com.evrenex.photocollagemaker.R.attr.colorIcon_selected);
        // Two separately mutated copies are needed so that the colour filter on the selected copy
        // does not also tint the normal one.
        Drawable normal = ContextCompat.getDrawable(imgBtn.getContext(), imageResId).mutate();
        Drawable selected = ContextCompat.getDrawable(imgBtn.getContext(), imageResId).mutate();
        selected.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the pressed and selected states must
        // come before the wildcard fallback.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(StateSet.WILD_CARD, normal);
        imgBtn.setImageDrawable(drawable);
        imgBtn.setBackgroundResource(com.evrenex.photocollagemaker.R.drawable.btn_selector);
    }

    public static void setButtonIcon(ImageButton imgBtn, int imageResId, int color) {
        // mutate() gives this button its own drawable state, so the colour filter does not leak to
        // other users of the same resource.
        Drawable normal = ContextCompat.getDrawable(imgBtn.getContext(), imageResId).mutate();
        normal.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imgBtn.setImageDrawable(normal);
        imgBtn.setBackgroundResource(com.evrenex.photocollagemaker.R.drawable.btn_selector);
    }

    @SuppressLint("NewApi")
    public static void tintSeekBarThumb(SeekBar seekBar) {
        // getThumb exists only from Jelly Bean, so older versions keep the untinted thumb. The
        // lint suppression covers that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable thumb = seekBar.getThumb();
            if (thumb != null) {
                thumb.setColorFilter(AppHelper.resolveThemeAttribute(seekBar.getContext(), com.evrenex.photocollagemaker.R.attr.colorIcon_primary), PorterDuff.Mode.SRC_ATOP);
                // Setting the thumb again applies the tinted drawable to the bar.
                seekBar.setThumb(thumb);
            }
        }
    }

    public static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout. Only the extra-large class passes the >= test.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // A NameNotFoundException means the package is not installed, so the method returns
            // false.
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void rateApp(final Activity context) {
        // Rating opens this app's own store listing through the same market-then-web fallback.
        openMarket(context, context.getPackageName());
    }

    public static void startEditForResult(final Activity context, Intent intent) {
        context.startActivityForResult(intent, requestEdit);
    }
}
