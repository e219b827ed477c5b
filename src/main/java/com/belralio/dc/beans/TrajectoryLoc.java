package com.belralio.dc.beans;

/**
 * A point of a bike's track.
 */
public class TrajectoryLoc {
}
