package com.amazon.wholesale.berrio.app.sso;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.wholesale.berrio.app.debug.DebugSettings;
import com.amazon.wholesale.berrio.app.util.DataStore;

import java.util.ArrayList;

/**
 * This class is a placeholder for a user. It can be updated and manipulated by other classes in order to allow for asynchronous UI updates,
 * especially with regards to the user's login state and the user's name that is associated with the account
 */
public class User {
    /**
     * Not synchronised. Adding or removing a listener from inside a callback throws
     * ConcurrentModificationException during notification. Duplicates are allowed and notified
     * once per entry.
     */
    private static final ArrayList<UserListener> sUserListeners = new ArrayList<>();
    private static final String TAG = User.class.getSimpleName();

    /**
     * Dispatch userLoggedIn event.
     */
    public static void notifyAddUser(String userName) {
        if (DebugSettings.DEBUG_ENABLED) {
            Log.v(TAG, "notifyAddUser called with userName: " + userName);
        }

        // Listeners run after the name is stored, so getUserName already returns it inside
        // userSignedIn.
        DataStore.putString(DataStore.USER_FULL_NAME, userName);

        for (UserListener userListener : sUserListeners) {
            userListener.userSignedIn();
        }
    }

    /**
     * Dispatch userLoggedOut event.
     */
    public static void notifyRemoveUser() {
        DataStore.removeString(DataStore.USER_FULL_NAME);

        for (UserListener userListener : sUserListeners) {
            userListener.userSignedOut();
        }
    }

    /**
     * Returns the full name associated with the current signed in account.
     *
     * @return Full name of the user
     */
    public synchronized static String getUserName() {
        return DataStore.getString(DataStore.USER_FULL_NAME);
    }

    /**
     * Returns whether an account is currently signed in to.
     */
    public static boolean isSignedIn() {
        // Signed-in state here depends only on the stored name, not on the MAP account that
        // AccessTokenManager checks.
        return !TextUtils.isEmpty(getUserName());
    }

    /**
     * Add a {@link UserListener} to the static array list so listeners get
     * notified when the user status changes.
     *
     * @param userListener user listener
     */
    public static void addUserListener(final UserListener userListener) {
        sUserListeners.add(userListener);
    }

    /**
     * Remove the {@link UserListener} from the static array list so listeners get
     * not notified when the user status changes.
     *
     * @param userListener user listener
     */
    public static void removeUserListener(final UserListener userListener) {
        // Removes only the first matching entry. A listener added twice is still notified once.
        sUserListeners.remove(userListener);
    }

}
