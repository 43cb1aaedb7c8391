/*
 * Launcher activity that only starts the LOADING activity and finishes itself, so it leaves
 * nothing on the back stack.
 */
package tv.solvolor.IUCHAT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT._VIEW.LOADING;

public class LAUNCH extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LOADING.class);
        this.startActivity(intent);
        finish();
    }

}
