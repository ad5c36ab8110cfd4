// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Unit vector for a pitch/yaw in degrees: yaw 0 faces +Z, yaw 90 faces -X, pitch 90 faces down. */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 add(Vec3 v) {
        return add(v.x, v.y, v.z);
    }

    public Vec3 scale(double f) {
        return new Vec3(x * f, y * f, z * f);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public Vec3 normalize() {
        double length = Math.sqrt(lengthSqr());
        return length < 1.0E-4 ? new Vec3(0, 0, 0) : scale(1 / length);
    }

    public double distanceToSqr(Vec3 v) {
        return new Vec3(v.x - x, v.y - y, v.z - z).lengthSqr();
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
