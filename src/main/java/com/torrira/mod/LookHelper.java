/*
 * Turns one entity to face another: it reads both positions, derives yaw and pitch from the offset
 * between them, and sets both through a rotation setter found by reflection. Any failure is
 * rethrown as a RuntimeException.
 */
package com.torrira.mod;

import net.minecraft.world.entity.Entity;

public final class LookHelper {
    public static void lookAt(Entity looker, Entity target, float maxYaw, float maxPitch) {
        try {
            Object targetPos = target.getClass().getMethod("m_20182_").invoke(target);
            Object lookerPos = looker.getClass().getMethod("m_20182_").invoke(looker);

            java.lang.reflect.Field tx = targetPos.getClass().getField("f_82479_");
            java.lang.reflect.Field ty = targetPos.getClass().getField("f_82480_");
            java.lang.reflect.Field tz = targetPos.getClass().getField("f_82481_");
            java.lang.reflect.Field lx = lookerPos.getClass().getField("f_82479_");
            java.lang.reflect.Field ly = lookerPos.getClass().getField("f_82480_");
            java.lang.reflect.Field lz = lookerPos.getClass().getField("f_82481_");

            double dx = tx.getDouble(targetPos) - lx.getDouble(lookerPos);
            double dy = ty.getDouble(targetPos) - ly.getDouble(lookerPos);
            double dz = tz.getDouble(targetPos) - lz.getDouble(lookerPos);

            // Yaw is the horizontal angle minus 90 degrees: a target along +z (dx 0, dz 1) gives
            // 90 − 90 = 0, and one along +x gives −90.
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            // Pitch is the negated elevation, so a target 1 block up and 1 across gives −45.
            float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));

            // Search the class hierarchy for the rotation setter
            java.lang.reflect.Method m = null;
            Class<?> cls = looker.getClass();
            while (cls != null) {
                try {
                    // getDeclaredMethod looks in one class only, hence the walk up the
                    // superclasses; setAccessible below lets a non-public setter be called.
                    m = cls.getDeclaredMethod("m_19915_", float.class, float.class);
                    break;
                } catch (NoSuchMethodException e) {
                    cls = cls.getSuperclass();
                }
            }
            if (m == null) throw new NoSuchMethodException("m_19915_");
            m.setAccessible(true);
            m.invoke(looker, yaw, pitch);
        } catch (Throwable t) {
            // Callers see an unchecked exception; AngelEventManager's reflective call catches it.
            throw new RuntimeException(t);
        }
    }
}
