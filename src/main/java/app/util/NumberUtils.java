/*
 * Converts, rounds and formats numbers held as doubles, Numbers and numeric strings, mostly
 * through BigDecimal so that decimal digits are kept. The arithmetic helpers parse both operands,
 * compute, and set a scale with a fixed or given rounding mode, and they return the text of
 * toString or toPlainString. Grouped output goes through formatThousands, which parses the text
 * and regroups it with US separators. Several formatters first set a pattern on the shared static
 * currencyFormat, so that field keeps whatever pattern the last caller applied. Malformed numeric
 * text throws NumberFormatException from the parsers.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class NumberUtils {

    /**
     * The value with exactly {@code decimals} decimals, cut off (not rounded), e.g. 0.0 with 2 gives "0.00".
     */
    public static String formatDecimals(double value, int decimals) {
        // A negative decimals count is treated as zero. The double enters as its shortest decimal
        // text and is cut toward zero, so 2.675 with 2 gives "2.67" and -1.239 gives "-1.23".
        return BigDecimal.valueOf(value).setScale(Math.max(decimals, 0), RoundingMode.DOWN).toPlainString();
    }


    /**
     * 去掉后面多余的零
     */
    public static String clipZero(String num) {
        // Only text with a point after its first character is changed, so "10" keeps its zeros and
        // ".50" stays as it is.
        if (num.indexOf(".") > 0) {
            // The reluctant match must still reach the end, so it takes the whole trailing run:
            // "2.500" becomes "2.5" and "2.000" becomes "2.".
            num = num.replaceAll("0+?$", "");//去掉后面无用的零
            num = num.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return num;
    }

    /** A rebate rate with {@code scale} decimals, cut off: 1.555 with 2 gives "1.55". */
    public static String toRebateScale(double value, int scale) {
        return formatDecimals(value, scale);
    }

    /** The number without trailing zeros after its point, as {@link #clipZero}: "1.50" gives "1.5". */
    public static String removeTrailingZeros(String num) {
        return clipZero(num);
    }

    /** As {@link #removeTrailingZeros}. */
    public static String trimTrailingZeros(String num) {
        return clipZero(num);
    }

    /**
     * 乘以 100，保留两位小数（向下取整）并去掉末尾的零
     */
    public static String toPercent(String num) {
        // FLOOR rounds toward negative infinity, so "-0.00125" becomes -0.125, which is floored to
        // "-0.13" rather than "-0.12".
        return new BigDecimal(num).multiply(new BigDecimal(100)).setScale(2, RoundingMode.FLOOR).stripTrailingZeros()
                .toPlainString();
    }

    /**
     * The rate as a percentage with its sign: toPercent(num) + "%", "0.012" gives "1.2%"; blank or
     * unreadable text gives "0%".
     */
    public static String toPercentString(String num) {
        try {
            // Null text also ends in the catch, because trim on null throws NullPointerException.
            return toPercent(num.trim()) + "%";
        } catch (RuntimeException e) {
            return "0%";
        }
    }


    /**
     * formatDuan, formatThousands, formatWhole and formatWithDecimals each replace this field's
     * pattern with applyPattern. Its US symbols give "." as the decimal point and "," for
     * grouping.
     */
    public static final DecimalFormat currencyFormat =
            (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * The value floored to two decimals, without trailing zeros or grouping: 100000 gives "100000",
     * 12.349 gives "12.34".
     */
    public static String formatFloorValue(Number value) {
        return clipZero(new BigDecimal(value.toString()).setScale(2, RoundingMode.FLOOR).toPlainString());
    }

    /** The text without its grouping commas; null gives "". */
    public static String stripCommas(String number) {
        return number == null ? "" : number.replace(",", "");
    }

    /** An amount as plain numeric text, without exponent or trailing zeros (1.0E7 -> "10000000"). */
    public static String toMoneyFormat(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Unlike stripCommas, null text throws NullPointerException. The comma is read as a regex
     * here, but it matches only itself.
     */
    public static String stripThousands(String number) {
        return number.replaceAll(",", "");
    }

    /**
     * Adds exactly and cuts to the scale toward zero: "1.239" plus "0.001" gives "1.24", and
     * "-1.239" plus "0" gives "-1.23". A negative scale throws before any parsing.
     */
    public static String plusDecimal(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).add(new BigDecimal(num2)).setScale(scale, BigDecimal.ROUND_DOWN);
        // This uses toString, as the methods below do. A result whose first digit lies seven or
        // more places after the point prints in exponent form, so 0 at scale 7 gives "0E-7".
        return result.toString();
    }

    /**
     * The remainder keeps the sign of the dividend: "-7" and "3" give "-1.00" at scale 2. A zero
     * divisor throws ArithmeticException.
     */
    public static String remainderDecimal(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).remainder(new BigDecimal(num2)).setScale(scale, BigDecimal.ROUND_DOWN);
        return result.toString();
    }

    /**
     * Rounds the exact product half up: "1.005" times "1" gives "1.01" at scale 2.
     */
    public static String mutilTHalfUp(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).multiply(new BigDecimal(num2)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return result.toString();
    }

    /**
     * Cuts the product toward zero with ROUND_DOWN: "1.239" times "1" gives "1.23" at scale 2.
     */
    public static String mutilTUp(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).multiply(new BigDecimal(num2)).setScale(scale, BigDecimal.ROUND_DOWN);
        return result.toString();
    }

    /**
     * roundingMode is one of BigDecimal's ROUND_ int constants, and a value outside them throws
     * IllegalArgumentException. ROUND_UNNECESSARY throws ArithmeticException when digits would be
     * lost.
     */
    public static String mutilTWithMode(String num1, String num2, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).multiply(new BigDecimal(num2)).setScale(scale, roundingMode);
        return result.toString();
    }

    /**
     * "5" minus "1.239" is 3.761, which is cut to "3.76" at scale 2.
     */
    public static String subtractTDown(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).subtract(new BigDecimal(num2)).setScale(scale, BigDecimal.ROUND_DOWN);

        return result.toString();
    }

    /**
     * Rounds half up: "5" minus "1.235" is 3.765, which gives "3.77" at scale 2.
     */
    public static String subtractTHalfup(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal result = new BigDecimal(num1).subtract(new BigDecimal(num2)).setScale(scale, BigDecimal.ROUND_HALF_UP);

        return result.toString();
    }

    /**
     * Ten decimals, rounded half up, so 1 divided by 3 gives 0.3333333333.
     */
    public static double divide(double num1, double num2) {
        return divide(num1, num2, 10);
    }

    /**
     * 相除，保留指定小数位数（四舍五入）
     */
    public static double divide(double num1, double num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Without grouping the output parses as a BigDecimal. This format keeps all fraction
        // digits, so 1.23456 enters the division as "1.23456". A zero divisor throws
        // ArithmeticException.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(340);
        // NaN or an infinite value formats to text that BigDecimal cannot parse, so it throws
        // NumberFormatException.
        String dividend = numberFormat.format(num1);
        String divisor = numberFormat.format(num2);
        // Rounds half up at the scale, then converts back to double, so 2 divided by 3 at scale 2
        // gives 0.67.
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 相除，保留指定小数位数（剩余截取）
     */
    public static BigDecimal divideDown(double num1, double num2, int scale) {
        // Converts the inputs the same way as divide, but cuts toward zero and returns the
        // BigDecimal itself: 2 divided by 3 at scale 2 gives 0.66, and -2 divided by 3 gives
        // -0.66.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(340);
        String dividend = numberFormat.format(num1);
        String divisor = numberFormat.format(num2);
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, BigDecimal.ROUND_DOWN);
    }

    public static double multiply(double num1, double num2) {
        // Each factor enters as its shortest decimal text, so 0.1 times 3 gives 0.3 rather than
        // the 0.30000000000000004 of plain double multiplication.
        return new BigDecimal(Double.toString(num1)).multiply(new BigDecimal(Double.toString(num2))).doubleValue();
    }

    public static String formatDuan(Number number) {
        // Math.floor goes toward negative infinity, so -1.5 becomes -2 and 1234567.9 becomes
        // 1234567.
        Double result = Math.floor(number.doubleValue());

        DecimalFormat decimalFormat = currencyFormat;

        // Pattern "0" prints the whole number with no grouping and no currency sign. The shared
        // currencyFormat keeps this pattern after the call.
        decimalFormat.applyPattern("0");

        String numberStr = decimalFormat.format(result);

        // formatThousands then adds grouping, so 1234567 becomes "1,234,567".
        return formatThousands(numberStr);
    }

    /**
     * String类型 格式化到千位
     *
     * @param sourceNum 源数
     * @return 格式化后的字符串
     */
    public static String formatThousands(String sourceNum) {
        String outputString = "";
        // TextUtils.isEmpty covers both null and "", and both give "".
        if (!TextUtils.isEmpty(sourceNum)) {
            // 数字对象
            BigDecimal sourceBigDecimal = new BigDecimal(Double.parseDouble(sourceNum));

            DecimalFormat df = currencyFormat;
            df.applyPattern(",##0");
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            // The US number instance groups by thousands and keeps at most three fraction digits,
            // rounding half even, so "1234.5678" gives "1,234.568".
            outputString = numberFormat.format(sourceBigDecimal);
        }
        return outputString;
    }


    /**
     * num1 是否大于等于 num2
     */
    public static boolean compareTo(String num1, String num2) {

        // Non-numeric text throws NumberFormatException here.
        BigDecimal decimal1 = new BigDecimal(num1);
        BigDecimal decimal2 = new BigDecimal(num2);


        // compareTo ignores scale, so "1.0" compared with "1" gives true.
        return decimal1.compareTo(decimal2) >= 0;
    }

    /**
     * @return 向零取整并格式化到千位
     */
    public static String formatWholeValue(double number) {
        return formatWhole(number);
    }

    /**
     * @return 向零取整并格式化到千位
     */
    public static String formatIntegerPart(double number) {
        return formatWhole(number);
    }

    public static String roundToThreeDecimals(double input) {
        // Rounds twice, first to four places and then to three. So 1.23449 becomes 1.2345 and then
        // "1.235", where a single rounding would give "1.234".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(input));
        BigDecimal bigDecimal1 = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(bigDecimal1));
        // toString always shows the three places, so 2.0 gives "2.000".
        return bigDecimal2.setScale(3, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * @param number 数字
     * @param bit    保留小数位数
     * @return 四舍五入并去掉末尾零的字符串
     */
    public static String formatWithScale(double number, int bit) {
        // Going through the short decimal form keeps 2.675 as 2.675, so two places give "2.68".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(number));
        BigDecimal bigDecimal1 = bigDecimal.setScale(bit, BigDecimal.ROUND_HALF_UP);
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(bigDecimal1));
        // Trailing zeros are stripped after rounding, so 2.50 with 2 gives "2.5". A negative bit
        // rounds to the left of the point, so 1250 with -2 gives "1300".
        return bigDecimal2.setScale(bit, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * @param number 数字
     * @return 向零取整并格式化到千位
     */
    public static String formatWhole(double number) {

        // Truncates toward zero: 2.7 becomes 2 and -2.7 becomes -2. formatDuan floors instead, so
        // it turns -2.7 into -3.
        if (number > 0) {
            number = Math.floor(number);
        } else {
            number = Math.ceil(number);
        }

        DecimalFormat decimalFormat = currencyFormat;

        // Pattern "0" on the shared currencyFormat gives plain digits such as "-2", which
        // formatThousands then groups.
        decimalFormat.applyPattern("0");

        String numberStr = decimalFormat.format(number);

        return formatThousands(numberStr);
    }


    /**
     * @param number 数字
     * @return 整数向下取整
     */
    public static String formatFloor(Number number) {
        // Same result as formatDuan: the number is floored, then grouped.
        return formatDuan(number);
    }



    /**
     * @param numberStr 数字
     * @param digit       小数点位数
     * @return 指定小数点位数
     */
    public static String formatWithDecimals(String numberStr, int digit) {


        if (!TextUtils.isEmpty(numberStr)) {
            // 数字对象
            BigDecimal sourceBigDecimal = new BigDecimal(Double.parseDouble(numberStr));

            String precisionDotWithzero = "";
            for (int i = 0; i < digit; i++) {
                precisionDotWithzero += "0";
            }

            DecimalFormat df = currencyFormat;
            // The pattern is ",##0." followed by digit zeros, so digit 2 gives ",##0.00" and
            // 1234.5 gives "1,234.50". The shared currencyFormat keeps this pattern afterwards.
            df.applyPattern(",##0." + precisionDotWithzero);
            return df.format(sourceBigDecimal);
        }
        return "";

    }


    /**
     * @param number 数字
     * @param digit       小数点位数
     * @return 返回指定长度
     */
    public static String formatFixed(double number, int digit) {
        // Cutting first means the formatters never round up: 1234.567 with 2 becomes 1234.56 and
        // then "1,234.56".
        number = truncate(number, digit);// cut
        DecimalFormat formatter;
        if (digit == 0) {
            // This path adds no grouping and uses the default locale's symbols, so 12345.9 with 0
            // gives "12345".
            formatter = new DecimalFormat("0");
            String result = formatter.format(number);
            return result;
        } else {
            String formaString = "0.";
            for (int i = 0; i < digit; i++) {
                formaString += "0";
            }
            if (digit > 0) {
                // US symbols keep "." as the point, so formatWithDecimals can parse the text back
                // before it adds grouping.
                formatter = new DecimalFormat(formaString, DecimalFormatSymbols.getInstance(Locale.US));
                String numberStr = formatter.format(number);
                return formatWithDecimals(numberStr, digit);
            } else {
                formatter = new DecimalFormat(formaString);

                String numberStr = formatter.format(number);
                return formatThousands(numberStr);
            }

        }
    }

    /**
     * 保留几位小数，剩余截取
     */
    public static double truncate(double number, int digit) {
        // A negative digit throws. Otherwise the number enters as its shortest decimal text and is
        // cut toward zero, so 1.15 with 1 gives 1.1 and -1.15 gives -1.1.
        if (digit < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }

        BigDecimal bigDecimal = new BigDecimal(Double.toString(number));

        number = bigDecimal.setScale(digit, RoundingMode.DOWN).doubleValue();
        return number;

    }


    /**
     * @param number 数字
     * @param digit  小数点位数
     * @return 截取小数后向零取整并格式化到千位
     */
    public static String formatWholeValue(double number, int digit) {
        // Cutting before formatWhole does not change the whole part: 12.99 with 1 becomes 12.9 and
        // then "12".
        return formatWhole(truncate(number, digit));
    }
}
