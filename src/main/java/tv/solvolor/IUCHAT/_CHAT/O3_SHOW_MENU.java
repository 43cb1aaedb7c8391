/*
 * Shows a full-screen dimmed overlay with a centered card for one chat user: photo, coloured name,
 * level and chat-level icons, a private-message button, a gift button and an offline label.
 * initViews styles the inflated children once and leaves the overlay and most controls invisible.
 * bindUser fills the card and picks which controls show, using the user's online status from the
 * app model's Library, then calls layoutViews. layoutViews sizes the overlay and places the
 * children by absolute coordinates, reading userId, chatLevel and pmEnabled, which bindUser
 * writes. show attaches the click listeners and lays out; hide detaches them, and every button
 * listener calls hide first.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;
import tv.solvolor.IUCHAT.data.UserProfile;

/**
 * Children are placed by absolute x/y through AbsoluteLayoutParams, so every position and size
 * below is computed in pixels from _APP.density.
 */
public class O3_SHOW_MENU extends AbsoluteLayout_V1 {
	APP _APP = null;
	
	/**
	 * Both static hooks have empty bodies, so calling them changes no state.
	 */
	public static void resetStatic()
    {
    }
	
	public static void clearStatic()
    {
    }
	
	/**
	 * Each constructor gets the APP singleton before initViews, because initViews reads
	 * _APP.density for the panel stroke.
	 */
	public O3_SHOW_MENU(Context context) {
		super(context);
		
		_APP = (APP)APP.getInstance();
		
		initViews();
	}

	public O3_SHOW_MENU(Context context, AttributeSet attrs) {
        super(context, attrs);

        _APP = (APP)APP.getInstance();
        
        initViews();
    }
	
	public O3_SHOW_MENU(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		_APP = (APP)APP.getInstance();
		
		initViews();
	}
	
	//Panel
    public AbsoluteLayout_V1 panel = null;
    
    //Text
    public TextView nameView = null;
    
    //Image
    public ImageView photoView = null;
    public ImageView levelView = null;
    public ImageView chatLevelView = null;

	public Button pmButton = null;
	public Button giftButton = null;
	public Button detailButton = null;
	public Button reportButton = null;
	
	public TextView offlineTitle = null;
    
    //Line
  	public AbsoluteLayout_V1 bar00 = null;
  	public AbsoluteLayout_V1 bar01 = null;
  	public AbsoluteLayout_V1 bar02 = null;
  	public AbsoluteLayout_V1 bar03 = null;
	
  	/**
  	 * Holds the code returned by getOrientationCode; the value "2" makes layoutViews swap screen
  	 * width and height.
  	 */
  	public String zoom = "";
  	
  	/**
  	 * Last overlay bounds applied by layoutViews, kept so a later call can skip setLayoutParams
  	 * when nothing changed.
  	 */
  	public int viewWidth = 0;
  	public int viewHeight = 0;
  	public int viewX = 0;
  	public int viewY = 0;
    
    /**
     * Set to "1" by bindUser when the user is online and to "0" otherwise; "-1" stays only until
     * the first bind.
     */
    public String pmEnabled = "-1";
  	
    public String userId;
    public String nickname;
    public String groupId;
    public String gender;
    public String photoUrl;
    public String title;
    public String badge;
    public String role;
    public int level;
    public int chatLevel;
    public int index;
    
    private void initViews() {
    	
    	// Inflating into this view makes the layout's children its own, so the findViewById calls
    	// below depend on those ids; a missing id returns null and throws at the next setter.
    	inflate(this.getContext(), R.layout.o3_show_menu, this);
    	
    	// Alpha 0x80 over black dims whatever lies behind the overlay at half strength.
    	this.setBackgroundColor(0x80000000); //50% Black of screen
    	
    	this.setVisibility(View.INVISIBLE);
    	
    	//Panel
    	GradientDrawable panelBg = new GradientDrawable();
        panelBg.setColor(0xff000000);
        // Stroke width is one dp in pixels, e.g. density 2.0 gives a 2 px border.
        panelBg.setStroke((int)_APP.density, 0x66FFFFFF);
  		
        panel = (AbsoluteLayout_V1)this.findViewById(R.id.PANEL_OBJ);
        panel.setBackgroundDrawable(panelBg);
        
      	//Name
        nameView = (TextView)this.findViewById(R.id.NAME_OBJ);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        
        //Photo
        photoView = (ImageView)this.findViewById(R.id.PHOTO_OBJ);
        levelView = (ImageView)this.findViewById(R.id.LEVEL_OBJ);
        chatLevelView = (ImageView)this.findViewById(R.id.CLEVEL_OBJ);
        
        //Button
        GradientDrawable mask01 = new GradientDrawable();
        mask01.setColor(Color.TRANSPARENT);
        
        GradientDrawable mask02 = new GradientDrawable();
        mask02.setColor(0x80AAAAAA);
  		
  		// The pressed entry must be added before the empty state set, because a StateListDrawable
  		// uses the first matching entry and the empty set matches every state. Each button gets
  		// its own StateListDrawable.
  		StateListDrawable sld = new StateListDrawable(); 
  		sld.addState(new int[] { android.R.attr.state_pressed }, mask02); 
  		sld.addState(new int[] { }, mask01); 
  		
        pmButton = (Button)this.findViewById(R.id.SAY_PM_BTN);
        pmButton.setBackgroundDrawable(sld);
        pmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        pmButton.setTextColor(0xFFFFFFFF);
        
        pmButton.setText("私聊");
        
        sld = new StateListDrawable(); 
  		sld.addState(new int[] { android.R.attr.state_pressed }, mask02);
  		sld.addState(new int[] { }, mask01);
        
        giftButton = (Button)this.findViewById(R.id.SAY_GIFT_BTN);
        giftButton.setBackgroundDrawable(sld);
        giftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        giftButton.setTextColor(0xFFFFFFFF);
        
        giftButton.setText("送禮");
        
        // Gift, detail and report start hidden; bindUser toggles only the gift button, and nothing
        // in this class makes detail or report visible.
        giftButton.setVisibility(View.INVISIBLE);
        
        sld = new StateListDrawable(); 
  		sld.addState(new int[] { android.R.attr.state_pressed }, mask02); 
  		sld.addState(new int[] { }, mask01);
        
        detailButton = (Button)this.findViewById(R.id.UID_DETAIL_BTN);
        detailButton.setBackgroundDrawable(sld);
        detailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        detailButton.setTextColor(0xFFFFFFFF);
        detailButton.setText("詳細");
        
        detailButton.setVisibility(View.INVISIBLE);
        
        sld = new StateListDrawable(); 
  		sld.addState(new int[] { android.R.attr.state_pressed }, mask02); 
  		sld.addState(new int[] { }, mask01);
        
        reportButton = (Button)this.findViewById(R.id.UID_REPORT_BTN);
        reportButton.setBackgroundDrawable(sld);
        reportButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        reportButton.setTextColor(0xFFFFFFFF);
        reportButton.setText("檢舉");
        
        reportButton.setVisibility(View.INVISIBLE);
        
        //Text
      	offlineTitle = (TextView)this.findViewById(R.id.UID_OFFLINE_TITLE);
      	offlineTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
      	offlineTitle.setTextColor(0xFF808080);
      	offlineTitle.setText("離 線");
      	offlineTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      	
      	offlineTitle.setVisibility(View.INVISIBLE);
        
        //Line
  		bar00 = (AbsoluteLayout_V1)this.findViewById(R.id.BAR_00);
  		bar00.setBackgroundColor(0x66FFFFFF);
  		
  		bar01 = (AbsoluteLayout_V1)this.findViewById(R.id.BAR_01);
  		bar01.setBackgroundColor(0x66FFFFFF);
  		
  		// Only bar00 is positioned by layoutViews; bar01 to bar03 stay hidden.
  		bar01.setVisibility(View.INVISIBLE);
  		
  		bar02 = (AbsoluteLayout_V1)this.findViewById(R.id.BAR_02);
  		bar02.setBackgroundColor(0x66FFFFFF);
  		
  		bar02.setVisibility(View.INVISIBLE);
  		
  		bar03 = (AbsoluteLayout_V1)this.findViewById(R.id.BAR_03);
  		bar03.setBackgroundColor(0x66FFFFFF);
  		
  		bar03.setVisibility(View.INVISIBLE);
    }
    
    public final void show() {
        
        this.setVisibility(View.INVISIBLE);
        
        this.setOnClickListener(closeListener);
        	
        pmButton.setOnClickListener(pmListener);
        giftButton.setOnClickListener(giftListener);
        detailButton.setOnClickListener(detailListener);
        reportButton.setOnClickListener(reportListener);
        
        layoutViews();
        
    }
    
    public final void bindUser(String id, String name, String sex,
    		String pic, String title, String badge, String role,
    		final int index, final int pickLv, final int pickCLv) {
  		
  		// Nulls are replaced so the equalsIgnoreCase calls below cannot throw; a missing sex
  		// defaults to "1".
  		if ( id == null ) {
  			id = "";
  		}
  		
  		if ( name == null ) {
  			name = "";
  		}
  		
  		if ( sex == null ) {
  			sex = "1"; //Default man.
  		}
  			
  		// A null or empty picture is replaced by a default image chosen by sex: "0" picks one
  		// image and any other value picks the other.
  		if ( pic == null ) {
  			if ( sex.equalsIgnoreCase("0") ) {
  				pic = "http://chat.example/images/viewerF_135.png";
  			} else {
  				pic = "http://chat.example/images/viewerM_135.png";
  			}
  		} else if ( pic.isEmpty() ) {
  			if ( sex.equalsIgnoreCase("0") ) {
  				pic = "http://chat.example/images/viewerF_135.png";
  			} else {
  				pic = "http://chat.example/images/viewerM_135.png";
  			}
  		}
  		
  		if ( title == null ) {
  			title = "";
  		}
  		
  		if ( badge == null ) {
  			badge = "";
  		}
  		
  		if ( role == null ) {
  			role = "0";
  		}
  		
      	// pmEnabled is reset on every bind. A user counts as online only if the Library has an
      	// entry for the id whose stat is the String "1". An absent id leaves it "0".
      	pmEnabled = "0";
      	if (_APP._Model.Library.containsKey(id)) {
			Object value = _APP._Model.Library.get(id).stat;
			String doStatus = (String)value;
		   		
			if ( doStatus.equalsIgnoreCase("1") ) {
				pmEnabled = "1"; //Online.
			}
      	}
      	
		// The offline label is shown exactly when the user is not online, so it never overlaps a
		// visible PM button.
		if ( !pmEnabled.equalsIgnoreCase("1") ) {
			if ( offlineTitle.getVisibility() != View.VISIBLE ) {
				offlineTitle.setVisibility(View.VISIBLE);
			}
		} else {
			if ( offlineTitle.getVisibility() != View.INVISIBLE ) {
				offlineTitle.setVisibility(View.INVISIBLE);
			}
		}
		
		// The PM button shows only for an online user who is not the signed-in user (I_USER.uid);
		// an offline user or yourself hides it.
		if ( !pmEnabled.equalsIgnoreCase("1") ) {
			if ( pmButton.getVisibility() != View.INVISIBLE ) {
				pmButton.setVisibility(View.INVISIBLE);
			}
  		} else if ( id.equalsIgnoreCase(_APP._Model.I_USER.uid) ) {
  			if ( pmButton.getVisibility() != View.INVISIBLE ) {
				pmButton.setVisibility(View.INVISIBLE);
			}
  		} else {
  			if ( pmButton.getVisibility() != View.VISIBLE ) {
				pmButton.setVisibility(View.VISIBLE);
			}
  		}
  		
  		//取圖 **********************
  		_APP.imageLoader.loadImage(3, pic, photoView);
  		
  		//姓名 **************************************************
  		if ( sex.equalsIgnoreCase("1") ) {
			nameView.setTextColor(0xFF5CB8E5);
		} else {
			nameView.setTextColor(0xFFFF6699);
		}
					
		nameView.setText(name);
		
		//送禮圖示 *****************************************
		if ( pmEnabled.equalsIgnoreCase("1") && 
				!_APP._Model.APP.mode.equalsIgnoreCase("PUBLISH") &&
				!id.equalsIgnoreCase(_APP._Model.I_USER.uid) 
				&& pickCLv >= 200
				) {
			
			giftButton.setVisibility(View.VISIBLE);
		} else {
			giftButton.setVisibility(View.INVISIBLE);
		}
  		
  		//等級 ************************************
  		if ( pickLv >= 250 ) {
  			levelView.setVisibility(View.INVISIBLE);
  		} else {
  			levelView.setVisibility(View.VISIBLE);
  				
  			if ( pickLv == 0 ) {
  				levelView.setImageResource(R.drawable.r_00);
			} else if ( pickLv == 1 ) {
				levelView.setImageResource(R.drawable.r_01);
			} else if ( pickLv == 2 ) {
				levelView.setImageResource(R.drawable.r_02);
			} else if ( pickLv == 3 ) {
				levelView.setImageResource(R.drawable.r_03);
			} else if ( pickLv == 4 ) {
				levelView.setImageResource(R.drawable.r_04);
			} else if ( pickLv == 5 ) {
				levelView.setImageResource(R.drawable.r_05);
			} else if ( pickLv == 6 ) {
				levelView.setImageResource(R.drawable.r_06);
			} else if ( pickLv == 7 ) {
				levelView.setImageResource(R.drawable.r_07);
			} else if ( pickLv == 8 ) {
				levelView.setImageResource(R.drawable.r_08);
			} else if ( pickLv == 9 ) {
				levelView.setImageResource(R.drawable.r_09);
			} else if ( pickLv == 10 ) {
				levelView.setImageResource(R.drawable.r_10);
			}
  		}
  		
  		//聊天等級 *****************************************
  		if ( pickCLv >= 250 ) {
  			chatLevelView.setImageResource(R.drawable.cl_250);
  		} else if ( pickCLv >= 200 ) {
  			chatLevelView.setImageResource(R.drawable.cl_200);
  		} else if ( pickCLv >= 150 ) {
  			chatLevelView.setImageResource(R.drawable.cl_150);
  		} else if ( pickCLv >= 100 ) {
  			chatLevelView.setImageResource(R.drawable.cl_100);
  		} else if ( pickCLv >= 50 ) {
  			chatLevelView.setImageResource(R.drawable.cl_50);
  		} else if ( pickCLv > 0 ) {
  			chatLevelView.setImageResource(R.drawable.cl_50);
  		} else if ( pickCLv == -9 ) {
  			chatLevelView.setImageResource(R.drawable.cl_n9);
  		} else {
  			chatLevelView.setImageResource(R.drawable.cl_0);
  		}
		
		// These fields must be stored before layoutViews runs, because it reads chatLevel, userId
		// and pmEnabled to choose the button layout.
		this.userId = id;
		// groupId receives the display name, not a group id; the PM and gift menu listeners read it
		// as the user's name, so changing this assignment changes what they send.
		this.groupId = name;
		this.gender = sex;
		this.photoUrl = pic;
		this.title = title;
		this.badge = badge;
		this.level = pickLv;
		this.chatLevel = pickCLv; 
		this.role = role; 
		this.index = index;
		
		layoutViews();
    }
    
    /**
     * Clearing the listeners means taps do nothing until show attaches them again.
     */
    public final void hide() {
    	
    	this.setVisibility(View.INVISIBLE);
        
        this.setOnClickListener(null);
    	
    	pmButton.setOnClickListener(null);
    	giftButton.setOnClickListener(null);
    	detailButton.setOnClickListener(null);
    	reportButton.setOnClickListener(null);
    }
    
    public final void layoutViews() {

		// Previous bounds are saved so the comparison below can tell whether the overlay's own
		// layout params need replacing.
		int oldX = viewX;
		int oldY = viewY;
		int oldW = viewWidth;
		int oldH = viewHeight;

		boolean layoutChanged = false;

		//Whole Width and Height.
		this.zoom = _APP.getOrientationCode();
		// With orientation code "2" the screen values are swapped, so viewWidth takes
		// screenHeight.
		if (this.zoom.equalsIgnoreCase("2")) {
			this.viewWidth = _APP.screenHeight;
			this.viewHeight = _APP.screenWidth;
		} else {
			this.viewWidth = _APP.screenWidth;
			this.viewHeight = _APP.screenHeight;
		}

		//Subtract chat layout objects.
		this.viewWidth = (this.viewWidth - _APP._Model.APP.playHRight);
		this.viewHeight = (this.viewHeight - _APP._Model.APP.playHLast);

		if (_APP._Model.APP.topBarHeight > 0) {
			this.viewHeight = (this.viewHeight - _APP._Model.APP.topBarHeight);
		}

		//Whole view x and y.
		this.viewX = 0;
		this.viewY = 0;

		new StringBuilder("_APP.W:").append(_APP.screenWidth)
				.append(":_APP.H:").append(_APP.screenHeight)
				.append(":this.W:").append(this.viewWidth)
				.append(":this.H:").append(this.viewHeight)
				.append(":this.X:").append(this.viewX)
				.append(":this.Y:").append(this.viewY)
				.append(":S:").append(_APP.density)
				.append(":ZOON:").append(this.zoom)
				.append(":_APP._Model.APP.PLAY_H_LAST:").append(_APP._Model.APP.playHLast)
				.append(":_APP._Model.APP.PLAY_H_RIGHT:").append(_APP._Model.APP.playHRight);

		// viewX and viewY are always set to 0, so in practice only a size change or the first call
		// triggers the update.
		if ( oldW != viewWidth || oldH != viewHeight
				|| oldX != viewX || oldY != viewY ) {

			layoutChanged = true;
		}

		if ( layoutChanged ) {
			// The parent must supply AbsoluteLayoutParams; any other type throws
			// ClassCastException here.
			AbsoluteLayoutParams al = (AbsoluteLayoutParams)this.getLayoutParams();
			al.x = this.viewX;
			al.y = this.viewY;
			al.width = this.viewWidth;
			al.height = this.viewHeight;
			this.setLayoutParams(al);
		}
		
		//Panel
		int panelW = (int)(300F * _APP.density);
		int panelH = (int)(260F * _APP.density);
		
  		AbsoluteLayoutParams al = (AbsoluteLayoutParams)panel.getLayoutParams();
  		
  		al.x = (viewWidth - panelW) / 2;
  		al.y = (viewHeight - panelH) / 2;
  		al.width = panelW;
  		al.height = panelH;
  		
  		panel.setLayoutParams(al);
  		
  		AbsoluteLayoutParams p = null;
        AbsoluteLayoutParams l = null;
        AbsoluteLayoutParams n = null;
        AbsoluteLayoutParams s = null;
        AbsoluteLayoutParams b = null;
  		
  		//Photo
  		int photoSize = (int)(90F * _APP.density);
  		
  		p = (AbsoluteLayoutParams)photoView.getLayoutParams();
    		
        // Child coordinates are relative to the panel: the photo is 90 dp square, centered
        // horizontally and 25 dp from the top.
        p.x = (panelW - photoSize) / 2;
        p.y = (int)(25F * _APP.density);
        p.width = photoSize;
        p.height = photoSize;
        
        photoView.setLayoutParams(p);
  		
        //Name
        n = (AbsoluteLayoutParams)nameView.getLayoutParams();
        
        n.x = (int)(5F * _APP.density);
  		// The name row starts 8 dp below the photo (25 + 90 + 8 = 123 dp) and spans the card width
  		// less 5 dp on each side.
  		n.y = (p.y + p.height) + (int)(8F * _APP.density);
  		n.width = panelW - (int)(10F * _APP.density);
  		n.height = (int)(40F * _APP.density);
  		
  		nameView.setLayoutParams(n);
  		
  		//Level
        l = (AbsoluteLayoutParams)levelView.getLayoutParams();
        
        // The two 36 dp icons sit on either side of the card's center with an 8 dp gap: level from
        // center minus 40 dp, chat level from center plus 4 dp.
        l.x = (panelW / 2) - (int)(40F * _APP.density);
  		l.y = (n.y + n.height) + (int)(8F * _APP.density);
  		l.width = (int)(36F * _APP.density);
  		l.height = (int)(16F * _APP.density);
  		
  		levelView.setLayoutParams(l);
  		
  		//ChatLevel
        s = (AbsoluteLayoutParams)chatLevelView.getLayoutParams();
        
        s.x = (panelW / 2) + (int)(4F * _APP.density);
        s.y = (n.y + n.height) + (int)(8F * _APP.density);
        s.width = (int)(36F * _APP.density);
        s.height = (int)(16F * _APP.density);
        
        // At chat level 250 or more the chat-level icon is centered alone: 18 dp is half its
        // width.
        if ( chatLevel >= 250 ) {
        	s.x = (panelW / 2) - (int)(18F * _APP.density);
        }
  		
  		chatLevelView.setLayoutParams(s);
        
        //Line.-----------------------------------  		
  		b = (AbsoluteLayoutParams)bar00.getLayoutParams();
  		
  		b.x = (int)(1F * _APP.density);
  		// The divider sits 25 dp below the icon row, inset 1 dp on both sides to stay inside the
  		// panel border.
  		b.y = (s.y + s.height) + (int)(25F * _APP.density);
  		b.width = panelW - (int)(1F * _APP.density) * 2;
  		b.height = (int)(1F * _APP.density);
  		
  		bar00.setLayoutParams(b);
  		
  		// The condition tests chatLevel first. Before any bind it is 0, so the check stops there,
  		// and calling layoutViews (for example through show) never dereferences a null userId.
  		// When all conditions hold, PM and gift split the row below the divider in half; otherwise
  		// PM takes the full width.
  		if ( chatLevel >= 200 
  				&& !_APP._Model.APP.mode.equalsIgnoreCase("PUBLISH") 
  				&& !userId.equalsIgnoreCase(_APP._Model.I_USER.uid)
  				&& pmEnabled.equalsIgnoreCase("1")
  				) {
  			
  			//PM.
  	  		p = (AbsoluteLayoutParams)pmButton.getLayoutParams();
  	 		
  	        p.x = (int)(1F * _APP.density);
  	        p.y = (b.y + b.height);
  	        p.width = (panelW - (int)(2F * _APP.density)) / 2;
  	        p.height = (int)(46F * _APP.density);
  	        
  	        pmButton.setLayoutParams(p);
  	        
  	        //Gift.
  	  		s = (AbsoluteLayoutParams)giftButton.getLayoutParams();
  	 		
  	        // The gift button starts where the PM button ends, so the two halves meet with no gap.
  	        s.x = p.x + p.width;
  	        s.y = (b.y + b.height);
  	        s.width = (panelW - (int)(2F * _APP.density)) / 2;
  	        s.height = (int)(46F * _APP.density);
  	        
  	        giftButton.setLayoutParams(s);
  		} else {
  			
  			//PM.
  	  		p = (AbsoluteLayoutParams)pmButton.getLayoutParams();
  	 		
  	        p.x = (int)(1F * _APP.density);
  	        p.y = (b.y + b.height);
  	        p.width = panelW - (int)(2F * _APP.density);
  	        p.height = (int)(46F * _APP.density);
  	        
  	        pmButton.setLayoutParams(p);
  		}
  		
  		// The offline label takes the same full-width slot as the PM button; bindUser shows at
  		// most one of them.
  		p = (AbsoluteLayoutParams)offlineTitle.getLayoutParams();
 		
        p.x = (int)(1F * _APP.density);
        p.y = (b.y + b.height);
        p.width = panelW - (int)(2F * _APP.density);
        p.height = (int)(46F * _APP.density);
        
        offlineTitle.setLayoutParams(p);
	}
    
    
    
    /**
     * Set on the overlay itself by show, so a tap on the dimmed area closes the menu.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() { //This close object.
    	public void onClick(View v) {
    		hide();
		}
	};
	
	private View.OnClickListener pmListener = new View.OnClickListener() { //Send user pm.
		public void onClick(View v) {
			// Every action closes the menu first, then runs the matching menu listener.
			hide();
			new ShowMenuClickListener(O3_SHOW_MENU.this).onClick(v);
		}
	};
	
	private View.OnClickListener giftListener = new View.OnClickListener() { //Send user gift.
		public void onClick(View v) {
			hide();
			new GiftClickListener(O3_SHOW_MENU.this).onClick(v);
		}
	};
	
	/**
	 * Detail and report only close the menu; they start no further action.
	 */
	private View.OnClickListener detailListener = new View.OnClickListener() { //Show user detail.
		public void onClick(View v) {
			hide();
		}
	};
	
	private View.OnClickListener reportListener = new View.OnClickListener() { //Do report.
		public void onClick(View v) {
			hide();
		}
	};
	
	
}
