package EldeNia;

public final class Sprite {

	float x;
	float y;
	float vx;
	float vy;
	// an item the hero picked up
	boolean taken;
	// an enemy that has struck the hero
	boolean hit;
	/**
	 * Only birds read this, to be drawn mirrored.
	 */
	boolean facingRight;

	/**
	 * Every field is set, so a reused sprite carries nothing over from the last level.
	 */
	final void place(float x, float y, float vx, float vy, boolean taken, boolean hit, boolean facingRight) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.taken = taken;
		this.hit = hit;
		this.facingRight = facingRight;
	}
}
