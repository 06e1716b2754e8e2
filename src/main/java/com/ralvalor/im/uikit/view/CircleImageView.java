package com.ralvalor.im.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An avatar: the image clipped to a circle.
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the image at url, or placeholder while it loads and when there is none.
     */
    public void loadImage(String url, boolean isCache, int placeholder) {
        // With isCache false Glide's memory cache is skipped; one placeholder stands for loading
        // and for failure.
        Glide.with(getContext()).load(url).skipMemoryCache(!isCache).placeholder(placeholder)
                .error(placeholder).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused and rebuilt on each draw, so a size change reshapes the circle.
        clip.reset();
        // The radius is half the shorter side: a 100x60 view gets radius 30 centred at (50, 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must be set before super draws, or the image is not cut.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
