/*
 * Text view that draws either horizontally through the TextView superclass or vertically in
 * columns that run top to bottom and right to left, chosen by an orientation type of 1 or 2. In
 * vertical mode the text lives in mText. GetTextInfo measures it into a column width, a step
 * height and a box size, shrinking the font in 0.5 px steps until the box fits any set max width
 * and height, then resizes the view, and drawVerticalText reads those fields to place each
 * character. The first vertical measurement happens in onMeasure while mTextWidth is still 0, and
 * the view must sit in a RelativeLayout for the resize. Shadow and stroke settings are kept in
 * fields and applied when drawing.
 */
package com.zalratec.fix.chalkboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.fix.chalkboard.util.Util;

public class FloatingTextView extends CheckedTextView {

    /**
     * Only one pair is non-null after init; the text paint of that pair is the superclass's own
     * TextPaint, so settings made through TextView reach it.
     */
    private Paint horizontalTextPaint;
    private Paint verticalTextPaint;
    private Paint horizontalStrokePaint;
    private Paint verticalStrokePaint;

    /**
     * Limits in pixels checked by GetTextInfo in vertical mode; 0 means unset, and outside
     * vertical mode they are also passed to the superclass.
     */
    private int mMaxWidth;//文本框最大宽度
    private int mMaxHeight;//文本框最大高度
    /**
     * getText, setTextSize, onDraw and onMeasure treat only 1 as horizontal, while setText and the
     * max-size setters treat only 2 as vertical.
     */
    private int mOrientationType = 1;//文本框竖排类型
    int textColor;//文本颜色
    /**
     * Applied only when strokeColor is non-null, and only by vertical drawing.
     */
    float strokeWidth = -1;//描边宽度
    /**
     * Null means no outline: vertical drawing then uses width 0 and a transparent color.
     */
    Integer strokeColor;//描边颜色
    /**
     * The shadow fields feed both draw paths; only the offsets are multiplied by mSaveScale, the
     * radius is not.
     */
    float shadowRadius;//阴影模糊半径
    float shadowDx;//阴影横向偏移
    float shadowDy;//阴影纵向偏移
    int shadowColor;//阴影颜色
    //文本绘制信息
    private int mTextPosx = 0;
    private int mTextPosy = 0;
    /**
     * Set by GetTextInfo; mTextHeight above 0 is what setText and setTextSize use to tell that a
     * measurement has already happened.
     */
    private int mTextWidth = 0;//文本内容总宽
    private int mTextHeight = 0;//文本内容总高
    /**
     * Vertical step per character, taken from the paint's font spacing.
     */
    private int mFontHeight = 0;
    private int mRealLine = 0;
    /**
     * Horizontal step per column, derived from the width of one reference character.
     */
    private int mLineWidth = 0;
    private int mTextLength;
    private int oldwidth = 0;
    private String mText;
    /**
     * Multiplies the vertical text size in GetTextInfo and both shadow offsets at draw time.
     */
    private float mSaveScale = 1f;//现场版存图和实现做同一比例放大值
    /**
     * Starts at 15 dp, drops by 0.5 px on each failed fit in GetTextInfo and is reset to 15 dp
     * once a fit is found.
     */
    float defaultTextSize = 0;//存储上次调整过后的文字大小


    public FloatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(1);
    }

    public FloatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(1);
    }

    public FloatingTextView(Context context) {
        super(context);
        init(1);
    }


    /**
     * 描边参数设置
     */
    public void setStroke(float width, Integer color) {
        // No redraw is requested here; the values take effect at the next draw.
        strokeWidth = width;
        strokeColor = color;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }


    /**
     * 阴影参数设置
     */

    public void setShadow(float radius, float dx, float dy, int color) {
        setShadowRadius(radius);
        setShadowXY(dx, dy);
        setShadowColor(color);
    }

    /**
     * Array order is radius, dx, dy, color, the same order getShadowInfo returns.
     */
    public void setShadow(float[] shadowinfo) {
        setShadow(shadowinfo[0], shadowinfo[1], shadowinfo[2], (int) shadowinfo[3]);
    }

    public float[] getShadowInfo() {
        return new float[]{shadowRadius, shadowDx, shadowDy, shadowColor};
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        postInvalidate();
    }

    @Override
    public float getShadowRadius() {
        return shadowRadius;
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // Kept in the fields too, since drawing applies them to the view's paint.
        setShadow(radius, dx, dy, color);
        super.setShadowLayer(radius, dx, dy, color);
    }

    public void setShadowXY(float dx, float dy) {
        shadowDx = dx;
        shadowDy = dy;
        postInvalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        postInvalidate();
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }


    /**
     * Creates the paints for one orientation and drops the other's. Both text paints are the
     * view's own TextPaint, so typefaces set on the superclass carry over.
     */
    public void init(int orientationType) {
        // Values other than 1 and 2 leave the paints and defaultTextSize unchanged.
        switch (orientationType) {
            case 1://横排
                defaultTextSize = Util.dpTopx(getContext(), 15);
                if (horizontalTextPaint == null)
                    horizontalTextPaint = getPaint();
                horizontalTextPaint.setTextAlign(Paint.Align.LEFT);
                if (horizontalStrokePaint == null)
                    horizontalStrokePaint = new Paint();
                // The other orientation's paints are dropped, so after switching only the matching
                // draw path may run; onDraw picks it from mOrientationType.
                if (verticalTextPaint != null)
                    verticalTextPaint = null;
                if (verticalStrokePaint != null)
                    verticalStrokePaint = null;
                break;
            case 2://竖排

                defaultTextSize = Util.dpTopx(getContext(), 15);
                if (verticalTextPaint == null)
                    verticalTextPaint = getPaint();
                verticalTextPaint.setTextAlign(Paint.Align.CENTER);
                verticalTextPaint.setAntiAlias(true);
                verticalTextPaint.setStyle(Paint.Style.FILL);
                if (verticalStrokePaint == null)
                    verticalStrokePaint = new Paint();

                if (horizontalTextPaint != null)
                    horizontalTextPaint = null;
                if (horizontalStrokePaint != null)
                    horizontalStrokePaint = null;
                break;
        }
    }

    /**
     * 设置当前文本框竖排类型
     */
    public void setOrientationType(int type) {
        // Switching does not re-measure the text; the vertical box is first computed in onMeasure
        // while mTextWidth is still 0.
        init(type);
        mOrientationType = type;
    }

    public int getOrientationType() {
        return mOrientationType;
    }


    @Override
    public int getMaxWidth() {
        if (mOrientationType == 1) {
            return super.getMaxWidth();
        } else {
            return mMaxWidth;
        }
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        // In vertical mode the limit is only stored, since onMeasure there does not go through the
        // superclass.
        if (mOrientationType != 2) {
            mMaxWidth = maxpixels;
            super.setMaxWidth(maxpixels);
        } else {
            mMaxWidth = maxpixels;
        }
    }

    @Override
    public int getMaxHeight() {
        if (mOrientationType == 1) {
            return super.getMaxHeight();
        } else {
            return mMaxHeight;
        }
    }

    @Override
    public void setMaxHeight(int maxpixels) {
        if (mOrientationType != 2) {
            mMaxHeight = maxpixels;
            super.setMaxHeight(maxpixels);
        } else {
            mMaxHeight = maxpixels;
        }
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Vertical text is kept only in mText; the superclass never receives it. It is re-measured
        // only once mTextHeight has been set. The superclass constructor calls this before
        // mOrientationType is set, so that call counts as horizontal.
        if (mOrientationType != 2) {
            mText = text.toString();
            mTextLength = text.length();
            super.setText(text, type);
        } else {
            mText = text.toString();
            mTextLength = text.length();

            if (mTextHeight > 0)

                GetTextInfo();
        }
    }


    @Override
    public CharSequence getText() {
        if (mOrientationType == 1) {
            return super.getText();
        } else {
            return mText;
        }
    }


    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(color);
    }


    @Override
    public void setTextSize(int unit, float size) {
        if (mOrientationType == 1) {
            super.setTextSize(unit, size);
        } else {
            // In vertical mode the requested size is not stored; a differing size only triggers a
            // re-measure, which starts again from defaultTextSize.
            if (size != verticalTextPaint.getTextSize()) {
                if (mTextHeight > 0)
                    GetTextInfo();
            }
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Compared by reference, so an equal but distinct Typeface object still re-measures.
        if (mOrientationType == 2 && tf != verticalTextPaint.getTypeface()) {
            verticalTextPaint.setTypeface(tf);
            GetTextInfo();
        }
        super.setTypeface(tf, style);
        this.postInvalidate();
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (mOrientationType == 2 && tf != verticalTextPaint.getTypeface()) {
            verticalTextPaint.setTypeface(tf);
            GetTextInfo();
        }
        super.setTypeface(tf);
        this.postInvalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.postInvalidate();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        this.postInvalidate();
    }

    public void setSaveScale(float scale) {
        mSaveScale = scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mOrientationType == 1) {
            drawHorizontalText(canvas);
        } else {
            drawVerticalText(canvas);
        }
    }


    /**
     * Float横排绘制
     */
    private void drawHorizontalText(Canvas canvas) {

        horizontalTextPaint.setDither(true);
        horizontalTextPaint.setAntiAlias(true);
        horizontalTextPaint.setSubpixelText(true);

        // Reapplying the current color through the overridden setTextColor also copies it into
        // textColor.
        int originalTextColor = getTextColors().getDefaultColor();

        //设置阴影
        horizontalTextPaint.setShadowLayer(shadowRadius, shadowDx * mSaveScale, shadowDy * mSaveScale, shadowColor);
        //还原文字原颜色
        setTextColor(originalTextColor);
        //还原画笔属性
        horizontalTextPaint.setStrokeWidth(0);
        // Stroke width and style are reset on the shared paint so horizontal text draws filled
        // without an outline.
        horizontalTextPaint.setStyle(Paint.Style.FILL);

        super.onDraw(canvas);
    }


    /**
     * Float竖排绘制
     */
    private void drawVerticalText(Canvas canvas) {
        // The pen starts in the rightmost column and moves left; for example, with 3 columns of 30
        // px, mTextWidth is 90 and x runs 60, 30, 0.
        mTextPosy = 0;
        //文本坐标初始化在右上角
        mTextPosx = mTextWidth - mLineWidth;
        for (int i = 0; i < mTextLength; ++i) {
            char ch = mText.charAt(i);


            // A newline starts the next column to the left, at the top.
            if (ch == '\n') {
                mTextPosx -= mLineWidth;
                mTextPosy = 0;
            } else {
                // y is advanced before drawing, so the first character sits at one mFontHeight.
                mTextPosy += mFontHeight;
                // When a character would pass the box height, the pen moves one column left and
                // i-- retries the same character there.
                if (mTextPosy > mTextHeight) {
                    mTextPosx -= mLineWidth;
                    mTextPosy = 0;
                    i--;
                } else {
                    //绘制描边
                    verticalStrokePaint.set(verticalTextPaint);
                    // The stroke paint is a fresh copy of the text paint for each character, so
                    // text size and typeface match before width and color are set.
                    verticalStrokePaint.setStrokeWidth(strokeColor == null ? 0 : strokeWidth);
                    verticalStrokePaint.setColor(strokeColor == null ? Color.TRANSPARENT : strokeColor);
                    verticalTextPaint.setStrokeJoin(Paint.Join.ROUND);
                    verticalStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Paint.FontMetrics strokeMetrics = verticalStrokePaint.getFontMetrics();
                    // Half the font's full height minus its bottom; a quarter of it lifts the
                    // glyph. With top -40 and bottom 10 this is 50/2 - 10 = 15, so y rises by
                    // 3.75.
                    float strokeBaseline = (strokeMetrics.bottom - strokeMetrics.top) / 2 - strokeMetrics.bottom;
                    verticalTextPaint.setShadowLayer(shadowRadius, shadowDx * mSaveScale, shadowDy * mSaveScale, shadowColor);
                    // The outline is drawn first so that the filled glyph drawn next covers its
                    // inner half.
                    canvas.drawText(String.valueOf(ch), mTextPosx, mTextPosy - strokeBaseline / 4.0f, verticalStrokePaint);

                    //绘制文字
                    Paint.FontMetrics textMetrics = verticalTextPaint.getFontMetrics();
                    float textBaseline = (textMetrics.bottom - textMetrics.top) / 2 - textMetrics.bottom;
                    verticalTextPaint.setColor(textColor);

                    canvas.drawText(String.valueOf(ch), mTextPosx, mTextPosy - textBaseline / 4.0f, verticalTextPaint);
                }
            }
        }
    }

    /**
     * 竖排文本获取宽高
     */
    private void GetTextInfo() {
        // Each pass restarts from defaultTextSize scaled by mSaveScale, so a save at scale 2
        // measures with double-size text.
        verticalTextPaint.setTextSize(defaultTextSize * mSaveScale);
        verticalTextPaint.setTextAlign(Paint.Align.CENTER);

        float widthPx[] = new float[1];
        verticalTextPaint.getTextWidths("正", widthPx);

        // Column width is 10% wider than the reference character plus 2 px, rounded up: a 20 px
        // character gives ceil(24.0) = 24.
        mLineWidth = (int) Math.ceil(widthPx[0] * 1.1 + 2);
        mFontHeight = (int) verticalTextPaint.getFontSpacing();
        mRealLine = 0;


        // Longest column in characters; 0 for null or an empty string, which leaves mTextHeight as
        // it was.
        int maxline = findMaxLine(mText);
        if (maxline != 0) {

            // If the longest column is too tall, the font shrinks by 0.5 px and the whole
            // measurement reruns. For example, 40 px × 10 characters = 400 does not fit in 300.
            // A limit of 0 has not been set and holds no text back.
            if (mMaxHeight > 0 && mFontHeight * maxline > mMaxHeight) {
                //判断所需文字盒子高度是否大于传入盒子高度，如果大于则减小字体
                defaultTextSize = defaultTextSize - 0.5f;
                // The recursive call repeats the whole measurement at the smaller size; the return
                // keeps the outer pass from overwriting its result.
                GetTextInfo();
                return;
            }

//           防止大于设定位置。
            mTextHeight = mFontHeight * maxline;

        }

        //获取总列数

        mRealLine = findLineCount(mText) + 1;
        // One column more than the line count is reserved: 2 lines at 24 px give 3 × 24 = 72 px.
        mTextWidth = mLineWidth * mRealLine;

        //           防止大于设定宽度。
        if (mMaxWidth > 0 && mTextWidth > mMaxWidth) {
            //判断所需文字盒子宽度是否大于传入盒子宽度，如果大于则减小字体
            defaultTextSize = defaultTextSize - 0.5f;
            GetTextInfo();
            return;
        }

        // Reset so the next measurement starts again from full size instead of from the shrunken
        // one.
        defaultTextSize = Util.dpTopx(getContext(), 15);

        measure(mTextWidth, mTextHeight);
        layout(getLeft(), getTop(), getLeft() + mTextWidth, getTop() + mTextHeight);
        // The parent must be a RelativeLayout; any other layout params type makes this cast throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = mTextWidth;
        params.height = mTextHeight;
        requestLayout();
    }

    /**
     * 找到最大列长度
     */
    private int findMaxLine(String text) {

        // split drops trailing empty strings, so text made only of newlines yields an empty array
        // and returns 1; lines "ab" and "cde" give 3.
        if (text != null) {

            String[] words = text.split("\\n");

            if (words != null && words.length > 0) {

                int maxLine = words[0].length();

                //   寻找最长列
                for (String line : words) {

                    if (maxLine < line.length()) {

                        maxLine = line.length();

                    }
                }
                return maxLine;
            } else if (words != null && words.length == 0) {

                return 1;

            }
        }

        return 0;
    }

    /**
     * Counts newline-separated lines by the same split rules as findMaxLine; null gives 0.
     */
    private int findLineCount(String text) {
        if (text != null) {
            String[] words = text.split("\\n");
            if (words != null && words.length > 0) {
                return words.length;
            } else if (words != null && words.length == 0) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOrientationType == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int measuredHeight = measureHeight(heightMeasureSpec);

            // The first vertical measure builds the layout; width comes from the text, height from
            // the parent's spec.
            if (mTextWidth == 0) {
                GetTextInfo();
            }

            setMeasuredDimension(mTextWidth, measuredHeight);
            if (oldwidth != getWidth()) {
                oldwidth = getWidth();
            }
        }
    }

    /**
     * AT_MOST and EXACTLY use the spec size; UNSPECIFIED falls back to 500 px.
     */
    private int measureHeight(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // Default size if no limits are specified.
        int result = 500;

        if (specMode == View.MeasureSpec.AT_MOST) {

            result = specSize;

        } else if (specMode == View.MeasureSpec.EXACTLY) {

            result = specSize;

        }

        return result;
    }


    //计算指定字符串的宽度
    public float getTextWidth(Paint paint, String str) {
        if (paint == null) return 0;
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());//设置字体大小单位为像素
        textView.setTypeface(paint.getTypeface());//设置字体
        Paint tPaint = textView.getPaint();
        float width = 0;
        if (str == null || str.length() <= 0) return width;
        int len = str.length();
        float[] widths = new float[len];
        tPaint.getTextWidths(str, widths);
        for (int j = 0; j < len; j++) {
            width += widths[j];
        }
        return width;
    }

    /**
     * 获取横排文本中最长的列
     */
    public float getTextMaxWidth() {
        // Vertical mode returns 0; otherwise each newline-separated line is measured and the
        // widest is kept, starting from the first.
        if (mOrientationType != 1) return 0;
        float curlen = 0;

        String text = getText().toString();
        String[] lines = text.split("\\n");
        if (lines != null && lines.length > 0) {
            curlen = getTextWidth(horizontalTextPaint, lines[0]);
            for (String line : lines) {
                if (curlen < getTextWidth(horizontalTextPaint, line)) {
                    curlen = getTextWidth(horizontalTextPaint, line);
                }
            }
        }
        return curlen;
    }
}
