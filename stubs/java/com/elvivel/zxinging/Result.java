/* Stand-in for part of ZXing, carried by the app as com.elvivel.zxinging, which no registry serves:
 * what a decoded barcode yields: its text, its raw bytes and the points where it was found. */
package com.elvivel.zxinging;

public final class Result {

    private final String text;
    private final byte[] rawBytes;
    private final ResultPoint[] resultPoints;

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints) {
        if (text == null && rawBytes == null) {
            throw new IllegalArgumentException("Text and bytes are null");
        }
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
    }

    public String getText() {
        return text;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    @Override
    public String toString() {
        return text != null ? text : "[" + rawBytes.length + " bytes]";
    }
}
