package com.lorvalio.cat.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Arithmetic on decimal strings through BigDecimal. Whether null or empty input counts as zero
 * differs per method. Parse errors propagate as NumberFormatException, except where a method says
 * otherwise.
 */
public class NumberArithmeticUtils {
    /**
     * double 相加
     *
     * @param val1
     * @param val2
     * @return
     */
    public static double safeAdd(String val1, String... val2) {
        if (StringUtils.isEmpty(val1)) {
            val1 = "0.00";
        }
        BigDecimal bigDecimal1 = new BigDecimal(val1);
        if (val2 != null) {
            // A value that fails to parse is passed on to the caller: safeAdd("1", "2", "x", "4")
            // throws NumberFormatException, rather than return a partial sum.
            for (String val : val2) {
                if (StringUtils.isEmpty(val)) {
                    val = "0.00";
                }
                BigDecimal bigDecimal = new BigDecimal(val);
                bigDecimal1 = bigDecimal1.add(bigDecimal);
            }
        }
        return bigDecimal1.doubleValue();

    }

    /**
     * int 相加
     *
     * @param val1
     * @param val2
     * @return
     */
    public static int safeAddInt(String val1, String... val2) {
        if (StringUtils.isEmpty(val1)) {
            val1 = "0";
        }
        BigDecimal bigDecimal1 = new BigDecimal(val1);
        if (val2 != null) {
            // As in safeAdd, an unparseable value is passed on, not a partial sum returned.
            for (String val : val2) {
                if (StringUtils.isEmpty(val)) {
                    val = "0";
                }
                BigDecimal bigDecimal = new BigDecimal(val);
                bigDecimal1 = bigDecimal1.add(bigDecimal);
            }
        }
        // intValue drops the fraction: "1.9" plus "0.5" gives 2.
        return bigDecimal1.intValue();
    }

    /**
     * 减法计算
     *
     * @param val1 被减数
     * @param val2 减数
     * @return result double类型
     */
    public static double safeSubtract(String val1, String... val2) {
        if (StringUtils.isEmpty(val1)) {
            val1 = "0.00";
        }
        BigDecimal bigDecimal1 = new BigDecimal(val1);
        if (val2 != null) {
            // Unlike safeAdd, val2 entries are not defaulted. An empty or unparseable entry throws
            // NumberFormatException.
            for (String val : val2) {
                BigDecimal bigDecimal = new BigDecimal(val);
                bigDecimal1 = bigDecimal1.subtract(bigDecimal);
            }
        }
        return bigDecimal1.doubleValue();
    }

    public static int safeSubtractInt(String val1, String... val2) {
        // val1 is not defaulted here either; empty input throws.
        BigDecimal bigDecimal1 = new BigDecimal(val1);
        if (val2 != null) {
            for (String val : val2) {
                BigDecimal bigDecimal = new BigDecimal(val);
                bigDecimal1 = bigDecimal1.subtract(bigDecimal);
            }

        }
        return bigDecimal1.intValue();

    }

    /**
     * double 乘
     * @param val1
     * @param val2
     * @return
     */
    public static double safeMultiply(String val1,String val2) {

        BigDecimal bigDecimal1 = new BigDecimal(val1);
        BigDecimal bigDecimal2 = new BigDecimal(val2);
        return bigDecimal1.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * 除法
     *
     * @param <T> number的范性
     * @param numerator   被除数
     * @param denominator 除数
     * @return 商
     */
    public static <T extends Number> BigDecimal safeDivide(T numerator, T denominator, BigDecimal defaultValue) {
        if (numerator == null || denominator == null) {
            return defaultValue;
        }
        // valueOf goes through Double.toString, so 0.1 stays 0.1. A zero denominator throws
        // ArithmeticException and returns defaultValue. Example: 2 / 3 gives 0.67.
        BigDecimal bigDecimalNumerator = BigDecimal.valueOf(numerator.doubleValue());
        BigDecimal bigDecimalDenominator = BigDecimal.valueOf(denominator.doubleValue());
        try {
            return bigDecimalNumerator.divide(bigDecimalDenominator, 2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /**
     * 除法
     *
     * @param numerator   被除数
     * @param denominator 除数
     * @return 商
     */
    public static String safeDivide(String numerator, String denominator, String defaultValue) {
        if (numerator == null || denominator == null) {
            return defaultValue;
        }
        // Parsing is outside the try, so a non-numeric string throws. Only a failing division,
        // such as a zero divisor, falls back to defaultValue.
        BigDecimal bigDecimalNumerator = new BigDecimal(numerator);
        BigDecimal bigDecimalDenominator = new BigDecimal(denominator);
        try {
            return bigDecimalNumerator.divide(bigDecimalDenominator, 2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /**
     * 除法
     *
     * @param <T> number的范性
     * @param numerator   被除数
     * @param denominator 除数
     * @return 商
     */
    public static <T extends Number> double safeDivide(T numerator, T denominator, double defaultValue) {
        if (numerator == null || denominator == null) {
            return defaultValue;
        }
        // valueOf goes through Double.toString, as in the BigDecimal overload: 2.675 / 1 gives 2.68.
        BigDecimal bigDecimalNumerator = BigDecimal.valueOf(numerator.doubleValue());
        BigDecimal bigDecimalDenominator = BigDecimal.valueOf(denominator.doubleValue());
        try {
            return bigDecimalNumerator.divide(bigDecimalDenominator, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /**
     * "3.14159" with digit 2 gives 3.14. Empty input gives 0.
     */
    public static double getDecimalsNum(String value, int digit) {
        double values = 0;
        if (StringUtils.isNotEmpty(value)) {

            //保留digit位小数
            values = new BigDecimal(value).setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return values;
    }

    /**
     * ROUND_DOWN truncates toward zero: "-2.7" gives -2. Empty input gives 0.
     */
    public static BigDecimal getNoDecimal(String value) {
        BigDecimal bigDecimal = new BigDecimal("0");

        if (StringUtils.isNotEmpty(value)) {
            //去掉小数部分
            bigDecimal = new BigDecimal(value).setScale(0, BigDecimal.ROUND_DOWN);
        }
        return bigDecimal;
    }

    public static String getDecimals2Num(String value, int digit) {
        double values = 0;
        if (StringUtils.isNotEmpty(value)) {

            //保留digit位小数
            values = new BigDecimal(value).setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // Rounds half up to digit places first, then formatToNumber fixes two places with
        // half-even rounding: ("1.236", 3) gives "1.24".
        return formatToNumber(String.valueOf(values));
    }
    /**
     * 格式化为两位小数
     */
    public static String formatToNumber(String number) {
        String value = "0.";
        for(int i = 0;i < 2;i++){
            value += "0";
        }
        // The separator is '.' whatever the locale, as the price labels that split at it expect.
        // Pattern "0.00" always shows two places: "0.5" gives "0.50".
        return new DecimalFormat(value, DecimalFormatSymbols.getInstance(Locale.US)).format(getDoubleValue(number));
    }
    /**
     * 转为以万为单位的价格
     */
    public static String getTenThousandPrice(String number) {
        double num = 0;
        if (StringUtils.isNotEmpty(number)) {
            // Rounded to cents before dividing and again after: "123456.789" → 123456.79 →
            // 12.345679 → "12.35万". The number is printed with Double.toString, so 15000 gives
            // "1.5万", not "1.50万". Empty input returns "".
            num = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            num = num / 10000;
        } else {
            return "";
        }

      return  getDoubleValue2(num+"")+"万";
    }

    public static double getDoubleValue2(String value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int getIntNum(String value) {
        int values = 0;
        try {
            if (StringUtils.isNotEmpty(value)) {

                // intValue truncates and, beyond int range, keeps only the low 32 bits.
                // Unparseable input yields 0.
                values = new BigDecimal(value).intValue();
            }
        } catch (Exception e) {
        }
        return values;
    }

    public static long getLongNumInt(String value) {
        long values = 0;
        if (StringUtils.isNotEmpty(value)) {
            // Half up away from zero: "2.5" gives 3, "-2.5" gives -3.
            values = new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        }
        return values;
    }

    public static long getLongNum(String value) {
        long values = 0;
        if (StringUtils.isNotEmpty(value)) {
            // Truncates toward zero: "2.9" gives 2.
            values = new BigDecimal(value).longValue();
        }
        return values;
    }

    public static double getDoubleValue(String value) {
        double values = 0;
        if (StringUtils.isNotEmpty(value)) {
            values = new BigDecimal(value).doubleValue();

        }
        return values;
    }
    public static String getTenThousandNum(String value) {
        double values = 0;
        if (StringUtils.isNotEmpty(value)) {
            // Multiplies in double: "1.5" gives "15000.00".
            values = getDoubleValue(value) * 10000;
        }
        return formatToNumber(String.valueOf(values));
    }
    
    public static String getWanNum(String value){
    	if(StringUtils.isEmpty(value)) value="0";    	
    	BigDecimal decimal = new BigDecimal(value);
    	// Dividing by 10000 always terminates, so a divide without a scale cannot throw. "12345"
    	// gives "1.23".
    	double dValue = decimal.divide(new BigDecimal("10000")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		String newValue = String.valueOf(dValue);
		if((dValue<0 && dValue> -0.01) || (dValue >0 && dValue<0.01)){
			newValue = String.valueOf(0f);
		}else{
			newValue = String.valueOf(dValue);
		}
		return formatToNumber(newValue);
    }

    public static String customFormat(String pattern, double value){
        return new DecimalFormat(pattern).format(value);
    }
    
    public static String getWanNum2(String value){
    	if(StringUtils.isEmpty(value)) value="0";    	
    	BigDecimal decimal = new BigDecimal(value);
    	double dValue = decimal.divide(new BigDecimal("10000")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    	return formatToNumber(String.valueOf(dValue));
    }

    /**
     * 乘
     *
     * @param src
     * @param dst
     */
    public static double multiply(String src, String dst) {
        double values = 0;
        // Parsing is outside the try, so bad input throws. No rounding is applied.
        BigDecimal v1 = new BigDecimal(src);
        BigDecimal v2 = new BigDecimal(dst);
        try {
            values = v1.multiply(v2).doubleValue();
        } catch (Exception e) {

        }
        return values;
    }

    /**
     * 减
     *
     * @param src
     * @param dst
     * @return
     */
    public static int subtractInt(String src, String dst) {
        int values = 0;
        if (StringUtils.isEmpty(src)) {
            src = "0";
        }
        if (StringUtils.isEmpty(dst)) {
            dst = "0";
        }
        BigDecimal v1 = new BigDecimal(src);
        // intValue truncates: ("5", "0.5") gives 4.
        BigDecimal v2 = new BigDecimal(dst);
        try {
            values = v1.subtract(v2).intValue();
        } catch (Exception e) {

        }
        return values;
    }
    /**
     * 减
     *
     * @param src
     * @param dst
     * @return
     */
    public static double subtract(String src, String dst) {
        double values = 0;
        if (StringUtils.isEmpty(src)) {
            src = "0";
        }
        if (StringUtils.isEmpty(dst)) {
            dst = "0";
        }
        BigDecimal v1 = new BigDecimal(src);
        BigDecimal v2 = new BigDecimal(dst);
        try {
            values = v1.subtract(v2).doubleValue();
        } catch (Exception e) {

        }
        return values;
    }

    public static String getTwoDigit(double value) {
        // The ## pattern drops trailing zeros and caps at two places: 3.1 gives "3.1", 2.0 gives
        // "2", 1234.567 gives "1234.57".
        DecimalFormat df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * 计算小数点后面的位数
     *
     * @param data
     * @return
     */
    public static int calculateBit(double data) {
        // Counts the characters after '.' in Double.toString: 1.0 gives 1, 0.25 gives 2.
        return ("" + data).length() - ("" + data).indexOf(".") - 1;
    }

    /**
     * 格式化为指定位数的小数，整数部分带千分位
     *
     * @param value
     * @param number: 指定位数
     * @return
     */
    public static String formatDecimal(double value, int number) {
        // number 0 leaves no decimal point: (1234.5, 0) gives "1,235", while (1234.5, 2) gives
        // "1,234.50". Grouping and decimal symbols follow the default locale.
        value = roundNumber(value, number);
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < number; i++) {
            if (i == 0) {
                str.append(".");
            }
            str.append("0");
        }
        return new DecimalFormat("###,###,###,##0" + str.toString()).format(value);
    }

    /**
     * @param num
     * @param decimals 大于0表示小数点后 等于0 表示个位 小于0表示几位整数（十，百，千等）
     * @return
     */
    public static double roundNumber(double num, int decimals) {
        try {
            double chuShuangChuLi = num;
            if (decimals == 0)// 四舍五入到个位。
            {
                // Math.round rounds halves toward positive infinity: -2.5 gives -2.
                chuShuangChuLi = Math.round(num);
            } else if (decimals > 0)// 保留小数点后decimals位
            {
                if (decimals > 9)// decimals超出，最多9个小数点位数。
                {
                    decimals = 9;
                }
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < decimals; i++) {
                    if (i == 0) {
                        str.append(".");
                    }
                    str.append("0");
                }
                String strs = "#" + str.toString();
                // DecimalFormat rounds half even and prints with '.' whatever the locale, so
                // Double.valueOf reads the text back.
                chuShuangChuLi = Double
                        .valueOf(new DecimalFormat(strs, DecimalFormatSymbols.getInstance(Locale.US)).format(num));
            } else {
                int x;
                if (-decimals > 9) {
                    x = 9;
                } else {
                    x = -decimals;
                }
                int power[] = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
                // Rounds to a multiple of 10^x, with x capped at 9: (1250, -2) gives 1300, and
                // halves go toward positive infinity as above: (-1250, -2) gives -1200.
                chuShuangChuLi = Math.round(num / power[x]) * power[x];
            }
            return chuShuangChuLi;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return num;
        }
    }


    /**
     * 除法
     *
     * @param numberOne   被除数
     * @param numberTwo 除数
     * @return 商
     */
    public static  double safeDivide(Double numberOne, Double numberTwo, int defaultValue) {
        if (numberOne == null || numberTwo == null) {
            return defaultValue;
        }
    			// Also goes through Double.toString (valueOf). Null inputs return defaultValue
    			// widened to double.
    			BigDecimal bigDecimalNumerator = BigDecimal.valueOf(numberOne);
        BigDecimal bigDecimalDenominator = BigDecimal.valueOf(numberTwo);
        try {
            return bigDecimalNumerator.divide(bigDecimalDenominator, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }
    public static int getNumberOfDecimalPlace(String doubleValue) {
        BigDecimal bigDecimal = new BigDecimal(doubleValue);
        // toPlainString avoids exponent notation, so "1E-3" gives 3. Trailing zeros count: "1.50"
        // gives 2.
        String plainText = bigDecimal.toPlainString();
        int indexDecimal = plainText.indexOf(".");
        if (indexDecimal < 0) {
            return 0;
        }
        return plainText.length() - indexDecimal - 1;
    }
    /**
     * 验证是否是正负浮点数
     * @param str 传入的字符串
     * @return 是否是浮点数
     */
    public static boolean checkNumber(String str){
        if(str == null || "" == str){
            return false;
        }
        // find with ^ and $ requires a whole-string match. A decimal point is required except for
        // "0": "12.5" and "12." match, "12" and "01.5" do not.
        String regex = "^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();

    }


}
