package tallatro.warriors.finalbattlev2;

// Updates the position and velocity of actors.

public class MovementUpdater extends Behavior {
    // A simple utility for interpolating values over time.
    private static Interpolator interpolator = new Interpolator();

    /**
     * Shares one static interpolator across all instances. Its targets are reset before every
     * step, so no state carries between actors or axes.
     */
    public MovementUpdater() {
        super();

        setPhase(BehaviorType.MOVEMENT.ordinal());
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(final float dt, final Scene scene) {
        Actor actor = (Actor) scene;

        float newX = 0;
        float newY = 0;
        float xVel = 0.0f;
        float yVel = 0.0f;

        // Uses our simple interpolator to apply motion given the current position, velocity and
        // acceleration.
        interpolator.setTargets(actor.getVelocity().x, actor.getTargetVelocity().x, actor.getAcceleration().x);
        // The interpolator advances the position by the step and reports the resulting velocity.
        // Each axis is computed independently.
        newX = actor.getPosition().x + interpolator.step(dt);
        xVel = interpolator.value();

        interpolator.setTargets(actor.getVelocity().y, actor.getTargetVelocity().y, actor.getAcceleration().y);
        newY = actor.getPosition().y + interpolator.step(dt);
        yVel = interpolator.value();

        // A movement-locked actor keeps its position, but its velocity is still updated below.
        if (actor.movementLocked == false) {
            // Non-player actors only move while a raycaster is available.
            if (actor.team != Team.PLAYER) {
                Raycaster raycaster = registry.raycaster;
                // Without a raycaster, non-player actors do not move at all, while player actors
                // always do when unlocked.
                if (raycaster != null) {
                    // The probe point sits 10 units above the actor's y.
                    float rayCastY = actor.getPosition().y + 10.0f;
                    int rayHits = raycaster.probe(actor.bounds(), rayCastY);

                    // On a probe result of 31 the actor keeps its current height.
                    if (rayHits == Raycaster.HOLD) {
                        actor.getPosition().set(newX, actor.getPosition().y);
                    } else {
                        actor.getPosition().set(newX, newY);
                    }
                }
            } else {
                actor.getPosition().set(newX, newY);
            }
        }

        // Copy the new velocity back to the Actor.
        actor.getVelocity().set(xVel, yVel);
    }

}
