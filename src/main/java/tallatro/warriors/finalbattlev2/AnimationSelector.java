/*
 * Each update turns an actor's facing toward its horizontal velocity, then maps the actor's
 * current action to an animation index and passes it to the attached listener. Nothing happens
 * until setListener is called, and reset clears the listener again.
 */
package tallatro.warriors.finalbattlev2;

public class AnimationSelector extends Behavior {
	private AnimationListener listener;
	
	public AnimationSelector() {
		setPhase(BehaviorType.ANIMATION.ordinal());
		reset();
	}

	@Override
	public void reset() {
		listener = null;
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		if (listener != null) {
			
			Actor actor = ((Actor)parent);
			
			ActionType action = actor.getCurrentAction();
			// Facing is rewritten only when it is already nonzero and the actor is moving
			// sideways, so a stopped actor keeps its last facing.
			if (actor.facingDirection.x != 0.0f) {
				float direction = actor.getVelocity().x;
				if (direction != 0.0f) {
					// Face the way the actor is moving
					actor.facingDirection.x = MathHelper.sign(actor.getVelocity().x);
				}
			}
					
			switch(action)
			{
			case IDLE:
				listener.setAnimation(0);
				break;
			case MOVE:
				listener.setAnimation(1);
				break;
			case ATTACK:
				listener.setAnimation(2);
				break;
			case HIT_REACT:
				listener.setAnimation(3);
				break;
			case DEATH:
				listener.setAnimation(4);
				break;
			case HIDE:
				listener.setAnimation(5);
				break;
			case FROZEN:
				listener.setAnimation(6);
				break;
			default:
				listener.setAnimation(-1);
			}
		}
	}
	
	public void setListener(AnimationListener listener) {
		this.listener = listener;
	}
}
