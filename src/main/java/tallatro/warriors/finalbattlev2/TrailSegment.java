/*
 * Holds one captured slot of a TrailEffect ring. A null image marks the slot as empty. The
 * position and the four-entry colors array are allocated once and reused by each capture.
 */
package tallatro.warriors.finalbattlev2;

class TrailSegment {
    public Size image;
    public Point position;
    public int animFrame;
    public int animRow;
    public int[] colors;

    final TrailEffect owner;

    TrailSegment(final TrailEffect _owner) {
        owner = _owner;
        position = new Point();
        colors = new int[4];
    }
}
