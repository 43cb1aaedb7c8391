/*
 * Displays chat messages in a transparent ListView in transcript mode. The data lives in
 * MessageListAdapter's messages list of HashMap rows and its extraData map from message ID to row
 * index. setMessage either appends a new row, splitting SAY into TEXT and EMO segments with
 * parseEmoticons, or updates the row found through extraData. A lookup by KID lets a row first
 * stored under that KID take its real ID later. setBounds moves and resizes the view, marks every
 * row for re-measuring at the new width, and scrolls to the last row. clearMessages cancels the
 * scroll timer and empties the pending buffers, the rows and the index map together, so the map
 * never points at rows that are gone.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

public class S_SHOW extends ListView {
    APP app = null;
    // --- 狀態變數 ---
    private java.util.Timer scrollTimer = null;
    boolean autoScroll = true;
    boolean atBottom = true; // 是否處於列表底部
    /**
     * Both buffers are emptied together with the rows in clearMessages.
     */
    private ArrayList pendingItems = new ArrayList<HashMap<String, Object>>();
    private ArrayList pendingRows = new ArrayList<Integer>();
    // Adapter 實例
    public MessageListAdapter adapter = null;
    /**
     * Built with a listener holding this view, so gesture handling can reach the list's state
     * fields.
     */
    final GestureDetector gestureDetector = new GestureDetector(new ShowGestureListener(this));
    int scrollPos = 0;
    boolean isScrolling = false;
    /**
     * Registered in initView, so scroll events reach it from construction on.
     */
    private AbsListView.OnScrollListener scrollListener = new ShowScrollListener(this);
    
    public S_SHOW(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        initView();
    }
    public S_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        initView();
    }
    public S_SHOW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.app = (APP) APP.getInstance();
        initView();
    }

    // =========================================================================
    // CHK_SAY：將發言拆分為 TEXT 與 EMO 區段 (ArrayList<HashMap<String, String>>)
    private ArrayList parseEmoticons(CharSequence S) {
        new StringBuilder("private ArrayList<HashMap<String,String>> CHK_SAY(CharSequence S:").append(S).append(") {");
        // Segments are maps of decimal-string offsets into S. Together they cover S from start to
        // end with no gaps, in order.
        ArrayList RET = new ArrayList<HashMap<String, String>>();
        int S_INDEX = 0;
        // 正則表達式匹配 ∥CODE∥
        Pattern EMO_PATTERN = Pattern.compile("\u2225[A-Z0-9_]+\u2225");
        Matcher EMO_MATCHER = EMO_PATTERN.matcher(S);
        while (EMO_MATCHER.find()) {
            new StringBuilder("EMO_MATCHER.find() =====> EMO_MATCHER.start():").append(EMO_MATCHER.start()).append(", EMO_MATCHER.end():").append(EMO_MATCHER.end());
            // 提取符號內的內容 (不含 ∥)
            String CODE = S.subSequence(EMO_MATCHER.start() + 1, EMO_MATCHER.end() - 1).toString();
            // 檢查是否有效表情
            if (app.pageModel.emoticons.containsKey(CODE)) {

                // 1. 處理 TEXT 部分 (表情前方的文字)
                if (S_INDEX != EMO_MATCHER.start()) {
                    HashMap<String, String> textMap = new HashMap<>();
                    textMap.put("TYPE", "TEXT");
                    textMap.put("START", String.valueOf(S_INDEX));
                    textMap.put("END", String.valueOf(EMO_MATCHER.start())); // end 是 exclusive
                    RET.add(textMap);
                }
                // 2. 處理 EMO 部分 (表情本身)
                HashMap<String, String> emoMap = new HashMap<>();
                emoMap.put("TYPE", "EMO");
                emoMap.put("START", String.valueOf(EMO_MATCHER.start()));
                emoMap.put("END", String.valueOf(EMO_MATCHER.end())); // end 是 exclusive
                RET.add(emoMap);
                // 3. 更新索引位置
                S_INDEX = EMO_MATCHER.end();
            }
        }
        // Trailing text after the last valid emoticon becomes the final TEXT segment, 6..7 in the
        // example. An empty S returns an empty list.
        if (S_INDEX != S.length()) {
            // 處理剩餘的 TEXT 部分 (從 S_INDEX 到 S.length())
            new StringBuilder("S_INDEX:").append(S_INDEX).append(", S.length():").append(S.length());
            HashMap<String, String> textMap = new HashMap<>();
            textMap.put("TYPE", "TEXT");
            textMap.put("START", String.valueOf(S_INDEX));
            textMap.put("END", String.valueOf(S.length())); // end 是 exclusive
            RET.add(textMap);
        }
        return RET;
    }

    public static void doNothing() {
    }
    public static void noOp() {
    }

    // =========================================================================
    // 初始化
    // =========================================================================
    private void initView() {
        // 設置 Adapter
        adapter = new MessageListAdapter(getContext());
        setAdapter(adapter);
        
        // 基本屬性設定
        // 子視圖在繪製時裁剪於父視圖的邊界內
        setClipChildren(true);
        setScrollingCacheEnabled(true);
        setSmoothScrollbarEnabled(true);
        // 顯示垂直滾動條，隱藏水平滾動條
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setAlwaysDrawnWithCacheEnabled(true);
        // 透明背景
        setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0x00000000)); // transparent
        // 防止點擊時出現點選顏色
        setSelector(new android.graphics.drawable.ColorDrawable(0));
        // A transparent cache colour hint keeps the list from painting a solid colour behind rows
        // while it scrolls with the scrolling cache on.
        setCacheColorHint(0x00000000);
        setChoiceMode(ListView.CHOICE_MODE_NONE); // 無選擇模式
        setDividerHeight(0);
        setDivider(new android.graphics.drawable.ColorDrawable(0x00000000));
        // In normal transcript mode, the list follows new rows to the bottom only while the last
        // row is already visible.
        setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL); //設置在新項目被添加到列表底部時，列表應如何處理滾動
        setOnScrollListener(scrollListener);
    }

    public final void setTouchHandler() {
        // clearMessages removes this listener, so this must be called again after a clear for
        // touches to be handled.
        setOnTouchListener(new ShowTouchListener(this));
    }
    // RESIZE 函式
    public final void setBounds(int _X, int _Y, int _W, int _H) {
        new StringBuilder(":_X:").append(_X).append(":_Y:").append(_Y).append(":_W:").append(_W).append(":_H:").append(_H).append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appInfo.playZoomStat).append(":_APP.SCALE:").append(app.density);
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
        // Nothing happens unless at least one of the four values differs, which avoids
        // re-measuring rows and jumping to the bottom on repeat calls.
        if (params.x != _X || params.y != _Y || params.width != _W || params.height != _H) {
            params.x = _X;
            params.y = _Y;
            params.width = _W;
            params.height = _H;
            setLayoutParams(params);
            // The adapter keeps the width so rows can lay out their text for the new size.
            adapter.width = _W;
            // 更新 UI
            adapter.notifyDataSetChanged();
            // 重置所有訊息行的大小資訊，以應對寬度變化導致文字重新排版
            for (int i = 0; i < adapter.getCount(); i++) {
                ((HashMap) adapter.messages.get(i)).put("LIST_STAT", "-1");
            }
            // 觸發滾動到底部 (GO_BOTTOM)
            new StringBuilder("public void GO_BOTTOM(boolean ANIMATED:true) {");
            // 使用 smoothScrollToPosition 確保滾動到底部
            smoothScrollToPosition(adapter.getCount() - 1);
            // Marks the list as at the bottom, because the scroll just requested goes to the last
            // row.
            atBottom = true;
        } else {
            // 大小未變，直接返回
            new StringBuilder("public void RESIZE(int _X:").append(_X).append(",int _Y:").append(_Y).append(",int _W:").append(_W).append(",int _H:").append(_H).append(",int _ALPHA,int _ACTION) { :A0:return");
        }
    }

    /**
     * 設置訊息陣列資料
     * @param _ID 訊息ID
     * @param _KID 訊息KID
     * @param _UID 發言人的UID
     * @param _NAME 發言人的名稱
     * @param _SEX 發言人的性別
     * @param _PHOTO 發言人的圖片
     * @param _LTIME 訊息LTIME
     * @param _WORD_MOOD 使用者心情短文
     * @param _DATA 訊息DATA資料
     * @param _DATA_TYPE 訊息DATA資料型式
     * @param _SAY 發言內容
     * @param _PM 悄悄話
     * @param _TO_UID 「說給」對象ID
     * @param _TO_NAME 「說給」對象NAME
     * @param _TO_SEX 「說給」對象SEX
     * @param _TO_PHOTO 「說給」對象PHOTO
     * @param _FONTSIZE 發言文字-大小
     * @param _FONTCOLOR 發言文字-顏色
     */
    public final void setMessage(String _ID, String _KID, String _UID, String _NAME, String _SEX, String _PHOTO, String _LTIME, String _WORD_MOOD, String _DATA, String _DATA_TYPE, String _SAY, String _PM, String _TO_UID, String _TO_NAME, String _TO_SEX, String _TO_PHOTO, String _FONTSIZE, String _FONTCOLOR) {
        new StringBuilder("public void SET() {:ID:").append(_ID).append(":KID:").append(_KID).append(":SAY:").append(_SAY);
        if (_ID == null) {
            _ID = "";
        }
        if (_KID == null) {
            _KID = "";
        }
        if (_UID == null) {
            _UID = "";
        }
        if (_NAME == null) {
            _NAME = "";
        }
        // Only null is replaced here; an empty sex stays empty and then picks the "1" photo below,
        // since it does not equal "0".
        if (_SEX == null) {
            _SEX = "1";
        }
        if (_PHOTO == null) {
            _PHOTO = _SEX.equalsIgnoreCase("0") ? "http://chat.example/images/viewerF_135.png" : "http://chat.example/images/viewerM_135.png";
        }
        if (_LTIME == null) {
            _LTIME = "";
        }
        if (_WORD_MOOD == null) {
            _WORD_MOOD = "";
        }
        if (_DATA == null) {
            _DATA = "";
        }
        if (_DATA_TYPE == null) {
            _DATA_TYPE = "";
        }
        if (_SAY == null) {
            _SAY = "";
        }
        if (_PM == null) {
            _PM = "";
        }
        if (_TO_UID == null) {
            _TO_UID = "";
        }
        if (_TO_NAME == null) {
            _TO_NAME = "";
        }
        if (_TO_SEX == null) {
            _TO_SEX = "1";
        }
        if (_TO_PHOTO == null) {
            _TO_PHOTO = _TO_SEX.equalsIgnoreCase("0") ? "http://chat.example/images/viewerF_135.png" : "http://chat.example/images/viewerM_135.png";
        }
        if (_FONTSIZE == null) {
            _FONTSIZE = "";
        }
        if (_FONTCOLOR == null) {
            _FONTCOLOR = "";
        }
        int iCHK = -1;
        // 1. 執行查找邏輯
        if (adapter.extraData.containsKey(_KID) && !_KID.equalsIgnoreCase("")) {
            // Map values are row indices, which stay valid because rows here are only appended or
            // all cleared at once.
            iCHK = (int) adapter.extraData.get(_KID);
            HashMap<String, Object> M = (HashMap<String, Object>) adapter.messages.get(iCHK);
            if (((String) M.get("ID")).equalsIgnoreCase(_KID)) {
                M.put("ID", _ID);
                adapter.messages.set(iCHK, M);
                adapter.extraData.remove(_KID);
                adapter.extraData.put(_ID, iCHK);
            } else {
                // A stale mapping is dropped, and the message is then treated as new.
                iCHK = -1;
                adapter.extraData.remove(_KID);
            }
        } else if (adapter.extraData.containsKey(_ID)) {
            iCHK = (int) adapter.extraData.get(_ID);
            HashMap<String, Object> M = (HashMap<String, Object>) adapter.messages.get(iCHK);
            // A mapping whose row no longer carries this ID is discarded instead of being used.
            if (!((String) M.get("ID")).equalsIgnoreCase(_ID)) {
                iCHK = -1;
                adapter.extraData.remove(_ID);
            }
        }
        // An ID of "" or "0" always appends a new row, even if a matching row was found. The map
        // entry for that ID is then overwritten with the newest row's index.
        if (_ID.equalsIgnoreCase("") || _ID.equalsIgnoreCase("0")) {
            iCHK = -1;
        }
        // 2. 執行邏輯 (更新或新增)
        if (iCHK == -1) {
            // 狀況 A: 新增訊息
            // A. 處理帶表情的訊息行數據
            ArrayList DISPLAY_OBJS = new ArrayList();
            if (!_SAY.equalsIgnoreCase("")) {
                DISPLAY_OBJS = parseEmoticons(_SAY);
            }
            // B. 構造新訊息對象
            HashMap<String, Object> o;
            o = new HashMap<>();
            // 賦值
            o.put("ID", _ID);
            o.put("KID", _KID);
            o.put("UID", _UID);
            o.put("NAME", _NAME);
            o.put("SEX", _SEX);
            o.put("PHOTO", _PHOTO);
            o.put("LTIME", _LTIME);
            o.put("WORD_MOOD", _WORD_MOOD);
            o.put("DATA", _DATA);
            o.put("DATA_TYPE", _DATA_TYPE);
            o.put("SAY", _SAY);
            o.put("PM", _PM);
            o.put("TO_UID", _TO_UID);
            o.put("TO_NAME", _TO_NAME);
            o.put("TO_SEX", _TO_SEX);
            o.put("TO_PHOTO", _TO_PHOTO);
            o.put("FONTSIZE", _FONTSIZE);
            o.put("FONTCOLOR", _FONTCOLOR);
            // 狀態變數 (使用 String 代替 int)
            o.put("W", "-1");
            o.put("H", "-1");
            o.put("LIST_STAT", "-1");
            o.put("SHOW_STAT", "-1");
            // 加入表情行數據
            o.put("DISPLAY_OBJS", DISPLAY_OBJS);
            // C. 將新訊息加入 extraData (索引是添加前的數量)
            int newIndex = adapter.messages.size();
            adapter.extraData.put(_ID, newIndex);
            // D. 執行新增
            adapter.messages.add(o);
            // 更新 UI
            adapter.notifyDataSetChanged();
        } else {
            // 狀況 B: 更新現有訊息 (iCHK != -1)
            HashMap<String, Object> o = (HashMap<String, Object>) adapter.messages.get(iCHK); // 獲取可變的訊息對象
            // 逐個屬性判斷並更新 (僅更新與現有數據不同的屬性)
            if (!((String) o.get("NAME")).equalsIgnoreCase(_NAME)) {
                o.put("NAME", _NAME);
            }
            if (!((String) o.get("SEX")).equalsIgnoreCase(_SEX)) {
                o.put("SEX", _SEX);
            }
            if (!((String) o.get("PHOTO")).equalsIgnoreCase(_PHOTO)) {
                o.put("PHOTO", _PHOTO);
            }
            if (!((String) o.get("LTIME")).equalsIgnoreCase(_LTIME)) {
                o.put("LTIME", _LTIME);
            }
            if (!((String) o.get("WORD_MOOD")).equalsIgnoreCase(_WORD_MOOD)) {
                o.put("WORD_MOOD", _WORD_MOOD);
            }
            if (!((String) o.get("DATA")).equalsIgnoreCase(_DATA)) {
                o.put("DATA", _DATA);
            }
            if (!((String) o.get("DATA_TYPE")).equalsIgnoreCase(_DATA_TYPE)) {
                o.put("DATA_TYPE", _DATA_TYPE);
            }
            // 處理 SAY 更新及其副作用 (W, H, LIST_STAT, DISPLAY_OBJS)
            if (!((String) o.get("SAY")).equalsIgnoreCase(_SAY)) {
                o.put("SAY", _SAY);
                ArrayList DISPLAY_OBJS = new ArrayList();
                if (!((String) o.get("SAY")).equalsIgnoreCase("")) {
                    DISPLAY_OBJS = parseEmoticons(_SAY);
                }
                o.put("W", "-1");
                o.put("H", "-1");
                o.put("LIST_STAT", "-1");
                o.put("DISPLAY_OBJS", DISPLAY_OBJS);
            }
            if (!((String) o.get("PM")).equalsIgnoreCase(_PM)) {
                o.put("PM", _PM);
            }
            if (!((String) o.get("TO_UID")).equalsIgnoreCase(_TO_UID)) {
                o.put("TO_UID", _TO_UID);
            }
            if (!((String) o.get("TO_NAME")).equalsIgnoreCase(_TO_NAME)) {
                o.put("TO_NAME", _TO_NAME);
            }
            if (!((String) o.get("TO_SEX")).equalsIgnoreCase(_TO_SEX)) {
                o.put("TO_SEX", _TO_SEX);
            }
            if (!((String) o.get("TO_PHOTO")).equalsIgnoreCase(_TO_PHOTO)) {
                o.put("TO_PHOTO", _TO_PHOTO);
            }
            if (!((String) o.get("FONTSIZE")).equalsIgnoreCase(_FONTSIZE)) {
                o.put("FONTSIZE", _FONTSIZE);
            }
            if (!((String) o.get("FONTCOLOR")).equalsIgnoreCase(_FONTCOLOR)) {
                o.put("FONTCOLOR", _FONTCOLOR);
            }
            // 設置元素
            adapter.messages.set(iCHK, o);
            // 更新 UI
            adapter.notifyDataSetChanged();
        }
    }// SET

    /**
     * void CLEAR() { ... }
     */
    public final void clearMessages() {
        // 停止滾動計時器
        if (scrollTimer != null) {
            // Cancelling first stops the timer from running against rows that are about to be
            // removed.
            scrollTimer.cancel();
            scrollTimer = null;
        }
        // 清空資料緩衝區
        pendingItems.clear();
        pendingRows.clear();
        // 清空 Adapter 資料
        adapter.messages.clear();
        // 清空 extraData (映射表)
        adapter.extraData.clear();
        // 更新 UI
        adapter.notifyDataSetChanged();
        setOnTouchListener(null);
    }

    @Override
    public boolean performClick() {
        new StringBuilder("public boolean performClick() { :return:" + super.performClick());
        return super.performClick();
    }
}
