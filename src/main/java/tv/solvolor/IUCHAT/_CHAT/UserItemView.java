/*
 * A 40 by 40 dp list cell that shows one user's photo and keeps that user's fields. The
 * constructor inflates the o4_show_list layout and places the PHOTO_OBJ image inset by 1 dp, 38 dp
 * square. setUserInfo fills in defaults, starts the image load and stores the values.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public final class
UserItemView
    extends AbsoluteLayout_V1 {

  private APP app = null;

  public String uid       = null;
  public String name      = null;
  public String sex       = null;
  public String photo     = null;
  public int    level     = 0;
  public int    clevel    = 0;
  public int    ltime     = 0;
  public ImageView  photoView = null;

  public UserItemView(Context context) {
    super(context);
    app = (APP) APP.getInstance();

    this.inflate(getContext(), R.layout.o4_show_list, this);
    // All sizes scale by app.density; at 2.0 the cell is 80 px and the photo is 76 px, placed at
    // offset 2.
    setLayoutParams( new AbsListView.LayoutParams((int) (40 * app.density), (int) (40 * app.density)));

    photoView = (ImageView) findViewById(R.id.PHOTO_OBJ);
    // The cast assumes the layout gives PHOTO_OBJ AbsoluteLayoutParams.
    AbsoluteLayoutParams params = (AbsoluteLayoutParams) photoView.getLayoutParams();

    params.x = (int) (1 * app.density);
    params.y = (int) (1 * app.density);
    params.width  = (int) (38 * app.density);
    params.height = (int) (38 * app.density);
    photoView.setLayoutParams(params);
  }

  public final void setUserInfo(String inUid,
                          String inName,
                          String inSex,
                          String inPhoto,
                          int inLevel,
                          int inClevel,
                          int inLastTime) {
    // A null uid or name becomes an empty string, and a null or empty sex becomes 1, so sex is
    // never null below.
    if (inUid    == null) inUid    = "";
    if (inName   == null) inName   = "";
    if (inSex    == null || inSex.isEmpty())  inSex    = "1";

    // With no photo, a default image is chosen by sex: 0 selects one image, and any other value
    // selects the other.
    if (inPhoto  == null || inPhoto.isEmpty())
    {
      if (inSex.equalsIgnoreCase("0"))
      {
        inPhoto = "http://cdn.example/images/viewerF_135.png";
      }
      else
      {
        inPhoto = "http://cdn.example/images/viewerM_135.png";
      }
    }

    // After the defaults above, the photo passed in here is never null or empty.
    app.imageLoader.loadImage(3, inPhoto, photoView);

    // The stored photo is the chosen one, so it holds the default image when none was given.
    uid    = inUid;
    name   = inName;
    sex    = inSex;
    photo  = inPhoto;
    level  = inLevel;
    clevel = inClevel;
    ltime  = inLastTime;
  }
}
