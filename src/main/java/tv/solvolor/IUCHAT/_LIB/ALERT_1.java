package tv.solvolor.IUCHAT._LIB;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The forms' message bar: shows a text coloured by its type ("INFO", "ERROR", "WARN") below the
 * top bar.
 */
public class ALERT_1 extends TextView
{
	public ALERT_1(Context CONTEXT, AttributeSet ATTRS)
	{
		super(CONTEXT, ATTRS);
		setGravity(Gravity.CENTER);
	}

	public final void showMessage(String MESSAGE, String TYPE)
	{
		int background = 0xFF666666;
		int color = 0xFFFFFFFF;
		// TYPE must not be null. Types compare ignoring case, and any other type keeps grey with
		// white text.
		if (TYPE.equalsIgnoreCase("ERROR")) {
			background = 0xFFD32F2F;
		} else if (TYPE.equalsIgnoreCase("WARN")) {
			// Amber is a light background, so WARN alone switches to black text.
			background = 0xFFFFC107;
			color = 0xFF000000;
		} else if (TYPE.equalsIgnoreCase("INFO")) {
			background = 0xFF1B34B3;
		}
		setBackgroundColor(background);
		setTextColor(color);
		setText(MESSAGE);
		// An empty message clears the bar.
		setVisibility(MESSAGE.length() == 0 ? INVISIBLE : VISIBLE);
	}

	public final void setAlertLayout(int Y, int WIDTH, int HEIGHT)
	{
		// Spans from the left edge (x 0) at height Y. It needs an AbsoluteLayout_V1 parent to take
		// effect.
		setLayoutParams(new AbsoluteLayoutParams(WIDTH, HEIGHT, 0, Y));
	}
}
