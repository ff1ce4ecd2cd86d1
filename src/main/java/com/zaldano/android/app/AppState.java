/*
 * Integer constants shared across the app: result markers, error codes that AppException maps to
 * messages and titles, and further codes grouped in the 1000s, 2000s, 3001 and 4000s for update
 * progress, method selection, activity start and network failure cases.
 */
package com.zaldano.android.app;

public class AppState{
    
    
    /**
     * SUCCESS and NULL sit below the error range, so they never collide with the codes from 100
     * up.
     */
    public final static int SUCCESS = 1;
    
    public final static int NULL = 0;
    // System & General Error Message
    public final static int GENERAL_ERROR = 100;
    public final static int NULL_REFERENCE = 101;
    public final static int NETWORK_ERROR = 104;
    public final static int SERVER_ERROR = 105;
    public final static int LOGIN_ERROR = 110;
    public final static int INVALID_PARAMETER = 111;
    public final static int NO_PRIVILEGE = 112;
    public final static int EXPIRED = 113;
    public final static int DUPLICATED = 114;
    public final static int NO_ENTITY_FOUND = 115;

    /**
     * Codes from 1000 up stay clear of the error range, so the range alone tells an update or
     * method code apart from an error.
     */
    public final static int START_UPDATE=1000;
    public final static int UPDATEING=1001;
    public final static int FINISH_UPDATE = 1002;
    public final static int NEWS_FOCUS_UPDATED = 1003;
    public final static int NEWS_NOT_UPDATE=1004;
    public final static int GATEGORY_NOT_UPDATE=1005;
    public final static int CATEGORY_XML_NOT_CHANGE = 1006;
    public final static int NCNEWS_XML_NOT_CHANGE = 1007;
    public final static int CATEGORY_FINISH_UPDATE = 1008;
    public final static int NCNEWS_FINISH_UPDATE = 1009;
    

    public static final int ERROR_MOTHOD= 2222;
    public static final int GATEGORY_MOTHOD = 2001;
    public static final int NCNEWS_MOTHOD = 2002;
    
    public final static int START_NEWSPAGE_ATCIVITY = 3001;

    public static final int NETWORK_FAIL_EXIST_CATEGORY = 4001;
    public static final int NETWORK_FAIL_NOTEXIST_CATEGORY = 4002;
    public static final int NETWORK_FAIL_EXIST_NEWS = 4003;
    public static final int NETWORK_FAIL_NOTEXIST_NEWS = 4004;
    
}
