/*
 * Supplies a two-page pager: position 0 builds a new LoginFragment and any other position a
 * SignUpFragment, with matching titles. Because getItemPosition returns POSITION_NONE, the state
 * adapter drops and recreates every page whenever notifyDataSetChanged is called.
 */
package com.jalnenex.wheresweed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

public final class AuthPagerAdapter extends FragmentStatePagerAdapter {

    public AuthPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new LoginFragment();
        } else {
            return new SignUpFragment();
        }
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Login";
        } else {
            return "Sign Up";
        }
    }

    // Reports every page as POSITION_NONE
    @Override
    public final int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
