/*
 * Turns a touch on a TextView into a character offset. If a LinkSpan covers that offset, a press
 * selects it, and a release calls onLongClick when the press lasted longer than the long-press
 * timeout, or onClick otherwise. lastPressTime lives in one shared instance, so it is common to
 * every view using it. Touches off a link clear the selection and then go to LinkMovementMethod,
 * along with all other actions.
 */
package tv.solvolor.IUCHAT._LIB;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public final class LinkTouchMovement extends LinkMovementMethod
{
	private static LinkTouchMovement instance;
	private long lastPressTime = 0;

	public static LinkTouchMovement getInstance()
	{
		if (instance == null) {
			instance = new LinkTouchMovement();
		}
		return instance;
	}

	@Override
	public final boolean onTouchEvent(TextView WIDGET, Spannable BUFFER, MotionEvent EVENT)
	{
		int action = EVENT.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) EVENT.getX();
			int y = (int) EVENT.getY();
			// The event point is shifted by padding and scroll to get layout coordinates; for
			// example, x 120 with 16 padding and 0 scroll gives 104.
			x = x - WIDGET.getTotalPaddingLeft();
			y = y - WIDGET.getTotalPaddingTop();
			x = x + WIDGET.getScrollX();
			y = y + WIDGET.getScrollY();

			Layout layout = WIDGET.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			LinkSpan[] link = BUFFER.getSpans(off, off, LinkSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// With a 500 ms timeout, a release 700 ms after the press counts as a long
					// click, while one 300 ms after counts as a click.
					if (System.currentTimeMillis() - lastPressTime > ViewConfiguration.getLongPressTimeout()) {
						link[0].onLongClick();
					} else {
						link[0].onClick(WIDGET);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					lastPressTime = System.currentTimeMillis();
					Selection.setSelection(BUFFER, BUFFER.getSpanStart(link[0]), BUFFER.getSpanEnd(link[0]));
				}
				return true;
			} else {
				Selection.removeSelection(BUFFER);
			}
		}
		return super.onTouchEvent(WIDGET, BUFFER, EVENT);
	}

}
