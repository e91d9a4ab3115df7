package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase Auth's FirebaseUser: one email account held by the FirebaseAuth stand-in. */
public class FirebaseUser {

    private final String uid;
    String password;

    FirebaseUser(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public Task<Void> updatePassword(String password) {
        if (FirebaseAuth.isWeak(password)) {
            // This is a plain Exception, where Firebase gives a FirebaseAuthWeakPasswordException.
            return Tasks.forException(new Exception(FirebaseAuth.WEAK_PASSWORD));
        }
        this.password = password;
        return Tasks.forResult(null);
    }
}
