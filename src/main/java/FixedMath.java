// fixed-point numbers with 16 bits of fraction
public class FixedMath
{
    public static int add(int a, int b)
    {
        return a + b;
    }

    public static int multiply(int a, int b)
    {
        // Widening to long keeps the 32 fraction bits of the product, and the shift leaves 16: 1.5
        // (98304) times 2.0 (131072) gives 196608, which is 3.0.
        return (int)(((long)a * b) >> 16);
    }

    public static int divide(int a, int b)
    {
        // The dividend is shifted before dividing so the quotient keeps 16 fraction bits.
        return (int)(((long)a << 16) / b);
    }

    public static int toFixed(int i)
    {
        return i << 16;
    }

    public static int toInt(int f)
    {
        // The arithmetic shift floors, so -1.5 becomes -2.
        return f >> 16;
    }

    // angles in radians
    public static int sin(int f)
    {
        return (int)(Math.sin(f / 65536.0) * 65536.0);
    }

    public static int cos(int f)
    {
        return (int)(Math.cos(f / 65536.0) * 65536.0);
    }

    public static final int PI = 205887;
}
