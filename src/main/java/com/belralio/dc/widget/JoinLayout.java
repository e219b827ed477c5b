package com.belralio.dc.widget;

/**
 * Layout of the tiles JoinBitmaps puts into one square: one tile fills it, two to five sit on a
 * ring, each cut where the next one overlaps it.
 */
public class JoinLayout {

    private static final int MAX = 5;

    public static int max() {
        return MAX;
    }

    /**
     * sizes[0] is a tile's side as a share of the square's side.
     */
    public static float[] size(int count) {
        return new float[]{count <= 1 ? 1f : count == 2 ? 0.55f : 0.5f};
    }

    /**
     * The angle, in degrees, at which tile i is cut by its neighbour; 360 means no cut.
     */
    public static float[] rotation(int count) {
        float[] rotations = new float[count];
        for (int i = 0; i < count; i++) {
            rotations[i] = count <= 1 ? 360 : (angle(count, i) + 90 + 180f / count) % 360;
        }
        return rotations;
    }

    /**
     * Top-left corner of tile i in a square of side dimension.
     */
    public static float[] offset(int count, int index, float dimension, float[] sizes) {
        float tile = dimension * sizes[0];
        if (count <= 1) {
            return new float[]{(dimension - tile) / 2, (dimension - tile) / 2};
        }
        float radius = (dimension - tile) / 2;
        double a = Math.toRadians(angle(count, index));
        return new float[]{(float) (radius + radius * Math.cos(a)), (float) (radius + radius * Math.sin(a))};
    }

    private static float angle(int count, int index) {
        return 270 + 360f * index / count;
    }
}
