package unnamed;

// 32-bit fixed-point arithmetic
//---------------------------------------------------------
public abstract class FixedPoint
{
    // ===== Q12 fixed-point format = 20 . 12 =====
    private static int SHIFT = 12;             // 2^-12 = 0.000244140625
    private static int DECIMAL_DIGITS = 4;
    private static int ONE = 1 << SHIFT;
    private static int FRAC_MASK = (1 << SHIFT) - 1;                   // (1<<Q) - 1; 0.111111111111 (binary)
    private static int DECIMAL_SCALE = 10000;
    private static int PI = 12868;              // pi in 20.12 format

    // Approximately e^0 .. e^4 in 20.12 format
    private static int[] LOOKUP_TABLE =
    {
        1 << SHIFT, 11134, 30266,
        82270, 223636
    };

    public static int floorToInt(int x)
    {
        // roundTo with precision 0 adds 0.5 away from zero, and the shift then drops the fraction.
        return roundTo(x, 0) >> SHIFT;
    }

    /**
     * Convert Integer to Fixed
     */
    public static int fromInt(int _x)
    {
        // Only values within the 20-bit integer part fit, about ±524287.
        return (_x << SHIFT);
    }

    /**
     * Create a fixed-point number from a String
     *
     * @param _s the string representation
     * @return the Fixed-Point representation (in 20.12 format)
     */
    public static int parseFixed(String _s)
    {
        boolean negative = _s.charAt(0) == '-'; // determine if the number is negative
        int start = negative ? 1 : 0;
        String decimal = "-1";
        int point = _s.indexOf('.');
        if (point >= 0)
        {
            decimal = _s.substring(point + 1, _s.length());
            // The fraction is padded or cut to exactly four digits, so any digits past the fourth
            // are dropped rather than rounded.
            while (decimal.length() < DECIMAL_DIGITS)
            {
                decimal = decimal + '0';
            }
            if (decimal.length() > DECIMAL_DIGITS)
            {
                decimal = decimal.substring(0, DECIMAL_DIGITS);
            }
        }

        else
        {
            point = _s.length();
        }

        int base = 0;
        if (start != point)
        {
            base = Integer.parseInt(_s.substring(start, point));
        }
        int dec = Integer.parseInt(decimal) + 1;
        int result = ((base << SHIFT) + (dec << SHIFT) / DECIMAL_SCALE);
        return negative ? -result : result;
    }

    /**
     * Format a Fixed into a String
     *
     * @param x the x in Fixed format to be converted
     * @return the string representation of this Fixed
     */
    public static String formatFixed(int x)
    {
        boolean negative = false;
        if (x < 0)
        {
            negative = true;
            x = -x;
        }
        int base = x >> SHIFT;
        // Example: 6144 (1.5) gives base 1 and 10000*2048>>12 = 5000, so the result is "1.5000".
        String remainder = Integer.toString(DECIMAL_SCALE * (x & FRAC_MASK) >> SHIFT);

        while (remainder.length() < DECIMAL_DIGITS)
        {
            remainder = '0' + remainder;
        }
        return (negative ? "-" : "") + Integer.toString(base) + "." + remainder;
    }

    public static String formatFixedDigits(int x, int digits)
    {
        if (digits > DECIMAL_DIGITS)
        {
            digits = DECIMAL_DIGITS;
        }
        // Rounds first and then cuts the four-digit fraction to the wanted length, e.g. 1.5 with 2
        // digits gives "1.50".
        String result = formatFixed(roundTo(x, digits));
        return result.substring(0, result.length() - DECIMAL_DIGITS + digits);
    }

    public static int max(int a, int b)
    {
        return (a < b) ? b : a;
    }

    public static int add(int x, int y)
    {
        return x + y;
    }

    public static int subtract(int x, int y)
    {
        return x - y;
    }

    /**
     * Round to a fixed precision
     *
     * @param x         the x to round
     * @param precision the precision to round to
     * @return the rounded x
     */
    public static int roundTo(int x, int precision)
    {
        int p = 10;
        for (int i = 0; i < precision; i++)
        {
            p *= 10;
        }

        // The added amount is 5 / 10^(precision+1), half a unit in the last kept digit.
        int roundingFactor = divide(fromInt(5), fromInt(p));

        if (x < 0)
        {
            roundingFactor = -roundingFactor;
        }
        return add(x, roundingFactor);
    }

    /**
     * Multiplies two 20.12 fixed-point values and returns a 20.12 fixed-point result.
     *
     * @param x - The first factor.
     * @param y - The second factor.
     * @return The product.
     * @throws ArithmeticException If the computed product overflows.
     */
    public static int multiply(int x, int y)
    {
        // Store the sign bits
        boolean signBit = false;
        int bitshift = SHIFT;
        int mask = FRAC_MASK, a, b;

        // Handle the case where the lower 12 bits are all zeroes.
        if ((x & mask) == 0)
        {
            // When one factor is a whole number, a plain integer multiply is exact.
            return ((x >> bitshift) * (y));
        }
        else if ((y & mask) == 0)
        {
            return (x * (y >> bitshift));
        }

        if ((x < 0 && y > 0) || (x > 0 && y < 0))
        {
            signBit = true;
        }

        // Work with absolute values
        if (x < 0)
        {
            x = -x;
        }
        if (y < 0)
        {
            y = -y;
        }

        // Both values are shifted right until each fits in 31 - bitshift bits, so the partial
        // products cannot overflow. Low bits are lost as the price.
        while (max(x, y) >= (1 << (31 - bitshift)))
        {
            x >>= 1;
            y >>= 1;
            mask >>= 1;
            bitshift--;
        }

        a = (x >> bitshift) * (y >> bitshift) << bitshift;
        b = ((x & mask) * (y & mask)) >> bitshift;
        b += ((x & ~mask) * (y & mask)) >> bitshift;
        b += ((x & mask) * (y & ~mask)) >> bitshift;
        x = a + b;

        x = (x) << (SHIFT - bitshift);

        // A negative value after working with magnitudes means the product overflowed.
        if (x < 0)
        {
            throw new ArithmeticException("Overflow");
        }

        return signBit ? -x : x;
    }

    /**
     * Divides one fixed-point number by another and returns a fixed-point result.
     *
     * @param x - The dividend.
     * @param y - The divisor.
     * @return The quotient of the two numbers.
     */
    public static int divide(int x, int y)
    {
        boolean signBit = false;
        int bitshift = SHIFT;
        int l;

        if (y == ONE)
        {
            return x;
        }
        // Handle the case where the lower 12 bits are all zeroes.
        else if ((y & FRAC_MASK) == 0)
        {
            return x / (y >> bitshift);
        }

        if ((x < 0 && y > 0) || x > 0 && y < 0)
        {
            signBit = true;
        }

        if (x < 0)
        {
            x = -x;
        }
        if (y < 0)
        {
            y = -y;
        }

        // Same scaling as multiply, so that x << bitshift stays within 31 bits.
        while (max(x, y) >= (1 << (31 - bitshift)))
        {
            x >>= 1;
            y >>= 1;
            bitshift--;
        }

        l = (x << bitshift) / (y);
        l = (l) << (SHIFT - bitshift);
        return signBit ? -l : l;
    }

    public static int abs(int x)
    {
        return (x < 0) ? -x : x;
    }
}
