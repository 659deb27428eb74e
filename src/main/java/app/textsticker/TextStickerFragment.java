/*
 * Builds the text and sticker editor from fragment_text_sticker and opens it on the sticker panel
 * with the keyboard closed. Five tab buttons carry their panel index as a tag, and onClick passes
 * that tag to showMenu. Static fields in EventTracker connect the fragment to the canvas:
 * selectedSticker marks a sticker being edited, and stickerTopView receives new stickers.
 * KeyboardHeightListener reads and sets keyboardOffset and textMenuContent. The nested pager and
 * grid adapters fill the sticker panel from the assets under imoji.
 */
package app.textsticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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
 * Text-sticker editor. A transparent EditText takes the typing and a preview StickerTextView shows
 * it. Apply moves the preview into EventTracker.stickerTopView.
 */
public class TextStickerFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * The only sticker category; StickerPagerAdapter uses this list in place of the asset folders,
     * so the pager has exactly one page, backed by imoji/emoji.
     */
    private static final String[] STICKER_CATEGORIES = new String[]{"emoji"};
    private final String TAG = "PhotoCollage";
    /**
     * Panel that KeyboardHeightListener resizes to keyboardOffset; it is assigned near the end of
     * onCreateView, just before that listener is registered.
     */
    View textMenuContent;
    /**
     * Keyboard height plus status bar height, in pixels; zero means not yet measured, and
     * KeyboardHeightListener writes it only while it is zero.
     */
    int keyboardOffset = 0;
    private View cachedView;
    private View fontView;
    private View tcolorView;
    private View stickerView;
    private View tbgView;
    private ImageButton keypadButton;
    private ImageButton fontButton;
    private ImageButton tcolorButton;
    private ImageButton stickerButton;
    private ImageButton tbgButton;

    private LinearLayout menuContainer;
    private LinearLayout tbgContainer;

    private ViewPager stickerPager;
    private ViewPager fontPager;

    private SeekBar colorSeek;
    private SeekBar shadowColorSeek;
    private SeekBar colorOpacitySeek;
    private SeekBar shadowOpacitySeek;
    private SeekBar colorSecSeek;
    private SeekBar shadowColorSecSeek;
    private SeekBar tbgOpacitySeek;

    private DotIndicator pageIndicator;
    private DotIndicator fontIndicator;

    private EditText editText;
    private RelativeLayout mainLayout;
    StickerTextView stickerTextView;

    /**
     * Every call first deselects all buttons and hides all panels, then selects the button at
     * index (its tag) and shows its panel; the keypad (0) has the keyboard for its panel.
     */
    private void showMenu(int index) {
        this.keypadButton.setSelected(false);
        this.fontButton.setSelected(false);
        this.tcolorButton.setSelected(false);
        this.stickerButton.setSelected(false);
        this.tbgButton.setSelected(false);
        this.fontView.setVisibility(View.GONE);
        this.tcolorView.setVisibility(View.GONE);
        this.stickerView.setVisibility(View.GONE);
        this.tbgView.setVisibility(View.GONE);
        // The keyboard is opened for index 0 only and closed for every other index, before any
        // panel is shown.
        EventTracker.setKeyboardVisible(this.getActivity(), this.editText, index == 0);
        switch (index) {
            case 0: {
                this.keypadButton.setSelected(true);
                break;
            }
            case 1: {
                this.fontButton.setSelected(true);
                this.fontView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                this.tcolorButton.setSelected(true);
                this.tcolorView.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                this.tbgButton.setSelected(true);
                this.tbgView.setVisibility(View.VISIBLE);
                break;
            }
            // Case 4 is the last case, so it ends the switch without a break; an index outside 0
            // to 4 leaves every button deselected and every panel hidden.
            case 4: {
                this.stickerButton.setSelected(true);
                this.stickerView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_text_sticker, container, false);
        view.findViewById(R.id.ib_tf_apply).setOnClickListener(this);
        view.findViewById(R.id.ib_tf_discard).setOnClickListener(this);
        this.menuContainer = view.findViewById(R.id.ln_vts_menu_view);
        this.menuContainer.setVisibility(View.GONE);
        this.keypadButton = view.findViewById(R.id.ib_st_keypad);
        this.fontButton = view.findViewById(R.id.ib_st_font);
        this.tcolorButton = view.findViewById(R.id.ib_st_tcolor);
        this.stickerButton = view.findViewById(R.id.ib_st_sticker);
        this.tbgButton = view.findViewById(R.id.ib_st_tbg);
        this.fontView = view.findViewById(R.id.vst_font_view);
        this.tcolorView = view.findViewById(R.id.vst_tcolor_view);
        this.stickerView = view.findViewById(R.id.tst_sticker_view);
        this.tbgView = view.findViewById(R.id.vts_tbg_view);
        this.tbgContainer = view.findViewById(R.id.ln_txtbg_con);
        this.fontPager = view.findViewById(R.id.vp_st_font);
        this.stickerPager = view.findViewById(R.id.text_sticker_view_pager);
        this.fontIndicator = view.findViewById(R.id.di_st_font);
        this.pageIndicator = view.findViewById(R.id.text_sticker_page_indicator);
        this.colorSeek = view.findViewById(R.id.sb_txtcolor);
        this.colorOpacitySeek = view.findViewById(R.id.sb_txtcolor_opacity);
        this.shadowColorSeek = view.findViewById(R.id.sb_txtshadow_color);
        this.shadowOpacitySeek = view.findViewById(R.id.sb_txtshadow_opacity);
        this.tbgOpacitySeek = view.findViewById(R.id.sb_txtbg_opacity);
        this.colorSecSeek = view.findViewById(R.id.sb_txtcolor_sec);
        this.shadowColorSecSeek = view.findViewById(R.id.sb_txtshadow_color_sec);
        // Palette bars run from 0 to colorIds.length - 1, one step per palette entry. For
        // example, 12 colors give a max of 11.
        this.colorSecSeek.setMax(EventTracker.colorIds.length - 1);
        this.shadowColorSecSeek.setMax(EventTracker.colorIds.length - 1);
        // The secondary palette bars get the empty_bg drawable as their thumb, while colorSeek and
        // shadowColorSeek get a generated color thumb below.
        this.colorSecSeek.setThumb(ContextCompat.getDrawable(getActivity(), R.drawable.empty_bg));
        this.shadowColorSecSeek.setThumb(ContextCompat.getDrawable(getActivity(), R.drawable.empty_bg));
        this.colorSeek.setMax(EventTracker.colorIds.length - 1);
        this.shadowColorSeek.setMax(EventTracker.colorIds.length - 1);
        AppHelper.tintSeekBarThumb(this.tbgOpacitySeek);
        AppHelper.tintSeekBarThumb(this.shadowOpacitySeek);
        AppHelper.tintSeekBarThumb(this.colorOpacitySeek);
        // The thumb is drawn for palette index 0, which matches the bar's default starting
        // progress of 0.
        this.colorSeek.setThumb(EventTracker.createColorThumb(this.getResources(), 0));
        SeekBar textOpacity = this.colorOpacitySeek;
        // Text opacity starts at its maximum and shadow opacity at half of it, rounded down; for
        // example, a max of 255 would give 127.
        textOpacity.setProgress(textOpacity.getMax());
        this.shadowColorSeek.setThumb(EventTracker.createColorThumb(this.getResources(), 0));
        SeekBar shadowOpacity = this.shadowOpacitySeek;
        shadowOpacity.setProgress(shadowOpacity.getMax() / 2);
        // Background opacity is set from colorOpacitySeek's maximum, not its own, so it starts
        // full only while both bars share the same max.
        this.tbgOpacitySeek.setProgress(this.colorOpacitySeek.getMax());
        this.editText = view.findViewById(R.id.edit_text);
        this.editText.addTextChangedListener(new StickerTextWatcher(this));
        // At alpha 0 the field can still take focus and typing, while stickerTextView alone shows
        // the text on screen.
        this.editText.setAlpha(0.0F);
        this.keypadButton.setSelected(true);
        this.keypadButton.setOnClickListener(this);
        this.fontButton.setOnClickListener(this);
        this.tcolorButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.tbgButton.setOnClickListener(this);
        AppHelper.setStateIconButton(this.keypadButton, R.drawable.ic_keyboard_);
        AppHelper.setStateIconButton(this.fontButton, R.drawable.ic_text);
        AppHelper.setStateIconButton(this.tcolorButton, R.drawable.ic_text_color_style);
        AppHelper.setStateIconButton(this.tbgButton, R.drawable.ic_text_background);
        AppHelper.setStateIconButton(this.stickerButton, R.drawable.ic_sticker);
        // Each tag holds the showMenu index that onClick reads back, so a tag must match its case
        // in the switch in showMenu.
        this.keypadButton.setTag(0);
        this.fontButton.setTag(1);
        this.tcolorButton.setTag(2);
        this.tbgButton.setTag(3);
        this.stickerButton.setTag(4);
        this.stickerPager.setAdapter(new StickerPagerAdapter(this.getActivity()));
        this.pageIndicator.setViewPager(this.stickerPager);
        this.mainLayout = view.findViewById(R.id.rl_st_main_view);
        this.stickerTextView = (new StickerTextView(this.getActivity(), "", 0));
        this.mainLayout.addView(this.stickerTextView);
        // The preview has setIsResponse(false) while it sits in the editor; the flag is switched
        // to true only when apply moves the preview onto stickerTopView.
        this.stickerTextView.setIsResponse(false);
        // Editing an existing sticker: copy its text and style into the preview.
        if (EventTracker.selectedSticker != null) {
            this.editText.setText(EventTracker.selectedSticker.getText());
            this.stickerTextView.setText(EventTracker.selectedSticker.getText());
            this.stickerTextView.setFont(EventTracker.selectedSticker.getFontNum());
            this.stickerTextView.setTextAlpha(EventTracker.selectedSticker.getTextAlpha());
            this.stickerTextView.setAlpha(EventTracker.selectedSticker.getMyAlpha());
            this.stickerTextView.setTextColor(EventTracker.selectedSticker.getTextColor());
            this.stickerTextView.setShadowAlpha(EventTracker.selectedSticker.getShadowAlpha());
            this.stickerTextView.setShadowSize(EventTracker.selectedSticker.getShadowSize());
            this.stickerTextView.setShadowColor(EventTracker.selectedSticker.getShadowColor());
            this.stickerTextView.setTextBackground(EventTracker.selectedSticker.getTextBackground());
        }
        // The reset comes before the listener is registered, so the keyboard is measured again for
        // this view; KeyboardHeightListener skips the resize while this value is non-zero.
        this.keyboardOffset = 0;
        // The picker opens on its stickers, with the keyboard closed.
        this.showMenu(4);
        // This must be assigned before the next line registers KeyboardHeightListener, which uses
        // this field once the keyboard shows.
        this.textMenuContent = view.findViewById(R.id.text_menu_content_view);
        // The listener stays registered for the life of the view; after the first measurement, the
        // check on keyboardOffset makes later passes skip the resize.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this));
        AppHelper.tintButton((ImageButton) view.findViewById(R.id.ib_tf_apply), R.drawable.ic_done);
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_st_keypad:
            case R.id.ib_st_font:
            case R.id.ib_st_tcolor:
            case R.id.ib_st_sticker:
            case R.id.ib_st_tbg: {
                // The Integer tag set in onCreateView is unboxed to choose the panel; all five
                // buttons get a tag there.
                this.showMenu(((Integer) view.getTag()));
                return;

            }
            case R.id.ib_tf_discard: {
                // Closes the keyboard before leaving. Nothing is added to stickerTopView and the
                // edited sticker stays.
                EventTracker.setKeyboardVisible(this.getActivity(), this.editText, false);
                this.getActivity().onBackPressed();
                return;

            }
            case R.id.ib_tf_apply: {
                // When editing, the original sticker leaves stickerTopView before anything is
                // added, so with empty text an edited sticker is removed and not replaced.
                if (EventTracker.selectedSticker != null) {
                    EventTracker.stickerTopView.removeView(EventTracker.selectedSticker);
                }

                EventTracker.setKeyboardVisible(this.getActivity(), this.editText, false);
                this.getActivity().onBackPressed();
                // Only non-empty text creates a sticker; with an empty field, apply ends like
                // discard apart from the removal above.
                if (this.editText.getText().toString().length() > 0) {
                    // The preview is taken out of mainLayout first because an Android view can
                    // have only one parent, and addView throws if the view still has one.
                    this.mainLayout.removeView(this.stickerTextView);
                    EventTracker.stickerTopView.addView(this.stickerTextView);
                    this.stickerTextView.setIsResponse(true);
                    this.stickerTextView.setActive(true);
                }

                return;

            }
        }
    }

    /**
     * Lists the image files of one asset folder under imoji and shows each as a grid cell; the
     * listing is read once, in the constructor, and items are asset paths.
     */
    static class StickerGridAdapter extends BaseAdapter {

        private Context context;
        private List<String> stickerFiles = new ArrayList<String>();
        private String folder;

        StickerGridAdapter(Context context, String folder) {
            this.context = context;
            this.folder = folder;
            try {
                String[] files = context.getAssets().list("imoji/" + folder);
                // Arrays.asList gives a fixed-size list over the listing; getCount and getItem
                // read it by position.
                this.stickerFiles = Arrays.asList(files);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        public int getCount() {
            return this.stickerFiles.size();
        }

        /**
         * Returns the path relative to the asset root, such as imoji/emoji/a.png;
         * StickerItemClickListener passes it to the StickerTextView constructor.
         */
        public String getItem(int position) {
            return "imoji/" + this.folder + "/" + this.stickerFiles.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextStickerFragment.StickerGridAdapter.ViewHolder holder;
            // The ViewHolder is stored in the cell's tag, so findViewById runs once per inflated
            // cell and not on each rebind.
            if (convertView == null) {
                convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_sticker_item, parent, false);
                holder = new TextStickerFragment.StickerGridAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TextStickerFragment.StickerGridAdapter.ViewHolder) convertView.getTag();
            }

            // Unlike getItem, this adds an asset: prefix for ImageLoader; folder emoji and file
            // a.png give asset:imoji/emoji/a.png.
            String filePath =
                    "asset:imoji/" + this.folder + "/" + this.stickerFiles.get(position);
            ImageLoader.getInstance().displayImage(filePath, holder.imageView);
            return convertView;
        }

        private class ViewHolder {
            final ImageView imageView;

            ViewHolder(View itemView) {
                imageView = itemView.findViewById(R.id.im_row_sticker);
            }
        }
    }

    /**
     * Supplies one ViewPager page per sticker category; each page is a GridView with its own
     * StickerGridAdapter and StickerItemClickListener.
     */
    static class StickerPagerAdapter extends PagerAdapter {
        Context context;
        private List<String> stickerCategories = new ArrayList<String>();

        public StickerPagerAdapter(Context context) {
            this.context = context;

            try {
                // An IOException from the listing is only printed; either way, the constructor
                // ends with the fixed list below.
                String[] folders = context.getAssets().list("imoji");
                this.stickerCategories = Arrays.asList(folders);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The asset listing is replaced by the fixed category list.
            this.stickerCategories = Arrays.asList(STICKER_CATEGORIES);
        }

        /**
         * This is always 1, the length of STICKER_CATEGORIES, so pageIndicator sees a single page.
         */
        public int getCount() {
            return this.stickerCategories.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View page = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sticker_one_page, container, false);
            // The page view is added to the container and also returned as the page key.
            // isViewFromObject matches by identity and destroyItem removes that same view.
            container.addView(page);
            GridView grid = page.findViewById(R.id.gv_stickers);
            // A new grid adapter is built each time a page is created, and it reads the folder
            // listing again; pages are not cached here.
            TextStickerFragment.StickerGridAdapter gridAdapter = new TextStickerFragment.StickerGridAdapter(this.context, this.stickerCategories.get(position));
            grid.setAdapter(gridAdapter);
            // The listener takes this adapter for its context and the grid adapter for the path at
            // the tapped position.
            grid.setOnItemClickListener(new StickerItemClickListener(this, gridAdapter));
            return page;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
