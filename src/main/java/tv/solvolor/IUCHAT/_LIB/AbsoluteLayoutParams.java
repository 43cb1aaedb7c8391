package tv.solvolor.IUCHAT._LIB;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import tv.solvolor.IUCHAT.AbsoluteLayoutAttrs;

/**
 * Places a child of an AbsoluteLayout_V1 at x, y with its width and height. From XML, x and y are
 * the app's layout_x and layout_y.
 */
public class AbsoluteLayoutParams extends AbsoluteLayout.LayoutParams
{
	public AbsoluteLayoutParams(int WIDTH, int HEIGHT, int X, int Y)
	{
		super(WIDTH, HEIGHT, X, Y);
	}

	public AbsoluteLayoutParams(Context CONTEXT, AttributeSet ATTRS)
	{
		super(CONTEXT, ATTRS);
		// Read after super, so the app's layout_x and layout_y set x and y over whatever the base
		// constructor read.
		TypedArray a = CONTEXT.obtainStyledAttributes(ATTRS, AbsoluteLayoutAttrs.AbsoluteLayout_Layout);
		// A missing attribute places the child at 0 on that axis.
		x = a.getDimensionPixelOffset(AbsoluteLayoutAttrs.AbsoluteLayout_Layout_layout_x, 0);
		y = a.getDimensionPixelOffset(AbsoluteLayoutAttrs.AbsoluteLayout_Layout_layout_y, 0);
		// Returns the TypedArray to the pool; it must not be read after this.
		a.recycle();
	}

	public AbsoluteLayoutParams(ViewGroup.LayoutParams SOURCE)
	{
		super(SOURCE);
	}
}
