package tv.solvolor.IUCHAT;

/**
 * Index constants point into the id array below; layout_x is read at 0 and layout_y at 1.
 */
public final class AbsoluteLayoutAttrs {
    // Attribute ids of the AbsoluteLayout_Layout styleable, in TypedArray order
    public static final int[] AbsoluteLayout_Layout = {
            2130771968,
            2130771969
    };
    public static final int AbsoluteLayout_Layout_layout_x = 0;
    public static final int AbsoluteLayout_Layout_layout_y = 1;
}
