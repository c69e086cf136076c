// Stand-in for Sceneform's QuaternionEvaluator (reached by reflection from the AR viewer): the
// animator's in-between rotations, a normalized linear blend of the two quaternions.
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {
    @Override
    public Quaternion evaluate(float fraction, Quaternion start, Quaternion end) {
        float a = 1f - fraction;
        Quaternion q = new Quaternion(a * start.x + fraction * end.x, a * start.y + fraction * end.y,
                a * start.z + fraction * end.z, a * start.w + fraction * end.w);
        float n = (float) Math.sqrt(q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w);
        return new Quaternion(q.x / n, q.y / n, q.z / n, q.w / n);
    }
}
