package tv.solvolor.IUCHAT._LIB;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * Places each child at (paddingLeft + x, paddingTop + y) with its width and height. Every child
 * gets AbsoluteLayoutParams, so callers can cast getLayoutParams() to it.
 */
public class AbsoluteLayout_V1 extends AbsoluteLayout
{
	public AbsoluteLayout_V1(Context CONTEXT)
	{
		super(CONTEXT);
	}

	public AbsoluteLayout_V1(Context CONTEXT, AttributeSet ATTRS)
	{
		super(CONTEXT, ATTRS);
	}

	public AbsoluteLayout_V1(Context CONTEXT, AttributeSet ATTRS, int DEF_STYLE)
	{
		super(CONTEXT, ATTRS, DEF_STYLE);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		// Children added without params wrap their content and sit at 0, 0.
		return new AbsoluteLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet ATTRS)
	{
		// Builds this app's params from XML, so layout_x and layout_y come from
		// AbsoluteLayoutAttrs.
		return new AbsoluteLayoutParams(getContext(), ATTRS);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams SOURCE)
	{
		return new AbsoluteLayoutParams(SOURCE);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams PARAMS)
	{
		// Any other params fail this check, and ViewGroup replaces them through
		// generateLayoutParams(SOURCE). That keeps the cast to AbsoluteLayoutParams valid.
		return PARAMS instanceof AbsoluteLayoutParams;
	}
}
