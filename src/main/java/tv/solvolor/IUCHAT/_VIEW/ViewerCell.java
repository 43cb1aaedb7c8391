/*
 * A fixed-position list cell showing one viewer entry: a photo, a name, a count box with an icon
 * and a LIVE badge. The constructor inflates the layout, styles the children and places them. bind
 * fills the views from one entry and keeps the values in public fields for ItemClickListener. It
 * then places the children again using cellWidth and cellHeight, which the adapter sets before
 * each bind.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public final class ViewerCell extends AbsoluteLayout_V1 {
  /**
   * Both are 0 until the adapter sets them, so the first layout in the constructor uses 0. The
   * sizes that show on screen come from the layout run in bind.
   */
  public int cellWidth = 0;
  public int cellHeight = 0;
  APP app = null;
  
  public ImageView photoView = null;
  public ImageView nuIconView = null;
  
  public TextView nameView = null;
  public TextView onlineView = null;
  public TextView nuView = null;
  
  public int stat;
  public String up5;
  public String aid;
  public String uid;
  public String name;
  public String sex;
  public String photo;
  public String uphoto;
  public String title;
  public String memo;
  public int online;
  public int nu; // number of viewers
  public int cam;
  public int mic;
  
  private OnClickListener clickListener = new ItemClickListener(this);
  public ViewerCell(Context context) {
    super(context);
    
    app = (APP)APP.getInstance();

    inflate(getContext(), R.layout.fcs_a_show_main_list, this);
    GradientDrawable ShapeDrawable = new GradientDrawable();
    ShapeDrawable.setColor(0xffffffff);
    ShapeDrawable.setStroke((int)(app.density*1), 0xff8c8c8c);
    
    setOnClickListener(clickListener);
    setBackgroundDrawable(ShapeDrawable);
    // layoutChildren casts getLayoutParams to AbsListView.LayoutParams, so these params must be
    // set before it runs. It replaces the 100x100 size with cellWidth and cellHeight.
    setLayoutParams(new AbsListView.LayoutParams(100, 100));

    photoView = (ImageView)findViewById(R.id.PHOTO_OBJ);
    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    nameView = (TextView)findViewById(R.id.NAME_OBJ);
    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    nameView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    nameView.setMaxLines(1);    

    nuView = (TextView)findViewById(R.id.NU_OBJ);
    nuView.setBackgroundColor(0xff000000);
    nuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    nuView.setTextColor(0xffffffff);
    nuView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    nuView.setPadding((int)(5*app.density), 0, (int)(5*app.density), 0);
    
    nuIconView = (ImageView)findViewById(R.id.NU_ICON_OBJ);
    nuIconView.setBackgroundColor(0xff000000);
    nuIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    nuIconView.setImageResource(R.drawable.viewers);
    
    GradientDrawable ShapeDrawable2 = new GradientDrawable();
    ShapeDrawable2.setCornerRadius((int)(20*app.density));
    ShapeDrawable2.setStroke((int)(2*app.density), 0xffffffff);
    // The LIVE badge gets a rounded, white-outlined, partly transparent grey background.
    ShapeDrawable2.setColor(0xcc7c7c7c);
    
    onlineView = (TextView)findViewById(R.id.ONLINE_OBJ);
    onlineView.setBackgroundDrawable(ShapeDrawable2);
    onlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    onlineView.setTextColor(0xffffffff);
    onlineView.setText("LIVE");    
    onlineView.setGravity(Gravity.CENTER);
    
    layoutChildren();
  }

  
  public static void prepare() {
  }

  /**
   * Places each child in absolute pixels from cellWidth, cellHeight and density, with a 1dp inset.
   * Example with density 2, cellWidth 200 and cellHeight 250: the photo is at (2,2) sized 196x196,
   * the name at (12,198) sized 170x46, the LIVE badge at (112,6) sized 80x30, the count box at
   * (2,2) sized 80x30 and the icon at (2,2) sized 30x30.
   */
  private void layoutChildren() {
    AbsListView.LayoutParams layoutparams = (AbsListView.LayoutParams)getLayoutParams();
    layoutparams.width = cellWidth;
    layoutparams.height = cellHeight;
    setLayoutParams(layoutparams);
    
    // 1dp inset on each side of the cell
    int w = (int)(1*app.density);
    int h = (int)(1*app.density);
    int rw = (int)(1*app.density);
    int rh = (int)(1*app.density);
    
    AbsoluteLayoutParams layoutparams1 = (AbsoluteLayoutParams)photoView.getLayoutParams();
    layoutparams1.x = w;
    layoutparams1.y = h;
    layoutparams1.width = cellWidth-w-rw;
    // The photo's height comes from cellWidth, which keeps the photo square whatever cellHeight
    // is.
    layoutparams1.height = cellWidth-h-rh;
    photoView.setLayoutParams(layoutparams1);
    
    AbsoluteLayoutParams layoutparams2 = (AbsoluteLayoutParams)nuView.getLayoutParams();
    layoutparams2.x = w;
    layoutparams2.y = h;
    layoutparams2.width = (int)(40*app.density);
    layoutparams2.height = (int)(15*app.density);
    nuView.setLayoutParams(layoutparams2);
    
    AbsoluteLayoutParams layoutparams3 = (AbsoluteLayoutParams)nameView.getLayoutParams();
    layoutparams3.x = w+(int)(5*app.density);
    layoutparams3.y = (int)(cellHeight-25*app.density)-h;
    layoutparams3.width = (int)(cellWidth-15*app.density);
    layoutparams3.height = (int)(25*app.density)-h-rh;
    nameView.setLayoutParams(layoutparams3);
    
    AbsoluteLayoutParams layoutparams4 = (AbsoluteLayoutParams)onlineView.getLayoutParams();
    // The badge's right edge ends about 4dp short of the cell's right side: 42dp back, 40dp wide,
    // plus both insets.
    layoutparams4.x = (int)(cellWidth-42*app.density)-w-rw;
    layoutparams4.y = h+(int)(2*app.density);
    layoutparams4.width = (int)(40*app.density);
    layoutparams4.height = (int)(15*app.density);
    onlineView.setLayoutParams(layoutparams4);
    
    AbsoluteLayoutParams layoutparams5 = (AbsoluteLayoutParams)nuIconView.getLayoutParams();
    layoutparams5.x = w;
    layoutparams5.y = h;
    layoutparams5.width = (int)(15*app.density);
    layoutparams5.height = (int)(15*app.density);
    nuIconView.setLayoutParams(layoutparams5);

  }
  
  /**
   * Shows one entry and stores its values. Null strings become "", so later comparisons and the
   * click copy never see null. A null uphoto gets a default image chosen by sex, and a null photo
   * gets a default group image.
   */
  public final void bind(int stat, String up5, String aid, String uid
    , String name, String sex, String uphoto, String title
    , String memo, String photo, int online, int nu, int cam, int mic
  ) {
    StringBuilder sb = new StringBuilder();
    sb.append("STAT:");
    sb.append(stat);
    sb.append(":AID:");
    sb.append(aid);
    sb.append(":NAME:");
    sb.append(name);
    sb.append(":SEX:");
    sb.append(sex);
    sb.append(":PHOTO:");
    sb.append(photo);
    sb.append(":UPHOTO:");
    sb.append(uphoto);
    sb.append(":NU:");
    sb.append(nu);
    sb.append(":CAM:");
    sb.append(cam);
    sb.append(":MIC:");
    sb.append(mic);
    
    if (up5 == null) {
      up5 = "";
    }
    if (aid == null) {
      aid = "";
    }
    if (uid == null) {
      uid = "";
    }
    if (name == null) {
      name = "";
    }
    if (sex == null) {
      sex = "";
    }
    if (uphoto == null) {
      // sex has already been turned from null into "", so a missing sex picks the non-"0" default.
      if (sex.equalsIgnoreCase("0")) {
        uphoto = "http://media.example/images/viewerF_135.png";
      } else {
        uphoto = "http://media.example/images/viewerM_135.png";
      }
    }
    if (title == null) {
      title = "";
    }
    if (memo == null) {
      memo = "";
    }
    if (photo == null) {
      photo = "http://media.example/images/group.gif";
    }

    nameView.setText(name);
    // Only sex "1" gets the blue name colour. "0", "" and any other value get the pink one.
    if (sex.equalsIgnoreCase("1")) {
      nameView.setTextColor(0xff0088cc);
    } else {
      nameView.setTextColor(0xffff4c88);
    }
    nuView.setText(String.valueOf(nu));
    // LIVE badge follows the cam flag
    if (cam == 1) {
      onlineView.setVisibility(View.VISIBLE);
    } else {
      onlineView.setVisibility(View.INVISIBLE);
    }
    // Only photo is loaded into the cell. uphoto is stored but not displayed here.
    app.imageLoader.loadImage(2, photo, photoView);
    
    /*
     * backup data into object members
     */
    this.stat = stat;
    // ItemClickListener reads these fields when the cell is tapped, so a recycled cell sends the
    // values of its latest bind.
    this.up5 = up5;
    this.aid = aid;
    this.uid = uid;
    this.name = name;
    this.sex = sex;
    this.photo = photo;
    this.uphoto = uphoto;
    this.title = title;
    this.memo = memo;
    this.online = online;
    this.nu = nu;
    this.cam = cam;
    this.mic = mic;
    
    // Relaying out here picks up the cellWidth and cellHeight the adapter set just before calling
    // bind.
    layoutChildren();
  }

}
