/*
 * Numeric code input drawn as a row of boxes, one digit per box. The box count comes from an
 * existing length filter, or the constructor installs a filter of 6. onSelectionChanged keeps the
 * caret at the end, so digits fill and clear from left to right. onTextChanged reports each change
 * to the listener, plus completion when the last box is filled, and onDraw spreads the boxes
 * across the padded width and centres each digit.
 */
package com.dalterio.framework.view.verification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 分格的验证码输入框：格数取 android:maxLength（未设时 6 格），每格显示一位。
 * 填满全部格子时回调 {@link OnInputListener#onInputFinished(String)}。
 */
public class SplitEditText extends EditText {

    private static final int DEFAULT_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int length = DEFAULT_LENGTH;
    private OnInputListener onInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int maxLength = 0;
        // If several LengthFilters exist, the last one wins. With none, maxLength stays 0 and the
        // default filter below caps the text at the box count.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxLength = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        if (maxLength > 0) {
            length = maxLength;
        } else {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);

        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before this class's fields are set.
        if (onInputListener == null || text == null) {
            return;
        }
        String content = text.toString();
        onInputListener.onInputChanged(content);
        // lengthAfter > 0 limits completion to edits that insert text, so it fires when the digit
        // that reaches the box count is typed, not on deletions.
        if (content.length() == length && lengthAfter > 0) {
            onInputListener.onInputFinished(content);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays at the end, so digits are typed and deleted in order.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // setSelection calls this method again with the end position, which then reaches
            // super; returning here skips super for the rejected selection.
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 8;
        // Padded width minus length-1 gaps of 8dp, shared equally: width 600 px, density 2 and 6
        // boxes give gap 16 and box width (600-80)/6 ≈ 86.7.
        float boxWidth = (width - gap * (length - 1)) / length;
        // Each box is inset by half the stroke so its outline stays inside the box bounds; the
        // corner radius is twice the stroke width.
        float half = boxPaint.getStrokeWidth() / 2;
        String content = getText() == null ? "" : getText().toString();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < length; i++) {
            float left = getPaddingLeft() + i * (boxWidth + gap);
            box.set(left + half, getPaddingTop() + half, left + boxWidth - half, getPaddingTop() + height - half);
            // Highlights the box at index content.length(), the next one to fill, while focused;
            // once every box is filled none matches.
            boxPaint.setColor(i == content.length() && isFocused() ? Color.parseColor("#FFE30012") : Color.parseColor("#FFCCCCCC"));
            canvas.drawRoundRect(box, 4 * half, 4 * half, boxPaint);
            if (i < content.length()) {
                // Offsets the centre by the ascent/descent midpoint so the glyph is centred
                // vertically in the box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(content.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
