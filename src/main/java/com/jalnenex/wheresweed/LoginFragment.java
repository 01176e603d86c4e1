/*
 * Inflates the login page and passes each of its button taps to the host LoginActivity, which does
 * the sign-in.
 */
package com.jalnenex.wheresweed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// The Login page: one button per sign-in service
public class LoginFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.btnFacebook).setOnClickListener(this);
        view.findViewById(R.id.btnTwitter).setOnClickListener(this);
        view.findViewById(R.id.btnGoogle).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View button) {
        // The host must be a LoginActivity; any other host makes this cast throw
        // ClassCastException.
        LoginActivity activity = (LoginActivity) getActivity();
        if (button.getId() == R.id.btnFacebook) {
            activity.loginWithFacebook();
        } else if (button.getId() == R.id.btnTwitter) {
            activity.loginWithTwitter();
        } else {
            activity.loginWithGoogle();
        }
    }
}
