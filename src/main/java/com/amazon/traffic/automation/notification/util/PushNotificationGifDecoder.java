package com.amazon.traffic.automation.notification.util;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.InputStream;

/**
 * Decodes the frames of a GIF notification image with glide's gif decoder.
 */
public class PushNotificationGifDecoder {

    private final StandardGifDecoder mDecoder = new StandardGifDecoder(new AllocatingBitmapProvider());

    public void read(InputStream inputStream) {
        mDecoder.read(inputStream, 0);
    }

    public int getFrameCount() {
        return mDecoder.getFrameCount();
    }

    /**
     * Each frame is drawn over the ones before it, so this decodes from the current frame onwards
     * (from the first one when asked for an earlier frame). Every call gives a new Bitmap.
     */
    public Bitmap getFrame(int index) {
        if (mDecoder.getCurrentFrameIndex() >= index) {
            mDecoder.resetFrameIndex();
        }
        Bitmap frame = null;
        while (mDecoder.getCurrentFrameIndex() < index) {
            mDecoder.advance();
            frame = mDecoder.getNextFrame();
        }
        return frame;
    }

    /**
     * Allocates fresh bitmaps and arrays and leaves released ones to the garbage collector, so a
     * returned frame is never reused for a later one.
     */
    private static class AllocatingBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
