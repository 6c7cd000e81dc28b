package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a combat entity's place and motion. */
public class CombatEntityAPI {
    protected Vector2f location = new Vector2f();
    protected Vector2f velocity = new Vector2f();
    protected float facing;
    protected float angularVelocity;
    /**
     * This is zero unless a subclass sets it, whereas the game takes it from the spec.
     */
    protected float collisionRadius;

    public Vector2f getLocation() { return location; }
    public Vector2f getVelocity() { return velocity; }
    public float getFacing() { return facing; }
    public void setFacing(float facing) { this.facing = facing; }
    public float getAngularVelocity() { return angularVelocity; }
    public void setAngularVelocity(float angularVelocity) { this.angularVelocity = angularVelocity; }
    public float getCollisionRadius() { return collisionRadius; }
}
