package tallatro.warriors.finalbattlev2;

// Possible tracker types
public enum TrackerType {
    /**
     * Values are listed in declaration order, so reordering them changes their ordinals.
     */
    APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
