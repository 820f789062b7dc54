/*
 * Drives a fighting actor in the THINK phase: it counts down an attack timer, fades the actor near
 * its end and steers it by the playerSelect value read from shared preferences in reset. It also
 * points the camera and starts a spawn animation once. When the actor's life reaches zero, it
 * stops that animation and, with hearts enabled, writes a refilled life and one fewer heart back
 * to preferences and triggers the HUD fade and sound. Ending an attack goes through finishAttack.
 * attackTimer and spawnedId are shared by these paths, and spawnedId is -1 while no animation is
 * playing.
 */
package tallatro.warriors.finalbattlev2;

import android.content.SharedPreferences;

public class FightBehavior extends Behavior {
	private float deltaTime;
	private float stateTimer;
	private float jumpTimer;
	private boolean hitPending;
	private float chargeTime;
	private boolean killOnHit;
	private ActionType action;
	private float attackTimer;
	private boolean wasDead;
	private ActionType previousAction;
	private AnimationSet spawnTemplate;
	/**
	 * Handle returned by the animation system's play; every stop path resets it to -1, and the
	 * spawn check only plays when it is -1.
	 */
	private int spawnedId;
	/**
	 * The values 1, 5, 6 and 8 select their own steering and camera code in update; any other
	 * value only gets the shared timer, bounds and camera-on-player handling.
	 */
	int playerSelect = 1;
    boolean heartsEnabled;
	
	public FightBehavior() {
		setPhase(BehaviorType.THINK.ordinal());
		reset();
	}

	@Override
	public void reset() {
		deltaTime = 0.0f;
		stateTimer = 0.0f;
		jumpTimer = 0.0f;
		hitPending = false;
		chargeTime = 0.0f;
		killOnHit = false;
		attackTimer = 0.0f;
		action = ActionType.MOVE;
		wasDead = false;
		previousAction = ActionType.INVALID;
		spawnTemplate = null;
		spawnedId = -1;
		heartsEnabled = false;
		
		// The constructor calls reset, so the registry's params context must already exist when
		// this behavior is built.
		SharedPreferences prefs =
			registry.params.context.getSharedPreferences("ReplicaIslandPrefs", 0);
		playerSelect = prefs.getInt("playerselect", 1);
	}

	public void setHeartsEnabled(boolean enabled) {
		heartsEnabled = enabled;
	}

	
	public final void setDeltaTime(float deltaTime) {
		this.deltaTime = deltaTime;
	}
	
	public void update(float timeDelta, Scene parent) {
		boolean done = false;
		
		Actor thisActor = (Actor)parent;
		Controls controls = registry.controls;
		Camera camera = registry.camera;
		Actor player = null;
		Level level = registry.level;
		if (level != null) player = level.getPlayer();
		
		// Controls are polled before the direction timers are read, so the timers reflect this
		// frame's input.
		controls.poll();
		
		Timer leftPressed = controls.getLeft();
		Timer rightPressed = controls.getRight();
		Timer upPressed = controls.getUp();
		Timer downPressed = controls.getDown();
		
				
		if (thisActor.life > 0) {
			if (playerSelect == 6) {
				// With value 6, the player is pinned to this actor's position every frame while
				// the actor lives.
				player.getPosition().x = thisActor.getPosition().x;  
				player.getPosition().y = thisActor.getPosition().y;
			}
			if (attackTimer > 0) {				
				if (playerSelect != 1) {		
					attackTimer -= timeDelta;
				}
				else {
					// The first character's timer only runs while it moves
					if (thisActor.getVelocity().x != 0.0f) {
						attackTimer -= timeDelta;
					}
				}
				// Reaching zero ends the attack this frame. Between 0 and 1, the remaining time
				// doubles as opacity; for example, 0.4 s left draws the actor at opacity 0.4.
				if (attackTimer <= 0) {										
					done = true;
				}
				else if (attackTimer < 1) {
					
					AnimationListener animationListener = (AnimationListener)thisActor.findByClass(AnimationListener.class);
					if (animationListener != null) animationListener.setOpacity(attackTimer);
				}
			}
			// Both bounds use the actor's own size, so an actor 32 tall expires once its y drops
			// below -32.
			if (thisActor.getPosition().y < -thisActor.height) {
				thisActor.life = 0;
				done = true;	// Expire immediately if the actor has fallen through
			}
			if(thisActor.getPosition().x < -thisActor.width) {
				thisActor.life = 0;
				done = true;	// Expire immediately if the actor has fallen through
			}
			// action is assigned only in reset, to MOVE, so this reapplies MOVE every frame the
			// actor is alive.
			thisActor.setCurrentAction(action);
			
			// The camera follows this actor for values 1 and 5, and the player for every other
			// value.
			if (playerSelect == 1 || playerSelect == 5) {
				if (camera != null) {
					camera.setTarget(thisActor);
				}}
			else {
				if (camera != null) camera.setTarget(player); }
				
			if (playerSelect == 8) {
				thisActor.facingDirection.x = player.facingDirection.x;
				
				// With value 8, left or right only turn the pair while the actor is standing still
				// and not climbing; otherwise the actor copies the player's facing.
				if (leftPressed.isRunning() && thisActor.climbing == false && thisActor.getVelocity().x == 0.0f) {
					player.facingDirection.x = -1.0f;
					thisActor.facingDirection.x = player.facingDirection.x;
				}
				else if (rightPressed.isRunning() && thisActor.climbing == false && thisActor.getVelocity().x == 0.0f) {
					player.facingDirection.x = 1.0f;
					thisActor.facingDirection.x = player.facingDirection.x;		
				}
			
				// Stay beside the player on the side it faces
				if (player.facingDirection.x < 0.0f) {
					// For example, a player at x 400 facing left puts the actor at x 275; facing
					// right puts it at 460, and both sides use y + 11.
					thisActor.getPosition().x = player.getPosition().x - 125.0f;
					thisActor.getPosition().y = player.getPosition().y + 11.0f;}
				else {
					thisActor.getPosition().x = player.getPosition().x + 60.0f; 	
					thisActor.getPosition().y = player.getPosition().y + 11.0f;
				}				
			}
							
			
			if (playerSelect == 6) {
				
				// Value 6 also decrements the timer in the shared block above, so during this hold
				// it counts down twice per frame. Starting at 1.5 s, the hold lasts about 0.3 s
				// before the actor charges at 900 along its facing.
				if (attackTimer > 0.9f)  {
					attackTimer -= timeDelta;
					thisActor.getAcceleration().x = 0;
					thisActor.getTargetVelocity().x = 0;
					thisActor.facingDirection.x = player.facingDirection.x;
				}
				else {
					
					thisActor.getAcceleration().x = 900;
					thisActor.getTargetVelocity().x = thisActor.facingDirection.x * 900;
				}
			}
			if (playerSelect == 1) {
				// Above 3.5 the actor holds still facing the player's way. Below that it
				// accelerates to 500 along its facing, and up or down set a vertical target of 100
				// or -100.
				if (attackTimer > 3.5) {
					attackTimer -= timeDelta;
					thisActor.getAcceleration().x = 0;
					thisActor.getTargetVelocity().x = 0;
					thisActor.facingDirection.x = player.facingDirection.x;					
				}
				else {
					
					thisActor.getAcceleration().x = 500;
					thisActor.getTargetVelocity().x = thisActor.facingDirection.x * 500;
					
					if (upPressed.isRunning()) {
						thisActor.getAcceleration().y = 250;
						thisActor.getTargetVelocity().y =  100;
					}
					else if (downPressed.isRunning())  {
						thisActor.getAcceleration().y = 250;
						thisActor.getTargetVelocity().y =  -100;
					}
					
				}
			}
			// Value 5 steers freely at 350 in both axes, and releasing both keys of an axis zeroes
			// that axis. Holding left or right while climbing leaves the previous horizontal
			// target in place.
			if (playerSelect == 5) {
				
					thisActor.getAcceleration().x = 500;
					thisActor.getAcceleration().y = 500;
					
					if (leftPressed.isRunning() && thisActor.climbing == false) {
						thisActor.getTargetVelocity().x = -350;
						thisActor.facingDirection.x = -1;
					}
					else if (rightPressed.isRunning() && thisActor.climbing == false) {
						thisActor.getTargetVelocity().x = 350;
						thisActor.facingDirection.x = 1;
					}
					else if (!leftPressed.isRunning() && !rightPressed.isRunning()) { 						
						thisActor.getTargetVelocity().x = 0;
					}
					
					if (upPressed.isRunning()) {
						thisActor.getTargetVelocity().y =  350;
						thisActor.facingDirection.y = 1;
					}
					
					if (downPressed.isRunning()) {	
						thisActor.getTargetVelocity().y =  -350;
						thisActor.facingDirection.y = -1;	
					}
					if (!upPressed.isRunning() && !downPressed.isRunning()) { 						
						thisActor.getTargetVelocity().y = 0;
					}			
				}	
			
			// The spawn animation plays at most once per run: only while the attack is not ending,
			// a template is set and nothing is playing.
			if (done == false && spawnTemplate != null && spawnedId == -1) {
				Animator animationSystem = registry.animationSystem;
				if (animationSystem != null) {
					spawnedId = animationSystem.play(spawnTemplate, false, 1);
				}
			}
		}	
		// This runs on every update while life is at or below zero, not only on the frame the
		// actor dies.
		if (thisActor.life <= 0) {
			if (spawnedId > -1) {
				Animator animationSystem = registry.animationSystem;
				if (animationSystem != null) {
					animationSystem.stop(spawnedId);
					spawnedId = -1;
				}				
			}
			
			done = true;
			
			if (heartsEnabled) {
				SharedPreferences prefs =
		        	registry.params.context.getSharedPreferences("ReplicaIslandPrefs", 0);
						
				SharedPreferences.Editor editor = prefs.edit();
				
				// For example, with 3 hearts stored, preferences get 2, the HUD shows 2, and since
				// 2 is above zero the pending sound is 0. With 1 stored, the count becomes 0 and
				// sound 1 is queued instead.
				int playerHearts = prefs.getInt("playerheart", 0);
				editor.putInt("playerlife", 30);
				editor.putInt("playerheart", playerHearts -1);
				player.hearts--;
				
				HealthBarHud hud = registry.hud;			
				
				if (hud != null) {
					hud.setIconCount(playerHearts - 1);					
				}		
				editor.commit();
			
				// The fade and sound start only if the HUD is not already fading.
				if (hud != null && hud.isFading() == false) {
					hud.startFade(false, 2.5f);
					playerHearts--;
					if (playerHearts <= 0) {
						hud.setPendingSound(1, 0);
					}
					else
						hud.setPendingSound(0, 0);
				}
			}
			
		}
		
		// Once attackTimer is below -1.5, the spawned animation is stopped and the camera returns
		// to the player.
		if (attackTimer < -1.5f) {
			if (spawnedId > -1) {
				Animator animationSystem = registry.animationSystem;
				if (animationSystem != null) {
					animationSystem.stop(spawnedId);
					spawnedId = -1;
				}
				
			}
			if (camera != null) camera.setTarget(player);
		}
		
		// finishAttack runs on every frame in which done is set, including each frame after death.
		if (done) {
			finishAttack(thisActor);
		}	
	}
	
	/**
	 * Ends the attack. It releases the camera target and applies killOnHit. The player's cooldown
	 * is 0.5 s while it is on screen and 1 s otherwise, and any spawned animation is
	 * stopped.
	 */
	public final void finishAttack(Actor actor) {
	
		Level level = registry.level;
		Actor player =  null;
		if (level != null) player = level.getPlayer();
		Camera camera = registry.camera;
						
		if (camera != null) camera.setTarget(null);
		
		// killOnHit and the cooldown apply only when a level with a player exists; the camera
		// target is cleared regardless.
		if (player != null) { 
			if (killOnHit) {
				actor.life = 0;
				
			}

			PlayerController playerController = ((PlayerController)(player.findByClass(PlayerController.class)));
						
			if ( camera.isVisible(player.getPosition(), player.width)) {
				playerController.startCooldown(0.5f);
			} else {
				playerController.startCooldown(1.0f);
			}
		}
		
		// Stopping here and resetting spawnedId keeps a stopped handle from being stopped again by
		// the death or timer paths.
		if (spawnedId > -1) {
			Animator animationSystem = registry.animationSystem;
			if (animationSystem != null) {
				animationSystem.stop(spawnedId);
				spawnedId = -1;
			}
		}
	}
	
	public final void setSpawnTemplate(AnimationSet spawnTemplate) {
		this.spawnTemplate = spawnTemplate;
	}
	
	public final void setKillOnHit(boolean killOnHit) {
		this.killOnHit = killOnHit;
	}
	
	public final void setStateTimer(float stateTimer) {
		this.stateTimer = stateTimer;
	}
	
	public final void setJumpTimer(float jumpTimer) {
		this.jumpTimer = jumpTimer;
	}
	
	public final void setChargeTime(float chargeTime) {
		this.chargeTime = chargeTime;
	}
	
	/**
	 * Positive values start the countdown in update. For values 1 and 6, values above 3.5 and 0.9
	 * respectively make the actor hold still first.
	 */
	public final void setAttackTimer(float timer) {
		this.attackTimer = timer;
	}
}
