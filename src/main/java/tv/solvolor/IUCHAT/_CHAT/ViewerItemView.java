/*
 * A list cell that shows one viewer: an avatar, a name, two level badges, a separator line and an
 * arrow. The constructor inflates R.layout.o3_show_list, adds the avatar in code and lays the cell
 * out. bindViewer stores a viewer's fields, sets the name color, avatar and badges, then lays the
 * cell out again. Sizes are fixed dp values times app.density, plus the itemWidth and rowHeight
 * fields.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;

public final class ViewerItemView extends RelativeLayout
{
	private APP app = null;
	public ImageView  avatarView = null;
	public ImageView  levelView = null;
	public ImageView  clevelView = null;
	public TextView   nameView = null;
	public RelativeLayout lineView = null;
	/**
	 * Holds "1" when the menu is closed and "0" when it is open or the cell is in compact mode; it
	 * is a string, not a boolean.
	 */
	public String      openState = "";
	public ImageView  openButton = null;
	public RelativeLayout backgroundView = null;
	public RelativeLayout contentView = null;
	public String tag = "";
	/**
	 * Row width in pixels. The value -1 equals MATCH_PARENT, so until this is set the row and its
	 * content fill their parent's width.
	 */
	public int itemWidth = -1;
	/**
	 * Row height in pixels, used to place the avatar, separator, name and arrow; its -1 start
	 * value makes those offsets negative until it is set.
	 */
	public int rowHeight = -1;
	public int layoutMode = 1;
	public String userId;
	public String name;
	public String sex;
	public String photoUrl;
	public int level;
	public int clevel;
	public int lastTime;
	public int state = 0;
	public Bitmap avatarBitmap = null;
	public int defaultColor = android.R.color.transparent;
	public float scale = 0;
	public int highlightColor = android.R.color.transparent;
	public int layoutType;

	public ViewerItemView(Context context)
	{
		super(context);

		app = (APP)APP.getInstance();

		inflate(getContext(), R.layout.o3_show_list, this);

		scale = 1*app.density;
		highlightColor = 0x88FFFFFF;

		avatarView = new ImageView(getContext());
		// Added after inflation, the avatar is the last child and so draws above the inflated
		// views; layoutForMode replaces its 100dp size.
		RelativeLayout.LayoutParams _params = new LayoutParams((int)(100F*app.density),  (int)(100*app.density));
		addView(avatarView, _params);

		levelView = (ImageView) findViewById(R.id.LEVEL_OBJ);
		clevelView = (ImageView) findViewById(R.id.CLEVEL_OBJ);
		nameView = (TextView) findViewById(R.id.NAME_OBJ);
		lineView = (RelativeLayout) findViewById(R.id.LINE_OBJ);
		openButton = (ImageView) findViewById(R.id.OPEN_OBJ);
		backgroundView = (RelativeLayout) findViewById(R.id.BACKGROUND_OBJ);
		contentView = (RelativeLayout) findViewById(R.id.CONTENT_VIEW);

		// AbsListView.LayoutParams are set here because layoutForMode casts this view's layout
		// params to that type.
		this.setLayoutParams(new AbsListView.LayoutParams((int)(100F*app.density), (int)(100F*app.density)));
		layoutType = 1;
		openState = "1";

		this.setBackgroundColor(android.R.color.transparent);
		contentView.setBackgroundColor(android.R.color.transparent);
		backgroundView.setBackgroundColor(android.R.color.transparent);
		lineView.setBackgroundColor(0x33ffffff);

		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setMaxLines(1);
		nameView.setTextColor(Color.parseColor("#000000"));
		nameView.setBackgroundColor(Color.TRANSPARENT);
		int _padding = (int)(Math.ceil(app.density)*5);
		nameView.setPadding(_padding, 0, _padding, 0);

		openButton.setImageResource(R.drawable.down);

		// The first layout runs with itemWidth and rowHeight still at -1; positions are recomputed
		// on each bind.
		this.layoutForMode(layoutType);
	}

	/**
	 * Sizes the cell and positions its children by mode. Any mode other than 2 gets the full row
	 * layout, and layoutType is left at 1 whatever mode is given.
	 */
	private void layoutForMode(int mode)
	{
		layoutType = 1;

		contentView.bringChildToFront(lineView);
		// mode 2: compact avatar-only cell
		if( mode == 2 )
		{
			AbsListView.LayoutParams _layoutParams = (AbsListView.LayoutParams)this.getLayoutParams();
			_layoutParams.width = (int)(app.density*40F);
			_layoutParams.height = (int)(app.density*40F);
			this.setLayoutParams(_layoutParams);

			RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
			_params.leftMargin = 0;
			_params.topMargin = 0;
			_params.width = (int)(app.density*40F);
			_params.height = (int)(app.density*40F);
			contentView.setLayoutParams(_params);
			// contentView and backgroundView receive the same params object, so they share one
			// size and later edits to it affect both.
			backgroundView.setLayoutParams(_params);
			backgroundView.setBackgroundColor(android.R.color.transparent);

			_params = (RelativeLayout.LayoutParams)avatarView.getLayoutParams();
			// At density 2 the cell is 80 px square and the avatar is 76 px at a 2 px inset,
			// leaving a 2 px border on each side.
			_params.leftMargin = (int)(Math.ceil(app.density*1F));
			_params.topMargin = (int)(Math.ceil(app.density*1F));
			_params.width = (int)Math.ceil(38F*app.density);
			_params.height = (int)Math.ceil(38F*app.density);
			avatarView.setLayoutParams(_params);
			openState = "0";

			lineView.setVisibility(View.INVISIBLE);
			nameView.setVisibility(View.INVISIBLE);
			clevelView.setVisibility(View.INVISIBLE);
			levelView.setVisibility(View.INVISIBLE);
			openButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			AbsListView.LayoutParams _layoutParams = (AbsListView.LayoutParams)this.getLayoutParams();
			_layoutParams.width = itemWidth;
			// The cell itself is always 50dp tall, while the child offsets below follow rowHeight;
			// the two agree only when rowHeight equals 50dp in pixels.
			_layoutParams.height = (int)(app.density*50F);
			this.setLayoutParams(_layoutParams);

			RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
			_params.leftMargin = 0;
			_params.topMargin = 0;
			_params.width = itemWidth;
			_params.height = (int)(app.density*50F);
			contentView.setLayoutParams(_params);
			backgroundView.setLayoutParams(_params);

			// Worked example at density 2, itemWidth 600 and rowHeight 100: the avatar is 90x90 at
			// (10,10) and the separator 600x2 at top 98. The name is 276 wide at left 100
			// (600-100-224), the level badge at left 436 and the clevel badge at 518. The arrow
			// sits at left 558 and top (100-32)/2 = 34.
			_params = (RelativeLayout.LayoutParams)avatarView.getLayoutParams();
			_params.leftMargin = (int)Math.ceil(5F*app.density);
			_params.topMargin = (int)Math.ceil(5F*app.density);
			_params.width = rowHeight-(int)Math.ceil(10F*app.density);
			_params.height = rowHeight-(int)Math.ceil(10F*app.density);
			avatarView.setLayoutParams(_params);
			//set line
			_params = (RelativeLayout.LayoutParams)lineView.getLayoutParams();
			_params.leftMargin = 0;
			_params.topMargin = rowHeight-(int)Math.ceil(1F*app.density);
			_params.width = itemWidth;
			_params.height = (int)Math.ceil(1F*app.density);
			lineView.setLayoutParams(_params);
			//set nameText
			_params = (RelativeLayout.LayoutParams)nameView.getLayoutParams();
			_params.leftMargin = rowHeight;
			_params.topMargin = (int)Math.ceil(5F*app.density);
			_params.width = itemWidth-rowHeight-(int)Math.ceil(112F*app.density);
			_params.height = (int)Math.ceil(20F*app.density);
			nameView.setLayoutParams(_params);
			//set levelImg
			_params = (RelativeLayout.LayoutParams)levelView.getLayoutParams();
			_params.leftMargin = itemWidth-(int)Math.ceil(82F*app.density);
			_params.topMargin = (int)Math.ceil(8F*app.density);
			_params.width = (int)Math.ceil(36F*app.density);
			_params.height = (int)Math.ceil(16F*app.density);
			levelView.setLayoutParams(_params);
			//set clevelImg
			_params = (RelativeLayout.LayoutParams)clevelView.getLayoutParams();
			_params.leftMargin = itemWidth-(int)Math.ceil(41F*app.density);
			_params.topMargin = (int)Math.ceil(8F*app.density);
			_params.width = (int)Math.ceil(36F*app.density);
			_params.height = (int)Math.ceil(16F*app.density);
			clevelView.setLayoutParams(_params);
			//set openButt
			_params = (RelativeLayout.LayoutParams)openButton.getLayoutParams();
			_params.leftMargin = itemWidth-(int)Math.ceil(21F*app.density);
			_params.topMargin = (rowHeight-(int)Math.ceil(16F*app.density))/2;
			_params.width = (int)Math.ceil(16F*app.density);
			_params.height = (int)Math.ceil(16F*app.density);
			openButton.setLayoutParams(_params);

			lineView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			clevelView.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Stores one viewer's data and refreshes the cell. A null id, name or sex becomes "". A null
	 * photo is replaced by a default avatar address: one for sex "0" and another for any other
	 * value.
	 */
	public final void bindViewer(String _userId, String _name, String _sex, String _photo, int _level, int _clevel, int _lastTime)
	{
		if( _userId == null ) _userId = "";
		if( _name == null ) _name = "";
		if( _sex == null ) _sex = "";
		if( _photo == null )
		{
			if( _sex.equalsIgnoreCase("0") )
			{
				_photo = "http://avatars.example/images/viewerF_135.png";
			}
			else
			{
				_photo = "http://avatars.example/images/viewerM_135.png";
			}
		}

		this.userId = _userId;
		this.name = _name;
		this.sex = _sex;
		this.photoUrl = _photo;
		this.level = _level;
		this.clevel = _clevel;
		this.lastTime = _lastTime;

		// Only sex "1" gets the blue name color; "0", "" and every other value get pink.
		if( this.sex.equalsIgnoreCase("1") )
		{
			nameView.setTextColor(0xff5cb8e5);
		}
		else
		{
			nameView.setTextColor(0xffff6699);
		}
		nameView.setText(name);

		app.imageLoader.loadImage(3, photoUrl, avatarView);

		// The contribution level picks the highest threshold reached: 120 shows cl_100 and 260
		// shows cl_250. Values 1 to 49 share cl_50 with 50 to 99, -9 has its own image, and 0 or
		// any other negative shows cl_0.
		if( clevel >= 250 )
		{
			clevelView.setImageResource(R.drawable.cl_250);
		}
		else if( clevel >= 200 )
		{
			clevelView.setImageResource(R.drawable.cl_200);
		}
		else if( clevel >= 150 )
		{
			clevelView.setImageResource(R.drawable.cl_150);
		}
		else if( clevel >= 100 )
		{
			clevelView.setImageResource(R.drawable.cl_100);
		}
		else if( clevel >= 50 )
		{
			clevelView.setImageResource(R.drawable.cl_50);
		}
		else if( clevel > 0 )
		{
			clevelView.setImageResource(R.drawable.cl_50);
		}
		else if( clevel == -9 )
		{
			clevelView.setImageResource(R.drawable.cl_n9);
		}
		else
		{
			clevelView.setImageResource(R.drawable.cl_0);
		}
		new StringBuilder(":LEVEL:").append(level).append(":CLEVEL:").append(clevel);

		// Zero-padded name for levels past the explicit cases: 23 gives "r_23" and 150 gives
		// "r_150". A level of -3 gives "r_-3", which cannot name a resource, so the lookup returns
		// 0 and the image is cleared.
		String _levelName = String.format("r_%02d", level);
		// Level 250 and above hides the badge. Other levels stay visible and take the drawable
		// named by _levelName, or no image if there is none.
		if( level >= 250 )
		{
			levelView.setVisibility(View.INVISIBLE);
		}
		else
		{
			levelView.setVisibility(View.VISIBLE);
			// Levels 0 to 10 map straight to their drawables; the rest are looked up by name at
			// run time with getIdentifier.
			if( level == 0 )
			{
				levelView.setImageResource(R.drawable.r_00);
			}
			else if( level ==  1)
			{
				levelView.setImageResource(R.drawable.r_01);
			}
			else if( level ==  2)
			{
				levelView.setImageResource(R.drawable.r_02);
			}
			else if( level ==  3)
			{
				levelView.setImageResource(R.drawable.r_03);
			}
			else if( level ==  4)
			{
				levelView.setImageResource(R.drawable.r_04);
			}
			else if( level ==  5)
			{
				levelView.setImageResource(R.drawable.r_05);
			}
			else if( level ==  6)
			{
				levelView.setImageResource(R.drawable.r_06);
			}
			else if( level ==  7)
			{
				levelView.setImageResource(R.drawable.r_07);
			}
			else if( level ==  8)
			{
				levelView.setImageResource(R.drawable.r_08);
			}
			else if( level ==  9)
			{
				levelView.setImageResource(R.drawable.r_09);
			}
			else if( level ==  10)
			{
				levelView.setImageResource(R.drawable.r_10);
			}
			else
			{
				int _resId = getResources().getIdentifier(_levelName, "drawable", getContext().getPackageName());
				if( _resId != 0 ) levelView.setImageResource(_resId);
				else levelView.setImageDrawable(null);
			}
		}
		// Re-runs the layout so the row geometry reflects the current itemWidth and rowHeight each
		// time a viewer is bound.
		this.layoutForMode(layoutType);
	}

	/**
	 * Switches the cell between open and closed. Open sets openState to "0", hides the separator
	 * and shows the up arrow; closed sets "1", shows the separator and the down arrow. The arrow's
	 * visibility is not changed here.
	 */
	public final void setMenuOpen( boolean _open )
	{
		new StringBuilder("public void OPEN_MENU(boolean OPENED:").append(_open).append(") {");

		if( _open )
		{
			openState = "0";
			lineView.setVisibility(View.INVISIBLE);
			openButton.setImageResource(R.drawable.up);
		}
		else
		{
			openState = "1";
			lineView.setVisibility(View.VISIBLE);
			openButton.setImageResource(R.drawable.down);
		}
	}
}
