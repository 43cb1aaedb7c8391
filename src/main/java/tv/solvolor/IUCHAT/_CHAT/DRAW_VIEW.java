/*
 * TextView that builds one chat entry in a single SpannableStringBuilder. appendText adds styled
 * text runs and makes NAME and TO_NAME runs clickable. appendImage adds a one-space slot and fills
 * it from the memory cache, a default bitmap or a background download that writes back through
 * setImageSpan, keyed by "start_end". measureLines lays out the built text at a maximum width and
 * reports its size. releaseImages cancels pending downloads and empties all state before the view
 * is reused.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.AsyncDrawable;
import tv.solvolor.IUCHAT._LIB.BackgroundTask;
import tv.solvolor.IUCHAT._LIB.ImageDownloadTask;
import tv.solvolor.IUCHAT._LIB.ImageLoader;

public class DRAW_VIEW extends TextView {
    /**
     * Taken from APP.getInstance in every constructor, so the view depends on APP.onCreate having
     * run.
     */
    APP app = null;

    /**
     * The same list object is returned by each measureLines call and cleared on the next one, so
     * callers must read its values before measuring again.
     */
    private ArrayList
            MEASURE_LIST = new ArrayList();
    private SpannableStringBuilder
            S = new SpannableStringBuilder();
    /**
     * Maps a "start_end" character range to the drawable now shown there. setImageSpan only
     * replaces keys already present, so appendImage must register a slot before any image can fill
     * it.
     */
    private HashMap
            IMG_ARRAY = new HashMap();
    /**
     * Holds, per click type ("NAME" or "TO_NAME"), a copy of the map passed to appendText;
     * package-visible.
     */
    HashMap
            SPANS = new HashMap();

    /**
     * One transparent drawable shared by every placeholder slot; each appendImage resets its
     * bounds, which resizes it for every slot still showing it.
     */
    private ColorDrawable
    blankDrawable = new ColorDrawable(0x00000000);
    /**
     * One span instance for all placeholders; setting an already attached span on a Spannable
     * moves it, so it sits only on the newest slot.
     */
    private ImageSpan
    blank = new ImageSpan(blankDrawable, ImageSpan.ALIGN_BOTTOM);

    public static void doNothing() {}

    /**
     * Given in dp and turned into pixels once in init: at density 2, 3 becomes 6; at 1.5, 4.5
     * truncates to 4.
     */
    public int padding = 3;
    public DRAW_VIEW(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP)APP.getInstance();
        init();
    }
    public DRAW_VIEW(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP)APP.getInstance();
        init();
    }
    public DRAW_VIEW(Context context){
        super(context);
        app = (APP)APP.getInstance();
        init();
    }
    private void init(){

        scaling();

    }

    private void scaling() {

        padding = (int)(padding * app.density);

    }



    // Lays out the text at the given maximum width; returns [width, height]
    public final ArrayList measureLines(int MAX_W){


            // Pushes the current builder into the view so what is shown matches what is measured.
            setText(S, BufferType.SPANNABLE);

        setPadding(padding, padding, padding, padding);

            // Clearing here is what makes the returned list hold exactly two entries.
            this.MEASURE_LIST.clear();

        new StringBuilder(":A_STR:").append((Object) S);
        new StringBuilder(":MAX_W:").append(MAX_W);

        // Lays out with the view's paint, normal alignment, spacing multiplier 1 and extra 0,
        // including font padding; per-run sizes come from the spans in the text.
        StaticLayout mTextLayout =
                new StaticLayout(S, getPaint(), MAX_W, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            new StringBuilder("staticLayout =====> getLineCount():").append(mTextLayout.getLineCount());

            // Single-line text reports its real width rounded up, for example 87.3 px becomes 88.
            // Wrapped text reports the full MAX_W, because every line but the last fills it.
            if (mTextLayout.getLineCount()==1) {

                new StringBuilder("staticLayout =====> getLineWidth(0):").append(mTextLayout.getLineWidth(0));
                this.MEASURE_LIST.add((int) Math.ceil(mTextLayout.getLineWidth(0)));

            } else {

                new StringBuilder("staticLayout =====> MAX_W:").append(MAX_W);
                this.MEASURE_LIST.add(MAX_W);

            }
            new StringBuilder("staticLayout =====> getHeight():").append(mTextLayout.getHeight());
            // The second entry is the total laid-out height, which grows with the number of
            // wrapped lines.
            this.MEASURE_LIST.add(mTextLayout.getHeight());

        return this.MEASURE_LIST;


    }




    /**
     * Must run before the view shows a new entry; otherwise appendText and appendImage keep adding
     * to the old text.
     */
    public final void releaseImages(){

        // Only AsyncDrawable entries have a download to cancel; cached bitmaps, default bitmaps
        // and the blank placeholder are left as they are.
        Iterator iter = IMG_ARRAY.keySet().iterator();

        while (iter.hasNext()) {

            new StringBuilder("INTERATOR.hasNext() =====> IMG_ARRAY.size():").append(IMG_ARRAY.size());

            String key;
            try {

                // If reading a key fails, the loop stops early, but the clearing below still runs.
                key = (String) iter.next();

            } catch (Exception e) {

                new StringBuilder("RESET(): INTERATOR.hasNext() =====> Exception:").append(e);
                break;

            }
            Drawable d = (Drawable) IMG_ARRAY.get(key);
            if (d instanceof AsyncDrawable) {

                // cancel the pending download behind this placeholder
                ((AsyncDrawable)d).getTask().cancel();

            }

        }


        // Clearing IMG_ARRAY also means a download that finishes later finds no key in
        // setImageSpan and is dropped.
        S.clear();
        S.clearSpans();
        IMG_ARRAY.clear();
        SPANS.clear();

    }




    /**
     * Replaces the drawable in the slot [IS, IE) with an IL by IL square image. It does nothing
     * unless appendImage registered that exact range and no release has happened since.
     */
    public final void setImageSpan(final Drawable preScalingDrawble, int IL, int IS, int IE) {

        // For example, a slot at index 10 has IS 10 and IE 11, giving the key "10_11".
        String SK = String.valueOf(IS) + "_" + String.valueOf(IE);

        if (IMG_ARRAY.containsKey(SK)) {

            IMG_ARRAY.put(SK, preScalingDrawble);

            // Bounds must be set before the span is created, because ImageSpan draws the drawable
            // at its bounds.
            preScalingDrawble.setBounds(0, 0, IL, IL);
            ImageSpan is = new ImageSpan(preScalingDrawble, ImageSpan.ALIGN_BOTTOM);

            this.S.setSpan(is, IS, IE, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Sets the text again so the view redraws with the new image.
            setText(S, BufferType.SPANNABLE);

        }

    }




    /**
     * Appends a square image of side IL px at the end of the text, from the URL U.
     */
    public final void appendImage(String U, int IL){

        // A single space is the character the image span covers; with a builder of length 10 the
        // slot becomes [10, 11).
        S.append(" ");
        this.blankDrawable.setBounds(0, 0, IL, IL);
        this.S.setSpan(blank, S.length()-1, S.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Registers the slot so later setImageSpan calls, including the one from the download
        // task, are accepted.
        String SK = String.valueOf(this.S.length()-1) + "_" + String.valueOf(this.S.length());
        this.IMG_ARRAY.put(SK, this.blankDrawable);

        ImageLoader taskManager = app.imageLoader;
        Bitmap defaultBitmap;
        // The slot range, handed to the download task so it can write the finished image back into
        // the same slot.
        int IS = this.S.length()-1;
        int IE = this.S.length();
        ImageDownloadTask task;

        if (U != null && !U.isEmpty() && this != null) {

            // The cache key comes from taskManager.md5 of the URL part before "?", so URLs
            // differing only in the query share one key.
            String fileName = taskManager.md5(U.split("\\?")[0]);

            // the part after "?" tags the image version
            String fileTag = "0";
            String[] parts = U.split("\\?");
            if (parts.length > 1) {
                fileTag = parts[1];
            }
            // A cached bitmap is used only when its stored tag matches this URL's tag. For
            // "a.png?3" the tag is "3"; with no "?" it is "0".
            if (fileTag.equalsIgnoreCase(taskManager.tags.get(fileName))) {

                Bitmap memoryCacheBitmap = (Bitmap) taskManager.memoryCache.get(fileName);

                // Cache hit: the bitmap is shown right away and no download starts.
                if (memoryCacheBitmap != null) {

                    setImageSpan(new BitmapDrawable(memoryCacheBitmap), IL, IS, IE);

                    return;

                } else {

                    taskManager.logCall();
                    // The tag matched but the bitmap is gone from memory, so the stale tag is
                    // dropped and the download path below runs.
                    taskManager.tags.remove(fileName);
                }

            }
            // The task gets the key, URL, tag, this view and the slot range, so it can fill the
            // slot when it finishes.
            task = new ImageDownloadTask(
                    taskManager,
                    fileName,
                    U,
                    fileTag,
                    this,
                    IL,IS,IE
            );
            // The slot shows an AsyncDrawable bound to the task until the download ends;
            // releaseImages finds it there to cancel the task.
            setImageSpan(new AsyncDrawable(taskManager, taskManager.app.getResources(), task), IL, IS, IE);

            // Runs on the shared BackgroundTask executor, keeping network work off the main
            // thread.
            task.executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);

        } else {

            // A null or empty URL shows default bitmap 0 and starts no download.
            taskManager.logCall();

            defaultBitmap = taskManager.getDefaultBitmap(0);

            setImageSpan(new BitmapDrawable(defaultBitmap), IL, IS, IE);

        }


    }




    /**
     * The parameter S shadows the builder field, so this.S is the builder and S is the new text.
     */
    public final void appendText(
            String TYPE,
            String S,
            int COLOR,
            int FONT_SIZE,
            Layout.Alignment A,
            boolean BOLD,
            HashMap NAME_MAP
    ) {

        new StringBuilder("S:").append(S);

        this.S.append(S);
        // Each span covers only the run just appended, from the old length to the new one; a
        // 3-character run added to length 5 gets [5, 8). With INCLUSIVE_EXCLUSIVE spans, later
        // appends at the end do not take on this style.
        this.S.setSpan(new ForegroundColorSpan(COLOR), this.S.length()-S.length(), this.S.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.S.setSpan(new AbsoluteSizeSpan(FONT_SIZE, true), this.S.length()-S.length(), this.S.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.S.setSpan(new AlignmentSpan.Standard(A), this.S.length()-S.length(), this.S.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (BOLD) {
            this.S.setSpan(new StyleSpan(Typeface.BOLD), this.S.length()-S.length(), this.S.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Only runs typed "NAME" or "TO_NAME" get a click listener; TYPE is compared ignoring
        // case.
        if (TYPE.equalsIgnoreCase("NAME") || TYPE.equalsIgnoreCase("TO_NAME")) {

            if (null!=NAME_MAP) {
                // Stores a shallow clone under the type, replacing any earlier entry of that type;
                // a null map leaves the earlier entry in place.
                this.SPANS.put(TYPE, NAME_MAP.clone());
            }

            // The listener gets this view and the type, so a tap can be resolved against the
            // stored map.
            ChatItemClickListener clickListener = new ChatItemClickListener(this, TYPE);
            this.S.setSpan(clickListener, this.S.length()-S.length(), this.S.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

    }

}
