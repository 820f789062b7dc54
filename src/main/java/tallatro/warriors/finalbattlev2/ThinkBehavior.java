/*
 * Per-actor behavior that waits for a trigger and then applies its configured end effects. update
 * calls applyEffects when the countdown runs out, when an active owner is more than a viewport
 * width or height from the camera focus, or when the owner's life is zero or less. Life can be
 * forced to zero by standing on a deadly tile or by moving. Setters choose which effects apply;
 * after a reset, only finishing the fight attack and leaving the level happen.
 */
package tallatro.warriors.finalbattlev2;

public class ThinkBehavior extends Behavior {
	/**
	 * update decrements this by timeDelta; values at or below zero mean no countdown, and reset
	 * sets -1.
	 */
	private float m_timer;
    private HitType m_hitType;
    private boolean m_active;
    private Effect m_effect;
    private boolean m_playerHit;
    private boolean m_blocking;
    private boolean m_moving;
    private AnimationSet m_animation;
    private boolean m_shooting;
    /**
     * The id passed to the tracker, -1 until setTarget is called.
     */
    private int m_target;

    private Point helper = new Point();
	
    public ThinkBehavior() {
        // Starts from the reset defaults and claims the THINK phase by ordinal.
        reset();
        setPhase(BehaviorType.THINK.ordinal());
    }
    
    private void applyEffects(Actor owner) {
		final ProjectileSpawner projectileSpawner = registry.spawner;
		final Level level = registry.level; 
		
	    if (m_playerHit) {
            // The attack is finished only when the owner has a FightBehavior component.
            FightBehavior fightBehavior = (FightBehavior) owner.findByClass(FightBehavior.class);
            if (fightBehavior != null) {
                fightBehavior.finishAttack(owner);
            }
        }
        if (m_shooting) {
        	registry.tracker.fireAt(m_target);        
        }
        if (m_hitType != HitType.INVALID) {
        	// The projectile spawns 10 units above the owner, flipped when the owner faces
        	// negative x.
        	Actor hit = projectileSpawner.spawn(m_hitType,
                    owner.getPosition().x,
                    owner.getPosition().y + 10.0f,
                    owner.facingDirection.x < 0.0f);
            // The spawned actor is added only when both it and the level exist.
            if (hit != null) {
            	if (level != null) {
                  level.add(hit);
            	}
            }
        }
        if (m_effect != null) {
            m_effect.trigger();
        }
        // The owner leaves the level whenever a level exists, whichever effects were configured.
        if (level != null) {
        	level.remove(owner);
        }
        if (m_animation != null) {
        	Animator animator = registry.animationSystem;
        	if (animator != null) {
        	    animator.play(m_animation, false, 1); 
        	}
        }
    }

    @Override
    public void reset() {
    	m_active = false;
        m_timer = -1.0f;
        m_hitType = HitType.INVALID;
        m_effect = null;
        helper.zero();
        // This defaults to true, so the fight attack is finished unless setPlayerHit(false) is
        // called.
        m_playerHit = true;
        m_blocking = false;
        m_moving = false;
        m_animation = null;
        m_shooting = false;
        m_target = -1;
    }

    
    public void setTimer(float time) {
    	m_timer = time;
    }

    @Override
    public void update(float timeDelta, Scene parent) {
        Actor owner = (Actor) parent;
           
        // For example, with a timer of 0.5 and deltas of 0.3, the first update leaves 0.2. The
        // second reaches -0.1, fires the effects and returns, skipping the other checks that
        // frame.
        if (m_timer > 0.0f) {
        	m_timer -= timeDelta;
            if (m_timer <= 0.0f) {
                applyEffects(owner);
                return;
            }
        }

        if (m_active) {
        	final Camera camera = registry.camera;
        	final Viewport viewport = registry.viewport;
            // Distances are checked per axis against the full viewport size, so being 1.5 widths
            // away horizontally triggers even when vertically aligned.
            float distX = Math.abs(owner.getPosition().x - camera.getFocusX());
            float distY = Math.abs(owner.getPosition().y - camera.getFocusY());
            if (distX > viewport.width ||
                distY > viewport.height) {
                applyEffects(owner);
                return;
            }
        }
        
        if (owner.life > 0 && m_blocking) {
        	final Raycaster raycaster = registry.raycaster;
        	if (raycaster != null) {
        		// Samples the tile at the owner's horizontal centre, 10 units above its position.
        		int tile = raycaster.getTile(owner.getCenteredX(),
                                                                  owner.getPosition().y + 10.0f);
        		if (tile == Raycaster.DEADLY) {
        			owner.life = 0;
        		}
        	}
        }
        // A moving-flagged owner dies as soon as its velocity has any nonzero length.
        if (owner.life > 0 && m_moving) {
            if (owner.getVelocity().length() > 0.0f) {
            	owner.life = 0;
            }
        }
        // Covers both deaths forced above and life lost elsewhere.
        if (owner.life <= 0) {
            applyEffects(owner);
        }
        
    }
    
    public void setTarget(int id) {
    	// Setting a target also turns on firing at it.
    	m_shooting = true;
    	m_target = id;
    }

    public void setHitType(HitType hit) {
        m_hitType = hit;
    }

    final public void setEffect(Effect effect) {
        m_effect = effect;
    }

    final public void setAnimation(AnimationSet animation) {
        m_animation = animation;
    }

    public void setActive(boolean active) {
        m_active = active;
    }

    final public void setPlayerHit(boolean playerHit) {
        m_playerHit = playerHit;
    }

    final public void setBlocking(boolean blocking) {
        m_blocking = blocking;
    }

    final public void setMoving(boolean moving) {
        m_moving = moving;
    }
}
