package EldeNia;

public final class Particle {

	/**
	 * Position in world units and speed in units a second, as burst and update use them.
	 */
	float x;
	float y;
	float vx;
	float vy;
	// seconds left; free when 0 or less
	float life;
}
