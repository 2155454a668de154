/*
 * Wraps a Drawable as a resource with two behaviours chosen by kind: 0 handles any drawable, other
 * kinds treat it as a GifDrawable. get hands out a new drawable from the constant state when there
 * is one, getSize estimates its size at four per pixel, recycle calls prepareToDraw on the bitmap
 * behind it, and stop releases a GIF's frames, targets and decoder buffers back to their pools.
 */
package imagedecode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import gif.DelayTarget;
import gif.GifDrawable;
import gif.GifState;

import gifdecoder.GifDecoder;

import provider.BitmapProvider;

import recycle.ArrayPool;
import recycle.BitmapPool;

import resource.Initializable;
import resource.Resource;

import util.Preconditions;

public final class DrawableResource implements Resource, Initializable {
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // A null drawable fails here, so every method can use the field without a null check.
        Preconditions.checkNotNull("Argument must not be null", drawable);
        this.drawable = drawable;
    }

    private final void noop() {
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0: {
                Drawable drawable = this.drawable;
                // Four per pixel of intrinsic size, at least 1: 10 by 20 gives 800, while a width
                // of -1 with a height of 20 gives -80 and so 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            }
            default: {
                GifState gifState = (GifState) ((GifDrawable) this.drawable).state.gifState;
                GifDecoder gifDecoder = gifState.decoder;
                // Sums the pixel array at four per entry, the limit of the data buffer, the block
                // length and the first frame size; e.g. 100 pixels, a limit of 500, a 256-entry
                // block and a first frame of 4000 give 400 + 500 + 256 + 4000 = 5156.
                int limit = gifDecoder.data.limit() + gifDecoder.block.length;
                return gifDecoder.pixels.length * 4 + limit + gifState.firstFrameSize;
            }
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            // A BitmapDrawable with constant state yields a fresh BitmapDrawable on the same
            // bitmap; a drawable without one is returned itself.
            return constantState.newDrawable();
        }
        return drawable;
    }

    @Override
    public void recycle() {
        switch (this.kind) {
            case 1:
                ((GifState) ((GifDrawable) this.drawable).state.gifState).firstFrame.prepareToDraw();
                return;
            default: {
                Drawable drawable = this.drawable;
                // Kind 0 checks the actual type: a bitmap drawable prepares its bitmap, a
                // GifDrawable its first frame, and other drawables are left untouched.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((GifState) ((GifDrawable) drawable).state.gifState).firstFrame.prepareToDraw();
                }
                return;
            }
        }
    }

    @Override
    public final void stop() {
        switch (this.kind) {
            case 0:
                // Plain drawables hold nothing to release.
                return;
            default: {
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                // The animation is stopped and marked recycled before its frames and buffers go
                // back to the pools.
                gifDrawable.stop();
                gifDrawable.recycled = true;
                GifState gifState = (GifState) gifDrawable.state.gifState;
                RequestManager requestManager = gifState.requestManager;
                gifState.pendingFrames.clear();
                Bitmap bitmap = gifState.firstFrame;
                if (bitmap != null) {
                    gifState.bitmapPool.put(bitmap);
                    // The first frame and the three targets are nulled after release, so a second
                    // call skips them instead of handing them back twice.
                    gifState.firstFrame = null;
                }
                gifState.running = false;
                DelayTarget delayTarget = gifState.currentTarget;
                if (delayTarget != null) {
                    requestManager.clear(delayTarget);
                    gifState.currentTarget = null;
                }
                DelayTarget delayTarget2 = gifState.nextTarget;
                if (delayTarget2 != null) {
                    requestManager.clear(delayTarget2);
                    gifState.nextTarget = null;
                }
                DelayTarget delayTarget3 = gifState.pendingTarget;
                if (delayTarget3 != null) {
                    requestManager.clear(delayTarget3);
                    gifState.pendingTarget = null;
                }
                GifDecoder gifDecoder = gifState.decoder;
                BitmapProvider bitmapProvider = gifDecoder.bitmapProvider;
                gifDecoder.pendingBitmap = null;
                // Decoder arrays go back to the array pool only when the provider has one;
                // otherwise they stay where they are.
                byte[] block = gifDecoder.block;
                if (block != null) {
                    ArrayPool arrayPool = (ArrayPool) bitmapProvider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(block);
                    }
                }
                int[] pixels = gifDecoder.pixels;
                if (pixels != null) {
                    ArrayPool arrayPool = (ArrayPool) bitmapProvider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(pixels);
                    }
                }
                Bitmap frameBitmap = gifDecoder.frameBitmap;
                if (frameBitmap != null) {
                    ((BitmapPool) bitmapProvider.bitmapPool).put(frameBitmap);
                }
                gifDecoder.frameBitmap = null;
                gifDecoder.data = null;
                gifDecoder.header = null;
                byte[] workBuffer = gifDecoder.workBuffer;
                if (workBuffer != null) {
                    ArrayPool arrayPool = (ArrayPool) bitmapProvider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(workBuffer);
                    }
                }
                gifState.recycled = true;
                return;
            }
        }
    }
}
