/*
 * ImageView whose bitmap is scaled uniformly to fill the size recorded at its last measure, drawn
 * from the top-left corner. The bitmap kept by setImageBitmap and the sizes kept by onMeasure feed
 * onDraw; drawables set by other means go through the standard ImageView drawing.
 */
package com.zaldano.android.comp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/***
 * An ImageView that scales its bitmap to cover the measured size.
 */
public class AImageView extends ImageView {

	private Bitmap bmp;
	private int _height;
	private int _width;

	public AImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AImageView(Context context) {
		super(context);
	}
	
	@Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come straight from the measure specs, whatever their mode.
        _width = MeasureSpec.getSize(widthMeasureSpec);
        _height = MeasureSpec.getSize(heightMeasureSpec);
    }    

	
	@Override
	public void setImageBitmap(Bitmap bm) {
		bmp = bm;
		super.setImageBitmap(bm);
	}    
    
    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {

        // The kept bitmap is drawn only while it is still the image shown.
        if(bmp != null && getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() == bmp) {
        	
	    	float widthRatio = (float) _width / bmp.getWidth();
	    	float heightRatio = (float) _height / bmp.getHeight();
	        // Taking the larger ratio fills the view with no gaps. For example, a 100x300 view and
	        // a 50x50 bitmap give ratios 2 and 6, so the bitmap is drawn at 300x300 and overflows
	        // to the right.
	        float scale = (widthRatio > heightRatio)? widthRatio : heightRatio;

		    Matrix matrix = new Matrix();
		    matrix.postScale(scale, scale);
        	// The matrix holds only a scale, so the image starts at the top-left and ignores
        	// padding.
        	canvas.drawBitmap(bmp, matrix, null);

        } else {
        	super.onDraw(canvas);
        }

    }	
}
