package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthResult: the result of a sign-in or account creation. */
public interface AuthResult {
}
