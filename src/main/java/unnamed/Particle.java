package unnamed;

/**
 * Marker subtype of SpriteState that adds no state.
 */
public final class Particle extends SpriteState {
}
