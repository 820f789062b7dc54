/*
 * Picks an animation state for an Actor on each update of the ANIMATION phase. While a listener is
 * set, update dispatches on the current state to one update method. That method reads the actor's
 * action, velocity and ground contact, and may change state, movementLocked or facingDirection.
 * Afterwards a source whose flags report finished overrides the result with fallbackState. The
 * listener hears about at most one change per frame, through setAnimation. The listener is also
 * queried by findState and isFinished, so it must be set before any state logic runs.
 */
package tallatro.warriors.finalbattlev2;

// Interprets current game play state and sets animation state accordingly.
// States: 0 idle, 1 walk, 2 landing, 3 run, 4 attack, 5 turn, 6 fall, 7 recover, 8 wait, 9 none.

public class AnimationStateMachine extends Behavior {
    /**
     * When true, isFalling, isRising and isRunning all return false, so movement alone cannot
     * start a fall, turn or run.
     */
    private boolean locked;
    /**
     * When false, isFacingBlocked always returns true, so horizontal movement from idle is never
     * held back by a blocked side.
     */
    private boolean turnEnabled;

    /**
     * Optional node whose flags are cast to StateFlags. Null disables the fallback check in
     * update.
     */
    private StateNode source;
    /**
     * Not cleared by reset, so it keeps its last value (0 by default) across resets.
     */
    private int fallbackState;

    private int state;
    private AnimationListener listener;

    public AnimationStateMachine() {
        super();

        // Runs reset first so the fields hold their start values before the phase is registered.
        reset();

        setPhase(BehaviorType.ANIMATION.ordinal());
    }

    @Override
    public void reset() {
        // Puts the machine back in state 0. It does not notify the listener, and it does not touch
        // any actor's movementLocked.
        state = 0;

        source = null;
        listener = null;

        locked = false;
        turnEnabled = true;
    }

    @Override
    public void update(final float dt, final Scene scene) {
        if (listener != null) {
            // The scene passed in must be an Actor, or the cast throws ClassCastException.
            Actor actor = (Actor) scene;

            // Captured before the dispatch, so several changes in one frame still produce a single
            // notification with the final state.
            int lastState = state;
            switch (state) {
                case 0:
                    updateIdle(actor);
                    break;
                case 1:
                    updateWalk(actor);
                    break;
                case 2:
                    updateLanding(actor);
                    break;
                case 3:
                    updateRun(actor);
                    break;
                case 4:
                    updateAttack(actor);
                    break;
                case 5:
                    updateTurn(actor);
                    break;
                case 6:
                    updateFall(actor);
                    break;
                case 7:
                    updateRecover(actor);
                    break;
                case 8:
                    updateWait(actor);
                    break;
                case 9:
                    updateNone(actor);
                    break;
                default:
                    assert false; // Should never get here.
                    break;
            }

            // Once the source reports it has finished, switch to the fallback state.
            if (source != null) {
                // Checked after the state logic, so a finished source overrides whatever state the
                // dispatch chose this frame.
                if (source.flags != null && ((StateFlags) source.flags).finished == true) {
                    state = fallbackState;
                }
            }

            // If the state changed, notify the listener.
            if (lastState != state) {
                // Re-entering the same state does not notify the listener. For example, going from
                // 1 to 1 triggers no setAnimation call.
                listener.setAnimation(state);
            }
        }
    }

    /**
     * Values outside 0 to 9 reach the default branch of the dispatch on the next update.
     */
    public void setFallbackState(final int newState) {
        fallbackState = newState;
    }

    /**
     * Passing null makes update do nothing at all, and the state stays frozen.
     */
    public void setListener(final AnimationListener _listener) {
        listener = _listener;
    }

    public void setSource(final StateNode currentState) {
        source = currentState;
    }

    public void setLocked(final boolean _locked) {
        locked = _locked;
    }

    public void setTurnEnabled(boolean enabled) {
        turnEnabled = enabled;
    }

    protected boolean isFalling(final Actor actor) {
        boolean isFalling = false;

        // A probe result of 8 below the actor means it is not falling.
        Raycaster raycaster = registry.raycaster;
        if (raycaster != null) {
            float rayCastY = actor.getPosition().y + 10.0f;
            // The probe is taken 10 units above the actor's y position. A GROUND result returns
            // false at once, even when the machine is locked.
            int rayHits = raycaster.probe(actor.bounds(), rayCastY);

            if (rayHits == Raycaster.GROUND) {
                return false;
            }
        }

        // Otherwise the actor falls once it has been off the ground long enough and is
        // moving down fast enough.
        float fallTime = 0.2f;
        float fallVelocity = -25.0f;
        // Example: an actor that last touched ground 0.3 s ago, moving at y velocity -40, is
        // falling. At -20, or after only 0.1 s in the air, it is not. Without a raycaster this
        // test alone decides.
        float now = registry.timeSystem.getGameTime();
        float elapsed = now - actor.lastGroundTime();
        if (locked == false && actor.isGrounded() == false) {
            if (elapsed > fallTime) {
                if (actor.getVelocity().y < fallVelocity) {
                    isFalling = true;
                }
            }
        }

        return isFalling;
    }

    protected void chooseIdleState() {
        // Picks state 2 when the listener has an animation for it, and state 3 otherwise. Only
        // reached from update, so the listener is non-null here.
        if (listener.findState(2) != null) {
            state = 2;
        } else {
            state = 3;
        }
    }

    protected boolean isRising(final Actor actor) {
        // The comparison is strict: a y velocity of exactly 25 is not rising.
        if (locked == false && actor.getVelocity().y > 25.0f) {
            return true;
        } else {
            return false;
        }
    }

    protected void enterRunState() {
        state = 3;
    }

    protected boolean isRunning(final Actor actor) {
        boolean result = false;
        if (locked == false && actor.isGrounded() == true) {
            // The threshold is inclusive. Example: x velocity -100 counts as running, 99.9 does
            // not. The actor must also be grounded.
            if (Math.abs(actor.getVelocity().x) >= 100.0f) {
                result = true;
            }
        }

        return result;
    }

    protected boolean isFacingBlocked(final Actor actor) {
        Point velocity = actor.getVelocity();
        // Returns true when turning is disabled, or when the actor is not blocked on the side it
        // moves toward. With zero x velocity it also returns true, but callers check for nonzero x
        // velocity first.
        return !turnEnabled
                || (!(velocity.x < 0 && actor.isBlockedLeft())
                        && !(velocity.x > 0 && actor.isBlockedRight()));
    }

    protected boolean isHit(final Actor actor) {
        // A hit only counts when the listener has an animation for state 7. Otherwise a hit actor
        // stays in its current state.
        return actor.getCurrentAction() == ActionType.HIT_REACT
                && listener.findState(7) != null;
    }

    // "Update" methods are implemented for each state.
    // Each state should implement its own special logic in addition to checking basic transition
    // guards.

    protected void updateIdle(final Actor actor) {
        ActionType action = actor.getCurrentAction();

        if (action == ActionType.MOVE) {
            Point velocity = actor.getVelocity();

            // Falling is checked before rising, so an actor that meets both conditions enters
            // state 6, never state 5.
            if (isFalling(actor)) {
                state = 6;
            } else if (isRising(actor)) {
                state = 5;
                actor.movementLocked = true;
            } else if (Math.abs(velocity.x) > 0.0f) {
                // If the actor pushes against a blocked side while turning is enabled, it stays in
                // state 0.
                if (isFacingBlocked(actor)) {
                    if (isRunning(actor)) {
                        // A fast start goes through chooseIdleState; the landing state locks
                        // movement until its animation finishes.
                        chooseIdleState();
                        actor.movementLocked = state == 2;
                    } else {
                        state = 1;
                    }
                }
            }
        } else if (action == ActionType.ATTACK) {
            state = 4;
        } else if (isHit(actor)) {
            state = 7;
        } else if (actor.getCurrentAction() == ActionType.DEATH) {
            state = 9;
        }
    }

    protected void updateWalk(final Actor actor) {
        ActionType action = actor.getCurrentAction();
        if (action == ActionType.MOVE) {
            Point velocity = actor.getVelocity();

            if (isFalling(actor)) {
                state = 6;
            } else if (isRising(actor)) {
                state = 5;
                actor.movementLocked = true;
            } else if (Math.abs(velocity.x) > 0.0f) {
                // enterRunState sets state 3, and facing is still updated in the same frame.
                if (isRunning(actor)) {
                    enterRunState();
                }

                if (velocity.x > 0.0f) {
                    actor.facingDirection.x = 1.0f;
                } else {
                    actor.facingDirection.x = -1.0f;
                }
            } else {
                // A MOVE action with zero x velocity drops back to state 0.
                state = 0;
            }
        } else if (action == ActionType.ATTACK) {
            state = 4;
        } else if (isHit(actor)) {
            state = 7;
        } else if (actor.getCurrentAction() == ActionType.DEATH) {
            state = 9;
        }
    }

    protected void updateLanding(final Actor actor) {
        // Hold movement until the animation has finished, then run.
        actor.movementLocked = true;

        if (listener.isFinished()) {
            state = 3;
            actor.movementLocked = false;
        }
    }

    protected void updateRun(final Actor actor) {
        ActionType action = actor.getCurrentAction();

        if (action == ActionType.MOVE) {
            Point velocity = actor.getVelocity();

            if (isFalling(actor)) {
                state = 6;
            } else if (isRising(actor)) {
                actor.movementLocked = true;
                state = 5;
            } else if (Math.abs(velocity.x) > 0.0f) {
                // Example: x velocity falling to 80 drops to state 1. So does leaving the ground
                // without falling, since isRunning requires ground contact.
                if (!isRunning(actor)) {
                    state = 1;
                }

                if (velocity.x > 0.0f) {
                    actor.facingDirection.x = 1.0f;
                } else {
                    actor.facingDirection.x = -1.0f;
                }
            } else {
                state = 0;
            }
        } else if (action == ActionType.ATTACK) {
            state = 4;
        } else if (isHit(actor)) {
            state = 7;
        } else if (actor.getCurrentAction() == ActionType.DEATH) {
            state = 9;
        }
    }

    protected void updateAttack(final Actor actor) {
        // A hit or death takes over at once. Otherwise the attack ends when its animation finishes
        // or the actor stops attacking, and either returns to state 0.
        if (isHit(actor)) {
            state = 7;
        } else if (actor.getCurrentAction() == ActionType.DEATH) {
            state = 9;
        } else if (listener.isFinished() || actor.getCurrentAction() != ActionType.ATTACK) {
            state = 0;
        } else {
            // Keep facing the direction of movement during the attack.
            Point velocity = actor.getVelocity();
            // At zero x velocity the facing is left as it was.
            if (velocity.x > 0.0f) {
                actor.facingDirection.x = 1.0f;
            } else if (velocity.x < 0.0f) {
                actor.facingDirection.x = -1.0f;
            }
        }
    }

    protected void updateTurn(final Actor actor) {
        Point velocity = actor.getVelocity();
        if (velocity.x > 0.0f) {
            actor.facingDirection.x = 1.0f;
        } else if (velocity.x < 0.0f) {
            actor.facingDirection.x = -1.0f;
        }

        // Hold movement until the animation has finished, then fall.
        actor.movementLocked = true;

        // After this animation, state 6 is entered. updateFall then decides when to leave it.
        if (listener.isFinished()) {
            state = 6;
            actor.movementLocked = false;
        }
    }

    protected void updateFall(final Actor actor) {
        ActionType action = actor.getCurrentAction();

        if (action == ActionType.MOVE) {
            Point velocity = actor.getVelocity();

            // The actor leaves state 6 only on landing. Example: landing at x velocity 150 gives
            // state 3, 50 gives state 1, and 0 gives state 0.
            if (actor.isGrounded()) {
                if (Math.abs(velocity.x) > 0.0f) {
                    if (isRunning(actor)) {
                        state = 3;
                    } else {
                        state = 1;
                    }
                } else {
                    state = 0;
                }
            } else {
                if (velocity.x > 0.0f) {
                    actor.facingDirection.x = 1.0f;
                } else if (velocity.x < 0.0f) {
                    actor.facingDirection.x = -1.0f;
                }
            }
        } else {
            // Any action other than MOVE returns to state 0 at once, even while still in the air.
            state = 0;
        }
    }

    protected void updateRecover(final Actor actor) {
        // Until the animation finishes, the actor stays in state 7. After that, an actor still in
        // HIT_REACT and still alive keeps state 7 and is checked again each frame.
        if (listener.isFinished() == true) {
            if (actor.life <= 0 || actor.getCurrentAction() == ActionType.DEATH) {
                state = 9;
            } else if (actor.getCurrentAction() != ActionType.HIT_REACT) {
                state = 0;
            }
        }
    }

    protected void updateWait(final Actor actor) {
        // The update methods never set state 8. It can only be entered through fallbackState.
        if (listener.isFinished() == true) {
            state = 0;
        }
    }

    protected void updateNone(final Actor actor) {
        // Final state; nothing to do.
    }
}
