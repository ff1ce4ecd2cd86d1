/* Stand-in for part of ZXing, carried by the app as com.elvivel.zxinging, which no registry serves:
 * a binarized image (each pixel black or white) that readers decode. */
package com.elvivel.zxinging;

public final class BinaryBitmap {

    private final int width;
    private final int height;
    private final boolean[] black;

    /** An all-white image. */
    public BinaryBitmap(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Width and height must be at least 1");
        }
        this.width = width;
        this.height = height;
        this.black = new boolean[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Whether the pixel at (x, y) is black. */
    public boolean get(int x, int y) {
        return black[index(x, y)];
    }

    public void set(int x, int y, boolean isBlack) {
        black[index(x, y)] = isBlack;
    }

    private int index(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IndexOutOfBoundsException("(" + x + "," + y + ") outside " + width + "x" + height);
        }
        return y * width + x;
    }
}
