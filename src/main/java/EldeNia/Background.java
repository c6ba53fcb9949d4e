package EldeNia;

public final class Background {

	// The play screen tiles the backdrop from world x, scrolling at half the camera's speed.
	float x;
	float y;
	float vx;
	float vy;

	/**
	 * Sets all four fields at once; x is in world units, since drawPlay adds it to the camera's
	 * scrollX.
	 */
	final void setPosition(float x, float y, float vx, float vy) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
	}
}
