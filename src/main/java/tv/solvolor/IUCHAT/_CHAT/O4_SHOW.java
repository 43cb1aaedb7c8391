/*
 * Displays a transparent, divider-free list of users from the application's page model, one row
 * per UID. Rows are ordered by CLEVEL descending, then LEVEL descending, then numeric UID
 * ascending. loadUsers walks the model's oList, passes each user whose stat is "1" to setUser, and
 * then reapplies the stored bounds through setBounds. setUser and removeUser edit the adapter's
 * items list of HashMap rows in place and notify the adapter after each change. clearUsers empties
 * that list and detaches the click listener that loadUsers attaches. setBounds expects
 * getLayoutParams to already return an AbsoluteLayoutParams.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Iterator;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT.data.UserProfile;

public class O4_SHOW extends ListView {
    /**
     * Taken from APP.getInstance() in every constructor; loadUsers reads the user map from its
     * pageModel.
     */
    APP app = null;
    /**
     * Refreshed from app.getOrientationCode() on every setBounds call.
     */
    public String roomKey = "";
    // --- 內部變數 ---
    public int posX = 0;
    public int posY = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Created once per view in initView; its items list is the only store of rows, and every
     * method here edits it directly.
     */
    public UserViewAdapter adapter = null;
    /**
     * Built once with a reference to this view, then attached by loadUsers and detached by
     * clearUsers.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MainGoClickListener(this);

    public O4_SHOW(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        initView();
    }

    public O4_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        initView();
    }

    public O4_SHOW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.app = (APP) APP.getInstance();
        initView();
    }

    private void initView() {

        // The adapter must exist before any public method runs, since each one reads
        // adapter.items.
        adapter = new UserViewAdapter(getContext());
        setAdapter(adapter);
        // 子視圖在繪製時裁剪於父視圖的邊界內
        setClipChildren(true);
        setScrollingCacheEnabled(true);
        // 效能優化與滾動屬性
        setSmoothScrollbarEnabled(true);
        // 隱藏垂直滾動條
        setVerticalScrollBarEnabled(false);
        // 隱藏水平滾動條
        setHorizontalScrollBarEnabled(false);
        setAlwaysDrawnWithCacheEnabled(true);
        // 透明背景
        setBackgroundColor(0x00000000);
        // 防止點擊時出現點選顏色
        setSelector(new android.graphics.drawable.ColorDrawable(0));
        // Zero divider height packs the rows with no gap between them.
        setDividerHeight(0);

    }

    public static void noOp() {
    }
    // ---------------------------------------------------------
    // PUBLIC FUNCTIONS
    // ---------------------------------------------------------

    /**
     * 將 O_LIST 中標記為顯示的用戶加入列表，並重新套用目前的 Bounds
     */
    public final void loadUsers() {
        // The click listener is attached only here, so rows do not react to taps until the first
        // load.
        setOnItemClickListener(itemClickListener);
        // Only users whose stat is "1" (any case) are added; setUser keeps the list unique by
        // UID, so calling this twice does not duplicate rows.
        Iterator iterator = app.pageModel.oList.keySet().iterator();
        while (iterator.hasNext()) {
            String key;
            try {
                key = (String) iterator.next();
            } catch (Exception e) {
                new StringBuilder("Exception e:").append(e);
                getClass().getSimpleName();
                continue;
            }
            // Each user's stat must be non-null, or equalsIgnoreCase throws. The map's key order
            // does not affect the final row order, because setUser places each row by rank.
            UserProfile user = app.pageModel.oList.get(key);
            if (user.stat.equalsIgnoreCase("1")) {
                new StringBuilder(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).NAME:").append(user.name).append(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).SEX:").append(user.sex);
                setUser(user.uid, user.name, user.sex, user.photo, user.level, user.cLevel, user.lastTime);
            }
        }
        // Bounds stay unchanged; this only pushes the stored values back into the layout params.
        setBounds(posX, posY, viewWidth, viewHeight);
    }

    /**
     * void CLEAR() {
     */
    public final void clearUsers() {
        // Unlike the rows, the stored bounds survive a clear, so a later loadUsers restores the
        // same position.
        setOnItemClickListener(null);

        // 清除資料
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * void RESIZE(int _X, int _Y, int _W, int _H, int _ALPHA, int _ACTION) {
     */
    public final void setBounds(int _X, int _Y, int _W, int _H) {
        new StringBuilder("public void RESIZE(int ").append(_X).append(", int ").append(_Y).append(", int ").append(_W).append(", int ").append(_H).append(", int _ALPHA, int _ACTION) {");
        // setBounds is also the only place roomKey is updated, so it reflects the orientation at
        // the last resize.
        roomKey = app.getOrientationCode();
        // 更新 Bounds
        posX = _X;
        posY = _Y;
        viewWidth = _W;
        viewHeight = _H;
        // 使用自定義的 AbsoluteLayout 參數
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
        params.x = posX;
        params.y = posY;
        params.width = viewWidth;
        params.height = viewHeight;
        // Passing the same params object back is what makes the view request a new layout with the
        // new values.
        setLayoutParams(params);
    }

    /**
     * public void DEL(String UID) {
     */
    public final void removeUser(String UID) {
        new StringBuilder("public void DEL(String UID) {:UID:").append(UID);
        // A null UID leaves the list untouched.
        if (UID != null) {
            int iCHK = -1;
            // The scan covers every row and keeps the last case-insensitive match, so at most one
            // row is removed per call. Each row's UID must be a String.
            for (int m = 0; m < adapter.items.size(); m++) {
                HashMap<String, Object> OModel;
                OModel = (HashMap<String, Object>) adapter.items.get(m);
                if (((String) OModel.get("UID")).equalsIgnoreCase(UID)) {
                    iCHK = m;
                }
            }
            if (iCHK != -1) {
                adapter.items.remove(iCHK);
                // 更新 UI
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * void SET(String _UID, String _NAME, String _SEX,
     * String _PHOTO, int _LEVEL, int _CLEVEL, int _LTIME) {
     */
    public final void setUser(String _UID, String _NAME, String _SEX, String _PHOTO, int _LEVEL, int _CLEVEL, int _LTIME) {
        // 防呆 null 值
        // 執行 null 值檢查，如果為 null 則替換為預設值
        String safe_UID = (_UID == null) ? "" : _UID;
        String safe_NAME = (_NAME == null) ? "" : _NAME;
        // An empty or missing sex becomes "1", and that value then picks the default photo when
        // none is given.
        String safe_SEX = (_SEX == null || _SEX.isEmpty()) ? "1" : _SEX;
        String safe_PHOTO = (_PHOTO == null || _PHOTO.isEmpty()) ? (safe_SEX.equalsIgnoreCase("0") ? "http://chat.example/images/viewerF_135.png" : "http://chat.example/images/viewerM_135.png") : _PHOTO;
        new StringBuilder("public void SET(_UID:").append(safe_UID).append(",:_NAME:").append(safe_NAME).append(", String _SEX, String _PHOTO,:LEVEL:").append(_LEVEL).append(",:CLEVEL:").append(_CLEVEL).append(", int _LTIME) {");
        // ----- 步驟 1: 資料清理 -----
        if (safe_UID == null) {
            safe_UID = "";
        }
        if (safe_NAME == null) {
            safe_NAME = "";
        }
        if (safe_SEX == null || safe_SEX.isEmpty()) {
            safe_SEX = "1";
        }
        if (safe_PHOTO == null || safe_PHOTO.isEmpty()) {
            safe_PHOTO = safe_SEX.equalsIgnoreCase("0") ? "http://chat.example/images/viewerF_135.png" : "http://chat.example/images/viewerM_135.png";
        }

        // A CLEVEL below 100 gives group 1, otherwise group 0; for example 99 gives 1 and 100
        // gives 0.
        int MY_GROUP = (_CLEVEL < 100) ? 1 : 0;

        // 1. 遍歷資料集來找到現有索引和排序索引 (不執行修改)
        int iCHK = -1; // 現有用戶的索引 (UID相同)
        int iSORT = -1; // 正確的排序插入位置

        // One pass finds both the row with this UID (iCHK) and the first row that ranks below the
        // incoming values (iSORT). The user's own old row takes part in the ranking.
        for (int m = 0; m < adapter.items.size(); m++) {

            HashMap<String, Object> OModel;
            OModel = (HashMap<String, Object>) adapter.items.get(m);
            // A. 檢查現有用戶 (UID)
            if (((String) OModel.get("UID")).equalsIgnoreCase(safe_UID)) {
                iCHK = m;
            }
            // B. 檢查正確的排序插入位置 (基於 CLEVEL 和 LEVEL)
            if (iSORT == -1) {
                // A row goes before the first existing row with a lower CLEVEL, a lower LEVEL at
                // equal CLEVEL, or a higher UID when both levels tie.
                if (((Integer) OModel.get("CLEVEL")) < _CLEVEL) {
                    iSORT = m;
                } else if (((Integer) OModel.get("CLEVEL")) == _CLEVEL) {
                    if (((Integer) OModel.get("LEVEL")) < _LEVEL) {
                        iSORT = m;
                    } else if (((Integer) OModel.get("LEVEL")) == _LEVEL) {
                        // UIDs are compared as integers only on a full tie, and Integer.valueOf
                        // throws NumberFormatException if either UID is not a decimal integer.
                        if (Integer.valueOf((String) OModel.get("UID")) > Integer.valueOf(safe_UID)) {
                            iSORT = m;
                        }
                    }
                }
                // 如果兩個索引都已找到，可以提前退出遍歷
                if (iCHK != -1 && iSORT != -1) {
                    // Breaking is checked only while iSORT is still unset in that step, so once
                    // iSORT is found the loop keeps scanning until it meets the UID.
                    break;
                }
            }
        }

        if (iSORT == -1) {
            // No lower-ranked row exists, so the row goes at the end.
            iSORT = adapter.items.size();
        }

        new StringBuilder(":GROUP:").append(MY_GROUP).append(":SORT:").append(iSORT).append(":CHK:").append(iCHK);

        // ----- 步驟 2: 執行資料更新和 UI 通知 -----

        if (iCHK == -1) {
            // 狀況 A: 用戶不存在 -> 執行插入操作
            // iSORT 現在保證不是 -1
            HashMap<String, Object> o;

            o = new HashMap<String, Object>();
            o.put("UID", safe_UID);
            o.put("NAME", safe_NAME);
            o.put("SEX", safe_SEX);
            o.put("PHOTO", safe_PHOTO);
            o.put("LEVEL", _LEVEL);
            o.put("CLEVEL", _CLEVEL);
            o.put("LTIME", _LTIME);
            o.put("O_SHOW_LIST_MENU_SHOW", "0");
            o.put("GROUP", MY_GROUP);
            // Inserting at iSORT keeps the rank order without re-sorting the whole list.
            adapter.items.add(iSORT, o);
            // 更新 UI
            adapter.notifyDataSetChanged();
        } else {
            // 狀況 B: 用戶已存在 -> 執行更新或移動排序位置
            HashMap<String, Object> o = (HashMap<String, Object>) adapter.items.get(iCHK);
            // 逐個屬性判斷並更新
            if (!((String) o.get("UID")).equalsIgnoreCase(safe_UID)) {
                o.put("UID", safe_UID);
            }
            if (!((String) o.get("NAME")).equalsIgnoreCase(safe_NAME)) {
                o.put("NAME", safe_NAME);
            }
            if (!((String) o.get("SEX")).equalsIgnoreCase(safe_SEX)) {
                o.put("SEX", safe_SEX);
            }
            if (!((String) o.get("PHOTO")).equalsIgnoreCase(safe_PHOTO)) {
                o.put("PHOTO", safe_PHOTO);
            }
            if ((Integer) o.get("LEVEL") != _LEVEL) {
                o.put("LEVEL", _LEVEL);
            }
            if ((Integer) o.get("CLEVEL") != _CLEVEL) {
                o.put("CLEVEL", _CLEVEL);
            }
            if ((Integer) o.get("LTIME") != _LTIME) {
                o.put("LTIME", _LTIME);
            }
            // 始終更新選單狀態
            o.put("O_SHOW_LIST_MENU_SHOW", "0");
            o.put("GROUP", MY_GROUP);
            // 執行最終賦值/移動
            if (iCHK != iSORT) {
                // Removing first shifts later rows up by one. Example with CLEVELs [A=5, B=3,
                // C=1], where A drops to 2: iCHK=0 and iSORT=2 (C's 1 < 2). After the remove the
                // list is [B, C], and adding at 2-1=1 gives [B, A, C].
                adapter.items.remove(iCHK);
                if (iCHK < iSORT) {
                    adapter.items.add(iSORT - 1, o);
                    // 更新 UI
                    adapter.notifyDataSetChanged();
                } else {
                    // Example with CLEVELs [A=5, B=3, C=1], where C rises to 4: iCHK=2 and
                    // iSORT=1. The remove does not shift index 1, so the result is [A, C, B].
                    adapter.items.add(iSORT, o);
                    // 更新 UI
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The row already sits at its ranked position, so only its fields change.
                adapter.items.set(iCHK, o);
                // 更新 UI
                adapter.notifyDataSetChanged();
            }
        }
    }

}
