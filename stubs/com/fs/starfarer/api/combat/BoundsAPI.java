package com.fs.starfarer.api.combat;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a hull outline as closed segments. */
public class BoundsAPI {
    public static class SegmentAPI {
        private final Vector2f p1, p2;

        SegmentAPI(Vector2f p1, Vector2f p2) {
            this.p1 = p1;
            this.p2 = p2;
        }

        public Vector2f getP1() { return p1; }
        public Vector2f getP2() { return p2; }
    }

    private final List<SegmentAPI> segments = new ArrayList<>();

    /**
     * There is no update(location, facing) here, so the segments keep the given points, unlike the
     * game's bounds.
     */
    public BoundsAPI(List<Vector2f> points) {
        for (int i = 0; i < points.size(); i++) {
            segments.add(new SegmentAPI(points.get(i), points.get((i + 1) % points.size())));
        }
    }

    public List<SegmentAPI> getSegments() { return segments; }
}
