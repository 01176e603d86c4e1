package com.jalnenex.wheresweed;

// The Sign Up page: signing up is signing in with one of the same services
public class SignUpFragment extends LoginFragment {
}
