package tv.solvolor.IUCHAT._LIB;

import android.text.style.ClickableSpan;

/**
 * A clickable text link; LinkTouchMovement calls onClick on a tap and onLongClick on a long press.
 */
public abstract class LinkSpan extends ClickableSpan
{
	/**
	 * Subclasses supply both actions; onClick comes from ClickableSpan.
	 */
	public abstract void onLongClick();
}
