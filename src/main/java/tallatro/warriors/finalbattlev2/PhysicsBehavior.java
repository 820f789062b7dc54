/*
 * Adds gravity to an actor's velocity each PHYSICS phase and lets the level's player climb tiles
 * the raycaster reports as LADDER. Gravity starts at (0, -1200); reset restores it and
 * applyGravity scales it. Nothing happens without a raycaster and a player.
 */
package tallatro.warriors.finalbattlev2;

public class PhysicsBehavior extends Behavior  {
	private static final Point GRAVITY = new Point(0.0f, -1200.0f);
	private Point gravity;
	private Point tempVelocity;
	
	public PhysicsBehavior() {
		super();
		gravity = new Point(GRAVITY);
		tempVelocity = new Point();
		setPhase(BehaviorType.PHYSICS.ordinal());
	}

	@Override
	public void reset() {
		gravity.set(GRAVITY);
	}
	
	public void applyGravity(float gravityScale) {
		gravity.set(GRAVITY);
		gravity.multiply(gravityScale);
	}
	
	public void update(float timeDelta, Scene parent) {
		tempVelocity.set(gravity);
		// Gravity is scaled to this frame's step; for example, a 16 ms step adds about -19.2 to
		// the y velocity.
		tempVelocity.multiply(timeDelta);
		
		Actor ourActor = (Actor)parent;
		
		Controls controls = registry.controls;
		Timer upPressed = controls.getUp();
		Timer downPressed = controls.getDown();
		
		Raycaster raycaster = registry.raycaster;
		if(raycaster != null)
		{
			Level level = registry.level;
			Actor target = null;
			if (level != null) target = level.getPlayer();
			
			if (target != null)
			{
				// On tile 30, up and down move the player vertically
				if (raycaster.getTile(target.getCenteredX(), target.getPosition().y+10.0f) == Raycaster.LADDER)
				{
					if (upPressed.isRunning())
					{
						
						// On a ladder, up or down set the player's vertical speed directly to 100
						// or -100. Non-player actors still receive gravity, and a climbing player
						// with no key held is stopped in both axes.
						target.getVelocity().y = 100.0f;
						target.climbing = true;
					    if (ourActor.team != Team.PLAYER)
					    	ourActor.getVelocity().add(tempVelocity);
					} 
					else if (downPressed.isRunning())
					{
						target.getVelocity().y = -100.0f;
						target.climbing = true;
						 if (ourActor.team != Team.PLAYER)
							 ourActor.getVelocity().add(tempVelocity);
			
					} else if (target.climbing) {
				
							
							target.getVelocity().set(0.0f, 0.0f);	
							if (ourActor.team != Team.PLAYER)
								ourActor.getVelocity().add(tempVelocity);
			
					} else
					{
						
						ourActor.getVelocity().add(tempVelocity);
					}
				}
				else
				{
					// Off a ladder, the behavior's own actor gets gravity and has its climbing
					// flag cleared, not the player's.
					ourActor.getVelocity().add(tempVelocity);
					ourActor.climbing = false;
				}
			}
		}
	}

	public Point getGravity() {
		return gravity;
	}
}
