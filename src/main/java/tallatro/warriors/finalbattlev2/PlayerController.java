/*
 * Runs the per-frame logic of a player actor. update reads shared services from registry (time
 * system, controls, level, HUD, camera, spawner) and checks death, falling, hits, deadly tiles,
 * wins and combo rewards. It then runs the saiyanMode window timers and dispatches on state to one
 * update handler. Each start method sets a PlayerState and marks stateTime and attackTime with -1.
 * The matching update handler stamps the current time on its next frame and, after a fixed delay,
 * usually returns to MOVE. The energy and ghostTimer meters fill in updateMovement and are spent
 * by specials. Life and hearts are saved to SharedPreferences on death and on a win.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * update receives the player as its Scene parent and casts it to Actor, so this behavior must only
 * be attached to an Actor.
 */
public class PlayerController extends Behavior {
    /**
     * Static and shared by all instances; currentStats indexes it with registry.params.difficulty,
     * so that value must be 0, 1 or 2.
     */
    private static final CharacterStats[] characterStats = new CharacterStats[]{new EasyStats(), new NormalStats(), new HardStats()};
    /**
     * startAttack reads this to choose a 50 or 400 forward push. It is set by holding up, by a
     * jump press, while busy and on respawn after a fall, and cleared on death.
     */
    private boolean airborne;
    /**
     * True from the moment a held special spawns its projectile until the cooldown ends. While
     * set, handleAttacks skips all input, jumps cannot start and update forces airborne.
     */
    private boolean busy;
    /**
     * Game time at which POST_GHOST_DELAY ends. The held specials and the guard also wait until
     * 0.3 seconds past it.
     */
    private float cooldownEnd;
    /**
     * While true, most specials skip their energy cost and use the alternate action variants. It
     * is cleared once game time passes recoveryUntil or the player dies.
     */
    private boolean saiyanMode;
    private CharacterStats currentStats;
    /**
     * Holds whether the guard has been held for at most one second. Only a release while it is
     * true can fire startShot.
     */
    private boolean ready;
    /**
     * Accumulates dt while the ghost or special button is held. It is reset to 0 when a projectile
     * spawns or the guard is released.
     */
    private float chargeTime;
    private Point trail = new Point();
    private EffectSpawner effectSpawner;
    /**
     * Tracks whether effectSpawner is toggled on, so the window-ending code in update toggles it
     * off only once.
     */
    private boolean effectActive;
    /**
     * Game time when the current saiyanMode window ends, with 0 meaning no window. The HUD counter
     * shows recoveryUntil minus the current time.
     */
    private float recoveryUntil;
    /**
     * Selects the handler in update's switch; stateTime is the game time (real time for WIN) at
     * which the timed part of that state began.
     */
    private PlayerState state;
    private float stateTime;
    /**
     * Meter that updateMovement refills by riseRate per second up to 1.0. Specials subtract fixed
     * amounts from it, usually when their window ends.
     */
    private float energy;
    private float attackTime;
    private int hitCount;
    private float lastHitTime;
    /**
     * Both start at -1 in startJump so updateJump can tell a first frame from later ones.
     */
    private float jumpTime;
    private float stompTime;
    private boolean playerDead;
    /**
     * Fills by fallRate per second only while energy sits at exactly 1.0. When it passes 1.0 it
     * starts or extends the saiyanMode window.
     */
    private float ghostTimer;
    /**
     * True while the ghost button is held in the guard branch of handleAttacks. It blocks
     * directional impulses in updateMovement and jumping in update.
     */
    private boolean guarding;
    /**
     * riseRate and fallRate are 0.08 and 0.05 per second normally and 0.16 and 0.20 while
     * guarding, so guarding refills both meters faster.
     */
    private float riseRate;
    private float fallRate;
    /**
     * Stream handle of the looping guard sound, or -1 when none is playing, which keeps the sound
     * from starting twice.
     */
    private int soundStreamId;
    private Aura aura;
    private ComboMeter comboMeter;
    private StateListener listener;
    private float baseSpeed;
    private boolean disabled;
    private AnimationSet attackSound;
    private AnimationSet stompSound;
    private AnimationSet teleportSound;
    private AnimationSet jumpSound;
    private AnimationSet startSound;


    /**
     * This value is used only until reset reads the stored selection.
     */
    int characterIndex = 1;
    /**
     * Read from preferences in reset; update only calls onWin when this is 18 or less.
     */
    int levelIndex = 0;

    public PlayerController() {
        super();
        // reset reads registry and preferences, so both must be ready before construction.
        reset();
        // reset has already run at this point, so the phase is set on a fully initialised
        // controller.
        setPhase(BehaviorType.THINK.ordinal());
    }


    /**
     * Returns the stats for the current difficulty; for example, difficulty 2 selects the
     * HardStats entry. An index outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    public static CharacterStats currentStats() {
        return characterStats[registry.params.difficulty];
    }

    @Override
    public void reset() {
        playerDead = false;
        state = PlayerState.MOVE;
        stateTime = 0.0f;
        attackTime = 0.0f;
        jumpTime = 0.0f;
        stompTime = 0.0f;
        energy = 1.0f;
        ghostTimer = 0.0f;
        lastHitTime = 0.0f;
        busy = false;
        cooldownEnd = 0;
        comboMeter = null;
        chargeTime = 0;

        trail.zero();
        effectSpawner = null;
        recoveryUntil = 0.0f;
        aura = null;


        // Fetched again on every reset so a difficulty change made since construction takes
        // effect.
        currentStats = currentStats();
        baseSpeed = currentStats.getBaseSpeed();

        listener = null;
        hitCount = 0;
        guarding = false;
        ready = false;
        riseRate = 0.08f;
        fallRate = 0.05f;
        startSound = null;
        soundStreamId = -1;
        stompSound = null;
        jumpSound = null;
        attackSound = null;
        teleportSound = null;
        saiyanMode = false;
        effectActive = false;
        airborne = false;

        // The HUD may not exist yet; when it does, six of its elements are moved to the same
        // offset of (0, -20).
        HealthBarHud hud = registry.hud;
        if (hud != null) {
            hud.setPosition1(0.0f, -20.0f);
            hud.setPosition2(0.0f, -20.0f);
            hud.setPosition3(0.0f, -20.0f);
            hud.setPosition4(0.0f, -20.0f);
            hud.setPosition5(0.0f, -20.0f);
            hud.setPosition6(0.0f, -20.0f);

        }

        SharedPreferences sp = Scene.registry.params.context
                .getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
        // Defaults to 1, the same value as the field initialiser, when no selection has been
        // stored.
        characterIndex = sp.getInt("playerselect", 1);

        SharedPreferences levels = Scene.registry.params.context
                .getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
        levelIndex = levels.getInt("levelIndex", 0);
    }

    /**
     * Enters DEAD with stateTime set to now, which is what lets updateDeath wait three seconds. It
     * then saves the life and heart counts and commits synchronously.
     */
    protected void loseLife(float now) {
        state = PlayerState.DEAD;
        stateTime = now;
        SharedPreferences sp = Scene.registry.params.context
                .getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Saves full life (30) for the next run whatever the current life is, since a death always
        // restarts at 30.
        editor.putInt("playerlife", 30);
        Level l = registry.level;
        Actor player = null;
        if (l != null)
            player = l.getPlayer();
        // Saves and applies one fewer heart. For example, 3 hearts become 2 in both the
        // preferences and the actor, and the HUD icons are updated to match.
        editor.putInt("playerheart", player.hearts - 1);
        player.hearts -= 1;
        HealthBarHud hud = registry.hud;
        if (hud != null) {
            hud.setIconCount(player.hearts);
        }
        editor.commit();
    }

    /**
     * Called each MOVE frame through handleAttacks while not busy. It refills the meters, may
     * start or extend the saiyanMode window, turns held directions into impulses and handles
     * jump-button timing. Nothing happens unless both objectPool and controls exist.
     */
    protected void updateMovement(float now, float dt, Actor player) {
        ObjectPool pool = registry.objectPool;
        Controls controls = registry.controls;
        float time = registry.timeSystem.getGameTime();

        if (pool != null && controls != null) {
            // For example, with riseRate 0.08 and dt 0.5, energy rises by 0.04 per call; the cap
            // keeps it at exactly 1.0, which the ghostTimer check below relies on.
            if (energy < 1.0f) {
                energy += (riseRate * dt);
                if (energy > 1.0f) {
                    energy = 1.0f;
                }
            }

            // fill the ghost timer while energy is full:
            if (ghostTimer < 1.0f) {

                // ghostTimer grows only at a full meter. Energy below 0.75 resets it to 0, and
                // energy between 0.75 and just under 1.0 holds it where it is.
                if (energy == 1.0f)
                    ghostTimer += (fallRate * dt);
                else if (energy < 0.75) {
                    ghostTimer = 0.0f;
                }

                // Crossing 1.0 empties energy in both branches and notifies the listener. The
                // branches differ in whether a window is already running.
                if (ghostTimer > 1.0f) {
                    // reset ghost timer:
                    ghostTimer = 0.0f;

                    energy = 0.0f;

                    // enter saiyan mode:
                    if (recoveryUntil < time) {
                        energy = 0.0f;
                        effectSpawner.toggle(player);

                        if (characterIndex == 4) {

                            recoveryUntil = 20 + time;
                        } else {
                            recoveryUntil = 30 + time;
                        }

                        if (aura != null)
                            aura.setActive(true);

                        effectActive = true;
                        saiyanMode = true;


                        if (listener != null)
                            listener.onTriggered();

                    } else {
                        // A window is already running, so it is restarted from now instead: 20
                        // seconds with the effect forced on for characterIndex 4, or 25 seconds
                        // without touching effectSpawner for the others.
                        energy = 0.0f;

                        if (characterIndex == 4) {
                            recoveryUntil = 20 + time;
                            effectActive = true;
                            saiyanMode = true;

                            if (aura != null)
                                aura.setActive(true);


                        } else
                            recoveryUntil = 25 + time;

                        if (listener != null)
                            listener.onTriggered();
                    }

                }
            }

            // Each control is a Timer; isRunning means the button is currently held.
            Timer left = controls.getLeft();
            Timer right = controls.getRight();
            Timer up = controls.getUp();
            Timer down = controls.getDown();

            // respond to horizontal controls by setting horizontal velocity:
            if (left.isRunning() && !player.movementLocked) {
                if (guarding || busy) {
                    // do not update velocity if guarding:

                } else {
                    player.getImpulse().x = -50;
                }
            } else if (right.isRunning() && !player.movementLocked) {
                // do not update velocity if guarding:
                if (guarding || busy) {

                } else {
                    player.getImpulse().x = 50;
                }
            } else if (!left.isRunning() && !right.isRunning() && !busy) {
                player.getVelocity().set(0, player.getVelocity().y);
            }

            // Holding up sets airborne, and it stays set until something clears it.
            if (up.isRunning()) {
                airborne = true;
            }

            if (airborne) {
                // While airborne, airCounter is pinned at 100. Up and down give a vertical impulse
                // of 20 or -20, and vertical velocity is zeroed when neither is held.
                player.airCounter = 100;

                if (up.isRunning() && !player.movementLocked) {
                    // do not update velocity if guarding:
                    if (guarding || busy) {
                        // do nothing
                    } else {
                        player.getImpulse().y = 20;
                    }
                } else if (down.isRunning() && !player.movementLocked) {
                    // do not update velocity if guarding:
                    if (guarding || busy) {

                    } else {
                        player.getImpulse().y = -20;
                    }
                } else if (!up.isRunning() && !down.isRunning() && !busy) {
                    player.getVelocity().set(player.getVelocity().x, 0);
                }
            }
            Timer jump = controls.getJumpButton();
            if (jump.isRunning()) {
                Point projectedVelocity = (Point) pool.obtain();
                // More than 0.25 seconds after the jump Timer's last time, a first press only sets
                // airborne and later presses push up by 250. Within 0.25 seconds, airborne is
                // cleared instead. For example, lastTime 10.0 and time 10.3 give 0.3, which counts
                // as the later case.
                if (time - jump.getLastTime() > 0.25f) {
                    if (!airborne) {
                        airborne = true;
                    } else {
                        player.getImpulse().y = 250;
                    }
                } else {
                    airborne = false;
                }

                player.getImpulse().add(projectedVelocity);
                pool.release(projectedVelocity);
            }
        }
    }

    @Override
    public void update(float dt, Scene parent) {
        SteeringBehavior steering = registry.timeSystem;
        Actor player = (Actor) parent;
        float time = steering.getGameTime();

        // if the player entity is flagged as dead, honor that request:
        playerDead = player.isDead();
        // A dead actor loses its air state and movement lock here so the death handlers start from
        // the ground.
        if (playerDead) {
            player.airCounter = 0;
            player.movementLocked = false;
            airborne = false;
        }

        // Forcing airborne while busy keeps startAttack and other code treating the player as
        // airborne during a held special.
        if (busy) {
            airborne = true;
        }

        // jump when the jump button is pressed:
        Timer jump = registry.controls.getJumpButton();
        // A jump needs the button Timer to report hasElapsed, no active special and positive life.
        // While guarding, movement is still unlocked and lastHitTime stamped, but startJump is
        // skipped.
        if ((!busy) && (jump.hasElapsed(time) && player.life > 0)) {
            player.movementLocked = false;

            if (!guarding) {
                startJump(player);
            }

            lastHitTime = time;
        }

        // An actor whose action has become INVALID is put back into MOVE so the switch below
        // always has a valid state to run.
        if (player.getCurrentAction() == ActionType.INVALID) {
            enterMoveState(player);
        }


// WIN CONDITIONS

        if (comboMeter != null && state != PlayerState.WIN) {
            HudStats stats = comboMeter.getStats();

            // Seven or more collected items mark the level complete. The WIN state is entered only
            // when levelIndex is 18 or less.
            if (stats.collected >= 7) {
                player.levelComplete = true;
                if (levelIndex <= 18) {

                    onWin(time);
                }
            }

            // Each pending reward adds life capped at 30: 27 becomes 29, 28 becomes 30, 29 becomes
            // 30 and 30 stays. Energy gains 0.1 only below 0.85, and ghostTimer gains 0.1 only
            // while strictly between 0 and 0.85.
            if (stats.pendingRewards >= 1) {
                // give the player some health back:

                stats.pendingRewards = 0;

                comboMeter.reset();

                // also give the player some back some energy:
                if (player.life <= 27) {
                    player.life += 2;
                } else if (player.life == 28) {
                    player.life += 2;
                } else if (player.life == 29) {

                    player.life += 1;
                }
                if (energy < 0.85f) {
                    energy += 0.1f;
                }
                if (ghostTimer > 0.0f && ghostTimer < 0.85f)
                    ghostTimer += 0.10f;
            }
        }

// SAIYAN MODE TIMERS

            if (recoveryUntil > 0.0f && effectActive && (recoveryUntil < 25 + time || state == PlayerState.DEAD) && characterIndex != 4) {
            // Runs when fewer than 25 seconds of the window remain, or on death, for every
            // character except 4. For example, a window ending at 130 has its effect toggled off
            // once time passes 105, while saiyanMode stays true until 130.
            effectSpawner.toggle(player);
            effectActive = false;
            if (aura != null) {
                aura.setActive(false);
            }

        }
//STOP SAYIAN MODE QUERY
        if (recoveryUntil > 0.0f && (recoveryUntil < time || state == PlayerState.DEAD)) {
            recoveryUntil = 0.0f;
            // de-activate saiyan effect:
            saiyanMode = false;
            if (characterIndex == 4) {
                effectSpawner.toggle(player);
                if (aura != null) {
                    aura.setActive(false);
                }
                effectActive = false;
            }
        }

        // Only a living, not-yet-won player is checked, in order: no life, then falling more than
        // one height below y=0, then a pending hit reaction, then a deadly tile.
        if ((state != PlayerState.DEAD) && (state != PlayerState.WIN)) {
            if (player.life <= 0) {
                Camera camera = registry.camera;
                if (camera != null) {
                    camera.setTarget(player);
                }
                airborne = false;
                loseLife(time);
                // check to see if the character has fallen off the screen:
            } else if (player.getPosition().y < -player.height) {


                player.life = 0;
                loseLife(time);
            } else if ((state != PlayerState.HIT_REACT) && (!busy) && (player.lastHitType != 0) && (player.getCurrentAction() == ActionType.HIT_REACT)) {
                enterHitReact(player, time);
                busy = false;
                Camera camera = registry.camera;
                if (camera != null) {
                    camera.setTarget(player);
                }
            } else {
                // have we hit a deadly tile? if so,
                // force the player character to die:
                Raycaster map = registry.raycaster;
                if (map != null) {
                    // The tile is sampled at the actor's horizontal centre, 10 units above its
                    // position.
                    int tileHit = map.getTile(player.getCenteredX(), player.getPosition().y + 10);
                    if (tileHit == Raycaster.DEADLY) {
                        player.life = 0;
                        loseLife(time);
                    }
                }
            }
        }

        // Exactly one handler runs per frame. A handler that changes state takes effect from the
        // next frame on.
        switch (state) {
            case MOVE:
                handleAttacks(time, dt, player);

                break;
            case STOMP:
                updateStompWindow(time, dt, player);

                break;
            case HIT_REACT:
                updateHitReactState(time, dt, player);

                break;
            case DEAD:
                updateDeath(time, dt, player);

                break;
            case WIN:
                updateWin(time, dt, player);

                break;
            case FROZEN:
                updateFrozen(time, dt, player);

                break;
            case POST_GHOST_DELAY:
                updatePostGhostDelay(time, dt, player);

                break;
            case JUMP:
                updateJump(time, dt, player);

                break;
            case SHOT:
                updateShotWindow(time, dt, player);

                break;
            case ATTACK:
                updateAttackWindow(time, dt, player);

                break;
            case ATTACK2:
                updateSecondAttackWindow(time, dt, player);

                break;
            case TELEPORT:
                updateTeleportWindow(time, dt, player);

                break;
            case SPAWN_GHOST:
                updateSpawnGhostWindow(time, dt, player);

                break;
            case TRUNK_SPECIAL:
                updateTrunkWindow(time, dt, player);

                break;
        }

//UPDATES ALL HUD METERS: HEALTH, ENERGY, GHOST AND COUNTDOWN
        HealthBarHud hud = registry.hud;
        if (hud != null) {
            // Life is shown as a fraction of 30, so life 15 fills half of bar 1.
            hud.setBar1Target(player.life / 30.0f);
            // Whole seconds left in the window; for example, recoveryUntil 130 at time 112.6 gives
            // (int) 17.4, which is 17. With no window the value is negative (once time is at least
            // 1) and setCounter is skipped.
            int counter = (int) (recoveryUntil - time);

            hud.setBar2Target(energy / 1);
            hud.setBar3Target(ghostTimer / 1);

            if (counter >= 0) {
                // The countdown is shown during saiyanMode or for characterIndex 4; otherwise the
                // HUD counter is zeroed.
                if (saiyanMode || characterIndex == 4) {
                    hud.setCounter(counter);
                } else {
                    hud.setCounter(0);
                }
            }
        }
    }

    /**
     * The listener's onTriggered is called whenever a saiyanMode window is started or extended;
     * reset clears it.
     */
    public final void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Sets both the actor's action and the controller state together, so the two always agree on
     * MOVE.
     */
    protected void enterMoveState(Actor player) {
        player.setCurrentAction(ActionType.MOVE);

        state = PlayerState.MOVE;
    }

    protected void enterHitReact(Actor player, float time) {
        // Hit type 6 freezes the player instead of a timed reaction, and it does not freeze a
        // player who is already frozen.
        if (player.lastHitType == 6) {
            if (state != PlayerState.FROZEN) {
                freeze(player);
            }
        } else {
            // stateTime is recorded so updateHitReactState can end the reaction after 0.5 seconds.
            state = PlayerState.HIT_REACT;
            stateTime = time;
        }
    }

    public final void setAura(Aura aura) {
        this.aura = aura;
    }

    public final void setComboMeter(ComboMeter meter) {
        comboMeter = meter;
    }

    public final void setStartSound(AnimationSet sound) {
        startSound = sound;
    }

    public final void setEffectSpawner(EffectSpawner effectSpawner) {
        this.effectSpawner = effectSpawner;
    }

    /**
     * Enters WIN and applies a time scale. stateTime uses real time, as updateWin does, so the
     * fade delay does not depend on that scale. It then saves full life and the unchanged heart
     * count.
     */
    protected void onWin(float now) {
        state = PlayerState.WIN;

        SteeringBehavior steering = registry.timeSystem;
        stateTime = steering.getRealTime();

        steering.applyScale(0.1f, 8.0f, true);

        // store the player's life and hearts:
        SharedPreferences sp = Scene.registry.params.context
                .getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        Level l = registry.level;
        Actor player = null;
        if (l != null)
            player = l.getPlayer();
        editor.putInt("playerlife", 30);
        editor.putInt("playerheart", player.hearts);
        editor.commit();
    }

    /**
     * Runs only in MOVE. When not busy it does movement first and then reads input. A punch is
     * checked first, then the tap specials chosen by characterIndex, then one branch of the ghost
     * and held-special chain. The heart icons are updated on every call, busy or not.
     */
    protected void handleAttacks(float time, float dt, Actor player) {
        if (!busy) {
            updateMovement(time, dt, player);
            Controls controls = registry.controls;
            Timer punch = controls.getPunchButton();
            Timer ghost = controls.getGhostButton();
            Timer saiyanmode = controls.getSaiyanButton();
            Timer jump = controls.getJumpButton();

            // Later checks in this method still run, so a special started in the same frame
            // replaces this attack's state.
            if (punch.hasElapsed(time)) {
                startAttack(player);
            }

//SPECIAL MOVE INPUT PER CHARACTER

            if (saiyanmode.hasElapsed(time) && characterIndex == 11) {
                if (saiyanMode) {
                    startTrunkSpecial(player);
                } else {
                    if (energy > 0.25f) {
                        startTrunkSpecial(player);
                    }
                }

            }
            // characterIndex 10 needs only 0.10 energy and checks it even during saiyanMode.
            if (saiyanmode.hasElapsed(time) && characterIndex == 10) {
                if (energy > 0.10f) {
                    startSpawnGhost(player);
                }

            }
            if (saiyanmode.hasElapsed(time) && characterIndex == 9) {
                if (saiyanMode) {
                    startTrunkSpecial(player);
                } else {
                    if (energy > 0.25f) {
                        startTrunkSpecial(player);
                    }
                }

            }
            if (saiyanmode.hasElapsed(time) && characterIndex == 7) {
                if (saiyanMode) {
                    startTrunkSpecial(player);
                } else {
                    if (energy > 0.25f) {
                        startTrunkSpecial(player);
                    }
                }

            }
            if (saiyanmode.hasElapsed(time) && characterIndex == 2) {
                if (saiyanMode) {
                    startTeleport(player);
                } else {
                    if (energy > 0.25f) {
                        startTeleport(player);
                    }
                }

            }
            if (saiyanmode.hasElapsed(time) && characterIndex == 3) {
                if (saiyanMode) {
                    startSpawnGhost(player);
                } else {
                    if (energy > 0.25f) {
                        startSpawnGhost(player);
                    }
                }

            }
            // characterIndex 4 can start a 10-second effect window by paying 0.5 energy at once,
            // but only with more than 0.55 energy and no window running. The listener is still
            // notified when a window is already running.
            if (saiyanmode.hasElapsed(time) && characterIndex == 4 && !(saiyanMode)) {
                if (energy > 0.55f) {
                    if (recoveryUntil < time) {
                        effectSpawner.toggle(player);
                        recoveryUntil = 10 + time;
                        if (aura != null) {
                            aura.setActive(true);
                        }

                        energy -= 0.5;
                    }

                    if (listener != null) {
                        listener.onTriggered();
                    }
                }
            }


            // A ghost tap starts a stomp when in saiyanMode or with more than 0.1 energy. The
            // else-if chain below means held specials and the guard are only handled on frames
            // without a ghost tap.
            if (ghost.hasElapsed(time)) {
                if (saiyanMode) {
                    startStomp(player);
                } else if (energy > 0.1) {
                    startStomp(player);
                }
            } else
             if (saiyanmode.isRunning() && characterIndex == 8) {
                // Held special for characterIndex 8. After the 0.3-second cooldown margin it stops
                // the player and adds dt, so with any positive dt the projectile fires on the
                // first held frame. It needs saiyanMode or more than 0.5 energy and pays 0.5 only
                // outside saiyanMode.
                if (cooldownEnd + 0.3f < time) {
                    player.getImpulse().zero();
                    player.getVelocity().set(0, 0);
                    if (!busy) {
                        chargeTime += dt;
                    }

                    if (chargeTime > 0.0f) {
                        if (saiyanMode || energy > 0.50) {
                            ProjectileSpawner spawner = registry.spawner;
                            Level l = registry.level;
                            Actor quas = null;
                            if (spawner != null && l != null) {

                                float px = player.getPosition().x;
                                float py = player.getPosition().y;

                                // Spawns 60 units ahead when facing right or 125 behind the
                                // position when facing left, and 11 units up.
                                quas = spawner.spawnChargedBlast(px + (player.facingDirection.x > 0.0f ? 60 : -125), py + 11, player, 1.5f);
                                chargeTime = 0;
                                l.add(quas);

                                // signal to prevent the Player entity from moving, either
                                // in the air or on the ground:
                                busy = true;

                                Camera camera = registry.camera;
                                if (camera != null) {
                                    // The camera follows the projectile until the cooldown hands
                                    // it back to the player.
                                    camera.setTarget(quas);
                                }
                                if (!saiyanMode) {
                                    energy -= 0.5f;
                                }
                            }
                        }
                    }

                }
            } else if (saiyanmode.isRunning() && characterIndex == 5) {
                // Same held-charge flow as above for characterIndex 5, spawning a falling blast 64
                // units above the player's position.
                if (cooldownEnd + 0.3f < time) {
                    player.getImpulse().zero();
                    player.getVelocity().set(0, 0);
                    if (!busy) {
                        chargeTime += dt;
                    }

                    if (chargeTime > 0.0f) {
                        if (saiyanMode || energy > 0.50) {
                            ProjectileSpawner spawner = registry.spawner;
                            Level l = registry.level;
                            Actor midge = null;
                            if (spawner != null && l != null) {

                                float px = player.getPosition().x;
                                float py = player.getPosition().y;

                                midge = spawner.spawnFallingBlast(px + 0, py + 64, player, 4.0f);
                                chargeTime = 0;
                                l.add(midge);

                                // signal to prevent the Player entity from moving, either
                                // in the air or on the ground:
                                busy = true;

                                Camera camera = registry.camera;
                                if (camera != null) {
                                    camera.setTarget(midge);
                                }
                                if (!saiyanMode) {
                                    energy -= 0.5f;
                                }
                            }
                        }
                    }

                }
            } else if (saiyanmode.isRunning() && characterIndex == 1) {
                // Same held-charge flow for characterIndex 1, spawning a ground blast 80 units
                // ahead when facing right or 140 behind when facing left.
                if (cooldownEnd + 0.3f < time) {
                    player.getImpulse().zero();
                    player.getVelocity().set(0, 0);
                    if (!busy) {
                        chargeTime += dt;
                    }

                    if (chargeTime > 0.0f) {
                        if (saiyanMode || energy > 0.50) {
                            ProjectileSpawner spawner = registry.spawner;
                            Level l = registry.level;
                            Actor saibot = null;
                            if (spawner != null && l != null) {

                                float px = player.getPosition().x;
                                float py = player.getPosition().y;

                                saibot = spawner.spawnGroundBlast(px + (player.facingDirection.x > 0.0f ? 80 : -140), py + 0, player, 4.5f);
                                chargeTime = 0;
                                l.add(saibot);

                                // signal to prevent the Player entity from moving, either
                                // in the air or on the ground:
                                busy = true;

                                Camera camera = registry.camera;
                                if (camera != null) {
                                    camera.setTarget(saibot);
                                }
                                if (!saiyanMode) {
                                    energy -= 0.5f;
                                }
                            }
                        }
                    }

                }
            } else if (saiyanmode.isRunning() && characterIndex == 6) {
                // Same held-charge flow for characterIndex 6, spawning a swarm at the player's own
                // position.
                if (cooldownEnd + 0.3f < time) {
                    player.getImpulse().zero();
                    player.getVelocity().set(0, 0);
                    if (!busy) {
                        chargeTime += dt;
                    }

                    if (chargeTime > 0.0f) {
                        if (saiyanMode || energy > 0.50) {
                            ProjectileSpawner spawner = registry.spawner;
                            Level l = registry.level;
                            Actor bug = null;
                            if (spawner != null && l != null) {

                                float px = player.getPosition().x;
                                float py = player.getPosition().y;

                                bug = spawner.spawnSwarm(px + 0.0f, py + 0, player, 1.0f);
                                chargeTime = 0;
                                l.add(bug);

                                // signal to prevent the Player entity from moving, either
                                // in the air or on the ground:
                                busy = true;

                                Camera camera = registry.camera;
                                if (camera != null) {
                                    camera.setTarget(bug);
                                }
                                if (!saiyanMode) {
                                    energy -= 0.5f;
                                }
                            }
                        }
                    }

                }
            } else if (ghost.isRunning() && cooldownEnd + 0.3f < time) {
                chargeTime += dt;

                if (chargeTime > 0.0f) {
                    riseRate = 0.16f;
                    fallRate = 0.20f;

                    guarding = true;
                    ready = true;
                    // signal to prevent the Player entity from moving, either
                    // in the air or on the ground:

                    if (chargeTime > 1.0f) {
                        ready = false;
                    }

                    // The guard sound loops and is started only once per hold, thanks to the -1
                    // check.
                    if (startSound != null && soundStreamId == -1) {
                        Animator sounds = Scene.registry.animationSystem;
                        if (sounds != null) {
                            soundStreamId = sounds.play(startSound, true, 1);
                        }
                    }
                }
            } else if (!saiyanmode.isRunning() && guarding) {
                if (soundStreamId > -1) {
                    Animator sounds = Scene.registry.animationSystem;
                    if (sounds != null) {
                        sounds.stop(soundStreamId);
                        soundStreamId = -1;
                    }
                }


                riseRate = 0.08f;
                fallRate = 0.05f;
                chargeTime = 0;

                guarding = false;

                if ((energy > 0.25f) && ready) {
                    ready = false;
                    startShot(player);
                }
            }
        }
        HealthBarHud hud = registry.hud;
        if (hud != null) {
            hud.setIconCount(player.hearts);
        }
    }

//ATTACK STATES
    protected void startStomp(Actor player) {
        if (saiyanMode) {
            player.setCurrentAction(ActionType.ATTACK_SAIYAN);
        } else {
            player.setCurrentAction(ActionType.ATTACK);
        }
        state = PlayerState.STOMP;
        stateTime = -1.0f;
        attackTime = -1.0f;

        player.getImpulse().zero();
        player.getVelocity().set(0, 0);
    }

    public final void setStompSound(AnimationSet sound) {
        stompSound = sound;
    }

    public boolean isAirborne() {
        return airborne;
    }

    /**
     * This is public so other objects can end a charged special. It moves the state to
     * POST_GHOST_DELAY, except that a dead or winning player keeps its state and is freed at once.
     */
    public final void startCooldown(float cooldownTime) {
        // For example, a cooldownTime of 0.5 at game time 40 ends POST_GHOST_DELAY after 40.5, and
        // a held special can fire again after 40.8.
        cooldownEnd = registry.timeSystem.getGameTime() + cooldownTime;

        if (state == PlayerState.DEAD || state == PlayerState.WIN) {
            busy = false;
            registry.camera.setTarget(registry.level.getPlayer());
            return;
        }
        enterPostGhostDelay();
    }

    /**
     * On the first frame it stamps both times. On the next frame with advancing game time it
     * pushes up by 500, spawns two jump effects 16 units below (at x and x+32) and returns to MOVE
     * in the same call, so the push happens once per jump.
     */
    protected void updateJump(float time, float dt, Actor player) {
        if (jumpTime < 0.0f) {
            jumpTime = time;
        } else if (time - jumpTime > 0.0f) {
            // force the player's velocity upwards:
            player.getImpulse().y = 500;
            player.airCounter += 1;
            ProjectileSpawner spawner = registry.spawner;
            Level l = registry.level;
            Actor leftProjectile = null;
            Actor rightProjectile = null;

            if (spawner != null && l != null) {
                float px = player.getPosition().x;
                float py = player.getPosition().y;
                leftProjectile = spawner.spawnJumpEffect(px, py - 16, true);
                rightProjectile = spawner.spawnJumpEffect(px + 32, py - 16, false);

                l.add(leftProjectile);
                l.add(rightProjectile);
            }
        }

        if (stompTime < 0.0f) {
            stompTime = time;
        }

        if (stompTime > 0.0f && time - stompTime > 0.0f) {
            enterMoveState(player);
        }
    }

    /**
     * First of a two-hit sequence: ATTACK lasts 0.25 seconds, then updateAttackWindow starts
     * ATTACK2 for another 0.25. The forward push is 400 on the ground and 50 in the air, signed by
     * facing direction.
     */
    protected void startAttack(Actor player) {
        player.setCurrentAction(ActionType.ATTACK_NORMAL);
        state = PlayerState.ATTACK;
        stateTime = -1.0f;
        attackTime = -1.0f;

        if (attackSound != null) {
            Animator sounds = registry.animationSystem;
            if (sounds != null) {
                sounds.play(attackSound, false, 1);
            }
        }

        if (airborne) {
            player.getImpulse().x += 50 * player.facingDirection.x;
        } else {
            player.getImpulse().x += 400 * player.facingDirection.x;
        }
    }

    public final void setJumpSound(AnimationSet sound) {
        jumpSound = sound;
    }

    public boolean isSaiyanMode() {
        return saiyanMode;
    }

    /**
     * From the second frame on attackActive is cleared. After 0.2 seconds the stomp ends and 0.1
     * energy is paid unless in saiyanMode.
     */
    protected void updateStompWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }
        if (attackTime > 0.0f && time - attackTime > 0.20f) {
            player.attackActive = false;

            enterMoveState(player);

            if (!saiyanMode) {
                energy -= 0.1;
            }
        }
    }

    /**
     * Plays the attack sound and pushes forward again, just as the first hit does.
     */
    protected void startSecondAttack(Actor player) {
        player.setCurrentAction(ActionType.ATTACK_NORMAL);
        state = PlayerState.ATTACK2;
        stateTime = -1.0f;
        attackTime = -1.0f;

        if (attackSound != null) {
            Animator sounds = registry.animationSystem;
            if (sounds != null) {
                sounds.play(attackSound, false, 1);
            }
        }

        if (airborne) {
            player.getImpulse().x += 50 * player.facingDirection.x;
        } else {
            player.getImpulse().x += 400 * player.facingDirection.x;
        }
    }

    public final void setAttackSound(AnimationSet sound) {
        attackSound = sound;
    }

    public boolean isGuarding() {
        return guarding;
    }

    /**
     * Camera and busy are left as they are; updatePostGhostDelay restores them once cooldownEnd
     * passes.
     */
    protected void enterPostGhostDelay() {
        state = PlayerState.POST_GHOST_DELAY;
    }

    /**
     * The shot window lasts 1.5 seconds and then charges 0.25 energy unless in saiyanMode.
     */
    protected void updateShotWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }
        if (attackTime > 0.0f && time - attackTime > 1.5f) {
            player.attackActive = false;

            enterMoveState(player);


            if (!saiyanMode) {
                energy -= 0.25;
            }
        }
    }

    protected void startTeleport(Actor player) {
        // An action is set only for characterIndex 2; any other caller gets the TELEPORT state
        // with the actor's current action. Motion is not zeroed, unlike the other specials.
        if (characterIndex == 2) {
            if (saiyanMode) {
                player.setCurrentAction(ActionType.TELEPORT_SAIYAN);
            } else {
                player.setCurrentAction(ActionType.TELEPORT);
            }
        }
        state = PlayerState.TELEPORT;
        stateTime = -1.0f;
        attackTime = -1.0f;
    }

    public final void setTeleportSound(AnimationSet sound) {
        teleportSound = sound;
    }

    /**
     * After 0.1 seconds in saiyanMode (0.15 otherwise) it plays the stomp sound and spawns the
     * effect at the old position. It then moves the player 250 units in the facing direction and
     * returns to MOVE. Only the slower branch costs energy (0.25).
     */
    protected void updateTeleportWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }
        if (saiyanMode) {
            if (attackTime > 0.0f && time - attackTime > 0.1f) {
                player.attackActive = false;
                if (stompSound != null) {
                    Animator sounds = registry.animationSystem;
                    if (sounds != null) {
                        sounds.play(stompSound, false, 1);
                    }
                }
                ProjectileSpawner spawner = registry.spawner;
                Level l = registry.level;

                if (spawner != null && l != null) {
                    Actor blast = spawner.spawnTeleportEffect(player.getPosition().x, player.getPosition().y);
                    l.add(blast);
                }
                player.getPosition().x += (player.facingDirection.x * 250);

                enterMoveState(player);


            }
        } else {
            if (attackTime > 0.0f && time - attackTime > 0.15f) {
                player.attackActive = false;
                if (stompSound != null) {
                    Animator sounds = registry.animationSystem;
                    if (sounds != null) {
                        sounds.play(stompSound, false, 1);
                    }
                }
                ProjectileSpawner spawner = registry.spawner;
                Level l = registry.level;

                if (spawner != null && l != null) {
                    Actor blast = spawner.spawnTeleportEffect(player.getPosition().x, player.getPosition().y);
                    l.add(blast);
                }
                player.getPosition().x += (player.facingDirection.x * 250);

                enterMoveState(player);

                if (!saiyanMode) {
                    energy -= 0.25;
                }
            }
        }
    }

    /**
     * Stops the player and picks a ghost action only for indices 3 and 10; updateSpawnGhostWindow
     * does the spawning.
     */
    protected void startSpawnGhost(Actor player) {
        if (characterIndex == 3 || characterIndex == 10) {
            if (saiyanMode) {
                player.setCurrentAction(ActionType.SPAWN_GOTENSS_GHOST);
            } else {
                player.setCurrentAction(ActionType.SPAWN_GOTEN_GHOST);
            }
        }
        state = PlayerState.SPAWN_GHOST;
        stateTime = -1.0f;
        attackTime = -1.0f;

        player.getImpulse().zero();
        player.getVelocity().set(0, 0);
    }

    public final boolean isDisabled() {
        return disabled;
    }

    /**
     * After 0.25 seconds it spawns one ghost 50 units ahead, or three in saiyanMode, the extra two
     * 20 and 40 units higher. goLeft is true when the facing x is 0 or less.
     */
    protected void updateSpawnGhostWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }
        // spawn the projectiles after a slight delay:
        if (attackTime > 0.0f && time - attackTime > 0.25f) {
            player.attackActive = false;
            ProjectileSpawner spawner = registry.spawner;
            Level l = registry.level;
            if (spawner != null && l != null) {
                float px = player.getPosition().x;
                float py = player.getPosition().y;
                Actor goten = null;
                Actor goten2 = null;
                Actor goten3 = null;
                boolean goLeft = false;

                if (characterIndex == 3) {
                    if (player.facingDirection.x > 0.0f) {
                        goLeft = false;
                    } else {
                        goLeft = true;
                    }
                    goten = spawner.spawnGotenGhost(px + (player.facingDirection.x * 50), py, goLeft);
                    l.add(goten);
                } else if (characterIndex == 10) {
                    if (player.facingDirection.x > 0.0f) {
                        goLeft = false;
                    } else {
                        goLeft = true;
                    }
                    goten = spawner.spawnGhostVariant(px + (player.facingDirection.x * 50), py, goLeft);
                    l.add(goten);
                }

                if (saiyanMode && characterIndex == 3) {
                    if (player.facingDirection.x > 0.0f) {
                        goLeft = false;
                    } else {
                        goLeft = true;
                    }
                    goten2 = spawner.spawnGotenGhost(px + (player.facingDirection.x * 50), py + 20, goLeft);
                    goten3 = spawner.spawnGotenGhost(px + (player.facingDirection.x * 50), py + 40, goLeft);
                    l.add(goten2);
                    l.add(goten3);
                } else if (saiyanMode && characterIndex == 10) {
                    if (player.facingDirection.x > 0.0f) {
                        goLeft = false;
                    } else {
                        goLeft = true;
                    }
                    goten2 = spawner.spawnGhostVariant(px + (player.facingDirection.x * 50), py + 20, goLeft);
                    goten3 = spawner.spawnGhostVariant(px + (player.facingDirection.x * 50), py + 40, goLeft);
                    l.add(goten2);
                    l.add(goten3);
                }
            }

            // transition immediately to the idle state:
            if (teleportSound != null) {
                Animator sounds = registry.animationSystem;
                if (sounds != null) {
                    sounds.play(teleportSound, false, 1);
                }
            }
            enterMoveState(player);

            // 0.1 energy is paid unless in saiyanMode, except that characterIndex 10 always pays.
            if (!saiyanMode || characterIndex == 10) {
                energy -= 0.1;
            }
        }
    }

    /**
     * Sets the action only for indices 7, 9 and 11, which are the only indices handleAttacks
     * starts this with. It stops the player and forces airborne.
     */
    protected void startTrunkSpecial(Actor player) {
        if (characterIndex == 7 || characterIndex == 9 || characterIndex == 11) {
            if (saiyanMode) {
                player.setCurrentAction(ActionType.TRUNKSS_SPECIAL);
            } else {
                player.setCurrentAction(ActionType.TRUNK_SPECIAL);
            }
        }
        state = PlayerState.TRUNK_SPECIAL;
        stateTime = -1.0f;
        attackTime = -1.0f;

        player.getImpulse().zero();
        player.getVelocity().set(0, 0);

        // keep the player airborne during the special:
        airborne = true;
    }

    public final boolean isBusy() {
        return busy;
    }

    /**
     * Window lengths and costs per index: 11 lasts 0.3 seconds and costs 0.25; 7 lasts 2.5 and
     * costs 0.5; 9 lasts 1.5 free in saiyanMode and 0.5 otherwise, costing 0.5. Costs are waived
     * in saiyanMode.
     */
    protected void updateTrunkWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }
        if (characterIndex == 11) {
            if (attackTime > 0.0f && time - attackTime > 0.30f) {
                player.attackActive = false;

                enterMoveState(player);


                if (!saiyanMode) {
                    energy -= 0.25;
                }
            }
        } else if (characterIndex == 7) {
            if (attackTime > 0.0f && time - attackTime > 2.5f) {
                player.attackActive = false;

                enterMoveState(player);


                if (!saiyanMode) {
                    energy -= 0.5;
                }
            }
        } else if (characterIndex == 9) {
            if (saiyanMode) {
                if (attackTime > 0.0f && time - attackTime > 1.5f) {
                    player.attackActive = false;

                    enterMoveState(player);

                }
            } else {
                if (attackTime > 0.0f && time - attackTime > 0.5f) {
                    player.attackActive = false;
                    energy -= 0.5;
                    enterMoveState(player);

                }
            }
        }
    }

    /**
     * Stops the player, picks the shot action variant for saiyanMode and leaves the window timing
     * to updateShotWindow.
     */
    protected void startShot(Actor player) {
        if (saiyanMode) {
            player.setCurrentAction(ActionType.SHOT_SAIYAN);
        } else {
            player.setCurrentAction(ActionType.SHOT);
        }
        state = PlayerState.SHOT;
        stateTime = -1.0f;
        attackTime = -1.0f;

        player.getImpulse().zero();
        player.getVelocity().set(0, 0);
    }

    /**
     * After 0.25 seconds this chains straight into the second hit instead of returning to MOVE.
     */
    protected void updateAttackWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }
        if (attackTime > 0.0f && time - attackTime > 0.25f) {
            player.attackActive = false;
            startSecondAttack(player);
        }
    }

    /**
     * Plays the jump sound if set and stops the player so the upward push in updateJump starts
     * from rest.
     */
    protected void startJump(Actor player) {
        if (jumpSound != null) {
            Animator sounds = registry.animationSystem;
            if (sounds != null) {
                sounds.play(jumpSound, false, 1);
            }
        }
        state = PlayerState.JUMP;
        // The -1 markers make updateJump stamp both times on its first frame.
        jumpTime = -1.0f;
        stompTime = -1.0f;

        player.getImpulse().zero();
        player.getVelocity().set(0, 0);
    }

    /**
     * Ends the sequence 0.25 seconds after the second hit began.
     */
    protected void updateSecondAttackWindow(float time, float dt, Actor player) {
        if (stateTime < 0.0f) {
            stateTime = time;
        } else if (time - stateTime > 0.0f) {
            player.attackActive = false;
        }

        if (attackTime < 0.0f) {
            attackTime = time;
        }

        if (attackTime > 0.0f && time - attackTime > 0.25f) {
            player.attackActive = false;

            enterMoveState(player);

        }
    }

    /**
     * FROZEN has no timer: updateFrozen waits for the actor's action to become MOVE again.
     */
    protected void freeze(Actor player) {
        state = PlayerState.FROZEN;
        player.setCurrentAction(ActionType.FROZEN);
    }

    /**
     * stateTime was set in enterHitReact, so the reaction lasts just over 0.5 seconds of game
     * time.
     */
    protected void updateHitReactState(float time, float dt, Actor player) {
        if (time - stateTime > 0.5f) {
            enterMoveState(player);
        }
    }

    /**
     * Forces the DEATH action on a dead-flagged or fallen actor, stopping all motion, and the
     * timed respawn below runs only once that action is showing.
     */
    protected void updateDeath(float time, float dt, Actor player) {
        // if the player is flagged as dead, start the death sequence:
        if (playerDead && (player.getCurrentAction() != ActionType.DEATH)) {
            player.setCurrentAction(ActionType.DEATH);
            player.getVelocity().zero();
            player.getAcceleration().zero();
        }
        if (player.getPosition().y < -player.height) {
            player.setCurrentAction(ActionType.DEATH);
            player.getVelocity().zero();
            player.getAcceleration().zero();
        }

        if (player.getCurrentAction() == ActionType.DEATH) {
            // stateTime is set by loseLife; the check skips the timing while it is still 0.
            if (stateTime > 0.0f) {
                float elapsed = time - stateTime;
                HealthBarHud hud = registry.hud;
                if (hud != null) {
                    // Three seconds after death, no hearts left means a 2 second fade to game
                    // over. Otherwise the player respawns with 30 life; one that fell out is lifted
                    // to y=150 and marked airborne, and one on a deadly tile goes back to the
                    // start. The tracker gets the position in both cases.
                    if (!hud.isFading() && elapsed > 3.0f) {
                        if (player.hearts <= 0) {
                            // no hearts left; fade out:
                            hud.startFade(false, 2.0f);
                            hud.setPendingSound(1, 0);

                        } else {
                            // respawn:

                            player.life = 30;
                            state = PlayerState.MOVE;
                            player.setCurrentAction(ActionType.IDLE);

                            enterMoveState(player);

                            // if the player fell below the level, move them back up:
                            if (player.getPosition().y < -player.height) {
                                // Lifted to y=150 and marked airborne so the player falls back
                                // into the level.
                                player.getPosition().y = 150.0f;
                                airborne = true;
                            }
                            // if the player died on a deadly tile, put them back at the start:
                            Raycaster map = registry.raycaster;
                            if (map != null && map.getTile(player.getCenteredX(),
                                    player.getPosition().y + 10) == Raycaster.DEADLY) {
                                player.getPosition().set(map.getStart());
                            }
                        }

                        // regardless of respawn or game over, pass the player's
                        // position to the tracker:
                        ActorTracker tracker = registry.tracker;
                        if (tracker != null) {
                            tracker.track(player.getPosition());
                        }
                    }
                }
            }
        }
    }

    /**
     * Waits 0.4 seconds of real time after onWin, then starts a 2-second fade. isFading keeps the
     * fade from restarting on later frames.
     */
    protected void updateWin(float time, float dt, Actor player) {
        if (stateTime > 0.0f) {
            float elapsed = registry.timeSystem.getRealTime() - stateTime;
            HealthBarHud hud = registry.hud;
            if (hud != null) {
                if (!hud.isFading() && elapsed > 0.4f) {
                    hud.startFade(false, 2.0f);
                    hud.setPendingSound(2, 0);
                }
            }
        }
    }

    /**
     * Movement is resumed only once the actor's own action is set back to MOVE.
     */
    protected void updateFrozen(float time, float dt, Actor player) {
        // because the player is frozen, wait until the action returns
        // to MOVE before moving again.
        if (player.getCurrentAction() == ActionType.MOVE) {
            enterMoveState(player);
        }
    }

    /**
     * Once game time passes cooldownEnd, the camera goes back to the player, busy is cleared and
     * MOVE resumes, which re-enables input in handleAttacks.
     */
    protected void updatePostGhostDelay(float time, float dt, Actor player) {
        if (time > cooldownEnd) {
            Camera camera = registry.camera;
            if (camera != null) {
                camera.setTarget(player);
            }
            busy = false;

            enterMoveState(player);

        }
    }

}
