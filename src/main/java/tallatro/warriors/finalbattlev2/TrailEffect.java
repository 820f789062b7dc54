/*
 * Draws a fading after-image trail behind an actor. Once more than spawnInterval seconds have
 * built up, the target's frame size, animation frame and row, four colour values and the actor's
 * position are copied into the next slot of a ring. Every filled slot is then drawn from newest to
 * oldest with falling alpha. Nothing is captured or drawn until setTarget has been given a
 * non-null source. reset empties the ring and clears the target.
 */
package tallatro.warriors.finalbattlev2;

public class TrailEffect extends Behavior {
    /**
     * The ring size. It also bounds the alpha steps used when drawing.
     */
    private static final int TRAIL_LENGTH = 4;

    private TrailSource target;

    private TrailSegment[] trails;

    private float elapsed;
    private float spawnInterval;
    /**
     * The slot the next capture writes to. The newest capture sits one slot before it.
     */
    private int writeIndex;
    /**
     * Set only when a frame is captured. It is used as the base draw priority for every segment.
     */
    private int sourceTick;

    public TrailEffect() {
        trails = new TrailSegment[TRAIL_LENGTH];
        for (int i = 0; i < TRAIL_LENGTH; i++) {
            trails[i] = new TrailSegment(this);
        }

        reset();

        setPhase(BehaviorType.PRE_DRAW.ordinal());
    }

    @Override
    public void reset() {
        for (int i = 0; i < TRAIL_LENGTH; i++) {
            trails[i].image = null;
            trails[i].position.zero();
        }
        // Example: at dt = 0.016, elapsed passes 0.1 on the seventh frame (0.112). It is then
        // zeroed rather than reduced, so the extra time is dropped.
        spawnInterval = 0.1f;
        target = null;
        writeIndex = 0;
        elapsed = 0.0f;
    }

    @Override
    public void update(final float dt, final Scene scene) {
        if (target != null) {
            elapsed = elapsed + dt;
            if (elapsed > spawnInterval) {
                Image frame = target.frame();
                if (frame != null) {
                    Size sourceImage = frame.getSize();
                    sourceTick = target.tick();

                    trails[writeIndex].image = sourceImage;
                    trails[writeIndex].position.set(((Actor) scene).getPosition());

                    trails[writeIndex].animFrame = frame.animFrame();
                    trails[writeIndex].animRow = frame.animRow();

                    // The source frame must supply at least four colour values.
                    int[] sourceColors = frame.colors();
                    trails[writeIndex].colors[0] = sourceColors[0];
                    trails[writeIndex].colors[1] = sourceColors[1];
                    trails[writeIndex].colors[2] = sourceColors[2];
                    trails[writeIndex].colors[3] = sourceColors[3];

                    // Wraps around, so slot 3 is followed by slot 0, overwriting the oldest
                    // capture.
                    writeIndex = (writeIndex + 1) % TRAIL_LENGTH;
                    elapsed = 0.0f;
                }
            }

            Renderer renderer = Scene.registry.renderer;
            int current = 0;
            // Example: writeIndex 0 means the newest capture is in slot 3, so drawing starts
            // there.
            if (writeIndex > 0) {
                current = writeIndex - 1;
            } else {
                current = TRAIL_LENGTH - 1;
            }
            // Draw the newest segment first, each older one more transparent.
            for (int i = 0; i < TRAIL_LENGTH; i++) {
                int index = current - i;
                if (index < 0) {
                    index = index + TRAIL_LENGTH;
                }

                TrailSegment segment = trails[index];
                if (segment.image != null) {
                    Image frame = Scene.registry.imageFactory.create();
                    frame.setSize(segment.image);
                    frame.setSize(segment.image.width, segment.image.height);
                    frame.setFrame(segment.animFrame);
                    frame.setRow(segment.animRow);
                    frame.setColor(segment.colors[0], segment.colors[1], segment.colors[2],
                            segment.colors[3]);
                    // The newest segment gets alpha 0.8 and the oldest gets 0.2.
                    frame.setAlpha(0.20f * (TRAIL_LENGTH - i));

                    // Each older segment is drawn one tick below the previous one, starting at
                    // sourceTick - 1.
                    renderer.draw(frame, segment.position, sourceTick - (i + 1), true);
                }
            }
        }
    }

    public void setTarget(final TrailSource _target) {
        target = _target;
    }

}
