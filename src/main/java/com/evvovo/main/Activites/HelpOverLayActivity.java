/*
 * Activity that only keeps a reference to itself as a context when created and sets no layout.
 */
package com.evvovo.main.Activites;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class HelpOverLayActivity extends Activity{
    Context ctx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
    }
}
