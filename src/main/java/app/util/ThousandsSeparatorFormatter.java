/*
 * Keeps an EditText's numeric text grouped with commas as the user types, and caps the lengths of
 * the integer and fraction parts. The constructor registers the watcher. Its onTextChanged strips
 * the commas, splits the number at its point, trims each part, regroups the integer digits and
 * writes the result back. It detaches itself around that write, moves the cursor by the number of
 * commas gained and then notifies the listener. When a comma is deleted, beforeTextChanged saves
 * the remaining digits in remainder, and the next onTextChanged uses them in place of the edited
 * text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThousandsSeparatorFormatter {


    /**
     * The watcher reads and writes this field directly, so it must not be null.
     */
    public EditText editText;
    //整数位最大长度
    public int maxIntegerLength = 10;
    //小数部分最大长度（不包含点）
    public int maxDecimalLength = 0;
    //是否开启千分位
    public boolean groupingEnabled = true;
    //是否允许负号开头
    public boolean isSupportMinus = false;
    public ChangeListener listener;
    /**
     * Set by beforeTextChanged when a comma is deleted, then used once by the next onTextChanged
     * and cleared there.
     */
    public String remainder = "";
    public final TextWatcher textWatcher = new TextWatcher() {
        // The number of commas in the text as it reached onTextChanged, so the cursor can move by
        // the change after regrouping.
        int oldCommaLength = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            try {
                //删除千分位逗号时，记录去掉逗号后的剩余文本
                if (s.length() > 0 && after == 0 && s.charAt(start) == ',' && s.charAt(start) == ',') {
                    // The first substring ends at start - 1, so the digit before the comma is
                    // removed too: deleting the comma in "1,234" leaves "234".
                    String beforeComma = String.valueOf(s).substring(0, start - 1).replace(",", "");
                    String afterComma = String.valueOf(s).substring(start + 1, s.length()).replace(",", "");
                    remainder = beforeComma + afterComma;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String str;
                String decimal = "";
                str = s.toString().replace(",", "");
                // A count of 0 means characters were removed. Only after a comma deletion does
                // remainder hold text.
                if (count == 0 && !remainder.isEmpty()) {
                    str = remainder;
                    remainder = "";
                }
                oldCommaLength = ThousandsSeparatorFormatter.countOccurrences(s.toString(), ",");
                StringBuilder formatted = new StringBuilder();
                // A leading minus is kept in front of the grouped digits when allowed.
                if (isSupportMinus && str.startsWith("-")) {
                    formatted.append('-');
                    str = str.substring(1);
                }
                int pointDex = str.indexOf('.');
                //把整数和小数部分分割开来
                if (pointDex != -1) {
                    decimal = str.substring(pointDex);
                    str = str.substring(0, pointDex);
                    //检查小数部分的长度是否符合最大长度限制
                    if (decimal.length() > maxDecimalLength + 1) {
                        // The extra one allows for the point that decimal keeps, so with two
                        // decimals ".456" becomes ".45".
                        decimal = decimal.substring(0, maxDecimalLength + 1);
                    }
                }
                //检查整数部分的长度是否符合最大长度限制
                if (str.length() > maxIntegerLength) {
                    // Extra integer digits are dropped from the right, so with the default 10,
                    // "12345678901" keeps its first ten digits.
                    str = str.substring(0, maxIntegerLength);
                }
                // The comma count and the size of the first group: "1234567" gives 2 and 1, and
                // "123456" gives 1 and 3.
                int commaCount = str.length() / 3;
                int firstGroupSize = str.length() % 3;
                if (str.length() % 3 == 0) {
                    commaCount = str.length() / 3 - 1;
                    firstGroupSize = 3;
                }
                // With grouping off, the digits pass through unchanged.
                if (groupingEnabled) {
                    for (int i = 0; i < commaCount; i++) {
                        // Each round appends the first group, a comma and the rest of the next
                        // three-digit block, then drops three characters. For "1234567" it builds
                        // "1,23" and then "4,56", and the final append adds "7", giving
                        // "1,234,567".
                        formatted.append(str.substring(0, firstGroupSize)).append(",").append(str.substring(firstGroupSize, 3));
                        str = str.substring(3);
                    }
                }
                //小数最大长度为零时，去掉单独的小数点
                if (maxDecimalLength == 0) {
                    // A cut fraction can end here: with no decimals allowed, "1.5" is cut to "1."
                    // and then to "1".
                    if (decimal.equals(".")) decimal = "";
                }
                formatted.append(str);
                // Removing the watcher first stops setText from calling onTextChanged again on its
                // own output.
                editText.removeTextChangedListener(this);
                if (pointDex != -1) {
                    editText.setText(formatted + decimal);
                } else editText.setText(formatted.toString());
                // The number of commas this pass added, compared with the text the user produced.
                int newCommaLength = ThousandsSeparatorFormatter.countOccurrences(editText.getText().toString(), ",") - oldCommaLength;
                editText.addTextChangedListener(this);
                // The cursor goes after the edit, shifted by the commas gained. Typing "4" after
                // "123" gives start 3, count 1 and one new comma, so 5, the end of "1,234".
                int position = start + count + newCommaLength;
                //检查设置光标的位置
                if (position > editText.getText().length()) editText.setSelection(editText.getText().length());
                else if (position < 1) editText.setSelection(0);
                else editText.setSelection(position);
                // The listener gets the formatted text. An IOException it throws lands in the
                // catch below and is printed.
                if (listener != null) listener.onChanged(editText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //维护过滤器
            if (s.length() > 0) {
                getFilter(ThousandsSeparatorFormatter.this);
            } else getFilter(ThousandsSeparatorFormatter.this);
        }
    };

    /**
     * The two lengths replace the field defaults. The watcher is registered here, so formatting
     * starts with the next edit and does not touch text already present.
     */
    public ThousandsSeparatorFormatter(EditText editText, int max_integer_length, int max_decimal_length) {
        this.maxIntegerLength = max_integer_length;
        this.maxDecimalLength = max_decimal_length;
        this.editText = editText;
        this.editText.addTextChangedListener(textWatcher);
    }

    public static Filter getFilter(ThousandsSeparatorFormatter formatter) {
        return null;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否启用千分位
     *
     * @param groupingEnabled 是否
     */
    public void setGroupingEnabled(boolean groupingEnabled) {
        this.groupingEnabled = groupingEnabled;
    }

    public interface Filter {
    }

    public interface ChangeListener {
        void onChanged(String currentText) throws IOException;
    }

    /**
     * target is compiled as a regex: "," counts only commas, but a character such as "." would
     * match any character.
     */
    public static int countMatches(String text, String target) {
        Matcher matcher = Pattern.compile(target).matcher(text);
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    public static int countOccurrences(String text, String target) {
        return countMatches(text, target);
    }
}
