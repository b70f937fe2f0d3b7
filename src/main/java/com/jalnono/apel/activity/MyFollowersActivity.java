package com.jalnono.apel.activity;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;

/**
 * Lists the followers of the user given as strUserId; everything else is MyAuthorActivity's.
 */
public class MyFollowersActivity extends MyAuthorActivity {

    @Override
    protected String getListUrl() {
        return Constant.GET_ALL_AUTHOR_FOLLOWERS;
    }

    @Override
    protected int getScreenTitle() {
        return R.string.drawer_item_followers;
    }
}
