// Stand-in for Sceneform's Quaternion (reached by reflection from the AR viewer): rotations as
// unit quaternions (x, y, z, w).
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1f;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** The turn by degrees about the axis. */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        float half = (float) Math.toRadians(degrees) / 2f;
        Vector3 unit = axis.scaled(1f / axis.length());
        float s = (float) Math.sin(half);
        return new Quaternion(unit.x * s, unit.y * s, unit.z * s, (float) Math.cos(half));
    }

    /** lhs then rhs, as one rotation (the Hamilton product lhs * rhs). */
    public static Quaternion multiply(Quaternion lhs, Quaternion rhs) {
        return new Quaternion(
                lhs.w * rhs.x + lhs.x * rhs.w + lhs.y * rhs.z - lhs.z * rhs.y,
                lhs.w * rhs.y - lhs.x * rhs.z + lhs.y * rhs.w + lhs.z * rhs.x,
                lhs.w * rhs.z + lhs.x * rhs.y - lhs.y * rhs.x + lhs.z * rhs.w,
                lhs.w * rhs.w - lhs.x * rhs.x - lhs.y * rhs.y - lhs.z * rhs.z);
    }

    /** The vector turned by this rotation. */
    public Vector3 rotate(Vector3 v) {
        Quaternion r = multiply(multiply(this, new Quaternion(v.x, v.y, v.z, 0f)), new Quaternion(-x, -y, -z, w));
        return new Vector3(r.x, r.y, r.z);
    }
}
