/*
 * Formats money amounts as text: one method trims typed input to at most five integer and two
 * decimal digits, others round to fixed decimals, and two render large values in units of ten
 * thousand (万) or a hundred million (亿). All methods are static and keep no state.
 */
package com.dranemex.escort.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmountUtils {

    /**
     * 输入规则余额处理
     */
    public static String getAmountByRule(String text) {
        String _integer;
        String _point;
        String _decimal;
        // text must not be null; an empty string stays empty.
        if (text.equals("")) {
            return "";
        }
        if (text.contains(".")) {
            _integer = text.substring(0, text.indexOf("."));// 提取整数部分的数字文本值
            _point = ".";
            _decimal = text.substring(text.indexOf(".") + 1);// 提取小数部分的数字文本值
        } else {
            _integer = text;
            _point = "";
            _decimal = "";
        }
        // An input such as ".5" has an empty integer part and becomes "0.5"; a trailing point is
        // kept, so "12." stays "12.".
        if (_integer.equals("")) {// 判断整数部分是否为空
            _integer = "0";
        } else {
            if (_integer.length() > 5) {//只能输入五位整数
                _integer = _integer.substring(0, 5);
            }
            try {
                // Leading zeros go after the five-digit cut: "000123.456" is cut to "00012",
                // parsed to 12, and with its decimals cut to "45" returns "12.45".
                _integer = Long.toString(Long.valueOf(_integer));//去除整数部分起始无效的0(例如：000123 -> 123，执行该操作后_integer会自动变为123)
            } catch (NumberFormatException e) {
                _integer = "0";
            }

        }
        // A second point ends the decimal part, so "1.2.3" becomes "1.2".
        if (_decimal.contains(".")) {
            _decimal = _decimal.substring(0, _decimal.indexOf("."));
        }
        if (_decimal.length() > 2) {//小数部分只能输入两位，多余消除
            _decimal = _decimal.substring(0, 2);
        }
        return _integer + _point + _decimal;
    }


    public static String keep2decimal(float balance) {
        // Zero is returned as "0" rather than "0.00"; other values get exactly two decimals, e.g.
        // 3.5 gives "3.50".
        if (balance == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(balance);
    }

    public static String keep2decimal(double balance) {
        if (balance == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(balance);
    }

    public static String keep1decimal(double balance) {
        if (balance == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(balance);
    }

    public static String keep1decimal(float balance) {
        if (balance == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(balance);
    }

    /**
     * Rounds half up to two places, then drops trailing zeros without exponent notation: "2.505"
     * gives "2.51", "3.00" gives "3".
     */
    public static String formatNum2decimal(String num) {
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The double is converted by its exact binary value, so 2.675, stored just below that, rounds
     * to "2.67".
     */
    public static String formatNum2decimal(double num) {
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Divides to two places with half-up rounding, e.g. "12345" and 100 give "123.45"; a divisor
     * of 0 throws ArithmeticException.
     */
    public static String formatNumDivide(String num, int divvide) {
        return new BigDecimal(num).divide(new BigDecimal(divvide), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 金额格式化（以万为单位）
     */
    public static String formatNum(String num) {
        // Empty input gives "-"; text that StringUtil.isNumer rejects is returned unchanged.
        if (StringUtil.isEmpty(num)) {
            return "-";
        }
        StringBuffer sb = new StringBuffer();
        boolean kBool = false;
        BigDecimal b0 = new BigDecimal("1000");
        BigDecimal b1 = new BigDecimal("10000");
        BigDecimal b2 = new BigDecimal("100000000");
        if (!StringUtil.isNumer(num)) {
            return num;
        }
        BigDecimal b3 = new BigDecimal(num);//保持原有格式
        String formatNumStr = "", nuit = "";
        if (kBool) {
            if (b3.compareTo(b0) == 0 || b3.compareTo(b0) > 0) {
                return "999+";
            } else {
                return num;
            }
        } else {
            // Values below 10000, negatives included, are shown as given; from 10000 to below
            // 100000000 they are divided by 10000 and suffixed "万", larger ones divided by
            // 100000000 and suffixed "亿". Dividing by a power of ten always terminates, so divide
            // without a scale cannot throw here.
            if (b3.compareTo(b1) < 0) {
                sb.append(b3.toString());
            } else if ((b3.compareTo(b1) == 0 || b3.compareTo(b1) > 0) && b3.compareTo(b2) < 0) {
                formatNumStr = b3.divide(b1).toString();
                nuit = "万";
            } else if (b3.compareTo(b2) == 0 || b3.compareTo(b2) > 0) {
                formatNumStr = b3.divide(b2).toString();
                nuit = "亿";
            }
        }
        if (!StringUtil.isEmpty(formatNumStr)) {
            BigDecimal decimal = new BigDecimal(formatNumStr);
            // Scaled values are rounded to two places with trailing zeros stripped: "123456" gives
            // 12.3456, shown as "12.35万", and "100000000" gives "1亿".
            if (decimal.compareTo(BigDecimal.ZERO) > 0) {
                //保留两位小数
                sb.append(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                sb.append(nuit);
            }
        }
        if (sb.length() == 0) {
            return "0";
        }
        return sb.toString();
    }

    /**
     * 金额格式化
     */
    public static String formatPrice(double num) {
        if (num == 0) {
            return "-";
        }
        StringBuffer sb = new StringBuffer();
        boolean kBool = false;
        BigDecimal b0 = new BigDecimal("1000");
        BigDecimal b1 = new BigDecimal("10000");
        BigDecimal b2 = new BigDecimal("100000000");
        // Small amounts keep the double's exact expansion until the two-place rounding below, so
        // 1234.5 shows as "1234.5元" and 25000 as "2.5万元".
        BigDecimal b3 = new BigDecimal(num);//保持原有格式
        String formatNumStr = "", nuit = "";
        if (kBool) {
            if (b3.compareTo(b0) == 0 || b3.compareTo(b0) > 0) {
                return "999+";
            } else {
                return num + "";
            }
        } else {
            if (b3.compareTo(b1) < 0) {
                formatNumStr = b3.toString();
                nuit = "元";
            } else if ((b3.compareTo(b1) == 0 || b3.compareTo(b1) > 0) && b3.compareTo(b2) < 0) {
                formatNumStr = b3.divide(b1).toString();
                nuit = "万元";
            } else if (b3.compareTo(b2) == 0 || b3.compareTo(b2) > 0) {
                formatNumStr = b3.divide(b2).toString();
                nuit = "亿元";
            }
        }
        if (!StringUtil.isEmpty(formatNumStr)) {
            BigDecimal decimal = new BigDecimal(formatNumStr);
            // Only positive results are appended, so a negative amount leaves the buffer empty and
            // returns "-" like zero.
            if (decimal.compareTo(BigDecimal.ZERO) > 0) {
                //保留两位小数
                sb.append(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                sb.append(nuit);
            }
        }
        if (sb.length() == 0) {
            return "-";
        }
        return sb.toString();
    }


}
