/*
 * Centres its image on the actor while active, drawing with renderer priority 5; it runs in the
 * PRE_DRAW phase.
 */
package tallatro.warriors.finalbattlev2;

/**
 * The glow drawn behind the player while its saiyan power is active.
 */
public class Aura extends Behavior {
	private final Image image;
	private final Point place = new Point();
	private boolean active;

	public Aura(Size texture) {
		image = new Image(texture);
		image.setSize(texture.width, texture.height);
		setPhase(BehaviorType.PRE_DRAW.ordinal());
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		if (active) {
			Actor actor = (Actor) parent;
			// Example: an image 64 wide, on an actor at x 100 with width 32, is drawn at x 116 −
			// 32 = 84.
			place.set(actor.getCenteredX() - image.getWidth() / 2.0f,
					actor.getPosition().y + (actor.height - image.getHeight()) / 2.0f);
			registry.renderer.draw(image, place, 5, true);
		}
	}
}
