/*
 * Composes several bitmaps into one group image on a canvas, drawing each one as a circle-clipped
 * tile. The shorter join and createBitmap overloads cap the list at JoinLayout.max(), take scale
 * factors from JoinLayout.size and default the cut width to 0.15, then fall through to the
 * six-argument join. That method scales each bitmap to a square and places it with
 * JoinLayout.offset. createMaskBitmap then cuts each tile to a circle, optionally removing a bite
 * at the angle given by JoinLayout.rotation.
 */
package com.belralio.dc.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

public class JoinBitmaps {

    public static final void join(Canvas canvas, int viewL, List<Bitmap> list) {
        if (list == null) {
            return;
        }
        // Bitmaps beyond JoinLayout.max() are dropped through subList.
        int count = Math.min(list.size(), JoinLayout.max());
        join(canvas, viewL, list.subList(0, count), count, JoinLayout.size(count));
    }

    public static final void join(Canvas canvas, int viewL, List<Bitmap> list, int count, float[] sizes) {
        join(canvas, viewL, list, count, sizes, 0.15f);
    }

    public static final void join(Canvas canvas, int viewL, List<Bitmap> list, float addW) {
        if (list == null) {
            return;
        }
        int count = Math.min(list.size(), JoinLayout.max());
        join(canvas, viewL, list.subList(0, count), count, JoinLayout.size(count), addW);
    }

    public static final void join(Canvas canvas, int viewL, List<Bitmap> list, int count, float[] sizes, float addW) {
        if (list == null)
            return;

        // rotations is indexed by tile, so it needs at least list.size() entries.
        float[] rotations = JoinLayout.rotation(count);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix vMatrix = new Matrix();
        // sizes[0] scales every tile; no other element of sizes is read here.
        vMatrix.postScale(sizes[0], sizes[0]);
        // The outer save/restore returns the caller's canvas state unchanged.
        canvas.save();

        for (int i = 0; i < list.size(); i++) {

            Bitmap bitmap = list.get(i);
            Matrix matrix = new Matrix();
            // Stretches the source to viewL by viewL before the sizes[0] scale: with viewL 200 and
            // sizes[0] 0.5, a 400x300 bitmap becomes a 100x100 tile.
            matrix.postScale(viewL / (float) bitmap.getWidth(), viewL
                    / (float) bitmap.getHeight());

            // The per-tile save/restore keeps translations from adding up across tiles.
            canvas.save();
            matrix.postConcat(vMatrix);
            float[] offsets = JoinLayout.offset(count, i, viewL, sizes);
            canvas.translate(offsets[0], offsets[1]);

            Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            canvas.drawBitmap(createMaskBitmap(b, b.getWidth(), b.getHeight(), (int) rotations[i], addW), 0, 0, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * 创建带透明弧度的头像
     */
    public static final Bitmap createMaskBitmap(Bitmap bitmap, int w, int h, int rotation, float addW) {
        // The output matches the input size, and w sets both axes of the circle, so a square
        // bitmap is expected.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The circle drawn first is the destination; SRC_IN then keeps the bitmap only where that
        // circle is opaque.
        canvas.drawCircle(Math.round(w / 2f), (float) (Math.round(w / 2f)),
                (float) (Math.round(w / 2f)), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // A rotation of 360 skips the bite and leaves a plain circle.
        if (rotation != 360) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, w / 2, h / 2);
            canvas.setMatrix(matrix);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR erases a circle of the same radius centred at 1.5 - addW widths. With w = 100
            // and addW = 0.15 the centre sits at x = 135, so x = 85 to 100 on the centre line is
            // erased, turned by rotation degrees about the middle.
            canvas.drawCircle(w * (1.5f - addW), (float) (Math.round(w / 2f)),
                    (float) (Math.round(w / 2f)), paint);
        }

        return output;
    }

    public static final Bitmap createBitmap(int width, int height, List<Bitmap> list) {
        int count = Math.min(list.size(), JoinLayout.max());
        return createBitmap(width, height, list, count, JoinLayout.size(count), 0.15f);
    }

    public static final Bitmap createBitmap(int width, int height, List<Bitmap> list, int count, float[] sizes) {
        return createBitmap(width, height, list, count, sizes, 0.15f);
    }

    public static final Bitmap createBitmap(int width, int height, List<Bitmap> list, int count, float[] sizes, float addW) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The shorter side of the target sets the tile size before the sizes[0] scale.
        join(canvas, Math.min(width, height), list, count, sizes, addW);
        return bitmap;
    }

}
