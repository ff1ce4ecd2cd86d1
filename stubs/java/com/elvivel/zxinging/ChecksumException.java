/* Stand-in for part of ZXing, carried by the app as com.elvivel.zxinging, which no registry serves:
 * thrown when a barcode was found but its checksum failed.
 * It carries no stack trace (see ReaderException), so one instance serves all. */
package com.elvivel.zxinging;

public final class ChecksumException extends ReaderException {

    private static final long serialVersionUID = 1L;

    private static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
    }

    public static ChecksumException getChecksumInstance() {
        return INSTANCE;
    }
}
