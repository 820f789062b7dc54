package tallatro.warriors.finalbattlev2;

import android.graphics.RectF;

/**
 * A game object made of behaviors, run in phase order. The frame's impulse is added to its
 * velocity and cleared before it moves; after its behaviors it stands on ground tiles and stops
 * at ground tiles beside it. Its position is its bottom-left corner.
 */
public class Actor extends BaseBehavior {
	private final Point position = new Point();
	private final Point velocity = new Point();
	private final Point targetVelocity = new Point();
	private final Point acceleration = new Point();
	private final Point impulse = new Point();
	private final RectF bounds = new RectF();
	private ActionType currentAction = ActionType.INVALID;
	private boolean grounded;
	private boolean blockedLeft;
	private boolean blockedRight;
	private float lastGroundTime;

	public final Point facingDirection = new Point(1.0f, 0.0f);
	public int life = 30;
	public int hearts;
	public float width;
	public float height;
	public Team team = Team.NONE;
	public boolean movementLocked;
	public boolean climbing;
	public int airCounter;
	public boolean attackActive;
	public int lastHitType;
	public boolean levelComplete;

	public Actor(float width, float height) {
		this.width = width;
		this.height = height;
	}

	// Keeps the behaviors sorted by phase; a new one goes after those of its own phase.
	@Override
	public void add(Scene child) {
		int index = children.size();
		// Walks back only past higher phases, so behaviors of equal phase keep the order they were
		// added in. Every child is cast to Behavior, so adding any other Scene throws
		// ClassCastException.
		while (index > 0 && ((Behavior) children.get(index - 1)).getPhase() > ((Behavior) child).getPhase()) {
			index--;
		}
		children.add(index, child);
	}

	public Scene findByClass(Class<?> type) {
		for (Scene child : children) {
			if (type.isInstance(child)) {
				return child;
			}
		}
		return null;
	}

	// The frame's impulse reaches the velocity before the first behavior that moves the actor.
	@Override
	public void update(float timeDelta, Scene parent) {
		boolean pushed = false;
		// Walks a copy, so a behavior may add or remove behaviors while the loop runs.
		for (Scene child : children.toArray(new Scene[0])) {
			// The impulse is applied once, just before the first behavior of phase MOVEMENT or
			// later; with none, the check after the loop applies it.
			if (!pushed && ((Behavior) child).getPhase() >= BehaviorType.MOVEMENT.ordinal()) {
				pushed = push();
			}
			child.update(timeDelta, this);
		}
		if (!pushed) {
			push();
		}
		// Without a map the actor is neither grounded nor blocked anew; the flags keep their last
		// values.
		Raycaster map = registry.raycaster;
		if (map != null) {
			float middle = position.y + height / 2.0f;
			// Probes one unit outside each side, at half the actor's height.
			blockedLeft = map.getTile(position.x - 1.0f, middle) == Raycaster.GROUND;
			blockedRight = map.getTile(position.x + width + 1.0f, middle) == Raycaster.GROUND;
			if (blockedLeft && velocity.x < 0.0f || blockedRight && velocity.x > 0.0f) {
				velocity.x = 0.0f;
			}
			// An actor moving up is never grounded, even over a ground tile.
			grounded = velocity.y <= 0.0f && map.getTile(getCenteredX(), position.y - 1.0f) == Raycaster.GROUND;
			if (grounded) {
				// Snaps y to the top of the ground tile beneath: with a tile size of 32, y 70
				// becomes floor(69/32 + 1) * 32 = 96, while y 64 stays 64.
				position.y = (float) Math.floor((position.y - 1.0f) / Raycaster.TILE_SIZE + 1.0f) * Raycaster.TILE_SIZE;
				velocity.y = 0.0f;
				lastGroundTime = registry.timeSystem.getGameTime();
			}
		}
	}

	private boolean push() {
		// Returns true so update knows this frame's impulse is spent.
		velocity.add(impulse);
		impulse.zero();
		return true;
	}

	public Point getPosition() {
		return position;
	}

	public Point getVelocity() {
		return velocity;
	}

	public Point getTargetVelocity() {
		return targetVelocity;
	}

	public Point getAcceleration() {
		return acceleration;
	}

	public Point getImpulse() {
		return impulse;
	}

	public ActionType getCurrentAction() {
		return currentAction;
	}

	public void setCurrentAction(ActionType action) {
		currentAction = action;
	}

	public float getCenteredX() {
		return position.x + width / 2.0f;
	}

	public RectF bounds() {
		// Top is y + height and bottom is y, so y grows upward here. The same RectF is refilled
		// and returned on every call.
		bounds.set(position.x, position.y + height, position.x + width, position.y);
		return bounds;
	}

	public boolean isDead() {
		// Zero life counts as dead.
		return life <= 0;
	}

	public boolean isGrounded() {
		return grounded;
	}

	public float lastGroundTime() {
		return lastGroundTime;
	}

	public boolean isBlockedLeft() {
		return blockedLeft;
	}

	public boolean isBlockedRight() {
		return blockedRight;
	}
}
