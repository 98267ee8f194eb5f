/*
 * Builds the chalkboard editor. onCreate finds the board's views, shows the chalk background, and
 * wires each toolbar icon through tool and picker, so a tap swaps the shared picker grid's adapter
 * and item listener. A chosen item then does one of four things: it replaces the background, which
 * UserObject stores so the blur bar can reread it; it sets the frame; it adds an image or text
 * sticker centred on the board; or it restyles currentText, the last text sticker made. The text
 * field, the shadow bar and the colour and font pickers act only on currentText and do nothing
 * while it is null. changeData reaches the board through the static field set in onCreate, so it
 * works only after onCreate has run.
 */
package com.zalratec.fix.chalkboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.github.clans.fab.TouchWorkingChangeIconColor;
import com.zalratec.fix.chalkboard.Adapter.AdapterFilterList;
import com.zalratec.fix.chalkboard.Adapter.BackgroundAdapter;
import com.zalratec.fix.chalkboard.Adapter.ColorAdapter;
import com.zalratec.fix.chalkboard.Adapter.FontAdapter;
import com.zalratec.fix.chalkboard.Adapter.HorizontalImageAdpter;
import com.zalratec.fix.chalkboard.Adapter.ImojiPartAdapter;
import com.zalratec.fix.chalkboard.Adapter.StickerAdapter;

import java.util.ArrayList;

/**
 * The editor: a board holding the background, the frame and the stickers, one picker grid that
 * the toolbar fills, a text field for the current text sticker, and shadow and blur bars.
 */
public class MainActivity extends Activity {

    /**
     * Shadow offset of the current text sticker, read by StickerTextView.setShadowColor.
     */
    public static int tempProgress = 0;

    /**
     * Static so that changeData can walk its children; each editor's onCreate overwrites it with
     * its own board.
     */
    static FrameLayout board;
    ImageView backgroundView, frameView;
    GridView picker;
    EditText textField;
    /**
     * The last sticker made by the text tool, or null before the first one; nothing in this class
     * clears it again.
     */
    StickerTextView currentText;
    /**
     * Screen size in pixels, read once in onCreate and passed to every new sticker.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        board = findViewById(R.id.board);
        backgroundView = findViewById(R.id.board_background);
        frameView = findViewById(R.id.board_frame);
        picker = findViewById(R.id.picker);
        textField = findViewById(R.id.text_field);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // Stores a bitmap in UserObject from the start, so the blur bar always finds one to blur.
        showBackground(R.drawable.chalk);

        // Each adapter is built once here and reused every time its icon is tapped; the listener
        // that picker returns only swaps the grid's contents.
        final BackgroundAdapter backgrounds = new BackgroundAdapter(this);
        tool(R.id.tool_background, picker(backgrounds, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This also replaces UserObject's bitmap, so a blur shown earlier is dropped and
                // the bar's next move blurs the new background.
                showBackground(backgrounds.bgArray[position]);
            }
        }));
        final StickerAdapter stickers = new StickerAdapter(this);
        tool(R.id.tool_sticker, picker(stickers, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds another sticker, and earlier ones stay on the board.
                addImageSticker(stickers.stickerarray[position]);
            }
        }));
        final HorizontalImageAdpter shapes = new HorizontalImageAdpter(this);
        tool(R.id.tool_shape, picker(shapes, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addImageSticker(shapes.imageth[position]);
            }
        }));
        // Sets the single frame view rather than adding a sticker, so each choice replaces the
        // previous frame.
        tool(R.id.tool_frame, picker(new ImojiPartAdapter(this, ImageArrays.frameimage), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameView.setImageResource(ImageArrays.frameimage[position]);
            }
        }));
        // The listener is null, so the filter grid shows its cells but a tap on one changes
        // nothing.
        tool(R.id.tool_filter, picker(new AdapterFilterList(this), null));
        tool(R.id.tool_colour, picker(new ColorAdapter(this), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing here stores the chosen colour, so a choice made before any text sticker
                // exists has no effect on later ones.
                if (currentText != null)
                    currentText.setTextColor(Color.parseColor(ColorAdapter.COLOR_CODE[position]));
            }
        }));
        // Position indexes this list directly, so its order must match the font grid's cells; for
        // example, position 2 gives Typeface.SERIF.
        final ArrayList<Typeface> fonts = new ArrayList<Typeface>();
        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/BlackBoard.ttf"));
        fonts.add(Typeface.DEFAULT);
        fonts.add(Typeface.SERIF);
        fonts.add(Typeface.MONOSPACE);
        tool(R.id.tool_font, picker(new FontAdapter(this, fonts), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentText != null)
                    currentText.setTypeface(fonts.get(position));
            }
        }));
        tool(R.id.tool_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new sticker and makes it currentText, so later typing, colours
                // and shadows go to it and no longer reach the earlier one.
                currentText = new StickerTextView(MainActivity.this, width, height, MainActivity.this);
                // Starts with whatever the field holds at this moment; an empty field gives an
                // empty sticker.
                currentText.setText(textField.getText().toString());
                putOnBoard(currentText);
            }
        });

        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change rewrites the whole text of currentText; older text stickers keep
                // the text they had.
                if (currentText != null)
                    currentText.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((SeekBar) findViewById(R.id.shadow)).setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Set before the sticker is asked to redraw its shadow, because setShadowColor
                // reads the offset from this field, not from an argument; the colour passed is
                // always black.
                tempProgress = progress;
                if (currentText != null)
                    currentText.setShadowColor("#000000");
            }
        });
        ((SeekBar) findViewById(R.id.blur)).setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The blur radius must lie in (0, 25]; 0 shows the background as it is.
                Bitmap background = UserObject.getBackgroundBitmap();
                // Blurs UserObject's unblurred bitmap each time, not what the view currently
                // shows, so moving the bar down lowers the blur instead of stacking it. For
                // example, 12 gives a blurred copy of the same width, and going back to 0 shows
                // the stored bitmap itself.
                backgroundView.setImageBitmap(progress == 0 ? background
                        : new BlurHelper(MainActivity.this).getBlurBitmap(background, progress));
            }
        });
    }

    /**
     * Hides the controls of every sticker on the board; the touched one shows its own again when
     * the finger lifts.
     */
    public static void changeData() {
        // Handles both sticker types; children of any other type are skipped.
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            if (child instanceof StickerView)
                ((StickerView) child).setControlItemsHidden(true);
            else if (child instanceof StickerView1)
                ((StickerView1) child).setControlItemsHidden(true);
        }
    }

    void showBackground(int drawable) {
        // UserObject keeps this unblurred copy, which the blur bar works from.
        UserObject.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), drawable));
        backgroundView.setImageBitmap(UserObject.getBackgroundBitmap());
    }

    void addImageSticker(int drawable) {
        StickerImageView sticker = new StickerImageView(this, width, height, this, 0, 0);
        sticker.setImageBmp(BitmapFactory.decodeResource(getResources(), drawable));
        putOnBoard(sticker);
    }

    /**
     * At its own size in the middle of the board; the scale handle and drags work from there.
     */
    void putOnBoard(View sticker) {
        board.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Tints the toolbar icon, light grey at rest and orange while pressed, and sets its action.
     */
    void tool(int icon, View.OnClickListener action) {
        ImageView view = findViewById(icon);
        new TouchWorkingChangeIconColor(Color.LTGRAY, Color.rgb(255, 152, 0)).setColorView(view);
        view.setOnClickListener(action);
    }

    /**
     * Returns a listener instead of filling the grid now, so the one grid shows a single tool's
     * items at a time and the last icon tapped wins.
     */
    View.OnClickListener picker(final ListAdapter adapter, final AdapterView.OnItemClickListener choose) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setAdapter(adapter);
                picker.setOnItemClickListener(choose);
            }
        };
    }

    /**
     * Empty start and stop callbacks, so the two bars override only onProgressChanged.
     */
    abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
