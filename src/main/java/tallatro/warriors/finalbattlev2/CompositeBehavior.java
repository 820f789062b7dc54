/*
 * Runs a steering behavior ahead of the base update each frame, so the base update gets the time
 * delta the steering reports, not the raw one.
 */
package tallatro.warriors.finalbattlev2;

public class CompositeBehavior extends BaseBehavior {
	
	private SteeringBehavior steering;
	
	public CompositeBehavior() {
		super();
		
		steering = new SteeringBehavior();
		registry.timeSystem = steering;
		registry.register(steering);
	}
	
	@Override
	public void update(float timeDelta, Scene parent) {
	    steering.update(timeDelta, parent);
		   
	    super.update(steering.getTimeDelta(), parent);
	}
}
