/*
 * Runs the text-sticker editor: a hidden EditText supplies the text, and tab buttons switch
 * between keyboard, font, color and other panels whose seek bars and pagers restyle one preview
 * StickerTextView. onCreateView wires every control, and when EventTracker.selectedSticker is set
 * it copies that sticker's text, font, alphas, colors, shadow and background into the preview.
 * Apply removes the selected sticker from EventTracker.stickerTopView and, if the text is
 * non-empty, moves the preview there; discard only hides the keyboard and goes back. Font pages
 * show EventTracker.fontNames six at a time, and sticker pages list image assets under
 * imoji/<folder>.
 */
package app.textsticker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppHelper;
import app.images.ImageLoader;

import com.evrenex.grids.DotIndicator;
import com.evrenex.photocollagemaker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editor screen for one text sticker. It builds a preview sticker in its own layout, and on apply
 * moves that sticker into the shared EventTracker.stickerTopView.
 */
public class TextStickerFragment2 extends androidx.fragment.app.Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Subfolder names under the "imoji" assets folder; each entry becomes one page of the sticker
     * pager.
     */
    private final static String[] STICKER_FOLDERS = {
            "emoji"
    };
    private EditText textInput;
    private ImageButton keypadButton, fontButton, textColorButton, textBgButton, stickerButton;

    private RelativeLayout mainLayout;
    View contentView;
    View menuContentView;
    private DotIndicator fontDots, pageDots;

    /**
     * Each "Second" bar gets the same range as its primary color bar and is drawn with an empty
     * thumb; moving it only copies its progress to the primary bar.
     */
    private SeekBar textColorSeek, textColorSecondSeek, textOpacitySeek, shadowOpacitySeek, shadowColorSeek, shadowColorSecondSeek;

    /**
     * Preview sticker, created in onCreateView inside mainLayout; on apply it is detached from
     * mainLayout and reused as the final sticker.
     */
    StickerTextView textSticker;

    private ViewPager fontPager, stickerPager;

    private SeekBar textBgOpacitySeek;
    private View textBgPanel;
    private LinearLayout textBgContainer;


    /**
     * One shared listener for all font buttons; each button's tag holds its index into
     * EventTracker.fontNames.
     */
    private View.OnClickListener fontClickListener = new FontClickListener(this);

    /**
     * Label drawn on every font button, so each button previews its typeface.
     */
    private String sampleText = "PhotoCollage";
    private View textColorPanel, fontPanel, stickerPanel;

    /**
     * Set to 0 in onCreateView; selectTab itself does not update it.
     */
    int selectedTab = 0;

    /**
     * Resets all five tab buttons and hides all four panels, then selects one button and shows its
     * panel. Tab values match the button tags set in onCreateView: 0 keypad, 1 font, 2 text color,
     * 3 text background, 4 sticker; any other value leaves everything unselected.
     */
    private void selectTab(int tab) {
        keypadButton.setSelected(false);
        fontButton.setSelected(false);
        textColorButton.setSelected(false);
        stickerButton.setSelected(false);
        textBgButton.setSelected(false);

        fontPanel.setVisibility(View.GONE);
        textColorPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        textBgPanel.setVisibility(View.GONE);

        // The keyboard is shown only for the keypad tab, because the other panels take its place
        // on screen.
        EventTracker.setKeyboardVisible(getActivity(), textInput, tab == 0);
        switch (tab) {
            case 0:
                keypadButton.setSelected(true);
                // Focus goes back to the hidden input so that typing keeps reaching
                // TextStickerWatcher.
                textInput.requestFocus();
                break;
            case 1:
                fontButton.setSelected(true);
                fontPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                textColorButton.setSelected(true);
                textColorPanel.setVisibility(View.VISIBLE);
                break;
            case 3:
                textBgButton.setSelected(true);
                textBgPanel.setVisibility(View.VISIBLE);
                break;
            case 4:
                stickerButton.setSelected(true);
                stickerPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The soft input is toggled only when EventTracker.keyboardShown says it is not already
        // up, so a resume does not toggle a visible keyboard away.
        if (!EventTracker.keyboardShown) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            inputMethodManager.toggleSoftInputFromWindow(textInput.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_text_sticker, viewGroup, false);
        view.findViewById(R.id.ib_tf_apply).setOnClickListener(this);
        view.findViewById(R.id.ib_tf_discard).setOnClickListener(this);
        keypadButton = view.findViewById(R.id.ib_st_keypad);
        fontButton = view.findViewById(R.id.ib_st_font);
        textColorButton = view.findViewById(R.id.ib_st_tcolor);
        stickerButton = view.findViewById(R.id.ib_st_sticker);
        // The sticker and text-background tabs are hidden, so only tabs 0 to 2 can be reached by
        // tapping.
        stickerButton.setVisibility(View.GONE);
        textBgButton = view.findViewById(R.id.ib_st_tbg);
        textBgButton.setVisibility(View.GONE);

        fontPanel = view.findViewById(R.id.vst_font_view);
        textColorPanel = view.findViewById(R.id.vst_tcolor_view);
        stickerPanel = view.findViewById(R.id.tst_sticker_view);
        textBgPanel = view.findViewById(R.id.vts_tbg_view);
        textBgContainer=view.findViewById(R.id.ln_txtbg_con);

        fontPager = view.findViewById(R.id.vp_st_font);
        stickerPager = view.findViewById(R.id.text_sticker_view_pager);

        fontDots = view.findViewById(R.id.di_st_font);
        pageDots = view.findViewById(R.id.text_sticker_page_indicator);

        textColorSeek = view.findViewById(R.id.sb_txtcolor);
        textOpacitySeek = view.findViewById(R.id.sb_txtcolor_opacity);

        shadowColorSeek = view.findViewById(R.id.sb_txtshadow_color);
        shadowOpacitySeek = view.findViewById(R.id.sb_txtshadow_opacity);

        textBgOpacitySeek = view.findViewById(R.id.sb_txtbg_opacity);

        textColorSecondSeek = view.findViewById(R.id.sb_txtcolor_sec);
        shadowColorSecondSeek = view.findViewById(R.id.sb_txtshadow_color_sec);
        // Max is colorIds.length - 1, so any progress is a valid index into EventTracker.colorIds
        // in onProgressChanged.
        textColorSecondSeek.setMax(EventTracker.colorIds.length - 1);
        shadowColorSecondSeek.setMax(EventTracker.colorIds.length - 1);
        textColorSecondSeek.setThumb(ContextCompat.getDrawable(getActivity(), R.drawable.empty_bg));
        shadowColorSecondSeek.setThumb(ContextCompat.getDrawable(getActivity(), R.drawable.empty_bg));
        textColorSeek.setMax(EventTracker.colorIds.length - 1);
        shadowColorSeek.setMax(EventTracker.colorIds.length - 1);
        AppHelper.tintSeekBarThumb(textBgOpacitySeek);
        AppHelper.tintSeekBarThumb(shadowOpacitySeek);
        AppHelper.tintSeekBarThumb(textOpacitySeek);
        textColorSecondSeek.setOnSeekBarChangeListener(this);
        shadowColorSecondSeek.setOnSeekBarChangeListener(this);
        textColorSeek.setOnSeekBarChangeListener(this);
        // The initial thumb shows color index 0, which matches the starting progress of 0.
        textColorSeek.setThumb(EventTracker.createColorThumb(getResources(), 0));
        textOpacitySeek.setProgress(textOpacitySeek.getMax());
        textOpacitySeek.setOnSeekBarChangeListener(this);

        shadowColorSeek.setOnSeekBarChangeListener(this);
        shadowColorSeek.setThumb(EventTracker.createColorThumb(getResources(), 0));

        // Half-way progress gives a shadow size near 0 by the formula in onProgressChanged.
        shadowOpacitySeek.setProgress(shadowOpacitySeek.getMax() / 2);
        shadowOpacitySeek.setOnSeekBarChangeListener(this);

        // Each listener is attached after its initial setProgress.
        textBgOpacitySeek.setProgress(textOpacitySeek.getMax());
        textBgOpacitySeek.setOnSeekBarChangeListener(this);

        textInput = view.findViewById(R.id.edit_text);
        textInput.addTextChangedListener(new TextStickerWatcher(this));
        // The input is fully transparent: the text is seen only through the preview sticker, and
        // the field just collects keystrokes.
        textInput.setAlpha(0);
        keypadButton.setSelected(true);


        keypadButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textBgButton.setOnClickListener(this);

        AppHelper.setStateIconButton(keypadButton, R.drawable.ic_keyboard_);
        AppHelper.setStateIconButton(fontButton, R.drawable.ic_text);
        AppHelper.setStateIconButton(textColorButton, R.drawable.ic_text_color_style);
        AppHelper.setStateIconButton(textBgButton, R.drawable.ic_text_background);
        AppHelper.setStateIconButton(stickerButton, R.drawable.ic_sticker);

        // Tags give selectTab its tab number; onClick casts the tag straight to int.
        keypadButton.setTag(0);
        fontButton.setTag(1);
        textColorButton.setTag(2);
        textBgButton.setTag(3);
        stickerButton.setTag(4);

        // Each dot indicator is bound after its pager has an adapter.
        fontPager.setAdapter(new FontPagerAdapter(this.getActivity()));
        fontDots.setViewPager(fontPager);

        stickerPager.setAdapter(new StickerPagerAdapter(this.getActivity()));
        pageDots.setViewPager(stickerPager);

        mainLayout = view.findViewById(R.id.rl_st_main_view);
        // The preview starts with empty text and font 0 and is not made responsive to touch; apply
        // switches setIsResponse to true.
        textSticker = new StickerTextView(this.getActivity(), "", 0);
        mainLayout.addView(textSticker);
        textSticker.setIsResponse(false);
        // Editing an existing sticker: its settings are copied into a new preview instead of
        // changing the original, so discard leaves the original untouched.
        if (EventTracker.selectedSticker != null) {
            textInput.setText(EventTracker.selectedSticker.getText());
            textSticker.setText(EventTracker.selectedSticker.getText());
            textSticker.setFont(EventTracker.selectedSticker.getFontNum());
            textSticker.setTextAlpha(EventTracker.selectedSticker.getTextAlpha());
            textSticker.setAlpha(EventTracker.selectedSticker.getMyAlpha());
            textSticker.setTextColor(EventTracker.selectedSticker.getTextColor());
            textSticker.setShadowAlpha(EventTracker.selectedSticker.getShadowAlpha());
            textSticker.setShadowSize(EventTracker.selectedSticker.getShadowSize());
            textSticker.setShadowColor(EventTracker.selectedSticker.getShadowColor());
            textSticker.setTextBackground(EventTracker.selectedSticker.getTextBackground());
        }
        selectedTab = 0;
        selectTab(0);

        menuContentView = view.findViewById(R.id.text_menu_content_view);
        // TextStickerLayoutListener is given this fragment and runs on each global layout pass of
        // the root view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TextStickerLayoutListener(this));
        AppHelper.tintButton((ImageButton) view.findViewById(R.id.ib_tf_apply), R.drawable.ic_done);
        return view;
    }

    /**
     * Applies an alpha from 0 to 255 to a view tree. ViewGroups recurse into each child and also
     * set their own background alpha once per child, so a group with no children keeps its
     * background alpha. ImageViews change their drawable and background, and TextViews change the
     * alpha of their text color list and their background. Every path returns true.
     */
    public boolean setViewAlpha(int alpha, View view) {
        if (view instanceof ViewGroup) {
            int i = 0;
            while (true) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (i >= viewGroup.getChildCount()) {
                    break;
                }
                setViewAlpha(alpha, viewGroup.getChildAt(i));
                if (viewGroup.getBackground() != null) {
                    viewGroup.getBackground().setAlpha(alpha);
                }
                ++i;
            }
        } else {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (imageView.getDrawable() != null) {
                    imageView.getDrawable().setAlpha(alpha);
                }
                if (imageView.getBackground() != null) {
                    imageView.getBackground().setAlpha(alpha);
                    return true;
                }
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // withAlpha keeps every state's color and only replaces its alpha, so pressed or
                // disabled colors stay distinct.
                textView.setTextColor(textView.getTextColors().withAlpha(alpha));
                if (textView.getBackground() != null) {
                    textView.getBackground().setAlpha(alpha);
                    return true;
                }
            } else if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setTextColor(editText.getTextColors().withAlpha(alpha));
                if (editText.getBackground() != null) {
                    editText.getBackground().setAlpha(alpha);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * The five tab buttons share one case because their tags carry the tab number.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_st_keypad:
            case R.id.ib_st_font:
            case R.id.ib_st_tcolor:
            case R.id.ib_st_tbg:
            case R.id.ib_st_sticker:
                selectTab((int) view.getTag());
                return;
            case R.id.ib_tf_apply:
                // The selected sticker is removed even when the new text is empty, so applying
                // empty text deletes the sticker being edited.
                if (EventTracker.selectedSticker != null) {
                    EventTracker.stickerTopView.removeView(EventTracker.selectedSticker);
                }
                EventTracker.setKeyboardVisible(getActivity(), textInput, false);
                getActivity().onBackPressed();
                // Empty text adds nothing: the preview stays in mainLayout and is discarded along
                // with this view.
                if (textInput.getText().toString().length() > 0) {
                    // A view can have only one parent, so it must leave the preview layout before
                    // it joins stickerTopView.
                    mainLayout.removeView(textSticker);
                    EventTracker.stickerTopView.addView(textSticker);
                    textSticker.setIsResponse(true);
                    // The moved sticker is made touch-responsive and active so it can be handled
                    // on the main canvas at once.
                    textSticker.setActive(true);
                }
                return;
            // Discard does not touch stickerTopView, so any sticker being edited stays as it was.
            case R.id.ib_tf_discard:
                EventTracker.setKeyboardVisible(getActivity(), textInput, false);
                getActivity().onBackPressed();
                return;
            default:
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_txtbg_opacity:
                // One progress value drives both drawable alphas and view alpha. Example with max
                // 100 and progress 40: setViewAlpha gets 255 * 40 / 100 = 102, and the view alpha
                // becomes 0.4.
                setViewAlpha((int) (255.0f * progress / (float) (textBgOpacitySeek.getMax())), textSticker);
                textSticker.setAlpha((float) progress / (float) (textBgOpacitySeek.getMax()));
                break;
            case R.id.sb_txtcolor:
                // progress indexes colorIds directly; the thumb is redrawn in the chosen color so
                // it shows the current pick.
                textSticker.setTextColor(getResources().getColor(EventTracker.colorIds[progress]));
                textColorSeek.setThumb(EventTracker.createColorThumb(getResources(), progress));
                break;
            case R.id.sb_txtcolor_opacity:
                // Text alpha is a fraction from 0 to 1, e.g. progress 50 of 100 gives 0.5.
                textSticker.setTextAlpha((float) progress / (float) (textOpacitySeek.getMax()));
                break;
            case R.id.sb_txtcolor_sec:
                // Copying the value into textColorSeek fires its own onProgressChanged, which
                // applies the color; the equality check stops redundant updates.
                if (textColorSeek.getProgress() != progress) {
                    textColorSeek.setProgress(progress);
                    return;
                }
                break;
            case R.id.sb_txtshadow_color:
                textSticker.setShadowColor(getResources().getColor(EventTracker.colorIds[progress]));
                shadowColorSeek.setThumb(EventTracker.createColorThumb(getResources(), progress));
                break;
            case R.id.sb_txtshadow_color_sec:
                if (shadowColorSeek.getProgress() != progress) {
                    shadowColorSeek.setProgress(progress);
                    return;
                }
                break;
            case R.id.sb_txtshadow_opacity:
                // Maps progress to a size from 1 down to -1: size = -(progress / max * 2 - 1).
                // With max 100, progress 0 gives 1.0, 50 gives 0, and 100 gives -1.0.
                textSticker.setShadowSize(-1.0f * ((float) progress / (float) (shadowOpacitySeek.getMax()) * 2.0f - 1.0f));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Pages EventTracker.fontNames in groups of six; page p shows font indices 6p to 6p+5.
     */
    private class FontPagerAdapter extends PagerAdapter {
        Context context;

        public FontPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Ceiling of length / 6. For example, 14 fonts give 2 + 1 = 3 pages, and 12 fonts give
            // exactly 2.
            return EventTracker.fontNames.length / 6 + ((EventTracker.fontNames.length % 6 == 0) ? 0 : 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View page = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_one_page, null, false);
            Button button = page.findViewById(R.id.btn_st_font_0);
            Button button2 = page.findViewById(R.id.btn_st_font_1);
            Button button3 = page.findViewById(R.id.btn_st_font_2);
            Button button4 = page.findViewById(R.id.btn_st_font_3);
            Button button5 = page.findViewById(R.id.btn_st_font_4);
            Button button6 = page.findViewById(R.id.btn_st_font_5);
            button.setTextSize(15);
            button2.setTextSize(15);
            button3.setTextSize(15);
            button4.setTextSize(15);
            button5.setTextSize(15);
            button6.setTextSize(15);
            // The first slot is not hidden when out of range; with getCount's ceiling, firstFont
            // is below the font count for every valid page.
            int firstFont = position * 6;
            if (firstFont < EventTracker.fontNames.length) {
                button.setTag(firstFont);
                // Font index 0 uses the system default typeface, not an asset; every other index
                // loads "fonts/<name>" from assets.
                if (firstFont == 0) {
                    button.setTypeface(null, Typeface.NORMAL);
                } else {
                    button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EventTracker.fontNames[firstFont]));
                }
                button.setText(sampleText);
                button.setOnClickListener(fontClickListener);
            }
            int font2 = firstFont + 1;
            if (font2 < EventTracker.fontNames.length) {
                button2.setTag(font2);
                button2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EventTracker.fontNames[font2]));
                button2.setText(sampleText);
                button2.setOnClickListener(fontClickListener);
            } else {
                // Slots past the last font are INVISIBLE, not GONE, so the six-button grid keeps
                // its layout. With 14 fonts, page 2 fills only two slots.
                button2.setVisibility(View.INVISIBLE);
            }
            int font3 = firstFont + 2;
            if (font3 < EventTracker.fontNames.length) {
                button3.setTag(font3);
                button3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EventTracker.fontNames[font3]));
                button3.setText(sampleText);
                button3.setOnClickListener(fontClickListener);
            } else {
                button3.setVisibility(View.INVISIBLE);
            }
            int font4 = firstFont + 3;
            if (font4 < EventTracker.fontNames.length) {
                button4.setTag(font4);
                button4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EventTracker.fontNames[font4]));
                button4.setText(sampleText);
                button4.setOnClickListener(fontClickListener);
            } else {
                button4.setVisibility(View.INVISIBLE);
            }
            int font5 = firstFont + 4;
            if (font5 < EventTracker.fontNames.length) {
                button5.setTag(font5);
                button5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EventTracker.fontNames[font5]));
                button5.setText(sampleText);
                button5.setOnClickListener(fontClickListener);
            } else {
                button5.setVisibility(View.INVISIBLE);
            }
            int font6 = firstFont + 5;
            if (font6 < EventTracker.fontNames.length) {
                button6.setTag(font6);
                button6.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EventTracker.fontNames[font6]));
                button6.setText(sampleText);
                button6.setOnClickListener(fontClickListener);
            } else {
                button6.setVisibility(View.INVISIBLE);
            }
            // The page is inflated without a parent and then attached here; it also serves as the
            // key object that isViewFromObject compares.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * One page per entry in folderNames, each holding a grid of the images in that folder.
     */
    static class StickerPagerAdapter extends PagerAdapter {
        private List<String> folderNames = new ArrayList<String>();
        Context context;

        public StickerPagerAdapter(Context context) {
            this.context = context;
            try {
                folderNames = Arrays.asList(context.getAssets().list("imoji"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // only the fixed folder list is shown, whatever the assets contain
            this.folderNames = Arrays.asList(STICKER_FOLDERS);
        }

        @Override
        public int getCount() {
            return folderNames.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View page = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sticker_one_page, container, false);
            container.addView(page);
            GridView gridView = page.findViewById(R.id.gv_stickers);
            StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(context, this.folderNames.get(position));
            gridView.setAdapter(stickerGridAdapter);
            // Taps add stickers directly to EventTracker.stickerTopView instead of the preview.
            gridView.setOnItemClickListener(new StickerItemClickListener2(this, stickerGridAdapter));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Lists the files directly under imoji/<folder>; if listing fails, the list stays empty and
     * the grid shows nothing.
     */
    static class StickerGridAdapter extends BaseAdapter {
        private List<String> imageNames = new ArrayList<String>();
        private Context context;
        private String folder;

        StickerGridAdapter(Context context, String folder) {
            this.context = context;
            this.folder = folder;
            try {
                this.imageNames = Arrays.asList(context.getAssets().list("imoji/" + folder));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return this.imageNames.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the path relative to assets, which StickerTextView receives on a tap;
            // getView adds the "asset:" scheme for ImageLoader.
            return "imoji/" + folder + "/" + imageNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; items are found by position only.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            StickerViewHolder stickerViewHolder;
            // A recycled row already carries its holder in its tag, so findViewById runs only once
            // per inflated row.
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_sticker_item, viewGroup, false);
                view.setTag((stickerViewHolder = new StickerViewHolder(view)));
            } else {
                stickerViewHolder = (StickerViewHolder) view.getTag();
            }
            // Rows are reused, so the image must be set on every call or an old sticker would
            // show.
            ImageLoader.getInstance().displayImage("asset:imoji/" + folder + "/" + imageNames.get(position), stickerViewHolder.imageView);
            return view;
        }

        /**
         * Caches the row's ImageView lookup so it is not repeated when the row is reused.
         */
        private class StickerViewHolder {
            final ImageView imageView;

            StickerViewHolder(View view) {
                this.imageView = view.findViewById(R.id.im_row_sticker);
            }
        }
    }
}
