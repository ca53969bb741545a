/*
 * Prepares an EditText for plate entry. bind switches the keyboard to capital letters without
 * suggestions, then appends a character filter and an 11-character length filter after any filters
 * already present. Filters run in array order, so the length limit counts only characters that
 * pass the character filter.
 */
package com.raldelia.driver.ui.widget.vehicleedittext;

import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Locale;

/**
 * 车牌号输入框：大写字母键盘，只收汉字（省份简称及"挂学警"等）、字母和数字，字母转大写，
 * 最长 MAX_LENGTH 个字符。转单页的同一个框也用来输手机号，所以长度按 11 位手机号放宽。
 */
public class VehicleKeyboardHelper {

    /** 新能源车牌 8 位，手机号 11 位。 */
    public static final int MAX_LENGTH = 11;

    private VehicleKeyboardHelper() {
    }

    public static void bind(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 2];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = PLATE_CHARS;
        filters[old.length + 1] = new InputFilter.LengthFilter(MAX_LENGTH);
        editText.setFilters(filters);
    }

    private static boolean isPlateChar(char c) {
        // Accepts ASCII digits, ASCII capitals and characters in the CJK Unified Ideographs block.
        // Lower-case letters get through only because the filter upper-cases the text first.
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    /** Upper-cases letters and drops every other character. */
    private static final InputFilter PLATE_CHARS = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String upper = source.subSequence(start, end).toString().toUpperCase(Locale.ROOT);
            SpannableStringBuilder out = new SpannableStringBuilder();
            for (int i = 0; i < upper.length(); i++) {
                char c = upper.charAt(i);
                if (isPlateChar(c)) {
                    out.append(c);
                }
            }
            // Typing a lower-case a fails the equality check and returns A. A typed space fails
            // the length check and returns an empty result, so the space is dropped.
            if (out.length() == end - start && upper.contentEquals(source.subSequence(start, end))) {
                // Already clean: keep the source as it is.
                return null;
            }
            return out;
        }
    };
}
