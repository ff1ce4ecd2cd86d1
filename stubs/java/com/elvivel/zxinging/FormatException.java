/* Stand-in for part of ZXing, carried by the app as com.elvivel.zxinging, which no registry serves:
 * thrown when a barcode was found but its format is invalid.
 * It carries no stack trace (see ReaderException), so one instance serves all. */
package com.elvivel.zxinging;

public final class FormatException extends ReaderException {

    private static final long serialVersionUID = 1L;

    private static final FormatException INSTANCE = new FormatException();

    private FormatException() {
    }

    public static FormatException getFormatInstance() {
        return INSTANCE;
    }
}
