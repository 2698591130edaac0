package com.evvovo.main.Activites;

import android.os.Bundle;

import com.evvovo.main.Modules.Branch.BranchListFragment;
import com.evvovo.main.R;

/**
 * The branch list screen. BranchListFragment needs a MainActivity host (database, services, action
 * bar), so this is a MainActivity whose content is the branch list.
 */
public class BranchActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new BranchListFragment()).commit();
        }
    }

    /**
     * Back leaves the branch screen for the screen that opened it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
