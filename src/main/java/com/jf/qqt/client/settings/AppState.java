/*
 * Static fields with no synchronisation, shared by the screens and by MainService's worker thread.
 * That thread writes loginResultCode, downloadUrl and hasNewVersion, and NetworkUtil writes
 * networkType.
 */
package com.jf.qqt.client.settings;

import android.app.Activity;

/**
 * The state the screens share while the application runs.
 */
public class AppState {
    public static int screenWidth;
    public static int screenHeight;
    /** Folder of the members' head photos. */
    public static String photoDir;
    public static int maxId;
    /** Result code of the last login: "101" not registered, "0" wrong password, "999" ... */
    public static String loginResultCode;
    public static boolean goMember;
    public static int sessionState;
    public static boolean loggedIn;
    public static int loginFlag;
    /** One of NetworkUtil's network types, set by NetworkUtil.isNetworkAvailable. */
    public static int networkType;
    public static Activity homeActivity;
    public static int registerState;
    public static com.jf.qqt.client.ui.RegisterActivity registerActivity;
    public static boolean previewMode;
    public static int memberApplyState;
    public static boolean memberApplied;
    public static int operationType;
    /**
     * Starts as "" rather than null, so text built from it never contains "null".
     */
    public static String tipSuffix = "";
    /**
     * Set in the same step as downloadUrl by each accepted login: true exactly when a download
     * address was sent.
     */
    public static boolean hasNewVersion;
    /** Where the newer version that a login reported is downloaded from. */
    public static String downloadUrl;
}
