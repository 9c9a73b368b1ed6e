package com.google.android.vending.licensing;

public final class R$interpolator {
    public static final int accelerate_cubic = 0x7F060000;
    public static final int accelerate_decelerate = 0x7F060001;
    public static final int accelerate_quad = 0x7F060002;
    public static final int accelerate_quart = 0x7F060003;
    public static final int accelerate_quint = 0x7F060004;
    public static final int anticipate = 0x7F060005;
    public static final int anticipate_overshoot = 0x7F060006;
    public static final int bounce = 0x7F060007;
    public static final int decelerate_cubic = 0x7F060008;
    public static final int decelerate_quad = 0x7F060009;
    public static final int decelerate_quart = 0x7F06000A;
    public static final int decelerate_quint = 0x7F06000B;
    public static final int fast_out_linear_in = 0x7F06000C;
    public static final int fast_out_slow_in = 0x7F06000D;
    public static final int linear = 0x7F06000E;
    public static final int linear_out_slow_in = 0x7F06000F;
    public static final int overshoot = 0x7F060010;
    public static final int progress_indeterminate_horizontal_rect1_scalex = 0x7F060011;
    public static final int progress_indeterminate_horizontal_rect1_translatex = 0x7F060012;
    public static final int progress_indeterminate_horizontal_rect2_scalex = 0x7F060013;
    public static final int progress_indeterminate_horizontal_rect2_translatex = 0x7F060014;
    public static final int trim_end_interpolator = 0x7F060015;
    public static final int trim_start_interpolator = 0x7F060016;
}
