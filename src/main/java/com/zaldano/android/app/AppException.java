/*
 * Checked exception carrying a numeric code from AppState and a message. Every constructor goes
 * through init, which keeps the given detail or, when the detail is null, picks a default message
 * for the code; two of these defaults are read from string resources through App's context.
 * getMessage appends the wrapped cause's localized message when one was given, while getAppMessage
 * returns only the stored message. getTitle maps the code to a separate fixed title.
 */
package com.zaldano.android.app;

import com.example.ctifanlibrary.R;

public class AppException extends Exception {

    private static final long serialVersionUID = 1936526908821998539L;
    private String msg = "";
    // code define in AppState
    private int code = AppState.GENERAL_ERROR;
    /**
     * Cause from the three-argument constructor. It is not passed to super, so getCause stays
     * null.
     */
    Throwable orgE;
    
    public AppException(int code) {
        this.init(code, null);
    }
    
    public AppException(int code, String detail) {
        this.init(code, detail);
    }
    
    public AppException(int code, String detail, Throwable ex) {
        orgE = ex;
        this.init(code, detail);
    }
    
    public AppException(String detail) {
        
        this.init(AppState.GENERAL_ERROR, detail);
    }

    /**
     * An empty detail is kept as it is; only null triggers the default lookup.
     */
    private void init(int code, String detail) {
        this.code = code;
        
        if(detail == null) {
            msg = this.getMessageFromResource();
        } else {
        //assign to internal msg variable
        msg = detail;
        }
    }

    /**
     * Codes without a case, such as SUCCESS, yield an empty string. NETWORK_ERROR and LOGIN_ERROR
     * need App to be initialized.
     */
    private String getMessageFromResource() {
        String rs = "";

        switch (code) {
        case AppState.GENERAL_ERROR:
            rs = "Error";
            break; 
        case AppState.NULL_REFERENCE:
            rs = "Null Reference";
            break;
        case AppState.NETWORK_ERROR:            
            rs = App.getAppContext().getResources().getString(R.string.error_network);
            break;
        case AppState.SERVER_ERROR:
            rs = "Server Error";
            break;
        case AppState.LOGIN_ERROR:            
            rs = App.getAppContext().getResources().getString(R.string.error_login);
            break;
        case AppState.INVALID_PARAMETER:
            rs = "Invalid Parameter";
            break;
        case AppState.NO_PRIVILEGE:
            rs = "No Privilege";
            break;
        case AppState.EXPIRED:
            rs = "Expired";
            break;
        case AppState.DUPLICATED:
            rs = "Duplicated";
            break;
        case AppState.NO_ENTITY_FOUND:
            rs = "No Entity Found";
            break;             
        default:
            break;
        }

        return rs;
    }
    
    @Override
    public String getMessage() {
        
        // For example, msg "Server Error" with a cause message "timeout" gives "Server Error
        // \ntimeout".
        return orgE != null? msg + " \n" + orgE.getLocalizedMessage() : msg;
    }
    
    /**
     * SERVER_ERROR has no case here, so it returns an empty title just as unknown codes do.
     */
    public String getTitle() {

        String rs = "";
        switch (code) {
        case AppState.GENERAL_ERROR:
            rs = "\ufffd\u822a\u708a";
            break; 
        case AppState.NULL_REFERENCE:
            rs = "\u9788\ufffd\ufffd\ufffd\u822a\u708a";
            break;
        case AppState.NETWORK_ERROR:            
            rs = "\u876c\u8130\u695d\ufffd\u822a\u708a";
            break; 
        case AppState.LOGIN_ERROR:            
            rs = "\ufffd\u9903\ufffd\u61ad\u671b\ufffd";
            break;
        case AppState.INVALID_PARAMETER:
            rs = "\ufffd\ufffd\ufffd\ufffd\u822a\u708a";
            break;
        case AppState.NO_PRIVILEGE:
            rs = "\ufffd\ufffd\ufffd\ufffd\ufffd";
            break;
        case AppState.EXPIRED:
            rs = "\u648c\u8124\ufffd\ufffd\ufffd";
            break;
        case AppState.DUPLICATED:
            rs = "\ufffd\ufffd\ufffd";
            break;
        case AppState.NO_ENTITY_FOUND:
            rs = "\ufffd\u221f\ufffd\ufffd\ufffd";
            break;             
        default:
            break;
        }

        return rs;
        
    }
    
    public int getCode() {
        return this.code;
    }
    
    public String getAppMessage(){
        return msg;
    }
}
