package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class PhotoUploadClickListener implements View.OnClickListener {
    final A_PHOTO_UPLOAD aPHOTOUPLOAD;

    PhotoUploadClickListener(A_PHOTO_UPLOAD aPHOTOUPLOAD) {
        this.aPHOTOUPLOAD = aPHOTOUPLOAD;
    }

    /**
     * Tapping closes the photo upload view through hide().
     */
    @Override
    public final void onClick(View view) {
    	aPHOTOUPLOAD.doNothing();

        this.aPHOTOUPLOAD.hide();
    }
}
