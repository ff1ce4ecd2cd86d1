/* Stand-in for part of ZXing, carried by the app as com.elvivel.zxinging, which no registry serves:
 * thrown when no barcode was found in the image.
 * It carries no stack trace (see ReaderException), so one instance serves all. */
package com.elvivel.zxinging;

public final class NotFoundException extends ReaderException {

    private static final long serialVersionUID = 1L;

    private static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
    }

    public static NotFoundException getNotFoundInstance() {
        return INSTANCE;
    }
}
