/*
 * Custom animation that slides the logon form horizontally from a given offset back to its
 * laid-out position.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.animation.Animation;
import android.view.animation.Transformation;

//自訂動畫畫面
final class FormSlideAnimation extends Animation {
    final UID_LOGON_FORM form;
    private final int fromXDelta;

    FormSlideAnimation(UID_LOGON_FORM form, int fromXDelta) {
        this.form = form;
        this.fromXDelta = fromXDelta;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        float dx = 0;
        // 從 fromXDelta 水平移動至 0
        dx = fromXDelta + ((0 - fromXDelta) * interpolatedTime);
        t.getMatrix().setTranslate(dx, 0);
    }
}
