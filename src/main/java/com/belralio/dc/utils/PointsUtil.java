/*
 * Finds the point on a polyline nearest to a target, using plain Euclidean distance on x/y or on
 * latitude/longitude. pointToSegDist projects the target onto one segment and clamps the result to
 * the segment's ends. calShortestDistancePoint walks consecutive point pairs and keeps the closest
 * projection with the index of that segment's first point. The LatLng overload converts to DPoints
 * and reuses the DPoint search.
 */
package com.belralio.dc.utils;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：
 * 欧式距离
 */
public class PointsUtil {

    /**
     * Doesn't override equals, so equality checks on DPoint compare object identity, not
     * coordinates.
     */
    public static class DPoint {
        public DPoint() {

        }

        public DPoint(double x, double y) {
            this.x = x;
            this.y = y;

        }

        public double x;
        public double y;
    }

    /**
     * 计算点到线段上的最短距离
     *
     * @param x
     * @param y
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return double
     */
    private static Pair<Double, DPoint> pointToSegDist(double x, double y,
                                                       double x1, double y1, double x2, double y2) {
        // cross is the dot product of A→B and A→P. A value of zero or less means the target
        // projects at or before A, so A is nearest. A zero-length segment also lands here, which
        // avoids dividing by a zero d2.
        DPoint currentPoint = new DPoint();
        double cross = (x2 - x1) * (x - x1) + (y2 - y1) * (y - y1);
        if (cross <= 0) {
            currentPoint.x = x1;
            currentPoint.y = y1;
            return new Pair<>(
                    Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1)),
                    currentPoint);
        }

        double d2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        // cross at or beyond the squared length means the projection falls past B, so B is
        // nearest.
        if (cross >= d2) {
            currentPoint.x = x2;
            currentPoint.y = y2;

            return new Pair<>(
                    Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2)),
                    currentPoint);
        }
        // r is the fraction along the segment. Example: A(0,0), B(4,0), P(1,3) gives cross 4 and
        // d2 16. That makes r 0.25, the projection (1,0) and a distance of 3.
        double r = cross / d2;
        double px = x1 + (x2 - x1) * r;
        double py = y1 + (y2 - y1) * r;
        double dist = Math.sqrt((x - px) * (x - px) + ((py - y) * (py - y)));
        currentPoint.x = px;
        currentPoint.y = py;
        return new Pair<>(dist, currentPoint);
    }

    /**
     * 计算点到线段上的最短距离
     *
     * @param dPoints
     * @param targetPoint
     * @return Pair<Integer, DPoint> 返回点所在集合中的下标和在线段上的位置
     */
    public static Pair<Integer, DPoint> calShortestDistancePoint(
            List<DPoint> dPoints, DPoint targetPoint) {
        // Returns null when there are fewer than two points, since no segment exists.
        if (dPoints.size() < 2) {
            return null;
        }

        double shortestDistance = 0;
        DPoint near_p1 = null, near_p2 = null;
        // 选择点所在的线段
        Pair<Integer, DPoint> result = null;
        for (int i = 0; i < dPoints.size() - 1; i++) {
            // 选择另个点做为线段的两个端点
            if (i == 0) {
                near_p1 = dPoints.get(i);
                // Matches only when the target is the same DPoint object as a vertex; that
                // vertex's index is then returned with the target itself.
                if (near_p1.equals(targetPoint)) {
                    return new Pair<>(i, targetPoint);
                }
            }

            near_p2 = dPoints.get(i + 1);
            if (near_p2.equals(targetPoint)) {
                return new Pair<>(i + 1, targetPoint);
            }

            // 分别计算点到两个点形成的向量的最短距离
            Pair<Double, DPoint> newDistance = pointToSegDist(targetPoint.x,
                    targetPoint.y, near_p1.x, near_p1.y, near_p2.x, near_p2.y);
            if (result == null) {
                shortestDistance = newDistance.first;
                result = new Pair<>(i, newDistance.second);

            } else if (shortestDistance > newDistance.first) {
                shortestDistance = newDistance.first;
                result = new Pair<>(i, newDistance.second);
            }

            // The end of this segment becomes the start of the next one.
            near_p1 = near_p2;
        }
        return result;
    }


    /**
     * 计算点到线段上的最短距离
     * @param latLngs
     * @param targetPoint
     * @return
     */
    public static Pair<Integer,LatLng> calShortestDistancePoint(List<LatLng> latLngs, LatLng targetPoint){
        int index = 0;
        List<DPoint> dPoints = new ArrayList<>();
        // Latitude is used as x and longitude as y. A target equal to any vertex returns that
        // vertex's index right away. An empty list falls through to a null result.
        for (LatLng latLng : latLngs){
            dPoints.add( new DPoint(latLng.latitude, latLng.longitude));
            if (latLng.equals(targetPoint)){
                return new Pair<Integer,LatLng>(index, targetPoint);
            }
            index ++;
        }
        Pair<Integer,DPoint> pair = calShortestDistancePoint(dPoints, new DPoint(targetPoint.latitude, targetPoint.longitude));
        return pair!=null?new Pair<Integer,LatLng>(pair.first,new LatLng(pair.second.x, pair.second.y)):null;

    }


}
