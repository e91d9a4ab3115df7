package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication: email and password accounts kept in memory. It refuses
 * what Firebase refuses (a malformed email, a password under six characters, an email already
 * taken, an unknown email, a wrong password) through a failed Task, and a new account becomes the
 * signed-in one, as on Firebase. Each FirebaseApp has its own signed-in user over the same accounts.
 */
public class FirebaseAuth {

    static final String WEAK_PASSWORD =
            "The given password is invalid. [ Password should be at least 6 characters ]";
    private static final String UID_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts;
    private final Map<FirebaseApp, FirebaseAuth> appAuths = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * The signed-in user is kept only in memory, so a restarted process starts signed out, unlike
     * Firebase, which restores the persisted session.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth(Map<String, FirebaseUser> accounts) {
        this.accounts = accounts;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(new HashMap<String, FirebaseUser>());
        }
        return instance;
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth main = getInstance();
        if (app == FirebaseApp.getInstance()) {
            return main;
        }
        if (!main.appAuths.containsKey(app)) {
            main.appAuths.put(app, new FirebaseAuth(main.accounts));
        }
        return main.appAuths.get(app);
    }

    static boolean isWeak(String password) {
        return password == null || password.length() < 6;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!isEmail(email)) {
            return failed("The email address is badly formatted.");
        }
        if (isWeak(password)) {
            return failed(WEAK_PASSWORD);
        }
        if (accounts.containsKey(email)) {
            return failed("The email address is already in use by another account.");
        }
        StringBuilder uid = new StringBuilder();
        while (uid.length() < 28) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        FirebaseUser user = new FirebaseUser(uid.toString(), password);
        accounts.put(email, user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (!isEmail(email)) {
            return failed("The email address is badly formatted.");
        }
        if (user == null) {
            return failed("There is no user record corresponding to this identifier.");
        }
        if (!user.password.equals(password)) {
            return failed("The password is invalid or the user does not have a password.");
        }
        return signedIn(user);
    }

    private static boolean isEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static Task<AuthResult> failed(String message) {
        // Failures here are plain Exceptions in Tasks that are already complete. Firebase fails
        // only after a server round trip, with FirebaseAuthException subclasses such as
        // FirebaseAuthUserCollisionException.
        return Tasks.forException(new Exception(message));
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }
}
