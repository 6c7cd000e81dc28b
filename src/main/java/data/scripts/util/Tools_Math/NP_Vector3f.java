package data.scripts.util.Tools_Math;

import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

/**
 * Vector3f whose x and y can be read back as a Vector2f.
 */
public class NP_Vector3f extends Vector3f {

    public NP_Vector3f() {
        super();
    }

    public NP_Vector3f(float x, float y, float z) {
        super(x, y, z);
    }

    public NP_Vector3f(Vector3f src) {
        super(src);
    }

    /**
     * Returns a new vector, so changing it leaves this one untouched.
     */
    public Vector2f getXY() {
        return new Vector2f(x, y);
    }
}
